/*
 * Describes one post entry: its id, title, type, counts, image url, coordinates, size, author,
 * video url and file count, plus a selection flag. All values, counts and coordinates included,
 * are held as strings, so callers must parse them before doing arithmetic. It is Parcelable:
 * writeToParcel and the Parcel constructor must keep the same field order, and the author is
 * nested inside as a Parcelable UserBaseBean.
 */
package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.bean.bean.UserBaseBean;

public class ReelDetailBean implements Parcelable {
    private String post_id;
    private String title;
    private String post_type;// "post_type": "track"
    /**
     * The count is a string, so callers must parse it, for example "12" into 12, before comparing
     * or adding.
     */
    private String count_good;
    private String count_comments;// "count_comments": 0,
    private String post_img;
    /**
     * The coordinates are strings too, and they stay null when no value was set.
     */
    private String lng;
    private String lat;
    /**
     * Width and height are strings and must be parsed before use in layout math.
     */
    private String width;
    private String height;
    private UserBaseBean user;
    private String video_url;
    private String count_file;

    /**
     * The selection flag also travels through the parcel, so a copy made from a parcel keeps its
     * selected state.
     */
    private boolean isSelected;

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
     * Leaves every field null and isSelected false.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, with the user nested after height and the flag
        // last as one byte. The Parcel constructor must read in this same order.
        dest.writeString(this.post_id);
        dest.writeString(this.title);
        dest.writeString(this.post_type);
        dest.writeString(this.count_good);
        dest.writeString(this.count_comments);
        dest.writeString(this.post_img);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.width);
        dest.writeString(this.height);
        // Writes the user's class name and then its data, so reading it back needs a class loader.
        // A null user is written as null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.video_url);
        dest.writeString(this.count_file);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected ReelDetailBean(Parcel in) {
        this.post_id = in.readString();
        this.title = in.readString();
        this.post_type = in.readString();
        this.count_good = in.readString();
        this.count_comments = in.readString();
        this.post_img = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        // The class loader resolves the class name written at 516. A null user reads back as null.
        this.user = in.readParcelable(UserBaseBean.class.getClassLoader());
        this.video_url = in.readString();
        this.count_file = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that was written.
        this.isSelected = in.readByte() != 0;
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
}
