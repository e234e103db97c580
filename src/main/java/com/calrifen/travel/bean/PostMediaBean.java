package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子媒体信息
 */
public class PostMediaBean implements Parcelable {

    private String imageUrl;
    private String thumbnail_image;//照片缩略图
    private String imageDesc;//照片描述
    private String width;//照片宽
    private String height;//照片高
    private String lng;//经度
    private String lat;//纬度
    private String type;//媒体类型，默认photo
    private String video;//视频
    private int itemType;//列表条目类型

    public PostMediaBean() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public void setThumbnail_image(String thumbnail_image) {
        this.thumbnail_image = thumbnail_image;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.thumbnail_image);
        dest.writeString(this.imageDesc);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.type);
        dest.writeString(this.video);
        dest.writeInt(this.itemType);
    }

    protected PostMediaBean(Parcel in) {
        this.imageUrl = in.readString();
        this.thumbnail_image = in.readString();
        this.imageDesc = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.type = in.readString();
        this.video = in.readString();
        this.itemType = in.readInt();
    }

    public static final Creator<PostMediaBean> CREATOR = new Creator<PostMediaBean>() {
        @Override
        public PostMediaBean createFromParcel(Parcel source) {
            return new PostMediaBean(source);
        }

        @Override
        public PostMediaBean[] newArray(int size) {
            return new PostMediaBean[size];
        }
    };
}
