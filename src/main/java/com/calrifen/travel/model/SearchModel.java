/*
 * Runs the search requests through SearchServer and keeps a per-user history of keywords in shared
 * preferences. The five network methods share one path: they build parameters, subscribe on the io
 * scheduler, observe on the main thread and return the RetrofitObserver as a Disposable. doSearch
 * unwraps the result and treats a missing one as failure, while the other four forward the whole
 * BaseResponse. Calls built from maps or a SearchMapParam take the token and user id from
 * VSApplication at call time; a SearchParam is sent as given. saveSearchKeyword makes no request
 * and only rewrites the stored history.
 */
package com.calrifen.travel.model;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.SearchResp;
import com.calrifen.travel.bean.upload.SearchMapParam;
import com.calrifen.travel.bean.upload.SearchParam;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.SearchDataSource;
import com.calrifen.travel.netapi.SearchServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchModel implements SearchDataSource {
    @Override
    public Disposable doSearch(SearchParam param, CallBack<SearchResp> callBack) {
        return RetrofitClient.getInstance().create(SearchServer.class)
                .doSearch(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<SearchResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchResp> resp) {
                        // Only a non-null SearchResp reaches onSuccess; a null result is reported
                        // as a failure with the server's code and message.
                        if(resp.getResult() != null)
                            callBack.onSuccess(resp.getResult());
                        else
                            callBack.onFailure(resp.getCode(), resp.getMsg());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable doSearchPersonal(SearchParam param,CallBack<BaseResponse<List<SearchBean<SearchResultBean>>>> callBack) {
        // The list arrives inside the BaseResponse, which is forwarded as is, so the caller must
        // handle an empty or null list.
        return RetrofitClient.getInstance().create(SearchServer.class)
                .doSearchPersonal(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<SearchBean<SearchResultBean>>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SearchBean<SearchResultBean>>> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable searchUser(String keyword, CallBack<BaseResponse<List<NoticeUserBean>>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", VSApplication.getUserToken());
        params.put("user_id", VSApplication.getUserId_2());
        // Users are matched by keyword, which is sent with the token and user_id read now.
        params.put("keyword", keyword);
        return RetrofitClient.getInstance().create(SearchServer.class)
                .searchUser(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<NoticeUserBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<NoticeUserBean>> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable doSearchMore(String type, String keyword, CallBack<BaseResponse<List<UserBaseBean>>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", VSApplication.getUserToken());
        params.put("user_id", VSApplication.getUserId_2());
        params.put("keyword", keyword);
        // The parameters match searchUser's, with the type string added unchanged.
        params.put("type", type);
        return RetrofitClient.getInstance().create(SearchServer.class)
                .doSearchMore(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<UserBaseBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<UserBaseBean>> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable searchEarth(SearchMapParam param, CallBack<BaseResponse<List<ExploreBean>>> callBack) {
        // These setters change the caller's own SearchMapParam, so after the call that object
        // holds the current token and user id.
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        return RetrofitClient.getInstance().create(SearchServer.class)
                .searchEarth(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<ExploreBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExploreBean>> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    //保存搜索记录
    @Override
    public void saveSearchKeyword(String type, String keyword) {
        // Only type "0" is recorded, and only when the keyword passes GeneralUtils.isNotNull. type
        // must not be null, because equals is called on it. The key ends in the user id, so each
        // account keeps its own list.
        if(type.equals("0") && GeneralUtils.isNotNull(keyword)){
            SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
            Type ty = new TypeToken<List<String>>() {}.getType();
            List<String> list = GsonHelper.toType(sharePreUser.getString("search_keyword_" + VSApplication.getUserId_2(), ""), ty);
            // When GsonHelper.toType gives back null, a new empty list is started so that the
            // keyword can still be saved.
            if(list == null) {
                list = new ArrayList<>();
            }

            // Removing before inserting moves a repeated keyword to the front instead of storing
            // it twice. remove drops only the first equal entry, and that is the only one while
            // every save goes through this method.
            list.remove(keyword);
            list.add(0, keyword);
            // One save adds at most one entry, so trimming one keeps the list at 20. With 20
            // stored and a new keyword, the add makes 21 and the oldest entry, at the end, is
            // dropped. A keyword already present leaves 20 after remove and add, and nothing is
            // dropped.
            if(list.size() > 20)
                list.remove(list.size() - 1);
            // The list is saved as JSON, so it reads back with Gson whatever characters the
            // keywords contain.
            sharePreUser.saveString("search_keyword_" + VSApplication.getUserId_2(), GsonHelper.toJson(list));
        }
    }
}
