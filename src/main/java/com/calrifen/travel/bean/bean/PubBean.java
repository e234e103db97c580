/*
 * Carries the data sent back after a successful publish so the home screen can refresh. It holds
 * sub-category ids, a business count, an int for starting a business request, a map flag and an
 * optional list of PreTagBean search categories. It is Parcelable and writes seven fields in a
 * fixed order that the Parcel constructor reads back the same way.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Describe 发布成功后首页数据刷新回传
 */
public class PubBean implements Parcelable {
    /**
     * The strings start empty and the ints at zero, so a fresh instance never hands out null for
     * them; the Parcel constructor replaces these starting values with the stored ones.
     */
    private String subPostId = "";//子分类单独作为主分类的下级id
    private int businessCount = 0;//发布内容后调用商家数据
    private String chatId = "";//子分类id
    private String chatType = "";//子分类：序号
    private boolean map;//是否有地图数据

    private ArrayList<PreTagBean> mapSubTagList;//地址装载搜索分类（无地址则无此属性）
    /**
     * An int rather than a boolean, so it travels through writeInt while map travels as a single
     * byte.
     */
    private int isBusShow = 0;//是否发起商家请求

    public PubBean() {

    }

    public String getSubPostId() {
        return subPostId;
    }

    public void setSubPostId(String subPostId) {
        this.subPostId = subPostId;
    }

    public int getBusinessCount() {
        return businessCount;
    }

    public void setBusinessCount(int businessCount) {
        this.businessCount = businessCount;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public boolean isMap() {
        return map;
    }

    public void setMap(boolean map) {
        this.map = map;
    }

    public ArrayList<PreTagBean> getMapSubTagList() {
        return mapSubTagList;
    }

    public void setMapSubTagList(ArrayList<PreTagBean> mapSubTagList) {
        this.mapSubTagList = mapSubTagList;
    }

    public int getIsBusShow() {
        return isBusShow;
    }

    public void setIsBusShow(int isBusShow) {
        this.isBusShow = isBusShow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subPostId);
        dest.writeInt(this.businessCount);
        dest.writeString(this.chatId);
        dest.writeString(this.chatType);
        dest.writeByte(this.map ? (byte) 1 : (byte) 0);
        // A null list is written as a marker and read back as null, so the list stays absent after
        // the trip when there is no address; each entry writes its own nested subTag tree.
        dest.writeTypedList(this.mapSubTagList);
        dest.writeInt(this.isBusShow);
    }


    protected PubBean(Parcel in) {
        this.subPostId = in.readString();
        this.businessCount = in.readInt();
        this.chatId = in.readString();
        this.chatType = in.readString();
        this.map = in.readByte() != 0;
        // Relies on PreTagBean.CREATOR reading exactly what PreTagBean.writeToParcel wrote;
        // otherwise every later read, including isBusShow, is shifted.
        this.mapSubTagList = in.createTypedArrayList(PreTagBean.CREATOR);
        this.isBusShow = in.readInt();
    }

    public static final Creator<PubBean> CREATOR = new Creator<PubBean>() {
        @Override
        public PubBean createFromParcel(Parcel source) {
            return new PubBean(source);
        }

        @Override
        public PubBean[] newArray(int size) {
            return new PubBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
