/*
 * Carries one advert entry's eight string fields, filled from JSON by Gson through the
 * SerializedName mappings and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move the same eight strings in the same order, and CREATOR ties that
 * constructor to the Android unparceling path. Every field may be null and has a plain getter and
 * setter that stores values without checks.
 */
package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdvertBean implements Parcelable{

    /**
     * Gson reads the primary name or any alternate into the same field, so
     * {"title":"A","cover":"B"} fills advertTitle with A and advertImage with B. When the JSON
     * holds more than one of a field's names, the one that appears last wins. Serializing always
     * writes the primary name.
     */
    @SerializedName(value = "advertTitle",alternate = {"title"})
    private String advertTitle;
    @SerializedName(value = "advertImage",alternate = {"prc_url","cover"})
    private String advertImage;
    @SerializedName(value = "advertLink",alternate = {"prc_link","link"})
    private String advertLink;
    @SerializedName(value = "userId",alternate = {"user_id"})
    private String userId;
    @SerializedName(value = "lineId",alternate = {"line_id"})
    private String lineId;
    @SerializedName(value = "checkType",alternate = {"check_type"})
    private String checkType;
    @SerializedName(value = "postId",alternate = {"post_id"})
    private String postId;
    @SerializedName(value = "postType",alternate = {"post_type"})
    private String postType;

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public String getAdvertLink() {
        return advertLink;
    }

    public void setAdvertLink(String advertLink) {
        this.advertLink = advertLink;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written by position with no keys. The Parcel constructor must read them back
        // in exactly this order, so a new field has to be added at the same position on both
        // sides.
        dest.writeString(this.advertTitle);
        dest.writeString(this.advertImage);
        dest.writeString(this.advertLink);
        dest.writeString(this.userId);
        dest.writeString(this.lineId);
        dest.writeString(this.checkType);
        dest.writeString(this.postId);
        dest.writeString(this.postType);
    }

    /**
     * Empty constructor for building an advert by hand or through Gson; all eight fields start
     * null.
     */
    public AdvertBean() {
    }

    /**
     * Protected, so subclasses can reuse it. It mirrors writeToParcel by reading one string per
     * field in the order written.
     */
    protected AdvertBean(Parcel in) {
        this.advertTitle = in.readString();
        this.advertImage = in.readString();
        this.advertLink = in.readString();
        this.userId = in.readString();
        this.lineId = in.readString();
        this.checkType = in.readString();
        this.postId = in.readString();
        this.postType = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AdvertBean> CREATOR = new Parcelable.Creator<AdvertBean>() {
        @Override
        public AdvertBean createFromParcel(Parcel source) {
            return new AdvertBean(source);
        }

        @Override
        public AdvertBean[] newArray(int size) {
            return new AdvertBean[size];
        }
    };
}
