/*
 * Describes one image or video in a post. Gson fills it from several possible key spellings, it is
 * shown in a multi-type list through MultiItemEntity, and it passes between components as a
 * Parcelable. Besides URLs and size, it carries camera metadata such as maker, exposure and focal
 * length. It also carries fields for selection, list position and the post the item belongs to.
 * The no-argument constructor presets it as an image, while the Parcel constructor restores every
 * field, item type and flags included, exactly as written.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 帖子媒体信息
 */

public class PostMediaBean implements Parcelable, MultiItemEntity {
    /**
     * Input may name this field imageUrl, image or url, and the last of those keys processed wins.
     * Output always uses imageUrl.
     */
    @SerializedName(value = "imageUrl", alternate = {"image", "url"})
    private String  imageUrl;
    private String  thumbnail_image;//照片缩略图
    /**
     * text is also accepted, so a bare text field in the JSON lands here.
     */
    @SerializedName(value = "imageDesc", alternate = {"image_desc", "photodesc","text"})
    private String  imageDesc;//照片描述
    /**
     * title is accepted as an alias for this field.
     */
    @SerializedName(value = "imageTitle", alternate = {"image_title", "title"})
    private String imageTitle;//图片标题
    /**
     * Width and height are strings, so an aspect ratio needs both parsed; for example, "1080" and
     * "720" give 1.5. Callers must cope with null or empty values.
     */
    private String  width;//照片宽
    private String  height;//照片高
    private String  lng;//经度
    private String  lat;//纬度
    /**
     * Preset to photo by the no-argument constructor. It is independent of itemType, so changing
     * one leaves the other as it is.
     */
    private String type;//媒体类型，默认photo
    private String video;//视频

    private String              make;//相机品牌
    private String              model;//相机型号
    private String              ApertureFNumber;//光圈值
    private String              ExposureTime;//快门速度
    private String              ExposureBiasValue;//曝光补偿
    private String              ExposureProgram;//曝光程序
    private String              ISOSpeedRatings;//ISO感光度
    private String              FocalLength;//焦距
    private String              DateTimeOriginal;//拍摄时间
    private String              lensModel;//镜头型号

    /**
     * Set through setSelected and parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean             isSelected;//选中标识

    private int                 itemType;//列表条目类型
    /**
     * getItemType returns one of these two values so the multi-item adapter can pick a layout for
     * each row; a new instance starts as ITEM_TYPE_IMAGE.
     */
    public static final int ITEM_TYPE_IMAGE = 1;
    public static final int ITEM_TYPE_VIDEO = 2;
    /**
     * position, postId, postType and jumpPost have no serialized aliases but are parceled like the
     * rest, so values set before the bean is passed along survive the trip.
     */
    private int                 position;//位置
    private String              postId;
    private String              postType;
    private boolean             jumpPost;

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

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Any instance built through this constructor keeps photo and ITEM_TYPE_IMAGE unless its JSON
     * supplies those fields or a setter changes them.
     */
    public PostMediaBean() {
        this.itemType = ITEM_TYPE_IMAGE;
        this.type = "photo";
    }

    public String getType() {
        return type;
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

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getApertureFNumber() {
        return ApertureFNumber;
    }

    public void setApertureFNumber(String apertureFNumber) {
        ApertureFNumber = apertureFNumber;
    }

    public String getExposureTime() {
        return ExposureTime;
    }

    public void setExposureTime(String exposureTime) {
        ExposureTime = exposureTime;
    }

    public String getISOSpeedRatings() {
        return ISOSpeedRatings;
    }

    public void setISOSpeedRatings(String ISOSpeedRatings) {
        this.ISOSpeedRatings = ISOSpeedRatings;
    }

    public String getFocalLength() {
        return FocalLength;
    }

    public void setFocalLength(String focalLength) {
        FocalLength = focalLength;
    }

    public String getDateTimeOriginal() {
        return DateTimeOriginal;
    }

    public void setDateTimeOriginal(String dateTimeOriginal) {
        DateTimeOriginal = dateTimeOriginal;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public boolean isJumpPost() {
        return jumpPost;
    }

    public void setJumpPost(boolean jumpPost) {
        this.jumpPost = jumpPost;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getLensModel() {
        return lensModel;
    }

    public void setLensModel(String lensModel) {
        this.lensModel = lensModel;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getExposureBiasValue() {
        return ExposureBiasValue;
    }

    public void setExposureBiasValue(String exposureBiasValue) {
        ExposureBiasValue = exposureBiasValue;
    }

    public String getExposureProgram() {
        return ExposureProgram;
    }

    public void setExposureProgram(String exposureProgram) {
        ExposureProgram = exposureProgram;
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
        dest.writeString(this.imageTitle);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.type);
        dest.writeString(this.video);
        dest.writeString(this.make);
        dest.writeString(this.model);
        dest.writeString(this.ApertureFNumber);
        dest.writeString(this.ExposureTime);
        dest.writeString(this.ExposureBiasValue);
        dest.writeString(this.ExposureProgram);
        dest.writeString(this.ISOSpeedRatings);
        dest.writeString(this.FocalLength);
        dest.writeString(this.DateTimeOriginal);
        dest.writeString(this.lensModel);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeInt(this.position);
        dest.writeString(this.postId);
        dest.writeString(this.postType);
        dest.writeByte(this.jumpPost ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores fields straight from the parcel without running the no-argument constructor, so
     * itemType and type take the parceled values instead of the image defaults.
     */
    protected PostMediaBean(Parcel in) {
        this.imageUrl = in.readString();
        this.thumbnail_image = in.readString();
        this.imageDesc = in.readString();
        this.imageTitle = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.type = in.readString();
        this.video = in.readString();
        this.make = in.readString();
        this.model = in.readString();
        this.ApertureFNumber = in.readString();
        this.ExposureTime = in.readString();
        this.ExposureBiasValue = in.readString();
        this.ExposureProgram = in.readString();
        this.ISOSpeedRatings = in.readString();
        this.FocalLength = in.readString();
        this.DateTimeOriginal = in.readString();
        this.lensModel = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for a selected item.
        this.isSelected = in.readByte() != 0;
        this.itemType = in.readInt();
        this.position = in.readInt();
        this.postId = in.readString();
        this.postType = in.readString();
        this.jumpPost = in.readByte() != 0;
    }

    /**
     * PostDetailBean and PostProVRBean use this through createTypedArrayList to rebuild each list
     * element, so its name and type must stay as they are.
     */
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
