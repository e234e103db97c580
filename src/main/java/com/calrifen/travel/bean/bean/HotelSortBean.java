package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 酒店列表的一个筛选项：名称、类型、参数名和可选值
 */
public class HotelSortBean implements Parcelable {

    private String name;
    private String type;
    private String param;//筛选时提交的参数名
    private List<TypeBean> list;
    private boolean select;

    public HotelSortBean() {
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    public List<TypeBean> getList() {
        return list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.param);
        dest.writeTypedList(this.list);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected HotelSortBean(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.param = in.readString();
        this.list = in.createTypedArrayList(TypeBean.CREATOR);
        this.select = in.readByte() != 0;
    }

    public static final Creator<HotelSortBean> CREATOR = new Creator<HotelSortBean>() {
        @Override
        public HotelSortBean createFromParcel(Parcel source) {
            return new HotelSortBean(source);
        }

        @Override
        public HotelSortBean[] newArray(int size) {
            return new HotelSortBean[size];
        }
    };
}
