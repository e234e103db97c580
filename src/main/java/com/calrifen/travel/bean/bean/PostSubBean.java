/*
 * Carries one post's summary (id, title, type, good and comment counts, an image with width and
 * height strings, and its author as a UserBaseBean) and lets it travel in a Parcel. A Parcel keeps
 * no field names, so writeToParcel and the protected Parcel constructor must handle the fields in
 * the same order. CREATOR is the hook Android calls to run that constructor when it rebuilds an
 * instance.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PostSubBean implements Parcelable {
    private String post_id;
    private String title;
    private String post_type;
    private String count_good;
    private String count_comments;
    private String post_img;
    private String width;
    private String height;
    /**
     * Author of the post, written as a nested Parcelable; a null author is written as null and
     * read back as null.
     */
    private UserBaseBean user;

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

    /**
     * Lets an empty instance be built and then filled through the setters; the Parcel path uses
     * the protected constructor instead.
     */
    public PostSubBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings go first, post_id through height, and the constructor below reads them
        // back in this exact sequence, so a new field has to be inserted at the same spot in both
        // lists.
        dest.writeString(this.post_id);
        dest.writeString(this.title);
        dest.writeString(this.post_type);
        dest.writeString(this.count_good);
        dest.writeString(this.count_comments);
        dest.writeString(this.post_img);
        dest.writeString(this.width);
        dest.writeString(this.height);
        // Passing the flags on makes the nested object write itself under the same rules as this
        // one; it is written last and must be read last.
        dest.writeParcelable(this.user, flags);
    }

    protected PostSubBean(Parcel in) {
        this.post_id = in.readString();
        this.title = in.readString();
        this.post_type = in.readString();
        this.count_good = in.readString();
        this.count_comments = in.readString();
        this.post_img = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        // The class loader of UserBaseBean is passed so the framework can find that class's
        // CREATOR when rebuilding the author.
        this.user = in.readParcelable(UserBaseBean.class.getClassLoader());
    }

    public static final Creator<PostSubBean> CREATOR = new Creator<PostSubBean>() {
        @Override
        public PostSubBean createFromParcel(Parcel source) {
            return new PostSubBean(source);
        }

        @Override
        public PostSubBean[] newArray(int size) {
            return new PostSubBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the Parcel.
        return 0;
    }

}
