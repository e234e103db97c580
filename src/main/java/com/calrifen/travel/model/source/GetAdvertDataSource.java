/*
 * Declares loading adverts for a position, which takes no CallBack, and getting one advert by name
 * as an AdvertBean.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;

import io.reactivex.disposables.Disposable;

public interface GetAdvertDataSource {

    //加载广告
    Disposable loadAdvertData(String position);

    //获取广告
    Disposable getAdvert(String name, final CallBack<AdvertBean> callBack);
}
