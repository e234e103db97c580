/*
 * Three road-book fetches: two keyed by a plain id string and one by a RoadMoreParam. Each returns
 * a Disposable and delivers its result in a CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.RoadMoreResp;
import com.calrifen.travel.bean.response.RoadPostsResp;
import com.calrifen.travel.bean.response.RoadResp;
import com.calrifen.travel.bean.upload.RoadMoreParam;

import io.reactivex.disposables.Disposable;

public interface OnTheWayDataSource {
    //获取路书详情
    Disposable getRoad(String user_id, CallBack<RoadResp> callBack);

    //获取路书下面的帖子
    Disposable getRoadPosts(String line_id, CallBack<RoadPostsResp> callBack);

    Disposable getRoadMore(RoadMoreParam param, CallBack<RoadMoreResp> callBack);
}
