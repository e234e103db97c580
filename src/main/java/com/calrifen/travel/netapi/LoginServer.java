/*
 * Login and account endpoints: password login, third-party login, third-party profile setup,
 * registration and password reset. Each posts its map as form fields.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.AuthorizedLoginBean;
import com.calrifen.travel.bean.realm.LoginUserRo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginServer {
    //用户登录
    @FormUrlEncoded
    @POST("Login")
    Observable<BaseResponse<LoginUserRo>> login(@FieldMap Map<String, String> map);

    //第三方登录
    @FormUrlEncoded
    @POST("loginthird")
    Observable<BaseResponse<LoginUserRo>> loginThird(@FieldMap Map<String, String> map);

    //设置第三方账号资料
    @FormUrlEncoded
    @POST("setthridinfo")
    Observable<BaseResponse> setThirdInfo(@FieldMap Map<String, String> map);

    //用户注册
    @FormUrlEncoded
    @POST("register")
    Observable<BaseResponse> register(@FieldMap Map<String, String> map);

    //重置密码
    @FormUrlEncoded
    @POST("setpwd")
    Observable<BaseResponse> resetPassword(@FieldMap Map<String, String> map);

    //授权登录
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<AuthorizedLoginBean>> authorizedLogin(@Url String url, @FieldMap Map<String, String> map);
}
