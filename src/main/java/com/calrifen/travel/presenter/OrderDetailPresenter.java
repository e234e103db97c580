/*
 * Loads one order's detail by id with the current token and user id. On success it copies the
 * order-level ic value onto every NameBean in getNames, so each name entry carries it when shown,
 * then passes the whole response to the view. Failures show the server message.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.NameBean;
import com.calrifen.travel.bean.response.OrderDetailResp;
import com.calrifen.travel.bean.upload.OrderDetailParam;
import com.calrifen.travel.contract.OrderDetailContract;
import com.calrifen.travel.model.OrderModel;

import io.reactivex.disposables.Disposable;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {
    private OrderModel mOrderModel;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        attachView(view);
        mOrderModel = new OrderModel();
    }

    @Override
    public void getOrderDetail(String orderId) {
        OrderDetailParam param = new OrderDetailParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setOrder_id(orderId);

        Disposable disposable = mOrderModel.getOrderDetail(param, new CallBack<OrderDetailResp>() {
            @Override
            public void onSuccess(OrderDetailResp value) {
                if (isViewAttached()) {
                    // The copy happens inside the isViewAttached check, so when the view is gone
                    // the response is left untouched; the names list is changed in place rather
                    // than copied.
                    for (NameBean nameBean:value.getNames()) {
                        nameBean.setIc(value.getIc());
                    }
                    getView().showOrderDetail(value);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
