/*
 * Parcelable holder for strings, an int and three typed lists that can travel through Android
 * Parcels. writeToParcel writes the ten fields in declaration order, and the protected Parcel
 * constructor reads them back in that same order, so the two must stay in step. CREATOR hooks that
 * constructor into the Parcelable framework. The list element types must themselves be Parcelable,
 * since UserTypeBean.CREATOR and CheckBusBean.CREATOR rebuild them.
 */
package com.calrifen.travel.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.UserTypeBean;

import java.util.List;

public class CheckBusResp implements Parcelable {
    private List<UserTypeBean> show_user_type;
    private String ensure_download_url;
    private String bus_table;
    private int is_service_open;
    private String fgp;
    private String fgp_vip;
    private String free_day;
    /**
     * Same element type as show_user_type but a separate list, written and read at its own
     * position after free_day.
     */
    private List<UserTypeBean> go_up_user_type;
    private String cur_step;
    private List<CheckBusBean> steps;

    public List<UserTypeBean> getShow_user_type() {
        return show_user_type;
    }

    public void setShow_user_type(List<UserTypeBean> show_user_type) {
        this.show_user_type = show_user_type;
    }

    public String getEnsure_download_url() {
        return ensure_download_url;
    }

    public void setEnsure_download_url(String ensure_download_url) {
        this.ensure_download_url = ensure_download_url;
    }

    public String getBus_table() {
        return bus_table;
    }

    public void setBus_table(String bus_table) {
        this.bus_table = bus_table;
    }

    public int getIs_service_open() {
        return is_service_open;
    }

    public void setIs_service_open(int is_service_open) {
        this.is_service_open = is_service_open;
    }

    public String getFgp() {
        return fgp;
    }

    public void setFgp(String fgp) {
        this.fgp = fgp;
    }

    public String getFgp_vip() {
        return fgp_vip;
    }

    public void setFgp_vip(String fgp_vip) {
        this.fgp_vip = fgp_vip;
    }

    public String getFree_day() {
        return free_day;
    }

    public void setFree_day(String free_day) {
        this.free_day = free_day;
    }

    public List<UserTypeBean> getGo_up_user_type() {
        return go_up_user_type;
    }

    public void setGo_up_user_type(List<UserTypeBean> go_up_user_type) {
        this.go_up_user_type = go_up_user_type;
    }

    public String getCur_step() {
        return cur_step;
    }

    public void setCur_step(String cur_step) {
        this.cur_step = cur_step;
    }

    public List<CheckBusBean> getSteps() {
        return steps;
    }

    public void setSteps(List<CheckBusBean> steps) {
        this.steps = steps;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here is the wire format: each write must match a read at the same position in
        // CheckBusResp(Parcel), or every later field is read from the wrong bytes. A null list is
        // written as a -1 length and comes back as null from createTypedArrayList, so nulls
        // survive the round trip.
        parcel.writeTypedList(this.show_user_type);
        parcel.writeString(this.ensure_download_url);
        parcel.writeString(this.bus_table);
        // is_service_open is a primitive, so it always round-trips as a number, 0 when never set.
        parcel.writeInt(this.is_service_open);
        parcel.writeString(this.fgp);
        parcel.writeString(this.fgp_vip);
        parcel.writeString(this.free_day);
        parcel.writeTypedList(this.go_up_user_type);
        parcel.writeString(this.cur_step);
        parcel.writeTypedList(this.steps);
    }
    /**
     * Empty constructor for code that fills the fields through the setters.
     */
    public CheckBusResp() {
    }
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Reads must follow the exact
     * write order; for example, the second UserTypeBean list is read after free_day, not after
     * show_user_type.
     */
    protected CheckBusResp(Parcel in) {
        // Lists come back as ArrayList instances built with the element CREATOR.
        this.show_user_type = in.createTypedArrayList(UserTypeBean.CREATOR);
        this.ensure_download_url = in.readString();
        this.bus_table = in.readString();
        this.is_service_open = in.readInt();
        this.fgp = in.readString();
        this.fgp_vip = in.readString();
        this.free_day = in.readString();
        this.go_up_user_type = in.createTypedArrayList(UserTypeBean.CREATOR);
        this.cur_step = in.readString();
        this.steps = in.createTypedArrayList(CheckBusBean.CREATOR);
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray returns a typed array of
     * the given size with every slot null.
     */
    public static final Creator<CheckBusResp> CREATOR = new Creator<CheckBusResp>() {
        @Override
        public CheckBusResp createFromParcel(Parcel source) {
            return new CheckBusResp(source);
        }

        @Override
        public CheckBusResp[] newArray(int size) {
            return new CheckBusResp[size];
        }
    };
}
