/*
 * Fetches the current user's travel order list and shows either the list or an empty state. The
 * request carries the token and user id from VSApplication, and its Disposable joins
 * mCompositeDisposable. View calls run only while a view is attached.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.TravelOrderBean;
import com.calrifen.travel.contract.TravelOrderContract;
import com.calrifen.travel.model.TravelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TravelOrderPresenter extends BasePresenter<TravelOrderContract.View> implements TravelOrderContract.Presenter {

    private TravelModel mTravelModel;

    public TravelOrderPresenter(TravelOrderContract.View view){
        attachView(view);
        mTravelModel = new TravelModel();
    }

    @Override
    public void getOrderList() {
        BaseParam baseParam = new BaseParam();
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());
        // The callback is typed to the list itself, so the model hands the parsed orders over
        // directly.
        Disposable disposable = mTravelModel.getOrderList(baseParam, new CallBack<List<TravelOrderBean>>() {
            @Override
            public void onSuccess(List<TravelOrderBean> travelOrderBeans) {
                // A list that GeneralUtils.isNotNull rejects switches the view to its empty layout
                // rather than an empty list. A failed request changes nothing on screen.
                if (GeneralUtils.isNotNull(travelOrderBeans)) {
                    if (isViewAttached()){
                        getView().showList(travelOrderBeans);
                    }
                } else {
                    if (isViewAttached()){
                        getView().showEmptyLayout();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

}
