/*
 * Loads a paged list of users for a given type and lets the user follow one from that list.
 * getMore uses MainPageModel and attentionTo uses AttentionFansModel, both created in the
 * constructor. Callbacks reach the view only while it is attached, and each Disposable goes into
 * the inherited mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.bean.upload.EliteMoreParam;
import com.calrifen.travel.contract.MainPageMoreUserContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.model.MainPageModel;

import io.reactivex.disposables.Disposable;

/**
 * 描述：主页更多用户
 */
public class MainPageMoreUserPresenter extends BasePresenter<MainPageMoreUserContract.View> implements MainPageMoreUserContract.Presenter {
    private MainPageModel mModel;
    private AttentionFansModel mAttentionModel;

    public MainPageMoreUserPresenter(MainPageMoreUserContract.View view){
        attachView(view);
        mModel = new MainPageModel();
        mAttentionModel = new AttentionFansModel();
    }

    /**
     * Only requestType 1 sends a request; any other value ends loading with onLoadMoreEnd. The
     * page goes to the server as a string, and page == 0 is passed to showMore as the first-page
     * flag.
     */
    @Override
    public void getMore(String type, final int page, int requestType) {
        if (requestType == 1) {
            EliteMoreParam param = new EliteMoreParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            param.setType(type);
            param.setPage(String.valueOf(page));
            Disposable disposable = mModel.getMore(param, new CallBack<BaseResponse<MoreResp>>() {
                @Override
                public void onSuccess(BaseResponse<MoreResp> reps) {
                    // A non-null result first completes the load-more state, then either shows the
                    // data or, when data is null, calls onLoadEmpty on any page.
                    if (reps.getResult() != null && isViewAttached()) {
                        getView().onLoadMoreComplete();
                        if (reps.getResult().getData() != null) {
                            getView().showMore(reps.getResult(), page == 0);
                        } else {
                            getView().onLoadEmpty();
                        }
                    } else {
                        if (isViewAttached()) {
                            if (page == 0) {
                                // A null result on the first page calls onLoadFirstFail, as does a
                                // network failure on page 0.
                                // The two failure paths act alike.
                                getView().onLoadFirstFail();
                            } else {
                                getView().onLoadMoreFail();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On page 0 a network failure switches to the first-load fail state without a
                    // message. Later pages show msg and then call onLoadMoreFail.
                    if (isViewAttached()) {
                        if (page == 0) {
                            getView().onLoadFirstFail();
                        } else {
                            getView().showMessage(msg);
                            getView().onLoadMoreFail();
                        }
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached())
                getView().onLoadMoreEnd();
        }
    }

    /**
     * The success payload is a text that is shown as a message before payAttentionSuccess updates
     * the row at position. A failure only shows the message.
     */
    @Override
    public void attentionTo(String id, final int position) {
        Disposable disposable = mAttentionModel.attentionTo(id, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if(isViewAttached()){
                    getView().showMessage(data);
                    getView().payAttentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if(isViewAttached()){
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
