/*
 * Presenter that loads one page of follow data through AttentionFansModel and hands the whole
 * FollowBean to the view's showClassList, rather than splitting it into list and paging values.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.upload.FollowParam;
import com.calrifen.travel.contract.FollowContract;
import com.calrifen.travel.model.AttentionFansModel;

import io.reactivex.disposables.Disposable;

public class FollowPresenter extends BasePresenter<FollowContract.View> implements FollowContract.Presenter {
    private AttentionFansModel mAttentionFansModel;

    public FollowPresenter(FollowContract.View view) {
        attachView(view);
        mAttentionFansModel = new AttentionFansModel();
    }

    @Override
    public void getFollow(String userId, String keyWord, String type, int page, int flag) {
        // FollowParam carries the user token with the given user id, keyword, type and page.
        FollowParam params = new FollowParam();
        params.setToken(VSApplication.getUserToken());
        params.setUser_id(userId);
        params.setKeyword(keyWord);
        params.setType(type);
        params.setPage(page);
        Disposable disposable = mAttentionFansModel.getAttention(params, new CallBack<FollowBean>() {
            @Override
            public void onSuccess(FollowBean result) {
                // The FollowBean is passed on without its list being checked, and a failure makes
                // no view call.
                if (isViewAttached())
                    getView().showClassList(result);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
