/*
 * Search operations: a general search, user lookup by name, per-type further results, a map
 * search, a personal search, and storing a keyword. All calls except saveSearchKeyword return a
 * Disposable and deliver their result in a CallBack; saveSearchKeyword returns nothing and takes
 * no callback.
 */
package com.calrifen.travel.model.source;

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

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface SearchDataSource {
    Disposable doSearch(SearchParam param, CallBack<SearchResp> callBack);

    Disposable searchUser(String name, CallBack<BaseResponse<List<NoticeUserBean>>> callBack);

    /**
     * The users of one kind (type) that match keyword, for the "more results" list.
     */
    Disposable doSearchMore(String type, String keyword, CallBack<BaseResponse<List<UserBaseBean>>> callBack);

    Disposable searchEarth(SearchMapParam param, CallBack<BaseResponse<List<ExploreBean>>> callBack);

    /**
     * Takes the same SearchParam as doSearch but answers with a list of
     * SearchBean<SearchResultBean> wrapped in BaseResponse.
     */
    Disposable doSearchPersonal(SearchParam param, CallBack<BaseResponse<List<SearchBean<SearchResultBean>>>> callBack);

    void saveSearchKeyword(String type, String keyword);
}
