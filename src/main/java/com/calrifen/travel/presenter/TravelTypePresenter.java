/*
 * Loads travel lines for one category and pages through more of them. getTravelLine hands the
 * response's template and all parts to the view together. getMoreTravelLine requests the given
 * page only when loadMode is 1 and otherwise does nothing. Both attach the token and user id from
 * VSApplication and add their Disposable to mCompositeDisposable, and failures of either request
 * are ignored.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.response.TravelLineResp;
import com.calrifen.travel.bean.upload.TravelLineMoreParam;
import com.calrifen.travel.bean.upload.TravelLineParam;
import com.calrifen.travel.contract.TravelTypeContract;
import com.calrifen.travel.model.TravelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class TravelTypePresenter extends BasePresenter<TravelTypeContract.View> implements TravelTypeContract.Presenter {

    private TravelModel mTravelModel;

    public TravelTypePresenter(TravelTypeContract.View view){
        attachView(view);
        mTravelModel = new TravelModel();
    }

    @Override
    public void getTravelLine(String id) {
        TravelLineParam travelLineParam = new TravelLineParam();
        travelLineParam.setCid(id);
        travelLineParam.setToken(VSApplication.getUserToken());
        travelLineParam.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mTravelModel.getTravelLine(travelLineParam, new CallBack<TravelLineResp>() {
            @Override
            public void onSuccess(TravelLineResp travelLineResp) {
                if (isViewAttached()){
                    // Both sections are passed on without a null check, template first and then
                    // all, whenever the view is attached.
                    getView().showTravelTemplate(travelLineResp.getTemplate());
                    getView().showTravelAll(travelLineResp.getAll());
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMoreTravelLine(String id, int page, int loadMode) {
        if (loadMode == 1) {
            // Unlike getTravelLine, this uses TravelLineMoreParam so the page number can be sent
            // as a string; page 3 goes out as "3".
            TravelLineMoreParam travelLineParam = new TravelLineMoreParam();
            travelLineParam.setCid(id);
            travelLineParam.setPage(String.valueOf(page));
            travelLineParam.setToken(VSApplication.getUserToken());
            travelLineParam.setUser_id(VSApplication.getUserId_2());
            Disposable disposable = mTravelModel.getMoreTravelLine(travelLineParam, new CallBack<MoreScrollBean>() {
                @Override
                public void onSuccess(MoreScrollBean moreScrollBean) {
                    // When isNotNull rejects the list, the view gets no call at all, so no
                    // end-of-list signal is sent from here. curpage and more_page go along with
                    // each page.
                    if (GeneralUtils.isNotNull(moreScrollBean.getList())){
                        if (isViewAttached()){
                            getView().showMoreTravelAll(moreScrollBean.getList(), moreScrollBean.getCurpage(),
                                    moreScrollBean.getMore_page());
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

}
