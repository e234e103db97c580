/*
 * Presenter for a paged hotel list. On a refresh, getHotelList runs a search through HotelModel
 * and passes the page of results, its page number and the more_page value to the
 * HotelListContract.View.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.HotelListResp;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.contract.HotelListContract;
import com.calrifen.travel.model.HotelModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HotelListPresenter extends BasePresenter<HotelListContract.View>
        implements HotelListContract.Presenter {

    private HotelModel mHotelModel;

    public HotelListPresenter(HotelListContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    @Override
    public void getHotelList(HotelListParam param, HashMap<String, String> map, int page, int refreshType) {
        // Only refreshType 1 sends a request; any other value just ends load-more on the view.
        if(refreshType == 1){
            // Writes the page into the caller's map, so the map keeps this page number after the
            // call.
            map.put("page", String.valueOf(page));
            Disposable disposable = mHotelModel.searchHotelList(param, map, new CallBack<HotelListResp>() {
                @Override
                public void onSuccess(HotelListResp result) {
                    if(isViewAttached()){
                        getView().showHotelList(result.getList(), result.getCurpage(), result.getMore_page());
                    }
                }

                @Override
                public void onFailure(int error, String msg) {
                    if(isViewAttached()){
                        // On failure the message is shown and load-more is ended.
                        getView().showMessage(msg);
                        getView().loadMoreEnd();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if(isViewAttached()){
                getView().loadMoreEnd();
            }
        }
    }
}
