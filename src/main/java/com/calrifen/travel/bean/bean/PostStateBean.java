/*
 * Holds the progress of publishing a post: how many files are compressed, how many have uploaded,
 * the total to upload, the post record and the list of files being uploaded. It is a plain mutable
 * holder with no JSON aliases or parcel support.
 */
package com.calrifen.travel.bean.bean;

import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.UploadFileRo;

import java.util.List;

public class PostStateBean {
    /**
     * The counts are plain ints with no checks, and the setters accept any value, so keeping them
     * between 0 and maxProgress is up to callers.
     */
    private int compressCount;//压缩文件数量
    private int uploadCount;//当前上传成功数量
    private int maxProgress;//上传总数
    private PostNormalRo postNormalRo;//普通帖子信息
    private List<UploadFileRo> uploadMediaList;//上传文件列表

    public int getCompressCount() {
        return compressCount;
    }

    public void setCompressCount(int compressCount) {
        this.compressCount = compressCount;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public PostNormalRo getPostNormalRo() {
        return postNormalRo;
    }

    public void setPostNormalRo(PostNormalRo postNormalRo) {
        this.postNormalRo = postNormalRo;
    }

    public List<UploadFileRo> getUploadMediaList() {
        return uploadMediaList;
    }

    public void setUploadMediaList(List<UploadFileRo> uploadMediaList) {
        this.uploadMediaList = uploadMediaList;
    }
}
