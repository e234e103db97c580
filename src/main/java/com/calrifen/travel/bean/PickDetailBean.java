/*
 * Describes one pick: its identity, audio and cover strings, a list of AdvertBean entries, a list
 * of PickLinesBean entries, and several totals kept as strings. It moves between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor move the fields in
 * one fixed order, and CREATOR is the only route from a Parcel to an instance. The AdvertBean used
 * here is imported from the bean.bean package, not the AdvertBean in this package.
 */
package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.bean.bean.AdvertBean;

import java.util.ArrayList;
import java.util.List;

public class PickDetailBean implements Parcelable {

    private String pick_id;
    private String pick_name;
    private String audio;
    private String cover;
    private String pick_type;
    private List<AdvertBean> adverts;
    private List<PickLinesBean> lines;
    /**
     * The counts and totals are strings, so callers parse them and must expect null when unset.
     */
    private String count_lines;
    private String total_count_click;
    private String  total_count_good;
    private String total_count_discuss;

    public String getPick_id() {
        return pick_id;
    }

    public void setPick_id(String pick_id) {
        this.pick_id = pick_id;
    }

    public String getPick_name() {
        return pick_name;
    }

    public void setPick_name(String pick_name) {
        this.pick_name = pick_name;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPick_type() {
        return pick_type;
    }

    public void setPick_type(String pick_type) {
        this.pick_type = pick_type;
    }

    public List<AdvertBean> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<AdvertBean> adverts) {
        this.adverts = adverts;
    }

    public List<PickLinesBean> getLines() {
        return lines;
    }

    public void setLines(List<PickLinesBean> lines) {
        this.lines = lines;
    }

    public String getCount_lines() {
        return count_lines;
    }

    public void setCount_lines(String count_lines) {
        this.count_lines = count_lines;
    }

    public String getTotal_count_click() {
        return total_count_click;
    }

    public void setTotal_count_click(String total_count_click) {
        this.total_count_click = total_count_click;
    }

    public String getTotal_count_good() {
        return total_count_good;
    }

    public void setTotal_count_good(String total_count_good) {
        this.total_count_good = total_count_good;
    }

    public String getTotal_count_discuss() {
        return total_count_discuss;
    }

    public void setTotal_count_discuss(String total_count_discuss) {
        this.total_count_discuss = total_count_discuss;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pick_id);
        dest.writeString(this.pick_name);
        dest.writeString(this.audio);
        dest.writeString(this.cover);
        dest.writeString(this.pick_type);
        // writeList writes the list through writeValue, which tags each element with its kind so
        // the reader knows how to rebuild it. The call does not fix the element class, which is
        // why class loaders are passed when reading.
        dest.writeList(this.adverts);
        dest.writeList(this.lines);
        dest.writeString(this.count_lines);
        dest.writeString(this.total_count_click);
        dest.writeString(this.total_count_good);
        dest.writeString(this.total_count_discuss);
    }

    /**
     * Private and the only declared constructor, so no no-argument constructor exists. Code
     * outside this class cannot create an instance with new and gets instances from a Parcel
     * through CREATOR.
     */
    private PickDetailBean(Parcel in) {
        this.pick_id = in.readString();
        this.pick_name = in.readString();
        this.audio = in.readString();
        this.cover = in.readString();
        this.pick_type = in.readString();
        // Each list field is set to a fresh ArrayList before readList fills it, so both fields
        // hold list objects after this constructor returns. readList appends into them using the
        // class loader of the expected element class.
        this.adverts = new ArrayList<AdvertBean>();
        in.readList(this.adverts, AdvertBean.class.getClassLoader());
        this.lines = new ArrayList<PickLinesBean>();
        in.readList(this.lines, PickLinesBean.class.getClassLoader());
        // These four strings are read after the lists because writeToParcel also writes them after
        // the lists.
        this.count_lines = in.readString();
        this.total_count_click = in.readString();
        this.total_count_good = in.readString();
        this.total_count_discuss = in.readString();
    }

    public static final Parcelable.Creator<PickDetailBean> CREATOR = new Parcelable.Creator<PickDetailBean>() {
        @Override
        public PickDetailBean createFromParcel(Parcel source) {
            return new PickDetailBean(source);
        }

        @Override
        public PickDetailBean[] newArray(int size) {
            return new PickDetailBean[size];
        }
    };
}
