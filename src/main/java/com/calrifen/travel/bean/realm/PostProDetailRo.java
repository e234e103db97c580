package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 专业游记的一段详情储存Ro：三张图片、全景图和音频
 */
public class PostProDetailRo extends RealmObject {

    @PrimaryKey
    private String primaryKey;
    private UploadFileRo firstImgFile;
    private UploadFileRo secondImgFile;
    private UploadFileRo thirdImgFile;
    private UploadFileRo VRFile;
    private UploadFileRo audioFile;

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public UploadFileRo getFirstImgFile() {
        return firstImgFile;
    }

    public void setFirstImgFile(UploadFileRo firstImgFile) {
        this.firstImgFile = firstImgFile;
    }

    public UploadFileRo getSecondImgFile() {
        return secondImgFile;
    }

    public void setSecondImgFile(UploadFileRo secondImgFile) {
        this.secondImgFile = secondImgFile;
    }

    public UploadFileRo getThirdImgFile() {
        return thirdImgFile;
    }

    public void setThirdImgFile(UploadFileRo thirdImgFile) {
        this.thirdImgFile = thirdImgFile;
    }

    public UploadFileRo getVRFile() {
        return VRFile;
    }

    public void setVRFile(UploadFileRo VRFile) {
        this.VRFile = VRFile;
    }

    public UploadFileRo getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(UploadFileRo audioFile) {
        this.audioFile = audioFile;
    }
}
