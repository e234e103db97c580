/*
 * Holds one address entry (name, type, post and line ids, post type, cover address and an int
 * state) and copies it through an Android Parcel. writeToParcel writes the six strings and then
 * the int, and the Parcel constructor reads them back in that order. TravelTemplateBean uses this
 * class's CREATOR to rebuild its list of entries.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TravelBean implements Parcelable {
    /*
    * name	名称
    * url	链接url
    * type	地址类别（参考tags返回的地址类别）*/

    private String name;
    private String type;
    private String post_id;
    private String line_id;
    private String post_type;
    private String cover_url;
    /**
     * Defaults to 0 when never set.
     */
    private int state;//1已上传视频

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * Lets code fill the bean through the setters. Every string starts as null.
     */
    public TravelBean() {

    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The six strings come first and the int last. The Parcel stores no names, so reordering here
     * without changing the constructor shifts every value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.post_id);
        dest.writeString(this.line_id);
        dest.writeString(this.post_type);
        dest.writeString(this.cover_url);
        dest.writeInt(this.state);
    }

    /**
     * Protected, so outside code goes through CREATOR. It reads the values in the same order
     * writeToParcel wrote them.
     */
    protected TravelBean(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.post_id = in.readString();
        this.line_id = in.readString();
        this.post_type = in.readString();
        this.cover_url = in.readString();
        this.state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR, and TravelTemplateBean also uses it for its list.
     * newArray returns an array of nulls.
     */
    public static final Creator<TravelBean> CREATOR = new Creator<TravelBean>() {
        @Override
        public TravelBean createFromParcel(Parcel source) {
            return new TravelBean(source);
        }

        @Override
        public TravelBean[] newArray(int size) {
            return new TravelBean[size];
        }
    };
}
