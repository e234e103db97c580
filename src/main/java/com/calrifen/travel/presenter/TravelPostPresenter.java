/*
 * Pages through travel posts, reports the touch-event row count and checks whether the user may
 * publish a post. getPost sends a request only when loadMode is 1. Every getPost path that does
 * not show posts ends with loadMoreEnd, which releases the list's load-more state. checkPublish
 * turns both a normal response and a 404 failure into a publishPost verdict, while other failures
 * only show the server message.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.TravelPostResp;
import com.calrifen.travel.bean.upload.TravelPostParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.TravelPostContract;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.model.TouchEventModel;
import com.calrifen.travel.model.TravelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class TravelPostPresenter extends BasePresenter<TravelPostContract.View> implements TravelPostContract.Presenter {

    private TravelModel mTravelModel;
    private TouchEventModel mTouchEventModel;
    private PublishPostModel mPublishPostModel;

    public TravelPostPresenter(TravelPostContract.View view){
        attachView(view);
        mTravelModel = new TravelModel();
        mTouchEventModel = new TouchEventModel();
        mPublishPostModel = new PublishPostModel();
    }

    @Override
    public void getPost(int page, int loadMode) {
        if (loadMode == 1) {
            TravelPostParam travelPostParam = new TravelPostParam();
            travelPostParam.setPage(String.valueOf(page));
            travelPostParam.setToken(VSApplication.getUserToken());
            travelPostParam.setUser_id(VSApplication.getUserId_2());
            Disposable disposable = mTravelModel.getTravelPost(travelPostParam, new CallBack<TravelPostResp>() {
                @Override
                public void onSuccess(TravelPostResp travelPostResp) {
                    // The list check shares its condition with the attach check, so a response
                    // with no list falls through to loadMoreEnd. curpage and more_page go to the
                    // view along with the posts for its paging.
                    if (isViewAttached() && GeneralUtils.isNotNull(travelPostResp.getList())){
                        getView().showPost(travelPostResp.getList(), travelPostResp.getCurpage(),
                                travelPostResp.getMore_page());
                    } else if (isViewAttached()){
                        getView().loadMoreEnd();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (isViewAttached()) {
                        getView().loadMoreEnd();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()){
                getView().loadMoreEnd();
            }
        }
    }

    @Override
    public int getRow() {
        // Delegates straight to TouchEventModel; the presenter keeps no row state of its own.
        return mTouchEventModel.getRow();
    }

    @Override
    public void checkPublish() {
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp checkPublishResp) {
                if (isViewAttached()){
                    // The first argument is true only when the response code equals
                    // RetrofitClient.SUCCESS. The raw code is passed as well so the view can tell
                    // other outcomes apart.
                    getView().publishPost(checkPublishResp.getCode() == RetrofitClient.SUCCESS,
                            checkPublishResp.getBus_count(), checkPublishResp.getCode());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A 404 is reported as a not-allowed result with a bus count of 0, so the view
                // takes the same publishPost path as for a refused success response.
                if (code == 404) {
                    if (isViewAttached()){
                        getView().publishPost(false, 0, code);
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showMessage(message);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
