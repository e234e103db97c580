/*
 * Submits the applicant's chosen membership type through VipApplyModel, after rejecting an empty
 * choice with a message. On success the view gets back both the type it sent and the show type
 * from the server response. On failure the view is shown the error text.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.SaveVipTypeResp;
import com.calrifen.travel.contract.VipStepTypeContract;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class VipStepTypePresenter extends BasePresenter<VipStepTypeContract.View> implements VipStepTypeContract.Presenter {

    private VipApplyModel mVipApplyModel;

    public VipStepTypePresenter(VipStepTypeContract.View view) {
        super();
        attachView(view);
        mVipApplyModel = new VipApplyModel();
    }

    @Override
    public void uploadStepType(final String apply_user_type) {
        if (GeneralUtils.isNull(apply_user_type)) {
            if (isViewAttached()) {
                getView().showMessage("请选择会员类型");
            }
            return;
        }

        // Nothing is sent when the type is null or empty. Only a non-empty type reaches this
        // request.
        Disposable disposable = mVipApplyModel.uploadStepType(apply_user_type, new CallBack<SaveVipTypeResp>() {
            @Override
            public void onSuccess(SaveVipTypeResp resp) {
                if (isViewAttached()) {
                    getView().uploadStepTypeSuccess(apply_user_type,resp.getShow_type());
                }
            }

            @Override
            public void onFailure(int code, String Error) {
                if (isViewAttached()) {
                    getView().showMessage(Error);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

}
