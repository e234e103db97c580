package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 本地的图片、视频
 * pictureType：1 普通图片、2 视频、4 全景图片；经纬度取自 EXIF，imageTitle、imageDesc 由用户填写
 * 页面之间既按 Parcelable 列表传递，也按 Serializable 传递
 */
public class LocalMedia implements Parcelable, Serializable {

    private String path;
    private String compressPath;
    private String cutPath;
    private String displayName;
    private String mimeType;
    private int pictureType;
    private long size;
    private int duration;
    private long dateModified;
    private int width;
    private int height;
    private double latitude;
    private double longitude;
    private String bucketId;
    private String thumbId;
    private int orientation;
    private boolean checked;
    private int num;//选中序号
    private String imageTitle;
    private String imageDesc;

    public LocalMedia() {
    }

    public LocalMedia(String path, String displayName, String mimeType, long size,
            long dateModified, int width, int height, double latitude, double longitude,
            String bucketId, String thumbId, int orientation, int pictureType) {
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.size = size;
        this.dateModified = dateModified;
        this.width = width;
        this.height = height;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bucketId = bucketId;
        this.thumbId = thumbId;
        this.orientation = orientation;
        this.pictureType = pictureType;
    }

    public LocalMedia(String path, String displayName, String mimeType, long size, int duration,
            long dateModified, int width, int height, double latitude, double longitude,
            String bucketId, String thumbId, int pictureType) {
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.dateModified = dateModified;
        this.width = width;
        this.height = height;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bucketId = bucketId;
        this.thumbId = thumbId;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getThumbId() {
        return thumbId;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.compressPath);
        dest.writeString(this.cutPath);
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeInt(this.pictureType);
        dest.writeLong(this.size);
        dest.writeInt(this.duration);
        dest.writeLong(this.dateModified);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.bucketId);
        dest.writeString(this.thumbId);
        dest.writeInt(this.orientation);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.num);
        dest.writeString(this.imageTitle);
        dest.writeString(this.imageDesc);
    }

    protected LocalMedia(Parcel in) {
        this.path = in.readString();
        this.compressPath = in.readString();
        this.cutPath = in.readString();
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.pictureType = in.readInt();
        this.size = in.readLong();
        this.duration = in.readInt();
        this.dateModified = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.bucketId = in.readString();
        this.thumbId = in.readString();
        this.orientation = in.readInt();
        this.checked = in.readByte() != 0;
        this.num = in.readInt();
        this.imageTitle = in.readString();
        this.imageDesc = in.readString();
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
