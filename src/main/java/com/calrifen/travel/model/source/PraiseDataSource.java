/*
 * A single praise call sends a PraiseParam and reports a PraiseResp through the callback.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.PraiseParam;

import io.reactivex.disposables.Disposable;

public interface PraiseDataSource {
    Disposable praise(PraiseParam param, CallBack<PraiseResp> callBack);
}
