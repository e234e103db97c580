/*
 * Handles the industry step of a VIP application. It checks the chosen industry locally, uploads
 * it through VipApplyModel, then tells the view about success or shows the failure text.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.contract.VipStepIndustryContract;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class VipStepIndustryPresenter extends BasePresenter<VipStepIndustryContract.View> implements VipStepIndustryContract.Presenter {
    private VipApplyModel mVipApplyModel;

    public VipStepIndustryPresenter(VipStepIndustryContract.View view) {
        attachView(view);
        mVipApplyModel = new VipApplyModel();
    }

    @Override
    public void uploadStepIndustry(String industry) {
        // A missing industry stops here with a prompt, and no request is sent.
        if (GeneralUtils.isNull(industry)){
            if (isViewAttached()){
                getView().showMessage("请选择行业");
            }
            return;
        }

        Disposable disposable = mVipApplyModel.uploadStepIndustry(industry, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()){
                    // The response body is ignored, and the view gets back the same industry
                    // string that was uploaded.
                    getView().uploadStepIndustrySuccess(industry);
                }
            }

            @Override
            public void onFailure(int code, String response) {
                if (isViewAttached()){
                    getView().showMessage(response);
                }
            }
        });
        // The upload is tracked in mCompositeDisposable, like the other requests made through
        // BasePresenter.
        mCompositeDisposable.add(disposable);
    }
}
