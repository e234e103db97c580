/*
 * Presenter for a paged fans list with follow and unfollow actions, all backed by
 * AttentionFansModel. getFans sets the list's load states from the page number: page 0 is the
 * first load and later pages are load-more calls. The follow calls report back by list position so
 * the view can update a single row.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.upload.FriendParam;
import com.calrifen.travel.contract.FansContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class FansPresenter extends BasePresenter <FansContract.View> implements FansContract.Presenter{
    private AttentionFansModel mModel;

    public FansPresenter(FansContract.View view) {
        attachView(view);
        mModel = new AttentionFansModel();
    }

    @Override
    public void getFans(String userId, String keyWord, final int page, int type){
        // Only type 1 makes a request; any other type tells the view at once that there is nothing
        // more to load.
        if (type == 1){
            FriendParam params = new FriendParam();
            params.setToken(VSApplication.getUserToken());
            params.setUser_id(userId);
            params.setKeyword(keyWord);
            // The page number goes to the server as a string, for example 2 becomes "2".
            params.setPage(String.valueOf(page));
            Disposable disposable = mModel.getFans(params, new CallBack<FollowBean>() {
                @Override
                public void onSuccess(FollowBean result) {
                    if (GeneralUtils.isNotNull(result.getList()) && isViewAttached()){
                        // page == 0 tells the view that this result starts the list rather than
                        // extending it; onLoadMoreComplete follows every page that is shown.
                        getView().showUserList(result.getList(), result.getCurpage(), result.getMore_page(), page == 0);
                        getView().onLoadMoreComplete();
                    } else {
                        // With no list, a later page ends loading more, while page 0 shows the
                        // empty state.
                        if (isViewAttached() && page != 0)
                            getView().onLoadMoreEnd();
                        else if (isViewAttached()){
                            getView().onLoadEmpty();
                        }
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()){
                        getView().showMessage(msg);
                        // After the server message is shown, page 0 reports a first-load failure
                        // and later pages report a load-more failure.
                        if (page == 0)
                            getView().onLoadFirstFail();
                        else
                            getView().onLoadMoreFail();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached())
                getView().onLoadMoreEnd();
        }
    }

    @Override
    public void attentionTo(String userId, final int position){
        // On success the server message is shown and position marks the row that is now followed;
        // on failure only the message is shown.
        Disposable disposable = mModel.attentionTo(userId, new CallBack<String>() {

            @Override
            public void onSuccess(String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                    getView().attentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unAttentionTo(String userId, final int position){
        // Mirrors attentionTo, but marks the row at position as unfollowed.
        Disposable disposable = mModel.unAttentionTo(userId, new CallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                    getView().unAttentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
