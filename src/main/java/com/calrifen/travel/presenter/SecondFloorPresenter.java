/*
 * Sends a like for a post and keeps the tapped view disabled until the reply comes back. It then
 * reports the new count and the server message to the view.
 */
package com.calrifen.travel.presenter;

import android.view.View;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.contract.SecondFloorContract;
import com.calrifen.travel.model.PraiseModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class SecondFloorPresenter extends BasePresenter<SecondFloorContract.View> implements SecondFloorContract.Presenter {
    private PraiseModel mPraiseModel;

    public SecondFloorPresenter(SecondFloorContract.View view) {
        attachView(view);
        mPraiseModel = new PraiseModel();
    }
    @Override
    public void praise(View praiseView, String postId, int position) {
        // The request carries the token and current user id with the post id, and discuss_id is
        // always "0".
        final PraiseParam param = new PraiseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setPost_id(postId);
        param.setDiscuss_id("0");
        // Disabling before the request blocks repeat taps while it is in flight.
        praiseView.setEnabled(false);
        Disposable disposable = mPraiseModel.praise(param, new CallBack<PraiseResp>() {
            @Override
            public void onSuccess(PraiseResp bean) {
                // The view is re-enabled before the attach check, so it is restored even if the
                // presenter's view is gone. The count and message are passed on only when
                // count_good passes isNotNull.
                praiseView.setEnabled(true);
                if (GeneralUtils.isNotNull(bean.getCount_good()) && isViewAttached()) {
                    getView().praiseSuccess(bean.getCount_good(), position);
                    getView().showMessage(bean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the view is re-enabled only inside the attach check.
                if (isViewAttached()) {
                    getView().showMessage(msg);
                    praiseView.setEnabled(true);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
