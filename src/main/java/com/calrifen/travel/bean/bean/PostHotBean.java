/*
 * Groups a list of hot posts, as PostSubBean items, with a count string, and round-trips both
 * through a Parcel so PostDetailBean can carry it as a nested object.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 热帖信息
 */

public class PostHotBean implements Parcelable{
    private List<PostSubBean>                  list;
    /**
     * count is stored apart from list and is not computed from its size, so the two can differ.
     */
    private String             count;

    public List<PostSubBean> getList() {
        return list;
    }

    public void setList(List<PostSubBean> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // list is written before count, and the Parcel constructor reads them in that same order;
        // a null list comes back null.
        dest.writeTypedList(this.list);
        dest.writeString(this.count);
    }

    public PostHotBean() {
    }

    protected PostHotBean(Parcel in) {
        this.list = in.createTypedArrayList(PostSubBean.CREATOR);
        this.count = in.readString();
    }

    public static final Creator<PostHotBean> CREATOR = new Creator<PostHotBean>() {
        @Override
        public PostHotBean createFromParcel(Parcel source) {
            return new PostHotBean(source);
        }

        @Override
        public PostHotBean[] newArray(int size) {
            return new PostHotBean[size];
        }
    };
}
