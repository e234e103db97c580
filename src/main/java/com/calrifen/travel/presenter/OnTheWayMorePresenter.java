/*
 * Pages through the "more" list for one road id, calling OnTheWayModel only when loadFlag allows
 * it; every outcome that reaches an attached view ends the view's refresh state.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.RoadMoreResp;
import com.calrifen.travel.bean.upload.RoadMoreParam;
import com.calrifen.travel.contract.OnTheWayMoreContract;
import com.calrifen.travel.model.OnTheWayModel;

import io.reactivex.disposables.Disposable;

public class OnTheWayMorePresenter extends BasePresenter<OnTheWayMoreContract.View> implements OnTheWayMoreContract.Presenter {
    private OnTheWayModel mOnTheWayModel;

    public OnTheWayMorePresenter(OnTheWayMoreContract.View view) {
        attachView(view);
        mOnTheWayModel = new OnTheWayModel();
    }

    @Override
    public void getRoadMore(String cid, final int page, int loadFlag) {
        // loadFlag 1 means another page may be fetched; any other value skips the network call and
        // tells the view there is no more data.
        if (loadFlag == 1) {
            RoadMoreParam param = new RoadMoreParam();
            param.setUser_id(VSApplication.getUserId_2());
            param.setToken(VSApplication.getUserToken());
            param.setCid(cid);
            // page is declared final so the callbacks can read it after the request returns.
            param.setPage(page);

            Disposable disposable = mOnTheWayModel.getRoadMore(param, new CallBack<RoadMoreResp>() {
                @Override
                public void onSuccess(RoadMoreResp value) {
                    if (isViewAttached()) {
                        // The second argument is true only for page 0, e.g. page 0 gives true and
                        // page 3 gives false; stopRefresh follows in both success and failure.
                        getView().showList(value, page == 0);
                        getView().stopRefresh();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (isViewAttached()) {
                        getView().showMessage(message);
                        getView().stopRefresh();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                getView().stopRefresh();
                getView().noMoreData();
            }
        }
    }
}
