/*
 * Order endpoints: the merchant order list, the user order list, order details, removing a name
 * from an order, creating an order, and saving and submitting an order for payment.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.response.OrderCreateResp;
import com.calrifen.travel.bean.response.OrderDetailResp;
import com.calrifen.travel.bean.response.OrderResp;
import com.calrifen.travel.bean.response.OrderSaveResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getSaleOrder and getUserOrder post to different paths but both parse into OrderResp, so both
 * lists share one shape. saveOrder alone maps its reply straight to OrderSaveResp instead of a
 * BaseResponse wrapper.
 */
public interface OrderServer {

    //获取商家订单列表
    @FormUrlEncoded
    @POST("busorderlist")
    Observable<BaseResponse<OrderResp>> getSaleOrder(@FieldMap Map<String, String> map);

    //获取用户订单列表
    @FormUrlEncoded
    @POST("userorderlist")
    Observable<BaseResponse<OrderResp>> getUserOrder(@FieldMap Map<String, String> map);

    //获取订单详情
    @FormUrlEncoded
    @POST("orderdetail")
    Observable<BaseResponse<OrderDetailResp>> getOrderDetail(@FieldMap Map<String, String> map);

    //删除订单人员姓名
    @FormUrlEncoded
    @POST("delorderuser")
    Observable<BaseResponse> delName(@FieldMap Map<String, String> map);

    //用户订单创建
    @FormUrlEncoded
    @POST("createorder")
    Observable<BaseResponse<OrderCreateResp>> createOrder(@FieldMap Map<String, String> map);

    //保存和提交支付订单
    @FormUrlEncoded
    @POST("saveorder")
    Observable<OrderSaveResp> saveOrder(@FieldMap Map<String, String> map);

}
