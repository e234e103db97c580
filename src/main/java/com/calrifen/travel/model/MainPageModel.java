/*
 * Loads main-page content from MainServer: the service center layout, "more" lists and the index
 * post list, each delivered on the main thread through a CallBack. The service center response
 * arrives as a raw body and is parsed with a Gson that routes every MainPageBaseBean value through
 * MainPageDeserializer. That deserializer picks a concrete bean class from each element's type
 * string, so one page can hold mixed item kinds. The other two calls use typed responses and split
 * results into success or the server's own code and message.
 */
package com.calrifen.travel.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MainAdvertBean;
import com.calrifen.travel.bean.bean.MainFollowBean;
import com.calrifen.travel.bean.bean.MainPageBaseBean;
import com.calrifen.travel.bean.bean.MainPersonBean;
import com.calrifen.travel.bean.bean.MainPhotoBean;
import com.calrifen.travel.bean.bean.MainRemBean;
import com.calrifen.travel.bean.bean.MainTagBean;
import com.calrifen.travel.bean.response.CenterResp;
import com.calrifen.travel.bean.response.MainPostResp;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.bean.upload.EliteMoreParam;
import com.calrifen.travel.bean.upload.MainPostParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.MainPageDataSource;
import com.calrifen.travel.netapi.MainServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * main的model
 */

public class MainPageModel implements MainPageDataSource {
    /**
     * Polymorphic decoder for MainPageBaseBean, registered only in getServiceCenter. As a
     * non-static inner class it can only be created from a MainPageModel instance.
     */
    public class MainPageDeserializer implements JsonDeserializer<MainPageBaseBean> {

        /**
         * These are the values of each element's type field, and each one selects the bean class
         * in deserialize.
         */
        public static final String ADVERT = "advert";
        public static final String BROWSE = "browse";
        public static final String REM_SEARCH = "rem_search";
        public static final String REM_FOLLOW = "rem_follow";
        public static final String FOLLOW = "follow";
        public static final String PHOTO = "photo";
        public static final String PERSON = "person";
        public static final String INFO = "info";

        @Override
        public MainPageBaseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MainPageBaseBean baseBean;
            JsonObject jsonObject = json.getAsJsonObject();
            // An element with no type member makes get return null, and getAsString then throws a
            // NullPointerException, so every item has to carry type.
            String label = jsonObject.get("type").getAsString();
            // Several labels share a class: rem_follow and follow both give MainFollowBean, photo
            // and info both give MainPhotoBean. Any unknown label falls back to the plain
            // MainPageBaseBean.
            switch (label) {
                case REM_SEARCH:
                    // Each branch uses a fresh plain Gson without this adapter. Reusing the
                    // registered Gson would send the default MainPageBaseBean case straight back
                    // into deserialize and recurse without end.
                    baseBean = new Gson().fromJson(json, MainRemBean.class);
                    break;
                case REM_FOLLOW:
                    baseBean = new Gson().fromJson(json, MainFollowBean.class);
                    break;
                case FOLLOW:
                    baseBean = new Gson().fromJson(json, MainFollowBean.class);
                    break;
                case PHOTO:
                    baseBean = new Gson().fromJson(json, MainPhotoBean.class);
                    break;
                case PERSON:
                    baseBean = new Gson().fromJson(json, MainPersonBean.class);
                    break;
                case BROWSE:
                    baseBean = new Gson().fromJson(json, MainTagBean.class);
                    break;
                case ADVERT:
                    baseBean = new Gson().fromJson(json, MainAdvertBean.class);
                    break;
                case INFO:
                    baseBean = new Gson().fromJson(json, MainPhotoBean.class);
                    break;
                default:
                    baseBean = new Gson().fromJson(json, MainPageBaseBean.class);
                    break;
            }
            return baseBean;
        }
    }


    /**
     * 获取主页后台配置的不同的item
     * @param callBack
     */
    @Override
    public Disposable getServiceCenter(final CallBack<CenterResp> callBack) {
        // Token and user id are read from VSApplication at call time, so the request reflects
        // whoever is logged in when it is made.
        BaseParam baseParam = new BaseParam();
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());
        return RetrofitClient.getInstance()
                .create(MainServer.class)
                .getServiceCenter(RetrofitUtil.getParams(baseParam))
                .map(new Function<ResponseBody, CenterResp>() {
                    @Override
                    public CenterResp apply(ResponseBody responseBody) throws Exception {
                        String string = responseBody.string();
                        // A new Gson with the adapter is built for each response, so any
                        // MainPageBaseBean value inside CenterResp, including list elements, is
                        // decoded by MainPageDeserializer.
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(MainPageBaseBean.class, new MainPageDeserializer())
                                .create();
                        return gson.fromJson(string, CenterResp.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<CenterResp>() {
                    @Override
                    public void onSuccess(CenterResp response) {
                        // A null parse result is reported as failure code 0 with an empty message.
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

    /**
     * 获取更多数据
     * @param param
     * @param callBack
     * @return
     */
    @Override
    public Disposable getMore(EliteMoreParam param, CallBack<BaseResponse<MoreResp>> callBack) {
        return RetrofitClient.getInstance()
                .create(MainServer.class)
                .getMore(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<MoreResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<MoreResp> response) {
                        // Success requires a non-null result; otherwise the server's own code and
                        // message are passed on. A null response triggers neither callback, so the
                        // caller is not notified at all.
                        if (response != null && response.getResult() != null) {
                            callBack.onSuccess(response);
                        } else if (response != null) {
                            callBack.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 请求首页帖子数据
     * @param param
     * @param callBack
     */
    @Override
    public Disposable getIndexList(MainPostParam param, CallBack<MainPostResp> callBack) {
        return RetrofitClient.getInstance()
                .create(MainServer.class)
                .getIndexList(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<MainPostResp>() {
                    @Override
                    public void onSuccess(MainPostResp response) {
                        // Same rule as getMore: a missing result becomes a failure carrying the
                        // server's code and message, and a null response calls nothing.
                        if (response != null && response.getResult() != null) {
                            callBack.onSuccess(response);
                        } else if (response != null) {
                            callBack.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Errors reported by RetrofitObserver reach the caller unchanged.
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
