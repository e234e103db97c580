/*
 * Implements the login data source on top of a Retrofit login service and a local Realm store of
 * LoginUserRo records. Account/password and third-party logins write the returned user to Realm
 * and shared preferences on the IO thread before the callback fires on the main thread. They leave
 * that user as the only stored record whose loginStatus is true. The other Realm methods read or
 * edit those stored records on a new thread through RealmObservable and report back through the
 * CallBack on the main thread. Every method returns its Disposable so the caller can cancel
 * delivery.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AuthorizedLoginBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.upload.LoginFromParam;
import com.calrifen.travel.bean.upload.LoginParam;
import com.calrifen.travel.bean.upload.LoginThirdParam;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.model.source.LoginDataSource;
import com.calrifen.travel.netapi.LoginServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class LoginModel implements LoginDataSource {
    @Override
    public Disposable login(final String account, String password, final CallBack<String> callBack) {
        LoginParam param = new LoginParam();
        param.setAccount(account);
        param.setPassword(password);

        // Order matters here: doOnNext sits upstream of observeOn, so saveLoginUserInfo runs on
        // the IO scheduler and finishes before onSuccess reaches the main thread. The typed
        // account becomes the stored loginName, which getLoginUser later queries on.
        return RetrofitClient.getInstance()
                .create(LoginServer.class)
                .login(RetrofitUtil.getParams(param))
                .doOnNext(new Consumer<BaseResponse<LoginUserRo>>() {
                    @Override
                    public void accept(BaseResponse<LoginUserRo> response) throws Exception {
                        saveLoginUserInfo(response, account);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<LoginUserRo>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginUserRo> response) {
                        // Success needs a non-null result carrying a user_id, the same test
                        // saveLoginUserInfo applies before storing. Without it the caller gets
                        // failure code 0 with an empty message, even though the request itself
                        // came back.
                        if (response.getResult() != null && GeneralUtils.isNotNull(response.getResult().getUser_id())) {
                            callBack.onSuccess(response.getMsg());
                        } else {
                            callBack.onFailure(0, "");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Errors reported by RetrofitObserver are passed through unchanged.
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public Disposable loginThird(final LoginThirdParam loginThirdParam, final CallBack<String> callBack) {
        // Same flow as login, but the third-party parameter bean is sent as is, and its social
        // name is stored as loginName, so getLoginUser finds third-party users by that name.
        return RetrofitClient.getInstance()
                .create(LoginServer.class)
                .loginThird(RetrofitUtil.getParams(loginThirdParam))
                .doOnNext(new Consumer<BaseResponse<LoginUserRo>>() {
                    @Override
                    public void accept(BaseResponse<LoginUserRo> response) throws Exception {
                        saveLoginUserInfo(response, loginThirdParam.getSocial_name());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<LoginUserRo>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginUserRo> response) {
                        // As in login, a response without a user_id is reported as failure 0 with
                        // no message.
                        if (response.getResult() != null && GeneralUtils.isNotNull(response.getResult().getUser_id())) {
                            callBack.onSuccess(response.getMsg());
                        } else {
                            callBack.onFailure(0, "");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public Disposable getLoginHistory(final CallBack<List<LoginUserRo>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<LoginUserRo>>() {
            @Override
            public List<LoginUserRo> apply(Realm realm) throws Exception {
                RealmResults<LoginUserRo> result = realm.where(LoginUserRo.class).findAll();
                // copyFromRealm turns the managed results into plain objects. Managed Realm
                // objects are confined to the thread that read them, and this list is consumed on
                // the main thread.
                return realm.copyFromRealm(result);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LoginUserRo>>() {
                    @Override
                    public void accept(List<LoginUserRo> result) throws Exception {
                        // Whatever GeneralUtils.isNotNull rejects is reported as failure 0 rather
                        // than as success with that list.
                        if (GeneralUtils.isNotNull(result)) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(0, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error while opening or querying Realm also ends as failure 0 with an
                        // empty message; the stack trace is only printed.
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable deleteLoginHistory(final String userId, final CallBack<Boolean> callBack) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                // History entries are matched by user_id; if no record matches, nothing is deleted
                // and this is not treated as an error.
                LoginUserRo loginUser = realm.where(LoginUserRo.class).equalTo("user_id", userId)
                        .findFirst();
                if (loginUser != null) {
                    loginUser.deleteFromRealm();
                }
                // Returns true whether or not a record was removed, so onSuccess(true) does not
                // prove a deletion happened.
                return true;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isOK) throws Exception {
                        callBack.onSuccess(isOK);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable getLoginUser(final String loginName, final CallBack<String> callBack) {
        return RealmObservable.createObservable(new Function<Realm, String>() {
            @Override
            public String apply(Realm realm) throws Exception {
                // Looks up by loginName, the value saved by login or loginThird. It yields an
                // empty string when no record matches or the record has no avatar URL, so
                // onSuccess never receives null.
                LoginUserRo loginUser = realm.where(LoginUserRo.class).equalTo("loginName", loginName).findFirst();
                return loginUser != null && loginUser.getHeadimgrul() != null ? loginUser.getHeadimgrul() : "";
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String avatarUrl) throws Exception {
                        callBack.onSuccess(avatarUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable updateLoginName(final String loginName, final String phone, final CallBack<String> callBack) {
        return RealmObservable.createObservable(new Function<Realm, String>() {
            @Override
            public String apply(Realm realm) throws Exception {
                // Edits the record whose user_id equals VSApplication.getUserId_2(); the new
                // loginName and phone replace the stored loginName and account.
                LoginUserRo loginUser = realm.where(LoginUserRo.class)
                        .equalTo("user_id", VSApplication.getUserId_2()).findFirst();
                String result = "";
                if (loginUser != null) {
                    loginUser.setLoginName(loginName);
                    loginUser.setAccount(phone);
                    result = loginName;
                }
                // An empty result means no record matched; the callback still gets onSuccess with
                // that empty string, so callers have to check it.
                return result;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String nickName) throws Exception {
                        callBack.onSuccess(nickName);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable exitLogin(final CallBack<Boolean> callBack) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                // Clears the loginStatus flag on every record that has it set; the user data
                // itself is kept, so these entries stay in the login history.
                RealmResults<LoginUserRo> loginUsers = realm.where(LoginUserRo.class)
                        .equalTo("loginStatus", true).findAll();
                if (GeneralUtils.isNotNull(loginUsers)) {
                    for (LoginUserRo loginUser : loginUsers) {
                        loginUser.setLoginStatus(false);
                    }
                }

                // Returns true even when no record was flagged.
                return true;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isOk) throws Exception {
                        callBack.onSuccess(isOk);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable authorizedLogin(LoginFromParam loginParam, final CallBack<BaseResponse<AuthorizedLoginBean>> callBack) {
        // Unlike the other logins, this call goes to a fixed absolute address passed as the first
        // argument, sends the LoginFromParam bean as parameters, and stores nothing locally.
        return RetrofitClient.getInstance()
                .create(LoginServer.class)
                .authorizedLogin("https://open.sample-host.example/privateApi/login",
                        RetrofitUtil.getParams(loginParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<AuthorizedLoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<AuthorizedLoginBean> response) {
                        // The whole response, including its code and message, goes to the caller;
                        // its result is not checked here.
                        if (response != null) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onFailure(0, "");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    private void saveLoginUserInfo(BaseResponse<LoginUserRo> response, String loginName) {
        LoginUserRo loginUser = response.getResult();
        // 开启同步事务
        if (loginUser != null && GeneralUtils.isNotNull(loginUser.getUser_id())) {
            // The incoming object is marked logged-in and given the login name before anything is
            // stored, so both the copyToRealm branch and the field-by-field update write these
            // values.
            loginUser.setLoginStatus(true);
            loginUser.setLoginName(loginName);
            // This runs on the IO thread inside the network chain, so it opens its own default
            // Realm instance; every write below happens in one transaction.
            final Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Every previously active user is cleared first, so after the write below only this
            // user has loginStatus true. For example, switching from user A to B leaves A false
            // and B true.
            RealmResults<LoginUserRo> loginUsers = realm.where(LoginUserRo.class)
                    .equalTo("loginStatus", true).findAll();
            for (LoginUserRo login : loginUsers) {
                login.setLoginStatus(false);
            }
            // An existing record with the same user_id is updated in place from eight response
            // fields; any field not set here keeps its stored value. A new user_id is copied into
            // Realm as a new record.
            LoginUserRo loginUserRo = realm.where(LoginUserRo.class)
                    .equalTo("user_id", loginUser.getUser_id()).findFirst();
            if (loginUserRo != null) {
                LoginUserRo realmUser = realm.where(LoginUserRo.class)
                        .equalTo("user_id", loginUser.getUser_id()).findFirst();
                if (realmUser != null) {
                    realmUser.setAccount(loginUser.getAccount());
                    realmUser.setLoginStatus(loginUser.isLoginStatus());
                    realmUser.setToken(loginUser.getToken());
                    realmUser.setHeadimgrul(loginUser.getHeadimgrul());
                    realmUser.setLevel(loginUser.getLevel());
                    realmUser.setName(loginUser.getName());
                    realmUser.setNick_name(loginUser.getNick_name());
                    realmUser.setLoginName(loginUser.getLoginName());
                }
            } else {
                realm.copyToRealm(loginUser);
            }

            // 登录成功后sharePre保存数据，便于主动获取
            SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
            // These writes happen while the Realm transaction is still open; USER_NAME takes
            // nick_name, not the loginName set above.
            sharePreUser.saveString(SharePreUser.USER_ID, loginUser.getUser_id());
            sharePreUser.saveString(SharePreUser.USER_NAME, loginUser.getNick_name());
            sharePreUser.saveString(SharePreUser.USER_TOKEN, loginUser.getToken());
            sharePreUser.saveString(SharePreUser.USER_LEVEL, loginUser.getLevel());
            sharePreUser.saveString(SharePreUser.USER_HEAD_IMG, loginUser.getHeadimgrul());
            // 视频发布时长
            if (VSApplication.isVipUser(loginUser.getLevel())) {
                // Constants.USER_VIDEO_TIME is shared static state, overwritten on each successful
                // login according to VSApplication.isVipUser for the returned level.
                Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_VIP;
            } else {
                Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_NORMAL;
            }
            // 提交事务
            realm.commitTransaction();
            // Closing releases the instance opened above. When the response has no user_id the
            // whole method does nothing: no Realm, preference or constant change.
            realm.close();
        }
    }
}
