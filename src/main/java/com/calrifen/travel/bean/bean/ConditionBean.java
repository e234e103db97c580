/*
 * Bundles hotel search choices, one ordering plus two option lists, all typed as HotelSortBean,
 * and carries them through a Parcel. order is written with writeParcelable, which records its
 * class name first, so readParcelable needs HotelSortBean's class loader to find the type again.
 * The two lists are written with writeTypedList and rebuilt through HotelSortBean.CREATOR,
 * position first and then filter.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConditionBean implements Parcelable{
    private HotelSortBean order;//排序
    private ArrayList<HotelSortBean> position;//位置
    private ArrayList<HotelSortBean> filter;//筛选

    public HotelSortBean getOrder() {
        return order;
    }

    public void setOrder(HotelSortBean order) {
        this.order = order;
    }

    public ArrayList<HotelSortBean> getPosition() {
        return position;
    }

    public void setPosition(ArrayList<HotelSortBean> position) {
        this.position = position;
    }

    public ArrayList<HotelSortBean> getFilter() {
        return filter;
    }

    public void setFilter(ArrayList<HotelSortBean> filter) {
        this.filter = filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order, flags);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null. An unset position or filter therefore stays null rather than becoming an empty
        // list.
        dest.writeTypedList(this.position);
        dest.writeTypedList(this.filter);
    }

    public ConditionBean() {
    }

    protected ConditionBean(Parcel in) {
        // This read must come first and the two list reads must keep their order. Otherwise filter
        // entries would be restored into position.
        this.order = in.readParcelable(HotelSortBean.class.getClassLoader());
        this.position = in.createTypedArrayList(HotelSortBean.CREATOR);
        this.filter = in.createTypedArrayList(HotelSortBean.CREATOR);
    }

    public static final Parcelable.Creator<ConditionBean> CREATOR = new Parcelable.Creator<ConditionBean>() {
        @Override
        public ConditionBean createFromParcel(Parcel source) {
            return new ConditionBean(source);
        }

        @Override
        public ConditionBean[] newArray(int size) {
            return new ConditionBean[size];
        }
    };
}
