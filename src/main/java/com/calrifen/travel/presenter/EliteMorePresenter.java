/*
 * Loads a paged "more" list of a given type and lets the user follow people from it. Requests
 * carry the current token and user id. They go through the elite model tagged with getName() and
 * return nothing to add to the composite. Outcomes become view calls keyed on whether the page is
 * 0.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.bean.upload.EliteMoreParam;
import com.calrifen.travel.contract.EliteMoreContract;
import com.calrifen.travel.model.EliteModel;
import com.calrifen.travel.model.common.AttentionModel;

public class EliteMorePresenter extends BasePresenter<EliteMoreContract.View> implements EliteMoreContract.Presenter {

    private EliteModel mModel;
    private AttentionModel mAttentionModel;

    public EliteMorePresenter(EliteMoreContract.View view) {
        attachView(view);

        mModel = new EliteModel();
        mAttentionModel = new AttentionModel();
    }

    @Override
    public void getMore(String type, int page, int loadType) {
        // any other load type means there is nothing more to load
        if (loadType == 1) {
            EliteMoreParam param = new EliteMoreParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            param.setType(type);
            param.setPage(String.valueOf(page));
            mModel.getMore(getName(), param, new CallBack<BaseResponse<MoreResp>>() {
                @Override
                public void onSuccess(BaseResponse<MoreResp> moreBaseResponse) {
                    // A success with no result is handled like a failure: page 0 fails the first
                    // load, and later pages fail load-more.
                    if (moreBaseResponse.getResult() != null && isViewAttached()) {
                        // Load-more is marked complete before the data is checked. If the data is
                        // null, the view then gets the empty state on any page, not only page 0.
                        getView().onLoadMoreComplete();
                        if (moreBaseResponse.getResult().getData() != null) {
                            // The second argument is true only for page 0.
                            getView().showMore(moreBaseResponse.getResult(), page == 0);
                        }else  {
                            getView().onLoadEmpty();
                        }
                    } else {
                        if (isViewAttached()) {
                            if (page == 0) {
                                getView().onLoadFirstFail();
                            } else {
                                getView().onLoadMoreFail();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (isViewAttached()) {
                        // On a request failure, page 0 marks the first load as failed; later
                        // pages mark load-more as failed and show the message.
                        if (page == 0) {
                            getView().onLoadFirstFail();
                        } else {
                            getView().onLoadMoreFail();
                            getView().showMessage(msg);
                        }

                    }
                }
            });
        } else {
            // Any loadType other than 1 ends load-more without sending a request.
            if (isViewAttached()) {
                getView().onLoadMoreEnd();
            }
        }
    }

    @Override
    public void attentionTo(String targetId, int position) {
        mAttentionModel.attentionTo(getName(), targetId, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Shows the server message, then marks the row at that position as followed
                // through payAttentionSuccess.
                if (isViewAttached()) {
                    getView().showMessage(s);
                    getView().payAttentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
    }
}
