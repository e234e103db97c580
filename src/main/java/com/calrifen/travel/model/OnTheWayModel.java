/*
 * Fetches route data for the on-the-way screens from MainServer and delivers it through CallBack
 * on the Android main thread. getRoad and getRoadMore unwrap the BaseResponse envelope and pass on
 * only its result. An envelope with no result is turned into a failure carrying the envelope's
 * code and message. getRoadPosts receives a RoadPostsResp and passes it through as is. The token,
 * and for getRoadPosts also the user id, come from the current session in VSApplication.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.RoadMoreResp;
import com.calrifen.travel.bean.response.RoadPostsResp;
import com.calrifen.travel.bean.response.RoadResp;
import com.calrifen.travel.bean.upload.RoadMoreParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.OnTheWayDataSource;
import com.calrifen.travel.netapi.MainServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OnTheWayModel implements OnTheWayDataSource {

    /**
     * Looks up the route for the given user_id. Unlike getRoadPosts, the user id here comes from
     * the caller's argument, while the token is still read from the logged-in session.
     */
    @Override
    public Disposable getRoad(String user_id, final CallBack<RoadResp> callBack) {
        // Values are collected in a String-to-Object map and handed to RetrofitUtil.getParams,
        // whose output becomes the request parameters of MainServer.getRoad.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", VSApplication.getUserToken());
        paramMap.put("user_id", user_id);
        return RetrofitClient.getInstance().create(MainServer.class)
                .getRoad(RetrofitUtil.getParams(paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<RoadResp>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<RoadResp> resp) {
                                       // A response without a result is reported as
                                       // onFailure(resp.getCode(), resp.getMsg()). As a result,
                                       // onSuccess only ever receives a non-null RoadResp, and an
                                       // error envelope still reaches the caller with the server's
                                       // code and message.
                                       if (resp.getResult() != null)
                                           callBack.onSuccess(resp.getResult());
                                       else
                                           callBack.onFailure(resp.getCode(), resp.getMsg());
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Adds no session values of its own. The request carries only what RetrofitUtil.getParams
     * extracts from the given RoadMoreParam.
     */
    @Override
    public Disposable getRoadMore(RoadMoreParam param, final CallBack<RoadMoreResp> callBack) {
        return RetrofitClient.getInstance()
                .create(MainServer.class)
                .getRoadMore(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<RoadMoreResp>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<RoadMoreResp> resp) {
                                       if (resp.getResult() != null)
                                           callBack.onSuccess(resp.getResult());
                                       else
                                           callBack.onFailure(resp.getCode(), resp.getMsg());
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * The user id comes from VSApplication.getUserId_2(), not from an argument. The observer is
     * typed on RoadPostsResp itself rather than on a BaseResponse wrapper, so the whole response
     * reaches onSuccess without any null-result check.
     */
    @Override
    public Disposable getRoadPosts(String line_id, final CallBack<RoadPostsResp> callBack) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", VSApplication.getUserToken());
        paramMap.put("user_id", VSApplication.getUserId_2());
        paramMap.put("line_id", line_id);
        return RetrofitClient.getInstance().create(MainServer.class)
                .getRoadPosts(RetrofitUtil.getParams(paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<RoadPostsResp>() {
                                   @Override
                                   public void onSuccess(RoadPostsResp resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }
}
