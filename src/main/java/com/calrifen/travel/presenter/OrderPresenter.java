/*
 * Loads the user's own orders, filtered by status, page by page through OrderModel.getUserOrder.
 * loadFlag gates the request: 1 fetches the page, and any other value just ends the refresh and
 * reports no more data. Every outcome that reaches an attached view ends with stopRefresh.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.OrderResp;
import com.calrifen.travel.bean.upload.OrderParam;
import com.calrifen.travel.contract.OrderContract;
import com.calrifen.travel.model.OrderModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {
    private OrderModel mOrderModel;

    public OrderPresenter(OrderContract.View view) {
        attachView(view);
        mOrderModel = new OrderModel();
    }

    @Override
    public void getOrder(String status, final int page, int loadFlag) {
        if (loadFlag == 1) {
            OrderParam param = new OrderParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            param.setStatus(status);
            // page is declared final so the callbacks can compare it to 0.
            param.setPage(page);

            Disposable disposable = mOrderModel.getUserOrder(param, new CallBack<OrderResp>() {
                @Override
                public void onSuccess(OrderResp value) {
                    // An empty first page shows the empty view and stops the refresh.
                    if (GeneralUtils.isNull(value.getList()) && page == 0) {
                        if (isViewAttached()) {
                            getView().showEmptyView();
                            getView().stopRefresh();
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().showOrder(value, page == 0);
                            getView().stopRefresh();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (isViewAttached()) {
                        // Failure shows the message and still stops the refresh, so the view does
                        // not stay in its loading state.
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
