/*
 * Two calls, init and getUpdateVersion, each take their own param bean, return a Disposable, and
 * deliver the result through a typed CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.InitResp;
import com.calrifen.travel.bean.response.UpdateResp;
import com.calrifen.travel.bean.upload.InitParam;
import com.calrifen.travel.bean.upload.UpdateVersionParam;

import io.reactivex.disposables.Disposable;

public interface MainDataSource {
    Disposable init(InitParam param, CallBack<InitResp> callBack);

    Disposable getUpdateVersion(UpdateVersionParam param, CallBack<UpdateResp> callBack);
}
