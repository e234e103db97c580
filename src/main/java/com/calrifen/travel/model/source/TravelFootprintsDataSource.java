/*
 * Pairs an asynchronous fetch of TravelFootRo records with three synchronous calls for the
 * footprint on/off setting; only the fetch returns a Disposable.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.TravelFootRo;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface TravelFootprintsDataSource {
    /** 获取足迹 */
    Disposable getTravelFootprint(CallBack<List<TravelFootRo>> callBack);
    /** 获取足迹开启还是关闭 */
    boolean getTravelFootprintStatus();
    /** 打开足迹 */
    void openTravelFootprint();
    /** 关闭足迹 */
    void closeTravelFootprint();
}
