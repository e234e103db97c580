package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 待上传文件储存Ro
 * fileType 为文件类型（photo、video 等），proFileType 为专业游记中的用途，detailItem 为所在详情段落
 */
public class UploadFileRo extends RealmObject {

    @PrimaryKey
    private String primaryKey;
    private String tempId;//上传后服务器返回的文件id
    private String postType;
    private String fileType;
    private String proFileType;
    private int detailItem;
    private String path;
    private String compressPath;
    private long dateModified;
    private String lensModel;//镜头型号
    private int width;
    private int height;
    private String lat;
    private String lng;
    private String imageTitle;
    private String imageDesc;
    private int position;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getProFileType() {
        return proFileType;
    }

    public void setProFileType(String proFileType) {
        this.proFileType = proFileType;
    }

    public int getDetailItem() {
        return detailItem;
    }

    public void setDetailItem(int detailItem) {
        this.detailItem = detailItem;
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

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public String getLensModel() {
        return lensModel;
    }

    public void setLensModel(String lensModel) {
        this.lensModel = lensModel;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
