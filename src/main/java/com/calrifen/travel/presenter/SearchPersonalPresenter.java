/*
 * Searches one user's content through SearchModel and loads sub-tags for a tag through
 * GetTagsModel, reporting each outcome to the attached view. doSearch always asks for page 0 with
 * an empty type and forwards only the result groups whose type is "post". getSubTags reads the
 * sub-tag list for a tag's sub type from the returned JSON, attaches it to the PreTagBean it was
 * given and sends that same bean back.
 */
package com.calrifen.travel.presenter;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.upload.SearchParam;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.SearchPersonalContract;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.model.SearchModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchPersonalPresenter extends BasePresenter<SearchPersonalContract.View> implements SearchPersonalContract.Presenter {

    private SearchModel mSearchModel;

    private GetTagsModel mGetTagsModel;

    public SearchPersonalPresenter(SearchPersonalContract.View view) {
        super();
        attachView(view);
        mSearchModel = new SearchModel();
        mGetTagsModel = new GetTagsModel();
    }

    @Override
    public void doSearch(String userId, String key, boolean isRefresh) {
        SearchParam param = new SearchParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(userId);
        param.setKey(key);
        param.setType("");
        // Page is fixed at "0" and type is empty on every call.
        param.setPage(String.valueOf(0));
        Disposable disposable = mSearchModel.doSearchPersonal(param, new CallBack<BaseResponse<List<SearchBean<SearchResultBean>>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SearchBean<SearchResultBean>>> response) {
                //没有结果,判断有没有post
                if (GeneralUtils.isNotNull(response.getResult())) {
                    // isNull starts true and is overwritten by each "post" group seen while the
                    // view is attached, so it ends up showing whether the last such group's data
                    // was empty. A single post group with data gives false; no post group at all
                    // leaves it true and shows the empty view.
                    boolean isNull = true;
                    for (SearchBean<SearchResultBean> bean:response.getResult()) {
                        if (bean.getType().equals("post")) {
                            if (isViewAttached()) {
                                isNull = GeneralUtils.isNull(bean.getData());
                                getView().showPost(bean);
                            }
                        }
                    }
                    // Reached only for a non-empty result. A null or empty result calls neither
                    // showPost nor showNoResultView.
                    if (isNull && isViewAttached()) {
                        getView().showNoResultView();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    // Code 1 switches the view to its error state; any other code shows the
                    // server's message.
                    if (code == 1) {
                        getView().showErrorView();
                    } else {
                        getView().showMessage(msg);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getSubTags(final PreTagBean preTagBean) {
        Disposable disposable = mGetTagsModel.getSubTags(new CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // optString returns an empty string when the sub type key is absent. The parsed
                // list is set only when GeneralUtils.isNotNull accepts it; otherwise preTagBean
                // keeps whatever sub-tags it already had.
                ArrayList<PreTagBean> subTagBeans = GsonHelper.toType(response.optString(preTagBean.getSubType()), new TypeToken<ArrayList<PreTagBean>>(){}.getType());
                if (GeneralUtils.isNotNull(subTagBeans)) {
                    preTagBean.setSubTag(subTagBeans);
                }
                if (isViewAttached()) {
                    // The same bean that was passed in goes back to the view, whether or not any
                    // sub-tags were found.
                    getView().sendPreTag(preTagBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

}
