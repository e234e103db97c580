/*
 * Holds one advertisement entry that Gson fills from JSON and that Android components pass around
 * as a Parcelable. Each field takes its primary JSON key or any of its alternates, so camelCase,
 * snake_case or short keys such as title, cover and link all fill the same fields. writeToParcel
 * and the Parcel constructor must handle the eight strings in one shared order, and CREATOR uses
 * that constructor to rebuild an instance.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 广告内容对象
 */
public class AdvertBean implements Parcelable {
    /**
     * Gson reads either "advertTitle" or "title" into this field, and it writes only the primary
     * name "advertTitle" when it serializes.
     */
    @SerializedName(value = "advertTitle", alternate = "title")
    private String advertTitle;

    /**
     * A payload that carries prc_url or cover instead of advertImage still fills the image field.
     */
    @SerializedName(value = "advertImage", alternate = {"prc_url","cover"})
    private String advertImage;

    @SerializedName(value = "advertLink", alternate = {"prc_link","link"})
    private String advertLink;

    @SerializedName(value = "userId", alternate = "user_id")
    private String userId;

    @SerializedName(value = "lineId", alternate = "line_id")
    private String lineId;

    @SerializedName(value = "checkType", alternate = "check_type")
    private String checkType;

    @SerializedName(value = "postId", alternate = "post_id")
    private String postId;

    @SerializedName(value = "postType", alternate = "post_type")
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
    public void writeToParcel(Parcel dest, int flags) {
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
     * This no-argument constructor lets callers create an empty bean and fill it through the
     * setters.
     */
    public AdvertBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; if one side adds or moves a
     * field, every later value lands in the wrong field.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this creator, which the framework calls to rebuild single
     * beans and typed arrays from a Parcel.
     */
    public static final Creator<AdvertBean> CREATOR = new Creator<AdvertBean>() {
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
