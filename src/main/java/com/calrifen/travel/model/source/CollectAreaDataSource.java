/*
 * Declares one call that reports nearby-area data from a CollectAreaParam and gets back a Long
 * through its CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.upload.CollectAreaParam;

import io.reactivex.disposables.Disposable;

public interface CollectAreaDataSource {

    //收集附近数据（上报）
    Disposable collectAreaData(CollectAreaParam param, CallBack<Long> callBack);
}
