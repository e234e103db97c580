/*
 * Describes one line entry as five strings: id, name, image, subtitle and head image. It is
 * Parcelable so it can travel in Android intents and bundles. writeToParcel writes the five
 * strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that order.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OnTheWayLineBean implements Parcelable{
    private String line_id;
    private String name;
    private String image;
    private String subtitle;
    private String headimg;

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

    /**
     * Leaves all five fields null until the setters fill them in.
     */
    public OnTheWayLineBean() {
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.line_id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.subtitle);
        dest.writeString(this.headimg);
    }

    /**
     * The order must match writeToParcel exactly, from line_id through headimg. A null string
     * written there is read back as null.
     */
    protected OnTheWayLineBean(Parcel in) {
        this.line_id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.subtitle = in.readString();
        this.headimg = in.readString();
    }

    public static final Parcelable.Creator<OnTheWayLineBean> CREATOR = new Parcelable.Creator<OnTheWayLineBean>() {
        @Override
        public OnTheWayLineBean createFromParcel(Parcel source) {
            return new OnTheWayLineBean(source);
        }

        @Override
        public OnTheWayLineBean[] newArray(int size) {
            return new OnTheWayLineBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
