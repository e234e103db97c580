/*
 * Drives two paged user lists, one for following and one for followers, and follow/unfollow
 * actions on their rows. Each list request builds a parameter object with the current token and
 * passes it to the list model. The returned disposable is added to the inherited composite.
 * Results become view calls that treat the first page (page 0) differently from later pages.
 * Follow changes go through a separate attention model, which reports back the row position.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.upload.FollowParam;
import com.calrifen.travel.bean.upload.FriendParam;
import com.calrifen.travel.contract.AttentionFansContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.model.common.AttentionModel;
import com.calrifen.travel.utils.GeneralUtils;

public class AttentionFansPresenter extends BasePresenter<AttentionFansContract.View> implements AttentionFansContract.Presenter {

    private AttentionFansModel mModel;
    /**
     * Handles follow and unfollow; its calls are tagged with getName() and return nothing to add
     * to the composite.
     */
    private AttentionModel mAttentionModel;

    /**
     * The view is attached first. Every callback still re-checks isViewAttached, because results
     * can arrive after the view is gone.
     */
    public AttentionFansPresenter(AttentionFansContract.View view) {
        attachView(view);
        mModel = new AttentionFansModel();
        mAttentionModel = new AttentionModel();
    }

    @Override
    public void getAttention(String userId, String keyword, int page, int loadType) {

        // any other load type means there is nothing more to load
        if (loadType == 1) {
            // The page is set as an int here, while getFans passes it as a string on its own param
            // type.
            FollowParam param = new FollowParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(userId);
            param.setKeyword(keyword);
            param.setPage(page);

            mCompositeDisposable.add(mModel.getAttention(param, new CallBack<FollowBean>() {
                @Override
                public void onSuccess(FollowBean moreAttention) {

                    // The list is checked before the view. If the list is non-empty but no view is
                    // attached, control falls to the else branch, where both calls are guarded
                    // again, so nothing happens.
                    if (GeneralUtils.isNotNull(moreAttention.getList()) && isViewAttached()) {
                        // The last argument is true only for page 0, which lets the view tell a
                        // first load from an appended page.
                        getView().showUserList(moreAttention.getList(),
                                moreAttention.getCurpage(),
                                moreAttention.getMore_page(),
                                page == 0);
                        getView().onLoadMoreComplete();
                    } else {
                        // Empty list: on page 2 this ends load-more; on page 0 it shows the empty
                        // state instead.
                        if (isViewAttached() && page != 0) {
                            getView().onLoadMoreEnd();
                        } else if (isViewAttached()) {
                            getView().onLoadEmpty();
                        }

                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // The message is always shown. The failure is then routed by page: 0 fails the
                    // first load, and any other page fails load-more.
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                        if (page == 0) {
                            getView().onLoadFirstFail();
                        } else {
                            getView().onLoadMoreFail();
                        }
                    }
                }
            }));
        } else {
            // Reached for any loadType other than 1; no request is made.
            if (isViewAttached()) {
                getView().onLoadMoreEnd();
            }
        }
    }

    @Override
    public void getFans(String userId, String keyword, int page, int loadType) {
        // any other load type means there is nothing more to load
        if (loadType == 1) {
            FriendParam param = new FriendParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(userId);
            param.setKeyword(keyword);
            // FriendParam takes the page as a string, so page 0 is sent as "0".
            param.setPage(String.valueOf(page));

            mCompositeDisposable.add(mModel.getFans(param, new CallBack<FollowBean>() {
                @Override
                public void onSuccess(FollowBean moreFans) {

                    // Same branching as getAttention: a non-empty list is shown and completes
                    // load-more, while an empty one ends load-more, or shows the empty state on
                    // page 0.
                    if (GeneralUtils.isNotNull(moreFans.getList()) && isViewAttached()) {
                        getView().showUserList(moreFans.getList(),
                                moreFans.getCurpage(),
                                moreFans.getMore_page(),
                                page == 0);
                        getView().onLoadMoreComplete();
                    } else {
                        if (isViewAttached() && page != 0) {
                            getView().onLoadMoreEnd();
                        } else if (isViewAttached()) {
                            getView().onLoadEmpty();
                        }

                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                        if (page == 0) {
                            getView().onLoadFirstFail();
                        } else {
                            getView().onLoadMoreFail();
                        }
                    }
                }
            }));
        } else {
            if (isViewAttached()) {
                getView().onLoadMoreEnd();
            }
        }

    }

    @Override
    public void attentionTo(String targetId, int position) {
        // Passes getName() as the tag. The position is only echoed back to the view so it can
        // update that row after success.
        mAttentionModel.attentionTo(getName(), targetId, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    getView().showMessage(s);
                    // The server message is shown first, then the row at that position is marked
                    // as followed.
                    getView().attentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (isViewAttached()){
                    getView().showMessage(msg);
                }
            }
        });
    }

    @Override
    public void unAttentionTo(String targetId, int position) {
        // Mirrors attentionTo, ending in unAttentionSuccess for the same position.
        mAttentionModel.unAttentionTo(getName(), targetId, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()){
                    getView().showMessage(s);
                    getView().unAttentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (isViewAttached()){
                    getView().showMessage(msg);
                }
            }
        });
    }
}
