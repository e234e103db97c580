/*
 * The scroll-stream fetch and the removal of a viewed post's interaction, both reporting through a
 * BaseResponse callback.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.ReelResp;
import com.calrifen.travel.bean.upload.ReelParam;

import io.reactivex.disposables.Disposable;

public interface ReelDataSource {
    /**
     * The stream payload is a ReelResp wrapped in BaseResponse.
     */
    Disposable getScrollStream(ReelParam param, CallBack<BaseResponse<ReelResp>> callBack);
    //对浏览信息删除
    Disposable delInteraction(String postId, CallBack<BaseResponse> callBack);

}
