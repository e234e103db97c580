/*
 * Holds one search hit as eight strings (ids, type code, follow code, name, picture address,
 * description) and copies it through an Android Parcel. writeToParcel and the Parcel constructor
 * move the eight strings in the same order, and CREATOR lets Android call that constructor when
 * reading a SearchResultBean back.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultBean implements Parcelable {
    /*    post_id	推荐地址ID
    post_type		1酒店，2分享，3旅记，4线路
    user_id	用户ID
    level_prc		绿色标志，表示关联主页
    is_follow		0已关注，1未关注
    name		名称
    prc_url		图片地址
    desc	描述*/
    private String post_id;
    /**
     * post_type and is_follow hold codes, but they are kept as strings and nothing here converts
     * them to numbers.
     */
    private String post_type;
    private String user_id;
    private String level_prc;
    private String is_follow;
    private String name;
    private String prc_url;
    private String desc;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public void setLevel_prc(String level_prc) {
        this.level_prc = level_prc;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Lets code build the bean field by field with the setters. All fields start as null.
     */
    public SearchResultBean() {
    }

    /**
     * Writes eight strings in a fixed order with no names. A field added here must be read in the
     * same slot in the Parcel constructor. writeString and readString keep a null string as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.post_id);
        dest.writeString(this.post_type);
        dest.writeString(this.user_id);
        dest.writeString(this.level_prc);
        dest.writeString(this.is_follow);
        dest.writeString(this.name);
        dest.writeString(this.prc_url);
        dest.writeString(this.desc);
    }

    /**
     * Protected, so other code uses CREATOR. All eight fields are strings, so swapping any two
     * reads here would quietly put one field's value into another.
     */
    protected SearchResultBean(Parcel in) {
        this.post_id = in.readString();
        this.post_type = in.readString();
        this.user_id = in.readString();
        this.level_prc = in.readString();
        this.is_follow = in.readString();
        this.name = in.readString();
        this.prc_url = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android requires this static CREATOR on every Parcelable. newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<SearchResultBean> CREATOR = new Creator<SearchResultBean>() {
        @Override
        public SearchResultBean createFromParcel(Parcel source) {
            return new SearchResultBean(source);
        }

        @Override
        public SearchResultBean[] newArray(int size) {
            return new SearchResultBean[size];
        }
    };
}
