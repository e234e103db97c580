/*
 * Handles the hotel order flow: creating an order for a room, checking and submitting guest and
 * contact details, and deleting a stored guest name. All three go through one OrderModel and
 * report to the view only while it is attached; their Disposables join the inherited composite.
 * saveOrder checks its input locally first and sends no request unless every check passes. Each
 * failure, local or remote, calls saveOrderSuccess(false, "") when a view is attached, along with
 * a message.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.NameBean;
import com.calrifen.travel.bean.response.OrderCreateResp;
import com.calrifen.travel.bean.response.OrderSaveResp;
import com.calrifen.travel.bean.upload.OrderCreateParam;
import com.calrifen.travel.bean.upload.OrderDelNameParam;
import com.calrifen.travel.bean.upload.OrderSaveParam;
import com.calrifen.travel.contract.HotelOrderContract;
import com.calrifen.travel.model.OrderModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.RegexUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderPresenter extends BasePresenter<HotelOrderContract.View> implements HotelOrderContract.Presenter  {

    private OrderModel mOrderModel;

    public HotelOrderPresenter(HotelOrderContract.View view) {
        attachView(view);
        mOrderModel = new OrderModel();
    }

    /**
     * The order type is fixed to "hotel". The server's create response goes to showCreateMsg and
     * its error text goes to showMessage.
     */
    @Override
    public void createOrder(String roomId) {
        OrderCreateParam param = new OrderCreateParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        param.setType("hotel");
        param.setRoom_id(roomId);
        Disposable disposable = mOrderModel.createOrder(param, new CallBack<OrderCreateResp>() {
            @Override
            public void onSuccess(OrderCreateResp orderCreateResp) {
                if(isViewAttached())getView().showCreateMsg(orderCreateResp);
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached())getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * A chooseType of 1 means each guest has one full name. Any other value means separate first
     * and second parts, joined with a comma, so "Li" and "Ming" become "Li,Ming". Checks stop at
     * the first problem, in this order: guest names, area code, mobile, then email. The limit of
     * 30 uses GeneralUtils.length; for split names it applies to the two parts joined without the
     * comma.
     */
    @Override
    public void saveOrder(String roomId,String int_time,String end_time,String mobile,String cntCode,String email,int chooseType,List<NameBean> nameList) {
        List<String> names = new ArrayList<>();
        if(chooseType == 1){
            for (NameBean nameBean:nameList){
                if (GeneralUtils.isNotNull(nameBean.getFullname())){
                    if (GeneralUtils.length(nameBean.getFullname())>30){
                        if (isViewAttached()){
                            getView().showMessage("入住人姓名过长");
                            getView().saveOrderSuccess(false,"");
                        }
                        // Returning here leaves names only partly filled, but the list is local
                        // and no request has been sent.
                        return;
                    }
                    names.add(nameBean.getFullname());
                }else {
                    if (isViewAttached()){
                        getView().showMessage("请填写入住人姓名");
                        getView().saveOrderSuccess(false,"");
                    }
                    return;
                }
            }
        }
        else {
            for (NameBean nameBean:nameList){
                // Both parts must be present; if either is empty the guest fails the same way as a
                // missing full name.
                if (GeneralUtils.isNotNull(nameBean.getFristname())&& GeneralUtils.isNotNull(nameBean.getSecname())){
                    if (GeneralUtils.length(nameBean.getFristname()+nameBean.getSecname())>30){
                        if (isViewAttached()){
                            getView().showMessage("入住人姓名过长");
                            getView().saveOrderSuccess(false,"");
                        }
                        return;
                    }
                    names.add(nameBean.getFristname()+","+nameBean.getSecname());
                }else {
                    if (isViewAttached()){
                        getView().showMessage("请填写入住人姓名");
                        getView().saveOrderSuccess(false,"");
                    }
                    return;
                }
            }
        }
        if (GeneralUtils.isNull(cntCode)){
            if (isViewAttached()){
                getView().showMessage("请填写手机区号");
                getView().saveOrderSuccess(false,"");
            }
            return;
        }
        if (GeneralUtils.isNull(mobile)){
            if (isViewAttached()){
                getView().showMessage("请填写手机号");
                getView().saveOrderSuccess(false,"");
            }
            return;
        }
        // Email is optional: an empty one passes, while a non-empty one must pass
        // RegexUtil.checkEmail.
        if (GeneralUtils.isNotNull(email) && !RegexUtil.checkEmail(email)){
            if (isViewAttached()){
                getView().showMessage("请填写正确的邮箱地址");
                getView().saveOrderSuccess(false,"");
            }
            return;
        }

        OrderSaveParam param = new OrderSaveParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setRoom_id(roomId);
        param.setInt_time(int_time);
        param.setOut_time(end_time);
        param.setOrder_type("hotel");
        param.setMobile(mobile);
        param.setCnt_code(cntCode);
        param.setEmail(email);
        // buy_no is the number of entries in nameList. At this point it equals names.size(),
        // because every entry either added one name or ended the method.
        param.setBuy_no(String.valueOf(nameList.size()));
        param.setNames(names);

        Disposable disposable = mOrderModel.saveOrder(param, new CallBack<OrderSaveResp>() {
            @Override
            public void onSuccess(OrderSaveResp response) {
                // On success the view gets the payment URL first and then the server's message.
                if(isViewAttached()){
                    getView().saveOrderSuccess(true,response.getGo_buy_url());
                    getView().showMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().saveOrderSuccess(false,"");
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * position is not sent to the server. It is passed to delNameSuccess only after the server
     * confirms, so the view removes that row only on success. On failure only the message is
     * shown.
     */
    @Override
    public void delName(String nameId, int position) {
        OrderDelNameParam param = new OrderDelNameParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setName_id(nameId);
        Disposable disposable = mOrderModel.delName(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if(isViewAttached()){
                    getView().showMessage(baseResponse.getMsg());
                    getView().delNameSuccess(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()) getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
