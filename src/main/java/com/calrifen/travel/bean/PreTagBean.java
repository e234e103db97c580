/*
 * Holds one tag with Chinese and English labels, a main type and a second-level type, a top-level
 * flag, an identifier, an owner id, and cache and selection flags. It can also hold a list of
 * child tags of the same class, so tags can nest into a tree. It is Parcelable: writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and the children pass through
 * the same CREATOR, level by level.
 */
package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 描述：流行标签实体类
 * 类名：PreTagBean
 */
public class PreTagBean implements Parcelable {
    /**
     * name : 国内
     * name_en : Hot
     * type : 公园
     * is_frist : 1
     */

    private String name;//中文标签
    private String name_en;//英文标签
    private String type;//标签type（主类型，公园、地标等）
    private String is_frist;//标识是否为大类型（0,1）
    private String tk; //标签唯一标识码
    private String userId;//用户ID
    private String subType;//二级类型
    private boolean cache;//是否已缓存
    private boolean isSelected;//是否选中

    /**
     * Children are PreTagBean objects of their own. The list is null until set, and a null list
     * comes back from a parcel as null.
     */
    private ArrayList<PreTagBean> sublist;//子标签列表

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_frist() {
        return is_frist;
    }

    public void setIs_frist(String is_frist) {
        this.is_frist = is_frist;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public ArrayList<PreTagBean> getSublist() {
        return sublist;
    }

    public void setSublist(ArrayList<PreTagBean> sublist) {
        this.sublist = sublist;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Sets subType to an empty string so a new tag never has a null second-level type. Every other
     * string field starts null.
     */
    public PreTagBean() {
        subType = "";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, name_en, type, subType, is_frist, tk, userId, sublist, cache,
        // isSelected. The Parcel constructor reads in exactly this order, so a new field must go
        // into the same position in both, or every later field reads the wrong value.
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.type);
        dest.writeString(this.subType);
        dest.writeString(this.is_frist);
        dest.writeString(this.tk);
        dest.writeString(this.userId);
        // Each child is written through its own writeToParcel, so the whole subtree is flattened
        // into this one parcel.
        dest.writeTypedList(this.sublist);
        // Booleans are stored as one byte each: 1 for true, 0 for false.
        dest.writeByte(this.cache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected PreTagBean(Parcel in) {
        this.name = in.readString();
        this.name_en = in.readString();
        this.type = in.readString();
        this.subType = in.readString();
        this.is_frist = in.readString();
        this.tk = in.readString();
        this.userId = in.readString();
        // Rebuilds the children through CREATOR, which calls this constructor again for each child
        // and so recurses down the tree.
        this.sublist = in.createTypedArrayList(PreTagBean.CREATOR);
        // Any nonzero byte reads as true, which matches the 1 or 0 written above.
        this.cache = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android rebuilds PreTagBean objects from a parcel through this factory, and the child list
     * above also uses it.
     */
    public static final Creator<PreTagBean> CREATOR = new Creator<PreTagBean>() {
        @Override
        public PreTagBean createFromParcel(Parcel source) {
            return new PreTagBean(source);
        }

        @Override
        public PreTagBean[] newArray(int size) {
            return new PreTagBean[size];
        }
    };
}
