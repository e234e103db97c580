/*
 * Login operations each return an RxJava Disposable, which the caller keeps so the pending work
 * can be disposed, and pass their result to a typed CallBack. They cover password and third-party
 * login, an authorized login that hands back the whole BaseResponse, logout, login-name lookup and
 * update, and a history of LoginUserRo records.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AuthorizedLoginBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.upload.LoginFromParam;
import com.calrifen.travel.bean.upload.LoginThirdParam;

import io.reactivex.disposables.Disposable;

import java.util.List;

//登录数据源
public interface LoginDataSource {
    Disposable login(String loginName, String password, CallBack<String> callBack);

    Disposable loginThird(LoginThirdParam param, CallBack<String> callBack);

    Disposable authorizedLogin(LoginFromParam param, CallBack<BaseResponse<AuthorizedLoginBean>> callBack);

    Disposable exitLogin(CallBack<Boolean> callBack);

    Disposable getLoginUser(String loginName,CallBack<String> callBack);

    Disposable updateLoginName(String loginName, String phone, CallBack<String> callBack);

    Disposable deleteLoginHistory(String id,CallBack<Boolean> callBack);

    Disposable getLoginHistory(CallBack<List<LoginUserRo>> callBack);
}
