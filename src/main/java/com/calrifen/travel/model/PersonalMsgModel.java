/*
 * Reads and updates the logged-in user's profile while keeping the local Realm copy of that user
 * in step with the server. searchLoginUser queries Realm for the LoginUserRo whose user_id matches
 * the session and whose loginStatus is true. saveUserInfo and saveHeadImage first send the change
 * to UserServer. Then, inside doOnNext on the IO thread, they write the new nickname or head-image
 * URL into that same Realm record before the callback runs on the main thread. Both writes happen
 * only when the response code equals RetrofitClient.SUCCESS.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.response.SetHeadImgResp;
import com.calrifen.travel.bean.upload.UserInfoParam;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.PersonalMsgDataSource;
import com.calrifen.travel.netapi.UserServer;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalMsgModel implements PersonalMsgDataSource {

    /**
     * Runs the Realm query on a new thread and delivers the match on the main thread. On error,
     * the throwable is only printed with printStackTrace, and callBack receives neither onSuccess
     * nor onFailure.
     */
    @Override
    public Disposable searchLoginUser(final CallBack<LoginUserRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, LoginUserRo>() {
            @Override
            public LoginUserRo apply(Realm realm) throws Exception {
                // Both conditions must hold: the id from VSApplication.getUserId_2() and a
                // loginStatus of true. A logged-out record with the same id is therefore skipped,
                // and findFirst picks one match if several qualify.
                return realm.where(LoginUserRo.class)
                        .equalTo("user_id", VSApplication.getUserId_2())
                        .equalTo("loginStatus", true)
                        .findFirst();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginUserRo>() {
                               @Override
                               public void accept(LoginUserRo resp) throws Exception {
                                   callBack.onSuccess(resp);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Sends the profile fields in param. After a successful response code, it also stores the new
     * nickname in the cached login record before reporting back.
     */
    @Override
    public Disposable saveUserInfo(UserInfoParam param, final CallBack<BaseResponse<String>> callBack) {
        return RetrofitClient.getInstance().create(UserServer.class)
                .saveUserInfo(RetrofitUtil.getParams(param))
                .doOnNext(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> resp) throws Exception {
                        // A refused update leaves the cached login as it is.
                        if (resp.getCode() != RetrofitClient.SUCCESS)
                            return;
                        // doOnNext sits before observeOn, so this Realm work runs on the IO
                        // thread. The instance is opened and closed here because a Realm instance
                        // is tied to the thread that opened it.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        LoginUserRo loginUserRo = realm.where(LoginUserRo.class)
                                .equalTo("user_id", VSApplication.getUserId_2())
                                .equalTo("loginStatus", true)
                                .findFirst();
                        // If no logged-in record is found, nothing is changed, but the transaction
                        // is still committed so that begin and commit stay paired before close.
                        if (loginUserRo != null)
                            loginUserRo.setNick_name(param.getNick_name());
                        realm.commitTransaction();
                        realm.close();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<String>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<String> resp) {
                                       // The server's String result is replaced with the nickname
                                       // that was sent, so the caller receives the new name
                                       // through getResult().
                                       resp.setResult(param.getNick_name());
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Uploads the image at path headimg as a multipart part named file. PUT goes in the _method
     * field, and the session token and user id are sent as text parts. headimg must be non-null,
     * because new File(null) throws NullPointerException.
     */
    @Override
    public Disposable saveHeadImage(String headimg, final CallBack<SetHeadImgResp> callBack) {
        HashMap<String,RequestBody> paramMap = new HashMap<>();
        paramMap.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        paramMap.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        paramMap.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        MultipartBody.Part body = RetrofitUtil.filesToMultipartBodyParts(new File(headimg), "file");
        LogUtils.show("RetrofitClient", GsonHelper.toJson(paramMap));
        return RetrofitClient.getInstance().create(UserServer.class)
                .saveHeadImage(paramMap, body)
                .doOnNext(new Consumer<SetHeadImgResp>() {
                    @Override
                    public void accept(SetHeadImgResp resp) throws Exception {
                        // Unlike saveUserInfo, the value stored comes from the response's
                        // getHeadimgurl(), the URL the server returns, not from the local path
                        // that was uploaded.
                        if (resp.getCode() != RetrofitClient.SUCCESS)
                            return;
                        // Follows the same open, transaction, commit and close order as
                        // saveUserInfo, on the IO thread. A missing logged-in record means nothing
                        // is written, while the commit and close still happen.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        LoginUserRo loginUserRo = realm.where(LoginUserRo.class)
                                .equalTo("user_id", VSApplication.getUserId_2())
                                .equalTo("loginStatus", true)
                                .findFirst();
                        if (loginUserRo != null)
                            loginUserRo.setHeadimgrul(resp.getHeadimgurl());
                        realm.commitTransaction();
                        realm.close();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<SetHeadImgResp>() {
                                   @Override
                                   public void onSuccess(SetHeadImgResp resp) {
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
