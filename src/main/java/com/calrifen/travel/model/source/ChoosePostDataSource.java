/*
 * Declares fetching selectable posts one page at a time.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.ReelResp;

import io.reactivex.disposables.Disposable;

public interface ChoosePostDataSource {

    /**
     * The page number is passed as an int, and the result comes back as a ReelResp wrapped in
     * BaseResponse.
     */
    Disposable getSelectPost(int page, CallBack<BaseResponse<ReelResp>> callBack);
}
