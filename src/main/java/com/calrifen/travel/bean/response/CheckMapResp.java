/*
 * Parcelable holder for five strings, a list of CheckMapBean steps and a list of error strings.
 * writeToParcel and the protected Parcel constructor handle the seven fields in one fixed order,
 * and CREATOR exposes that constructor to the framework. Adding a field means adding it to both
 * methods at the same position.
 */
package com.calrifen.travel.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.bean.bean.CheckMapBean;

import java.util.ArrayList;
import java.util.List;

public class CheckMapResp implements Parcelable {
    private String tb_link;
    private String fgp;
    private String tb_word;
    private String free_title;
    private String cur_step;
    private List<CheckMapBean> steps;
    /**
     * Declared as ArrayList, the type createStringArrayList returns, so the Parcel constructor can
     * assign it directly.
     */
    private ArrayList<String> errors;

    public String getTb_link() {
        return tb_link;
    }

    public void setTb_link(String tb_link) {
        this.tb_link = tb_link;
    }

    public String getFgp() {
        return fgp;
    }

    public void setFgp(String fgp) {
        this.fgp = fgp;
    }

    public String getTb_word() {
        return tb_word;
    }

    public void setTb_word(String tb_word) {
        this.tb_word = tb_word;
    }

    public String getFree_title() {
        return free_title;
    }

    public void setFree_title(String free_title) {
        this.free_title = free_title;
    }

    public String getCur_step() {
        return cur_step;
    }

    public void setCur_step(String cur_step) {
        this.cur_step = cur_step;
    }

    public List<CheckMapBean> getSteps() {
        return steps;
    }

    public void setSteps(List<CheckMapBean> steps) {
        this.steps = steps;
    }

    /**
     * Empty constructor for code that fills the fields through the setters.
     */
    public CheckMapResp() {
    }

    public ArrayList<String> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.tb_link);
        parcel.writeString(this.fgp);
        parcel.writeString(this.tb_word);
        parcel.writeString(this.free_title);
        parcel.writeString(this.cur_step);
        // steps uses typed-list encoding, which needs CheckMapBean to be Parcelable; errors,
        // written last, uses the plain string-list encoding.
        parcel.writeTypedList(this.steps);
        parcel.writeStringList(this.errors);
    }

    /**
     * Reads the fields in write order. A null steps or errors list is written as a -1 length and
     * comes back as null.
     */
    protected CheckMapResp(Parcel in) {
        this.tb_link = in.readString();
        this.fgp = in.readString();
        this.tb_word = in.readString();
        this.free_title = in.readString();
        this.cur_step = in.readString();
        this.steps = in.createTypedArrayList(CheckMapBean.CREATOR);
        this.errors = in.createStringArrayList();
    }

    public static final Creator<CheckMapResp> CREATOR = new Creator<CheckMapResp>() {
        @Override
        public CheckMapResp createFromParcel(Parcel source) {
            return new CheckMapResp(source);
        }

        @Override
        public CheckMapResp[] newArray(int size) {
            return new CheckMapResp[size];
        }
    };
}
