package com.calrifen.travel.utils.zxing.decode;

import com.google.zxing.Result;

/**
 * 图片解码结果回调
 */
public interface DecodeImgCallback {

    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
