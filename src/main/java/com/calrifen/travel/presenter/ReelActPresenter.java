/*
 * Handles the reel screen's actions: vertical swipe tracking, a check on whether the user may
 * publish, a draft count, and the left-side advert. Each request passes its result to the view
 * only while the view is attached.
 */
package com.calrifen.travel.presenter;

import android.view.MotionEvent;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.ReelActContract;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.GetAdvertModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.model.TouchEventModel;

import io.reactivex.disposables.Disposable;

public class ReelActPresenter extends BasePresenter<ReelActContract.View> implements ReelActContract.Presenter{
    private TouchEventModel mTouchEventModel;
    private PublishPostModel mPublishPostModel;
    private DraftModel mDraftModel;
    private GetAdvertModel mGetAdvertModel;

    public ReelActPresenter(ReelActContract.View view) {
        attachView(view);
        mTouchEventModel = new TouchEventModel();
        mPublishPostModel = new PublishPostModel();
        mDraftModel = new DraftModel();
        mGetAdvertModel = new GetAdvertModel();
    }
    @Override
    public float slideUpAndDown(MotionEvent event, float shareY) {
        // The swipe math is passed to TouchEventModel with a fixed third argument of "0", and the
        // position it returns is returned to the caller.
        return mTouchEventModel.slideUpAndDown(event, shareY, "0");
    }

    @Override
    public void checkPublish() {
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp result) {
                // The publish flag is true only when the response code equals
                // RetrofitClient.SUCCESS. The bus count and the raw code are passed along as they
                // are.
                if (isViewAttached())
                    getView().publishPost(result.getCode() == RetrofitClient.SUCCESS, result.getBus_count(), result.getCode());
            }

            @Override
            public void onFailure(int code, String msg) {
                // A 404 is treated as "cannot publish", giving publishPost(false, 0, 404). Any
                // other failure only shows its message.
                if (code == 404){
                    if (isViewAttached())
                        getView().publishPost(false, 0, code);
                }else{
                    if (isViewAttached())
                        getView().showMessage(msg);
                }


            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getDraftData() {
        Disposable disposable = mDraftModel.haveDraft(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // The draft count also decides whether the draft entry is shown. For example, 3
                // gives showDraft(true, 3), and 0 hides it.
                if (isViewAttached())
                    getView().showDraft(result != 0, result);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getLeftAdvert(String tags) {
        Disposable disposable = mGetAdvertModel.getAdvert(tags, new CallBack<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean result) {
                if (isViewAttached())
                    getView().setLeftAdvertImage(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the left advert is closed instead of being left empty.
                if (isViewAttached())
                    getView().closeLeftAdvert();
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
