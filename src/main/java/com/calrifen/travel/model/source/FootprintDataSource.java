/*
 * Declares footprint queries for a user: the location linkage, narrowed by loc, country id and
 * city id and returned as the same ExploreResp used for the explore city list, and the user's flag
 * list wrapped in BaseResponse.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ExploreUserFlagBean;
import com.calrifen.travel.bean.response.ExploreResp;

import io.reactivex.disposables.Disposable;

public interface FootprintDataSource {

    //获取有动态的地理位置联动
    Disposable getAreaLinkage(String userId, String loc, String countryId, String cityId, CallBack<ExploreResp> callBack);

    //获取用户足迹列表
    Disposable getUserFlags(String user_id, CallBack<BaseResponse<ExploreUserFlagBean>> callBack);
}
