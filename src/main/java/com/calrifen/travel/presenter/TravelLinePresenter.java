/*
 * Loads the travel line page for one category id and checks the user's hotel status. Each request
 * goes through a model call, and its result is routed to the attached view. Both requests build
 * their parameter object from the token and user id held by VSApplication. Every view call is
 * guarded by isViewAttached, so a response that arrives after the view has gone changes nothing on
 * screen.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.response.TravelLineResp;
import com.calrifen.travel.bean.upload.TravelLineParam;
import com.calrifen.travel.contract.TravelLineContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.model.TravelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class TravelLinePresenter extends BasePresenter<TravelLineContract.View> implements TravelLineContract.Presenter {

    private TravelModel mTravelModel;
    private HotelModel mHotelModel;

    public TravelLinePresenter(TravelLineContract.View view){
        attachView(view);
        mTravelModel = new TravelModel();
        mHotelModel = new HotelModel();
    }

    @Override
    public void getTravelLine(String id) {
        TravelLineParam travelLineParam = new TravelLineParam();
        travelLineParam.setCid(id);
        travelLineParam.setToken(VSApplication.getUserToken());
        travelLineParam.setUser_id(VSApplication.getUserId_2());
        // The advert and the class list are checked separately, so one response can trigger
        // showAdvert, showTravelType, both or neither. showTravelType receives the whole response,
        // not just the list.
        Disposable disposable = mTravelModel.getTravelLine(travelLineParam, new CallBack<TravelLineResp>() {
            @Override
            public void onSuccess(TravelLineResp travelLineResp) {
                if (GeneralUtils.isNotNull(travelLineResp.getAdvert())) {
                    if (isViewAttached()){
                        getView().showAdvert(travelLineResp.getAdvert());
                    }
                }
                if (GeneralUtils.isNotNull(travelLineResp.getClass_list())){
                    if (isViewAttached()){
                        getView().showTravelType(travelLineResp);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        // The subscription joins mCompositeDisposable, which this presenter shares across all of
        // its requests.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkHotelStatus() {
        BaseParam baseParam = new BaseParam();
        baseParam.setUser_id(VSApplication.getUserId_2());
        baseParam.setToken(VSApplication.getUserToken());
        // Unlike getTravelLine, any failure here reports the generic network error string
        // resource, whatever the code or message.
        Disposable disposable = mHotelModel.checkHotelStatus(baseParam, new CallBack<HotelInfoBean>() {
            @Override
            public void onSuccess(HotelInfoBean hotelInfoBean) {
                if (isViewAttached()){
                    getView().getHotelStatus(hotelInfoBean);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()){
                    getView().showMessage(R.string.net_work_error);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

}
