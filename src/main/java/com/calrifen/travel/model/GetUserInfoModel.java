/*
 * Wraps the user endpoints of UserServer as asynchronous calls that report back through a
 * CallBack. Each method builds or receives its request form, runs the request on the RxJava io
 * scheduler, delivers the outcome on the Android main thread and returns the Disposable so the
 * caller can cancel it. Only getUserInfo reshapes the reply. The other methods either pass the
 * whole response on or unwrap its result. The class holds no fields, so calls share no state
 * beyond the token read from VSApplication.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FriendInfoBean;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.response.UserIndexResp;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.GetUserInfoDataSource;
import com.calrifen.travel.netapi.UserServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GetUserInfoModel implements GetUserInfoDataSource {

    /**
     * Sends the stored session token plus the requested user_id. The callback receives the whole
     * BaseResponse after the fallbacks below have filled gaps in com_data.
     */
    @Override
    public Disposable getUserInfo(String user_id, CallBack<BaseResponse<UserBean>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", VSApplication.getUserToken());
        params.put("user_id", user_id);

        // RetrofitUtil.getParams turns the map into the request form. subscribeOn keeps the
        // network work off the caller's thread, and observeOn makes both callbacks run on the
        // Android main thread.
        return RetrofitClient.getInstance().create(UserServer.class).getUserInfo(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<UserBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<UserBean> baseResponse) {
                        // The UI reads username from com_data, so an empty value there is replaced
                        // with the top-level userName. A non-empty com_data value is kept as is.
                        // A reply without result or com_data is reported as a failure.
                        if(baseResponse.getResult() == null || baseResponse.getResult().getCom_data() == null){
                            // The code and msg come from the reply itself, so the caller sees the
                            // server's own reason for the missing data.
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                            return;
                        }
                        if(GeneralUtils.isNull(baseResponse.getResult().getCom_data().getUsername())){
                            baseResponse.getResult().getCom_data().setUsername(baseResponse.getResult().getUserName());
                        }
                        // The same fallback applies to the avatar and, below, to levelImg: an
                        // empty com_data headimg takes the top-level headImg, so with headimg
                        // empty and headImg set, both end up holding the headImg value.
                        if(GeneralUtils.isNull(baseResponse.getResult().getCom_data().getHeadimg())){
                            baseResponse.getResult().getCom_data().setHeadimg(baseResponse.getResult().getHeadImg());
                        }
                        if(GeneralUtils.isNull(baseResponse.getResult().getCom_data().getLevelImg())){
                            baseResponse.getResult().getCom_data().setLevelImg(baseResponse.getResult().getLevelImg());
                        }
                        // The response was changed in place, so onSuccess receives the same
                        // instance with its com_data filled in.
                        callBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Sends only the token. The callback gets the full BaseResponse with no check on its result,
     * so reading the ShareBean is left to the caller.
     */
    @Override
    public Disposable getInvite(CallBack<BaseResponse<ShareBean>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", VSApplication.getUserToken());

        return RetrofitClient.getInstance().create(UserServer.class).getInvite(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ShareBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<ShareBean> baseResponse) {
                        callBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * The form comes ready-made in a BaseParam. On success only the unwrapped result is passed on,
     * and the reply's code and msg are not forwarded.
     */
    @Override
    public Disposable getFriendInfo(BaseParam param, CallBack<FriendInfoBean> callBack) {
        return RetrofitClient.getInstance().create(UserServer.class).getFriendInfo(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<FriendInfoBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<FriendInfoBean> baseResponse) {
                        callBack.onSuccess(baseResponse.getResult());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public Disposable getUserIndex(BaseParam param, CallBack<UserIndexResp> callBack) {
        return RetrofitClient.getInstance().create(UserServer.class).getUserIndex(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<UserIndexResp>>() {

                    @Override
                    public void onSuccess(BaseResponse<UserIndexResp> baseResponse) {
                        // A reply without a result is turned into a failure carrying the server's
                        // code and msg, so onSuccess only receives a non-null UserIndexResp.
                        if (baseResponse.getResult() != null) {
                            callBack.onSuccess(baseResponse.getResult());
                        } else {
                            callBack.onFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
