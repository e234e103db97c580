/*
 * Presenter for a paged follow list with follow, unfollow and notice toggling, all going through
 * AttentionFansModel. getFollow loads a page and maps empty or failed results to the view's empty
 * and end states. The three actions report back with the row position, and each attached case
 * shows the server message.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.upload.FollowParam;
import com.calrifen.travel.contract.FollowListContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class FollowListPresenter extends BasePresenter<FollowListContract.View> implements FollowListContract.Presenter{
    private AttentionFansModel mAttentionFansModel;

    public FollowListPresenter(FollowListContract.View view) {
        attachView(view);
        mAttentionFansModel = new AttentionFansModel();
    }

    @Override
    public void getFollow(String userId, String keyWord, String type, final int page, int flag) {
        // Only flag 1 makes a request; any other flag ends loading more right away.
        if (flag == 1){
            FollowParam params = new FollowParam();
            params.setToken(VSApplication.getUserToken());
            params.setUser_id(userId);
            params.setKeyword(keyWord);
            params.setType(type);
            params.setPage(page);
            Disposable disposable = mAttentionFansModel.getAttention(params, new CallBack<FollowBean>() {
                @Override
                public void onSuccess(FollowBean result) {
                    // A list is shown with its current page and more_page flag; with no list, page
                    // 0 shows the empty state while a later page gets no view call.
                    if (isViewAttached() && GeneralUtils.isNotNull(result.getList()))
                        getView().showList(result.getList(), result.getCurpage(), result.getMore_page());
                    else if (isViewAttached() && page == 0){
                        getView().loadEmpty();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Any failure, on any page, ends loading more without showing the message.
                    if (isViewAttached()){
                        getView().loadMoreEnd();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached())
                getView().loadMoreEnd();
        }
    }

    /**
     * 取消关注
     */
    @Override
    public void unAttentionTo(String userId, final int position){
        // On success the message is shown and position marks the row that is no longer followed; a
        // failure only shows the message.
        Disposable disposable = mAttentionFansModel.unAttentionTo(userId, new CallBack<String>() {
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

    /**
     * 关注
     */
    @Override
    public void attentionTo(String userId, final int position){
        // Same flow as unAttentionTo, but the row at position is marked as followed.
        Disposable disposable = mAttentionFansModel.attentionTo(userId, new CallBack<String>() {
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
    public void friendsStatus(String userId, final boolean isNoticeFilter, final int position){
        // The model call gets only userId; the new state comes from isNoticeFilter, and success
        // passes its opposite, for example true gives noticeSuccess(false, position).
        Disposable disposable = mAttentionFansModel.friendStatus(userId, new CallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                if (isViewAttached()){
                    getView().showMessage(msg);
                    getView().noticeSuccess(!isNoticeFilter, position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure shows the message and names the affected row through noticeFail.
                if (isViewAttached()){
                    getView().showMessage(msg);
                    getView().noticeFail(position);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
