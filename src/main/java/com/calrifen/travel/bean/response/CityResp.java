/*
 * Parcelable holder for two CityBean lists, two string-keyed maps of CityBean lists and a
 * check_time string. writeToParcel flattens each map into a size followed by key and list pairs,
 * and the protected constructor rebuilds a HashMap from them. Both methods must keep the order
 * hotchina, china, hotoversea, oversea, check_time.
 */
package com.calrifen.travel.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.bean.bean.CityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityResp implements Parcelable {
    private List<CityBean> hotchina;
    private Map<String,List<CityBean>> china;
    private List<CityBean> hotoversea;
    private Map<String,List<CityBean>> oversea;
    private String check_time;

    public List<CityBean> getHotchina() {
        return hotchina;
    }

    public void setHotchina(List<CityBean> hotchina) {
        this.hotchina = hotchina;
    }

    public Map<String, List<CityBean>> getChina() {
        return china;
    }

    public void setChina(Map<String, List<CityBean>> china) {
        this.china = china;
    }

    public List<CityBean> getHotoversea() {
        return hotoversea;
    }

    public void setHotoversea(List<CityBean> hotoversea) {
        this.hotoversea = hotoversea;
    }

    public Map<String, List<CityBean>> getOversea() {
        return oversea;
    }

    public void setOversea(Map<String, List<CityBean>> oversea) {
        this.oversea = oversea;
    }

    public CityResp() {
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.hotchina);
        // A size of -1 marks a null map, distinct from an empty one (size 0); the reader turns -1
        // back into null and 0 into an empty HashMap.
        parcel.writeInt(this.china == null ? -1 : this.china.size());
        // This if has no braces and guards only the for loop below; for a null map just the -1 is
        // written.
        if (this.china != null)
        for (Map.Entry<String, List<CityBean>> entry : this.china.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeTypedList(entry.getValue());
        }
        parcel.writeTypedList(this.hotoversea);
        parcel.writeInt(this.oversea == null ? -1 : this.oversea.size());
        if (this.oversea != null)
        for(Map.Entry<String, List<CityBean>> entry : this.oversea.entrySet()){
            parcel.writeString(entry.getKey());
            parcel.writeTypedList(entry.getValue());
        }
        parcel.writeString(this.check_time);
    }

    protected CityResp(Parcel in) {
        this.hotchina = in.createTypedArrayList(CityBean.CREATOR);
        // Example: a map with keys "A" and "B" arrives as 2, "A", list, "B", list; size 2 gives a
        // HashMap sized 2 and two put calls.
        int size = in.readInt();
        this.china = size < 0 ? null : new HashMap<String,List<CityBean>>(size);
        // With size -1 the loop body never runs, so put is never called on the null map.
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // Each list is rebuilt as an ArrayList through CityBean.CREATOR; a list written as
            // null comes back as null.
            ArrayList<CityBean> list = in.createTypedArrayList(CityBean.CREATOR);
            this.china.put(key, list);
        }
        this.hotoversea = in.createTypedArrayList(CityBean.CREATOR);
        // size is reused for the second map, and the same -1, 0 and n rules apply.
        size = in.readInt();
        this.oversea = size < 0 ? null : new HashMap<String,List<CityBean>>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            ArrayList<CityBean> list = in.createTypedArrayList(CityBean.CREATOR);
            this.oversea.put(key, list);
        }
        this.check_time = in.readString();
    }

    public static final Creator<CityResp> CREATOR = new Creator<CityResp>() {
        @Override
        public CityResp createFromParcel(Parcel source) {
            return new CityResp(source);
        }

        @Override
        public CityResp[] newArray(int size) {
            return new CityResp[size];
        }
    };
}
