package com.calrifen.travel.model.common;

import com.calrifen.travel.bean.realm.UploadFileRo;

/**
 * 视频压缩回调：压缩进度（0-100）及压缩完成后的视频文件
 */
public interface CompressVideoCallBack {

    void onCompressVideoOnProgress(int progress);

    void onCompressVideoSuccess(UploadFileRo videoFile);
}
