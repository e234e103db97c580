/*
 * Mutable progress report for publishing content: progress over progressMax, a draft primary key,
 * an upload message and the PubPostResp result. The three flags isSuccess, isFailed and isUpload
 * all start false and are independent. Nothing here keeps them exclusive, so a sender must set
 * exactly the combination it means.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.response.PubPostResp;

/**
 * 发布内容
 */
public class PublishPostProgressEvent {

    /**
     * Raw ints with no scaling; a reader gets a ratio by dividing. For example, progress 3 with
     * progressMax 12 is a quarter done. A progressMax of 0 must be checked before dividing.
     */
    private int progress;
    private int progressMax;
    private String primaryKey;//草稿主键
    private String uploadMsg;
    private PubPostResp pubPostResp;
    private boolean isSuccess = false;
    private boolean isFailed = false;
    private boolean isUpload = false;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public String getUploadMsg() {
        return uploadMsg;
    }

    public void setUploadMsg(String uploadMsg) {
        this.uploadMsg = uploadMsg;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public PubPostResp getPubPostResp() {
        return pubPostResp;
    }

    public void setPubPostResp(PubPostResp pubPostResp) {
        this.pubPostResp = pubPostResp;
    }
}
