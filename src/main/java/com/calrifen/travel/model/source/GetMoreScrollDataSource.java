/*
 * Declares one fetch of more scroll entries, described by a GetMoreScrollParam, with a
 * MoreScrollBean delivered inside BaseResponse.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.upload.GetMoreScrollParam;

import io.reactivex.disposables.Disposable;

public interface GetMoreScrollDataSource {

    //获取更多滚动条
    Disposable getMoreScroll(GetMoreScrollParam param, CallBack<BaseResponse<MoreScrollBean>> callBack);
}
