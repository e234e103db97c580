/*
 * Sends a collect request for a post through PostServer.collectPost, with the stored token and
 * user id and the given post id, then rewrites the reply's Boolean result from its message text
 * before passing the whole BaseResponse to the caller on the main thread.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.CollectDataSource;
import com.calrifen.travel.netapi.PostServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CollectModel implements CollectDataSource {
    @Override
    public Disposable collectPost(String postId, final CallBack<BaseResponse<Boolean>> callBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        map.put("post_id", postId);

        return RetrofitClient.getInstance().create(PostServer.class).collectPost(
                RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> resp) {
                        String msg = resp.getMsg();
                        // The collected state is derived from the server's message text
                        if (!msg.contains("取消") && msg.length() <= 5) {
                            if (msg.contains("成功")) {
                                resp.setResult(true);
                            }
                        } else {
                            resp.setResult(false);
                        }
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }
}
