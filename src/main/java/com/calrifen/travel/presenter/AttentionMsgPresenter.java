/*
 * Loads another user's profile and follows that user for a view, passing results back through the
 * contract's view callbacks. Each request's Disposable is kept in the presenter's shared
 * composite.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FriendInfoBean;
import com.calrifen.travel.contract.AttentionMsgContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.model.GetUserInfoModel;

import io.reactivex.disposables.Disposable;

public class AttentionMsgPresenter extends BasePresenter<AttentionMsgContract.View> implements AttentionMsgContract.Presenter {

    private GetUserInfoModel mGetUserInfoModel;
    private AttentionFansModel mAttentionModel;

    /**
     * Both models are created once here and reused for every request this presenter makes.
     */
    public AttentionMsgPresenter(AttentionMsgContract.View view) {
        attachView(view);
        mGetUserInfoModel = new GetUserInfoModel();
        mAttentionModel = new AttentionFansModel();
    }

    @Override
    public void getFriendInfo(String userId) {
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        // The token belongs to the signed-in user, but user_id is the profile being viewed, taken
        // from the argument.
        param.setUser_id(userId);
        Disposable disposable = mGetUserInfoModel.getFriendInfo(param, new CallBack<FriendInfoBean>() {
            @Override
            public void onSuccess(FriendInfoBean bean) {
                if (isViewAttached() && bean != null) {
                    getView().showFriendInfo(bean);
                }
            }

            // Failures are dropped without feedback, so the view keeps whatever it showed before.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        // Adding the request to the composite lets pending requests be disposed together with the
        // others.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void payAttentionTo(String toUserId) {
        Disposable disposable = mAttentionModel.attentionTo(toUserId, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    // The server's result string is shown as the message before the view is told
                    // the follow succeeded; on failure only the message is shown and
                    // payAttentionSuccess is not called.
                    getView().showMessage(result);
                    getView().payAttentionSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
