/*
 * Holds one route category (a name in three languages, a type, a cid and a list of ReelDetailBean
 * addresses) and copies it, list included, through an Android Parcel. writeToParcel writes the
 * five strings and then the list with writeTypedList. The Parcel constructor reads them back in
 * that order and rebuilds each list item through ReelDetailBean.CREATOR.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelLineAllBean implements Parcelable {
    /*    noformat
    * cid		类别ID，用于编辑线路时区分
    * name		中文名
    * name_en	英文名
    * name_jp	日文名
    * type		地址类型
    * list		地址数组*/
    private String name;
    private String name_en;
    private String name_jp;
    private String type;
    private String cid;
    /**
     * May be null. A null list survives a Parcel round trip as null, and an empty list comes back
     * empty.
     */
    private ArrayList<ReelDetailBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public ArrayList<ReelDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<ReelDetailBean> list) {
        this.list = list;
    }

    /**
     * Lets code fill the bean through the setters. The list starts as null.
     */
    public TravelLineAllBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.name_jp);
        dest.writeString(this.type);
        dest.writeString(this.cid);
        dest.writeTypedList(this.list);
    }

    protected TravelLineAllBean(Parcel in) {
        this.name = in.readString();
        this.name_en = in.readString();
        this.name_jp = in.readString();
        this.type = in.readString();
        this.cid = in.readString();
        // Uses ReelDetailBean.CREATOR, so every element must have been written by ReelDetailBean's
        // own writeToParcel.
        this.list = in.createTypedArrayList(ReelDetailBean.CREATOR);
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
    public static final Creator<TravelLineAllBean> CREATOR = new Creator<TravelLineAllBean>() {
        @Override
        public TravelLineAllBean createFromParcel(Parcel source) {
            return new TravelLineAllBean(source);
        }

        @Override
        public TravelLineAllBean[] newArray(int size) {
            return new TravelLineAllBean[size];
        }
    };
}
