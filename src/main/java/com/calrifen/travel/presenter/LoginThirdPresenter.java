/*
 * Backs the third-party login page. It asks WelcomeModel for the current login status and requests
 * an authorized login from LoginModel using the stored token, the user id and this device's id.
 * Callbacks reach the view only while it is attached, and each Disposable goes into the inherited
 * mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AuthorizedLoginBean;
import com.calrifen.travel.bean.upload.LoginFromParam;
import com.calrifen.travel.contract.LoginThirdContract;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.model.WelcomeModel;
import com.calrifen.travel.utils.DeviceIDUtils;

import io.reactivex.disposables.Disposable;

/**
 * 描述：第三方登录页
 */
public class LoginThirdPresenter extends BasePresenter<LoginThirdContract.View> implements LoginThirdContract.Presenter {
    private LoginModel mLoginModel;
    private WelcomeModel mWelcomeModel;

    public LoginThirdPresenter(LoginThirdContract.View view){
        attachView(view);
        mLoginModel = new LoginModel();
        mWelcomeModel = new WelcomeModel();
    }

    /**
     * Passes the presenter name from getName to the model. A failure is reported as
     * loginStatus(false), so the view gets a boolean on every outcome.
     */
    @Override
    public void getLoginStatus() {
        Disposable disposable = mWelcomeModel.getLoginStatus(getName(), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                if(isViewAttached()){
                    getView().loginStatus(b);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().loginStatus(false);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * The source field is fixed to "photo", and the device id is read through the application
     * instance. On success the view gets the response's result object. On failure it shows the
     * message and then calls loginFail.
     */
    @Override
    public void login() {
        LoginFromParam param = new LoginFromParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setSource("photo");
        param.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
        Disposable disposable = mLoginModel.authorizedLogin(param, new CallBack<BaseResponse<AuthorizedLoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<AuthorizedLoginBean> reps) {
                if(isViewAttached()){
                    getView().loginSuccess(reps.getResult());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().showMessage(msg);
                    getView().loginFail();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
