/*
 * Parcelable page of HotelListBean items with the paging ints more_page and curpage and a
 * ConditionBean. writeToParcel and the protected Parcel constructor move the four fields in the
 * same order, and CREATOR links that constructor to the framework.
 */
package com.calrifen.travel.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.bean.bean.ConditionBean;
import com.calrifen.travel.bean.bean.HotelListBean;

import java.util.ArrayList;

public class HotelListResp implements Parcelable {
    private ArrayList<HotelListBean> list;
    private int more_page;
    private int curpage;
    private ConditionBean condition;

    public ArrayList<HotelListBean> getList() {
        return list;
    }

    public void setList(ArrayList<HotelListBean> list) {
        this.list = list;
    }

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list round-trips as null; on the read side the elements are rebuilt through
        // HotelListBean.CREATOR.
        parcel.writeTypedList(this.list);
        parcel.writeInt(this.more_page);
        parcel.writeInt(this.curpage);
        // writeParcelable records the class name of condition ahead of its data, or a null marker,
        // which is why the reader needs a class loader.
        parcel.writeParcelable(this.condition, i);
    }
    /**
     * Empty constructor for code that fills the fields through the setters.
     */
    public HotelListResp() {}
    protected HotelListResp(Parcel in) {
        this.list = in.createTypedArrayList(HotelListBean.CREATOR);
        this.more_page = in.readInt();
        this.curpage = in.readInt();
        // ConditionBean's class loader resolves that stored name; readParcelable returns null when
        // null was written.
        this.condition = in.readParcelable(ConditionBean.class.getClassLoader());
    }

    public static final Creator<HotelListResp> CREATOR = new Creator<HotelListResp>() {
        @Override
        public HotelListResp createFromParcel(Parcel source) {
            return new HotelListResp(source);
        }

        @Override
        public HotelListResp[] newArray(int size) {
            return new HotelListResp[size];
        }
    };
}
