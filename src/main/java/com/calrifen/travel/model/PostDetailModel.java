/*
 * Fetches one post's detail through PostServer, keyed by post_id and sent with the current token
 * and user id. Before the whole BaseResponse reaches the CallBack on the main thread, it rewrites
 * the result's flag_url into an asset URL.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.PostDetailDataSource;
import com.calrifen.travel.netapi.PostServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PostDetailModel implements PostDetailDataSource {
    @Override
    public Disposable getPostDetail(String postId, CallBack<BaseResponse<PostDetailBean>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", VSApplication.getUserId_2());
        params.put("token", VSApplication.getUserToken());
        params.put("post_id", postId);

        return RetrofitClient.getInstance().create(PostServer.class)
                .getPostDetail(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<PostDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PostDetailBean> resp) {
                        if(resp.getResult() != null && GeneralUtils.isNotNull(resp.getResult().getFlag_url())){
                            String flag_url = resp.getResult().getFlag_url();
                            resp.getResult().setFlag_url("file:///android_asset/" + flag_url + ".png");
                        }
                        // onSuccess is called even when the result is null; the only failure path
                        // here is onFailed.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }
}
