/*
 * One register call sends a RegisterParam, answers with a bare BaseResponse, and returns a
 * Disposable.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.upload.RegisterParam;

import io.reactivex.disposables.Disposable;

//注册数据源
public interface RegisterDataSource {
    Disposable register(RegisterParam param, CallBack<BaseResponse> callBack);
}
