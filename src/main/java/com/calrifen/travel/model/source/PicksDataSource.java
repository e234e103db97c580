/*
 * List, create, edit, delete and detail calls for picks, each returning a Disposable and
 * delivering its result in a CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.response.PickResp;
import com.calrifen.travel.bean.response.PicksDetailResp;
import com.calrifen.travel.bean.upload.PicksParam;

import io.reactivex.disposables.Disposable;

public interface PicksDataSource {
    //获取精选列表
    Disposable getPicks(PicksParam param, CallBack<PickResp> callBack);
    //创建精选
    Disposable createPick(String title, String posts, String path, CallBack<BaseResponse<PickBean>> callBack);

    /**
     * Takes the same title, posts and path as createPick plus the pickId to change, and answers
     * with the same BaseResponse<PickBean>.
     */
    Disposable editPick(String pickId, String title, String posts, String path, CallBack<BaseResponse<PickBean>> callBack);

    Disposable deletePick(String pickId, CallBack<BaseResponse> callBack);
    //获取精选文章
    Disposable getPicksDetail(String pickId, CallBack<PicksDetailResp> callBack);
}
