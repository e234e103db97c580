/*
 * Runs a follow-up user search by request type and value. It shows the result list, an empty view
 * when there is no result, or an error view on failure.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.contract.SearchMoreContract;
import com.calrifen.travel.model.SearchModel;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

public class SearchMorePresenter extends BasePresenter<SearchMoreContract.View> implements SearchMoreContract.Presenter {

    private SearchModel mModel;

    public SearchMorePresenter(SearchMoreContract.View view) {
        attachView(view);
        mModel = new SearchModel();
    }

    @Override
    public void doSearchMore(String reqType, String reqValue) {
        // The returned Disposable is added to mCompositeDisposable, so it is disposed along with
        // the presenter's other subscriptions.
        mCompositeDisposable.add(mModel.doSearchMore(reqType, reqValue, new CallBack<BaseResponse<List<UserBaseBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<UserBaseBean>> response) {
                // A null result and a detached view both reach the else branch. Because of the
                // second isViewAttached check, only a null result with a live view shows the empty
                // view.
                if (GeneralUtils.isNotNull(response.getResult()) && isViewAttached()){
                    getView().showSearchMoreList(response.getResult());
                }else if (isViewAttached()){
                    getView().showEmptyView();
                }
            }

            @Override
            public void onFailure(int code, String errorMassage) {
                if (isViewAttached()){
                    getView().showErrorView();
                }
            }
        }));
    }
}
