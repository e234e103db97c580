/*
 * Describes one selectable category tag as parsed from JSON and passed between screens in a
 * Parcel, with an optional list of child tags of the same type, so a whole tag tree travels as one
 * object. Gson annotations let several JSON key spellings fill the same field. The fields below
 * the view comment hold display and selection state such as colour, size weight, cache and
 * selected flags. writeToParcel and the Parcel constructor handle eighteen fields in one matching
 * order and recurse into subTag through CREATOR.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @Describe 分类选择
 */
public class PreTagBean implements Parcelable {
    private String name;
    private String name_en;
    private String name_jp;
    private String type;
    /**
     * Gson fills subType from either "subType" or "sub_type"; if both keys appear, the value read
     * last wins.
     */
    @SerializedName(value = "subType",alternate = "sub_type")
    private String subType;
    private String keyword;
    /**
     * Accepts "tag", "tk" or "tags" for the same string field.
     */
    @SerializedName(value = "tag",alternate = {"tk", "tags"})
    private String tag;
    private String is_frist;
    private String userId;
    private String prc_url;
    private String adv_no;

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    /**
     * Kept as an int rather than a boolean, and carried through the Parcel near the end, right
     * after adv_no.
     */
    private int checked;//云景配置（不选、单选、多选、可随意删增）

    //以下是视图专用数据
    private String color;//标签颜色
    private int proportion;//标签大小比重
    private boolean cache;//是否已缓存数据（不需要请求接口直接得到子分类）
    private boolean isSelected;//是否被选中

    //云景配置是否可用（true：可选，false：不可选）
    private boolean enable = true;
    /**
     * Children are PreTagBean too, so nesting has no fixed depth; a null list stays null after a
     * Parcel round trip, while an empty list comes back empty.
     */
    @SerializedName(value = "subTag", alternate = {"sublist", "subtags"})
    private ArrayList<PreTagBean> subTag;//子元素选项

    public PreTagBean() {

    }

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

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIs_frist() {
        return is_frist;
    }

    public void setIs_frist(String is_frist) {
        this.is_frist = is_frist;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public ArrayList<PreTagBean> getSubTag() {
        return subTag;
    }

    public void setSubTag(ArrayList<PreTagBean> subTag) {
        this.subTag = subTag;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public String getAdv_no() {
        return adv_no;
    }

    public void setAdv_no(String adv_no) {
        this.adv_no = adv_no;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    protected PreTagBean(Parcel in) {
        this.name = in.readString();
        this.name_en = in.readString();
        this.name_jp = in.readString();
        this.type = in.readString();
        this.subType = in.readString();
        this.keyword = in.readString();
        this.tag = in.readString();
        this.prc_url = in.readString();
        this.is_frist = in.readString();
        this.userId = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.cache = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        // Rebuilds each child through this class's own CREATOR, which runs this constructor again
        // at every level of the tree.
        this.subTag = in.createTypedArrayList(PreTagBean.CREATOR);
        this.proportion = in.readInt();
        this.color = in.readString();
        this.adv_no = in.readString();
        this.checked = in.readInt();
        this.enable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PreTagBean> CREATOR = new Parcelable.Creator<PreTagBean>() {
        @Override
        public PreTagBean createFromParcel(Parcel source) {
            return new PreTagBean(source);
        }

        @Override
        public PreTagBean[] newArray(int size) {
            return new PreTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly; for example, swapping
        // the prc_url and is_frist writes would quietly put each value into the other field on the
        // receiving side.
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.name_jp);
        dest.writeString(this.type);
        dest.writeString(this.subType);
        dest.writeString(this.keyword);
        dest.writeString(this.tag);
        dest.writeString(this.prc_url);
        dest.writeString(this.is_frist);
        dest.writeString(this.userId);
        dest.writeByte(this.cache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        // Each child writes itself with this same method, so a deep tree is laid into the Parcel
        // depth-first: a child's own subtree comes before its next sibling.
        dest.writeTypedList(this.subTag);
        dest.writeInt(this.proportion);
        dest.writeString(this.color);
        dest.writeString(this.adv_no);
        dest.writeInt(this.checked);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
    }
}
