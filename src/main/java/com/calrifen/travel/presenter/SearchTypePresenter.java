/*
 * Loads one page of typed search results and lets the user follow people from the results list.
 * doSearch only queries when loadMode is 1; any other mode just tells the view that loading has
 * ended. Each request's Disposable joins mCompositeDisposable, and the callbacks call the view
 * only while it is attached.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.SearchResp;
import com.calrifen.travel.bean.upload.SearchParam;
import com.calrifen.travel.contract.SearchTypeContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.model.SearchModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class SearchTypePresenter extends BasePresenter<SearchTypeContract.View> implements SearchTypeContract.Presenter {
    private SearchModel mSearchModel;
    private AttentionFansModel mAttentionModel;

    public SearchTypePresenter(SearchTypeContract.View view) {
        attachView(view);
        mSearchModel = new SearchModel();
        mAttentionModel = new AttentionFansModel();
    }

    @Override
    public void doSearch(String userId, String keyword, String class_type, int curPage, int loadMode) {
        if (loadMode == 1) {
            SearchParam param = new SearchParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(userId);
            param.setKey(keyword);
            param.setType(class_type);
            param.setPage(String.valueOf(curPage));
            Disposable disposable = mSearchModel.doSearch(param, new CallBack<SearchResp>() {
                @Override
                public void onSuccess(SearchResp bean) {
                    // A non-empty list is shown with the server's current-page and more-page
                    // values. An empty list triggers loadEmpty only when curPage is 0, so an empty
                    // later page calls neither.
                    if (isViewAttached() && GeneralUtils.isNotNull(bean.getList()))
                        getView().showList(bean.getList(), bean.getCurpage(), bean.getMore_page());
                    else if (isViewAttached() && curPage == 0) {
                        getView().loadEmpty();
                    }
                    // The follow-up params are passed on every success, even when the list was
                    // empty.
                    if (isViewAttached())
                        getView().setMoreParam(bean.getParam(), bean.getMap_param());
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed request is reported as loadMoreEnd, with no message.
                    if (isViewAttached())
                        getView().loadMoreEnd();
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached())
                getView().loadMoreEnd();
        }
    }

    @Override
    public void attentionTo(String userId, int position) {
        // position is handed back to the view in attentionSuccess so it knows which item the
        // follow concerned. The server's message is shown first.
        Disposable disposable = mAttentionModel.attentionTo(userId, new CallBack<String>() {
            @Override
            public void onSuccess(String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                    getView().attentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }


}
