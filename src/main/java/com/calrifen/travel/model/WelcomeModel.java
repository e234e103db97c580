/*
 * Supplies two startup results: it fetches the server's API base URL and switches the shared
 * RetrofitClient to it, and it reports from the local Realm store whether a user is logged in.
 * Each method does its work off the main thread and delivers the result on the main thread through
 * the given CallBack. Each also returns the Disposable, so the caller can cancel delivery. When
 * the login check finds a user, it copies that user's fields into SharePreUser and sets the global
 * Constants.USER_VIDEO_TIME, so code that reads those values relies on this check having run
 * first.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.response.DomainNameResp;
import com.calrifen.travel.bean.upload.GetDomainParam;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.model.source.WelcomeDataSource;
import com.calrifen.travel.netapi.InitServer;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;

/**
 * Holds no fields of its own. Any state it changes lives in the RetrofitClient singleton, in
 * SharedPrefManager's SharePreUser and in Constants.
 */
public class WelcomeModel implements WelcomeDataSource {

    @Override
    public Disposable loadBaseUrl(final CallBack<DomainNameResp> callBack){
        // The request says which client platform is asking. The param object goes through
        // RetrofitUtil.getParams before it is sent.
        GetDomainParam param = new GetDomainParam();
        param.setApp_type("ANDROID");
        // The request runs on the IO scheduler, and the observer's callbacks run on the main
        // thread.
        return RetrofitClient.getInstance().create(InitServer.class)
                .getBaseUrl("http://api.travelapp.example/ifads", RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<DomainNameResp>() {

                    @Override
                    public void onSuccess(DomainNameResp resp) {
                        LogUtils.show("RetrofitClient","base url " + resp.getApiurl());
                        // The callback is invoked before changeBaseUrl, so anything the callback
                        // does synchronously happens while the previous base URL is still set.
                        // Only later work sees the returned apiurl.
                        callBack.onSuccess(resp);
                        //更换retrofit的baseurl
                        RetrofitClient.getInstance().changeBaseUrl(resp.getApiurl());
                    }

                    // On failure the code and message are passed on unchanged, and the base URL
                    // stays as it was.
                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    @Override
    public Disposable getLoginStatus(String userId, final CallBack<Boolean> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<LoginUserRo>>() {
            @Override
            public List<LoginUserRo> apply(Realm realm) throws Exception {
                // copyFromRealm returns unmanaged copies, so the list can still be read after the
                // Realm instance used for the query is gone.
                return realm.copyFromRealm(realm.where(LoginUserRo.class)
                        .equalTo("loginStatus",true).findAll());
            }
        }).map(new Function<List<LoginUserRo>, Boolean>() {
            @Override
            public Boolean apply(List<LoginUserRo> loginUserRos) throws Exception {
                // Zero matches and two or more matches both count as not logged in, and nothing is
                // written. For example, two rows with loginStatus true give false and leave
                // SharePreUser untouched.
                if(loginUserRos != null && loginUserRos.size() == 1){
                    LoginUserRo loginUserRo = loginUserRos.get(0);
                    if(loginUserRo != null){
                        //同步更新用户信息到SharePreUser
                        SharePreUser user = SharedPrefManager.getInstance().getSharePreUser();
                        // Mirrors the Realm record into SharePreUser, so code that reads
                        // preferences sees the same id, nickname, token, level and head image.
                        user.saveString(SharePreUser.USER_ID,loginUserRo.getUser_id());
                        user.saveString(SharePreUser.USER_NAME,loginUserRo.getNick_name());
                        user.saveString(SharePreUser.USER_TOKEN,loginUserRo.getToken());
                        user.saveString(SharePreUser.USER_LEVEL,loginUserRo.getLevel());
                        user.saveString(SharePreUser.USER_HEAD_IMG,loginUserRo.getHeadimgrul());
                        //更新视频时长
                        if(VSApplication.isVipUser(loginUserRo.getLevel())){
                            // The user's level picks the VIP or the normal maximum. When no single
                            // logged-in user is found, this global keeps its previous value.
                            Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_VIP;
                        }
                        else{
                            Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_NORMAL;
                        }
                    }
                }
                // The size test is checked again here, rather than tracking whether the
                // preferences were written. So a list holding one null entry still yields true.
                return loginUserRos != null && loginUserRos.size() == 1;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callBack.onSuccess(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the query or the mapping step reaches the caller as code
                        // 0 with an empty message. The throwable itself is only printed.
                        callBack.onFailure(0,"");
                        throwable.printStackTrace();
                    }
                });
    }

}
