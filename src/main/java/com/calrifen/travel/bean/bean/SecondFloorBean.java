/*
 * Holds one video post (ids, title, cover and video addresses, counters, size, a liked code) with
 * its nested author and share beans, and copies the whole tree through an Android Parcel.
 * writeToParcel writes the flat fields first and then each nested bean with writeParcelable. The
 * Parcel constructor reads them back in that order, and UserBaseBean and ShareBean rebuild
 * themselves. CREATOR lets Android call that constructor.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SecondFloorBean implements Parcelable {
    private String post_id;
    private String title;
    private String video_cover_url;
    private String video_url;
    /**
     * The counters are kept as strings, and nothing here turns them into numbers.
     */
    private String count_good;
    private String count_comments;
    /**
     * Width and height are ints that default to 0 when never set.
     */
    private int width;
    private int height;
    private int is_good;
    private UserBaseBean user;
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

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public void setVideo_cover_url(String video_cover_url) {
        this.video_cover_url = video_cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getIs_good() {
        return is_good;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.post_id);
        dest.writeString(this.title);
        dest.writeString(this.video_cover_url);
        dest.writeString(this.video_url);
        dest.writeString(this.count_good);
        dest.writeString(this.count_comments);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.is_good);
        // writeParcelable stores the bean's class name before the bean's own fields. A null user
        // or share is written as a null marker, so either one may come back null.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.share, flags);
    }

    public SecondFloorBean() {
    }

    /**
     * Reads must follow the write order exactly: six strings, three ints, then the two nested
     * beans last.
     */
    protected SecondFloorBean(Parcel in) {
        this.post_id = in.readString();
        this.title = in.readString();
        this.video_cover_url = in.readString();
        this.video_url = in.readString();
        this.count_good = in.readString();
        this.count_comments = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.is_good = in.readInt();
        // The class loader of each bean's class is passed so that readParcelable can load the
        // class named in the Parcel and find its CREATOR.
        this.user = in.readParcelable(UserBaseBean.class.getClassLoader());
        this.share = in.readParcelable(ShareBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild the bean. newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<SecondFloorBean> CREATOR = new Creator<SecondFloorBean>() {
        @Override
        public SecondFloorBean createFromParcel(Parcel source) {
            return new SecondFloorBean(source);
        }

        @Override
        public SecondFloorBean[] newArray(int size) {
            return new SecondFloorBean[size];
        }
    };
}
