package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.DomainNameResp;

import io.reactivex.disposables.Disposable;

/**
 * Startup checks.
 */
public interface WelcomeDataSource {
    /**
     * Answers true when exactly one stored login user is logged in; the argument is not read.
     */
    Disposable getLoginStatus(String account, CallBack<Boolean> callBack);

    //加载域名地址
    Disposable loadBaseUrl(CallBack<DomainNameResp> callBack);
}
