/*
 * Loads sale orders, filtered by status, page by page through OrderModel.getSaleOrder. loadFlag
 * gates the request: 1 fetches the given page, and any other value skips the network call, ends
 * the refresh and reports no more data. Every outcome that reaches an attached view ends with
 * stopRefresh.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.OrderResp;
import com.calrifen.travel.bean.upload.OrderParam;
import com.calrifen.travel.contract.OrderSaleContract;
import com.calrifen.travel.model.OrderModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class OrderSalePresenter extends BasePresenter<OrderSaleContract.View> implements OrderSaleContract.Presenter {
    private OrderModel mOrderModel;

    public OrderSalePresenter(OrderSaleContract.View view) {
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
            // page is declared final so the success callback can compare it to 0.
            param.setPage(page);


            Disposable disposable = mOrderModel.getSaleOrder(param, new CallBack<OrderResp>() {
                @Override
                public void onSuccess(OrderResp value) {
                    // Only page 0 with no orders counts as empty; stopRefresh is called on that
                    // branch too.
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
                    // The server message is shown and the refresh is stopped so the view leaves
                    // its loading state.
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
