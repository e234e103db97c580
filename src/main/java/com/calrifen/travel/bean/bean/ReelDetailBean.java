/*
 * Describes one video post for a detail screen. It holds the id, title, text, type, good and
 * comment counts, a cover image with width and height strings, longitude and latitude strings, the
 * video url and file count, the author, share data and a selection flag. All sixteen fields, the
 * selection flag included, go through a Parcel, so the object can be handed between screens with
 * its state. writeToParcel and the Parcel constructor list them in one shared order, and both
 * nested objects are written as Parcelables.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Describe 视频详情
 */
public class ReelDetailBean implements Parcelable {
    private String post_id;
    private String title;
    private String postdesc;//随笔內容
    private String post_type;
    private String count_good;
    private String count_comments;
    private String post_img;
    private String lng;
    private String lat;
    private String width;
    private String height;
    private UserBaseBean user;
    private String video_url;
    private String count_file;

    /**
     * Although it is view state, it is written into the Parcel, so a copy rebuilt on another
     * screen arrives with the same selection.
     */
    private boolean isSelected;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Declared after its accessors; it is written last in the Parcel, after the selection byte,
     * and read last too.
     */
    private ShareBean share;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public String getCount_comments() {
        return count_comments;
    }

    public void setCount_comments(String count_comments) {
        this.count_comments = count_comments;
    }

    public String getPost_img() {
        return post_img;
    }

    public void setPost_img(String post_img) {
        this.post_img = post_img;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Builds an empty instance to be filled through setters; the Parcel path uses the protected
     * constructor instead.
     */
    public ReelDetailBean() {
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCount_file() {
        return count_file;
    }

    public void setCount_file(String count_file) {
        this.count_file = count_file;
    }

    public String getPostdesc() {
        return postdesc;
    }

    public void setPostdesc(String postdesc) {
        this.postdesc = postdesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is post_id, title, postdesc, post_type, the two counts, post_img, lng,
        // lat, width, height, user, video_url, count_file, isSelected, share; the reads below
        // follow it one for one, so a new field must go at the same position in both.
        dest.writeString(this.post_id);
        dest.writeString(this.title);
        dest.writeString(this.postdesc);
        dest.writeString(this.post_type);
        dest.writeString(this.count_good);
        dest.writeString(this.count_comments);
        dest.writeString(this.post_img);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.width);
        dest.writeString(this.height);
        // user sits between the strings, so the Parcel constructor must read it at the same point,
        // between height and video_url.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.video_url);
        dest.writeString(this.count_file);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.share, flags);
    }

    protected ReelDetailBean(Parcel in) {
        this.post_id = in.readString();
        this.title = in.readString();
        this.postdesc = in.readString();
        this.post_type = in.readString();
        this.count_good = in.readString();
        this.count_comments = in.readString();
        this.post_img = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        // Each nested class's own loader lets the framework find its CREATOR; a null written above
        // comes back as null.
        this.user = in.readParcelable(UserBaseBean.class.getClassLoader());
        this.video_url = in.readString();
        this.count_file = in.readString();
        this.isSelected = in.readByte() != 0;
        // ShareBean is a Parcelable, as the writeParcelable call above requires, and is rebuilt
        // through its own CREATOR.
        this.share = in.readParcelable(ShareBean.class.getClassLoader());
    }

    public static final Creator<ReelDetailBean> CREATOR = new Creator<ReelDetailBean>() {
        @Override
        public ReelDetailBean createFromParcel(Parcel source) {
            return new ReelDetailBean(source);
        }

        @Override
        public ReelDetailBean[] newArray(int size) {
            return new ReelDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
