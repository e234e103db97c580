/*
 * Declares one call that toggles a post's favourite state by post id and reports a Boolean inside
 * BaseResponse.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;

import io.reactivex.disposables.Disposable;

public interface CollectDataSource {

    //收藏/取消收藏
    Disposable collectPost(String postId, CallBack<BaseResponse<Boolean>> callBack);
}
