/*
 * Order operations: listing orders for a user or a salesperson with the same OrderParam and
 * OrderResp, saving, fetching detail, creating an order, and delName. Each takes a request bean,
 * returns a Disposable that can be disposed to drop the pending result, and reports through a
 * typed CallBack.
 */
package com.calrifen.travel.model.source;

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

import io.reactivex.disposables.Disposable;

//订单数据源
public interface OrderDataSource {
    //获取用户订单
    Disposable getUserOrder(OrderParam param, CallBack<OrderResp> callBack);
    //获取业务员订单
    Disposable getSaleOrder(OrderParam param, CallBack<OrderResp> callBack);
    //订单保存接口
    Disposable saveOrder(OrderSaveParam param, CallBack<OrderSaveResp> callBack);

    Disposable getOrderDetail(OrderDetailParam param, CallBack<OrderDetailResp> callBack);

    Disposable createOrder(OrderCreateParam param, CallBack<OrderCreateResp> callBack);

    /**
     * Only this call answers with a bare BaseResponse; the other calls have their own response
     * types.
     */
    Disposable delName(OrderDelNameParam param, CallBack<BaseResponse> callBack);
}
