/*
 * Presenter for the settings screen, covering cache size and clearing, logout, the logged-in
 * user's details, invite sharing data and the travel-footprint switch. Logout, user lookup and
 * invite requests are asynchronous model calls. Their subscriptions are added to
 * mCompositeDisposable, and their results reach the view only while it is attached. The cache and
 * footprint methods run directly on the caller's thread, and closing the footprint also stops two
 * GPS services.
 */
package com.calrifen.travel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.contract.SettingContract;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.model.PersonalMsgModel;
import com.calrifen.travel.model.TravelFootprintsModel;
import com.calrifen.travel.service.GpsDaemonService;
import com.calrifen.travel.service.TravelGpsService;
import com.calrifen.travel.utils.DataCleanManager;

import io.reactivex.disposables.Disposable;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    private GetUserInfoModel mGetUserInfoModel;
    private TravelFootprintsModel mTravelFootprintsModel;
    private LoginModel mLoginModel;

    private PersonalMsgModel mPersonalMsgModel;

    public SettingPresenter(SettingContract.View view) {
        attachView(view);
        mGetUserInfoModel = new GetUserInfoModel();
        mTravelFootprintsModel = new TravelFootprintsModel();
        mLoginModel = new LoginModel();

        mPersonalMsgModel = new PersonalMsgModel();
    }

    @Override
    public void getCacheSize(Context context) {
        // "0KB" is the fallback when getTotalCacheSize throws.
        String cacheSize = "0KB";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(context);
        } catch (Exception e) {
            // After an exception, execution still reaches the call below, which shows the
            // unchanged "0KB" again.
            if (isViewAttached()) {
                getView().showCacheSize("0KB");
            }
            e.printStackTrace();
        }
        if (isViewAttached()) {
            getView().showCacheSize(cacheSize);
        }
    }

    @Override
    public void clearCache(Context context) {
        // The size is measured again after clearing so the view shows the size left once the cache
        // is cleared. Swapping these two calls would show the old size.
        DataCleanManager.clearAllCache(context);
        getCacheSize(context);
    }

    @Override
    public void exitLogin(Context context) {
        // On failure the error message is shown, and the user stays on the settings screen and is
        // not logged out.
        Disposable disposable = mLoginModel.exitLogin(new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean msg) {
                if (isViewAttached()) {
                    // The view carries out the logout only once the model reports success.
                    getView().exitLogin();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getLoginUser() {
        Disposable disposable = mPersonalMsgModel.searchLoginUser(new CallBack<LoginUserRo>() {
            @Override
            public void onSuccess(LoginUserRo msg) {
                // A null user is dropped quietly, and the view is not updated.
                if (null == msg) return;
                if (isViewAttached()) {
                    getView().showLoginUserInfo(msg);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {}
        });
        mCompositeDisposable.add(disposable);
    }


    @Override
    public boolean getTravelFootPrintStatus() {
        // This is a direct, synchronous read of the model's stored flag, with no callback.
        return mTravelFootprintsModel.getTravelFootprintStatus();
    }

    @Override
    public void openTravelFootPrint() {
        mTravelFootprintsModel.openTravelFootprint();
    }

    @Override
    public void closeTravelFootPrint(Context context) {
        // The flag is turned off first, then both GPS services are stopped. Stopping a service
        // that is not running has no effect, so this can be called repeatedly.
        mTravelFootprintsModel.closeTravelFootprint();
        //关闭服务
        context.stopService(new Intent(VSApplication.getInstance().getApplicationContext(), TravelGpsService.class));
        // Both intents use the application context, so this does not depend on which context the
        // caller passes.
        context.stopService(new Intent(VSApplication.getInstance().getApplicationContext(), GpsDaemonService.class));
    }

    @Override
    public void getInvite() {
        Disposable disposable = mGetUserInfoModel.getInvite(new CallBack<BaseResponse<ShareBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareBean> msg) {
                if (isViewAttached()) {
                    // The result is passed to the view unchanged. Failures are ignored, and
                    // setInvite is not called.
                    getView().setInvite(msg.getResult());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

}
