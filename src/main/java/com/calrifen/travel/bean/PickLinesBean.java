/*
 * Describes one line entry in a pick with eight string fields, counts among them, and moves it
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * move the eight strings in one fixed order. CREATOR is the only route from a Parcel to an
 * instance, and PickDetailBean rebuilds its lines list through it.
 */
package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PickLinesBean implements Parcelable {

    private String line_id;
    private String name;
    private String image;
    private String subtitle;
    private String user_id;
    /**
     * Counts are kept as strings, so a missing value is null rather than 0, and callers parse them
     * before doing arithmetic.
     */
    private String count_good;
    private String count_discuss;
    private String count_post;

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public String getCount_discuss() {
        return count_discuss;
    }

    public void setCount_discuss(String count_discuss) {
        this.count_discuss = count_discuss;
    }

    public String getCount_post() {
        return count_post;
    }

    public void setCount_post(String count_post) {
        this.count_post = count_post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is positional with no names, running from line_id first to count_post last.
        // The private constructor reads the same sequence, so any added field goes at the same
        // spot in both.
        dest.writeString(this.line_id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.subtitle);
        dest.writeString(this.user_id);
        dest.writeString(this.count_good);
        dest.writeString(this.count_discuss);
        dest.writeString(this.count_post);
    }

    /**
     * Private and the only declared constructor, so no no-argument constructor exists and code
     * outside this class cannot create an instance with new.
     */
    private PickLinesBean(Parcel in) {
        this.line_id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.subtitle = in.readString();
        this.user_id = in.readString();
        this.count_good = in.readString();
        this.count_discuss = in.readString();
        this.count_post = in.readString();
    }

    public static final Parcelable.Creator<PickLinesBean> CREATOR = new Parcelable.Creator<PickLinesBean>() {
        @Override
        public PickLinesBean createFromParcel(Parcel source) {
            return new PickLinesBean(source);
        }

        @Override
        public PickLinesBean[] newArray(int size) {
            return new PickLinesBean[size];
        }
    };
}
