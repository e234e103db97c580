/*
 * Loads a user's picks page by page for a refreshable list. Only loadMode 1 sends a request; the
 * user id comes from the caller, while the token is the app's own. With an attached view, every
 * outcome first clears the progress bar and the refresh indicator. It then shows picks, an error
 * message or the load-more end.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.response.PickResp;
import com.calrifen.travel.bean.upload.PicksParam;
import com.calrifen.travel.contract.TravelsContract;
import com.calrifen.travel.model.PicksModel;

import io.reactivex.disposables.Disposable;

public class TravelsPresenter extends BasePresenter<TravelsContract.View> implements TravelsContract.Presenter {

    private PicksModel mPicksModel;

    public TravelsPresenter(TravelsContract.View view) {
        attachView(view);
        mPicksModel = new PicksModel();
    }

    @Override
    public void getPick(String user_id, int page, int loadMode) {
        if (loadMode == 1) {
            PicksParam picksParam = new PicksParam();
            picksParam.setToken(VSApplication.getUserToken());
            picksParam.setUser_id(user_id);
            picksParam.setPage(page);
            Disposable disposable = mPicksModel.getPicks(picksParam, new CallBack<PickResp>() {
                @Override
                public void onSuccess(PickResp pickResp) {
                    if (isViewAttached()) {
                        getView().dismissProgressBar();
                        getView().stopRefresh();
                        // Every item is marked TYPE_NORMAL before display. page == 0 tells
                        // showPicks whether this is the first page, so page 0 gives true and page
                        // 2 gives false.
                        for (PickBean pickBean : pickResp.getList()) {
                            pickBean.setItemType(PickBean.TYPE_NORMAL);
                        }
                        getView().showPicks(pickResp, page == 0);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (isViewAttached()) {
                        getView().dismissProgressBar();
                        getView().stopRefresh();
                        getView().showMessage(message);
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                getView().dismissProgressBar();
                getView().stopRefresh();
                getView().loadMoreEnd();
            }
        }
    }
}
