/*
 * Fetches one page of posts from the getSelectPost endpoint for the signed-in user, building the
 * token, user_id and page map itself. The request runs on an RxJava IO thread, and the reply
 * reaches the caller's CallBack on the Android main thread. The observer is returned as a
 * Disposable.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.ReelResp;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.ChoosePostDataSource;
import com.calrifen.travel.netapi.UserServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ChoosePostModel implements ChoosePostDataSource {
    @Override
    public Disposable getSelectPost(int page, CallBack<BaseResponse<ReelResp>> callBack) {
        HashMap<String,String> map = new HashMap<>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        // The page number is sent as decimal text, so page 2 becomes "2"; there is no range check,
        // so zero or negative pages go to the server as given.
        map.put("page", String.valueOf(page));

        return RetrofitClient.getInstance().create(UserServer.class).getSelectPost(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ReelResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReelResp> data) {
                        // A wrapper with a null result goes to onFailure with its code and msg; a
                        // null wrapper reaches neither callback.
                        if(data != null && data.getResult() != null)
                            callBack.onSuccess(data);
                        else if(data != null)
                            callBack.onFailure(data.getCode(), data.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code,msg);
                    }
                });
    }
}
