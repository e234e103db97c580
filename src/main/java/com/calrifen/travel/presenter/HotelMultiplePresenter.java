/*
 * Runs a keyword search limited to an area code through HotelModel and passes the resulting
 * MultipleBean list to the view if it is still attached. The request's Disposable joins the
 * inherited composite, so it ends with the presenter.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MultipleBean;
import com.calrifen.travel.bean.upload.MultipleParam;
import com.calrifen.travel.contract.HotelMultipleContract;
import com.calrifen.travel.model.HotelModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HotelMultiplePresenter extends BasePresenter<HotelMultipleContract.View> implements HotelMultipleContract.Presenter  {

    private HotelModel mHotelModel;

    public HotelMultiplePresenter(HotelMultipleContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    /**
     * Each call starts its own request, and earlier ones are not disposed. Each result goes to
     * showMultiple as soon as its response arrives.
     */
    @Override
    public void searchMultiple(String key, String areaCode) {
        MultipleParam param = new MultipleParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setKey(key);
        param.setArea_code(areaCode);
        Disposable disposable = mHotelModel.searchMultiple(param, new CallBack<List<MultipleBean>>() {
            @Override
            public void onSuccess(List<MultipleBean> multipleBeans) {
                if(isViewAttached()){
                    getView().showMultiple(multipleBeans);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
