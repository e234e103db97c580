/*
 * Runs the order operations against OrderServer: creating and saving an order, removing a name,
 * listing the user's orders and the sale orders, and reading one order's detail. Every method
 * turns its param object into request parameters with RetrofitUtil.getParams. The call runs on the
 * IO scheduler, and the result comes back on the Android main thread through the given CallBack.
 * The methods differ only in how they treat the response. createOrder, getUserOrder, getSaleOrder
 * and getOrderDetail unwrap the BaseResponse envelope and report a missing result as a failure.
 * saveOrder and delName pass their whole response through.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.OrderCreateResp;
import com.calrifen.travel.bean.response.OrderDetailResp;
import com.calrifen.travel.bean.response.OrderResp;
import com.calrifen.travel.bean.response.OrderSaveResp;
import com.calrifen.travel.bean.upload.OrderCreateParam;
import com.calrifen.travel.bean.upload.OrderDelNameParam;
import com.calrifen.travel.bean.upload.OrderDetailParam;
import com.calrifen.travel.bean.upload.OrderParam;
import com.calrifen.travel.bean.upload.OrderSaveParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.OrderDataSource;
import com.calrifen.travel.netapi.OrderServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderModel implements OrderDataSource {

    /**
     * Only the envelope's result reaches onSuccess. When the server answers without a result, its
     * code and msg go to onFailure instead, so a call to onSuccess guarantees that an
     * OrderCreateResp is present.
     */
    @Override
    public Disposable createOrder(OrderCreateParam param, final CallBack<OrderCreateResp> callBack) {
        // Each call builds a fresh OrderServer proxy from the shared RetrofitClient instance. The
        // returned Disposable is the subscribed observer, and disposing it stops the callback from
        // firing later.
        return RetrofitClient.getInstance()
                .create(OrderServer.class)
                .createOrder(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<OrderCreateResp>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<OrderCreateResp> resp) {
                                       if (resp.getResult() != null)
                                           callBack.onSuccess(resp.getResult());
                                       else
                                           callBack.onFailure(resp.getCode(), resp.getMsg());
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * The observer is typed on OrderSaveResp directly and no envelope check is made here, so any
     * status carried inside the response is left for the caller to read.
     */
    @Override
    public Disposable saveOrder(OrderSaveParam param, final CallBack<OrderSaveResp> callBack) {
        return RetrofitClient.getInstance()
                .create(OrderServer.class)
                .saveOrder(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<OrderSaveResp>() {
                                   @Override
                                   public void onSuccess(OrderSaveResp resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Hands back the bare BaseResponse. onSuccess here only means that RetrofitObserver called
     * onSuccess; the code inside the envelope is left for the caller to check.
     */
    @Override
    public Disposable delName(OrderDelNameParam param, final CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance()
                .create(OrderServer.class)
                .delName(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                                   @Override
                                   public void onSuccess(BaseResponse resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Uses the same OrderParam type as getSaleOrder, and only the OrderServer endpoint differs. A
     * response that lacks a result is turned into onFailure with the envelope's code and msg, so
     * onSuccess always receives a non-null OrderResp.
     */
    @Override
    public Disposable getUserOrder(OrderParam param, final CallBack<OrderResp> callBack) {
        return RetrofitClient.getInstance()
                .create(OrderServer.class)
                .getUserOrder(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<OrderResp>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<OrderResp> resp) {
                                       if (resp.getResult() != null)
                                           callBack.onSuccess(resp.getResult());
                                       else
                                           callBack.onFailure(resp.getCode(), resp.getMsg());
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Calls the getSaleOrder endpoint with the same unwrapping as getUserOrder: an envelope
     * without a result goes to onFailure, and a present result goes to onSuccess.
     */
    @Override
    public Disposable getSaleOrder(OrderParam param, final CallBack<OrderResp> callBack) {
        return RetrofitClient.getInstance()
                .create(OrderServer.class)
                .getSaleOrder(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<OrderResp>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<OrderResp> resp) {
                                       if (resp.getResult() != null)
                                           callBack.onSuccess(resp.getResult());
                                       else
                                           callBack.onFailure(resp.getCode(), resp.getMsg());
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Fetches a single order's detail. With a null result, the server's code and message are
     * forwarded to onFailure, so onSuccess always gets a non-null OrderDetailResp.
     */
    @Override
    public Disposable getOrderDetail(OrderDetailParam param, final CallBack<OrderDetailResp> callBack) {
        return RetrofitClient.getInstance()
                .create(OrderServer.class)
                .getOrderDetail(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<OrderDetailResp>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<OrderDetailResp> resp) {
                                       if (resp.getResult() != null)
                                           callBack.onSuccess(resp.getResult());
                                       else
                                           callBack.onFailure(resp.getCode(), resp.getMsg());
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }
}
