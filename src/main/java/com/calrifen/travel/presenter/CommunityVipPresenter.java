/*
 * Checks whether the user may join headquarters by requesting its application steps through
 * VipApplyModel with the session token and user id. It then passes the whole response and the
 * entry for step "1" to the attached view. Failures are ignored.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.CommunityVipContract;
import com.calrifen.travel.model.VipApplyModel;

import io.reactivex.disposables.Disposable;

/**
 * 社区会员Presenter
 */

public class CommunityVipPresenter extends BasePresenter<CommunityVipContract.View> implements CommunityVipContract.Presenter {

    private VipApplyModel mVipApplyModel;


    public CommunityVipPresenter(CommunityVipContract.View view) {
        attachView(view);
        this.mVipApplyModel = new VipApplyModel();
    }
    @Override
    public void checkBusStep() {//检查总部加入资格(总部申请)
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mVipApplyModel.checkBusStep(param, new CallBack<BaseResponse<CheckBusResp>>() {
            @Override
            public void onSuccess(BaseResponse<CheckBusResp> t) {
                // With a null result or a detached view nothing reaches the view, so it gets no
                // answer to this check.
                if (t.getResult() != null && isViewAttached()){
                    // Starts as an empty bean so the view still gets a non-null step when no entry
                    // is "1"; when several entries match, the last one in the list is kept.
                    CheckBusBean step1Bean = new CheckBusBean();
                    for (CheckBusBean step : t.getResult().getSteps()) {
                        if (step.getStep().equals("1")){
                            step1Bean = step;
                        }
                    }
                    getView().checkBusSuccess(t.getResult(),step1Bean);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

}
