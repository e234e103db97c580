/*
 * Drives the login screen: account login, third-party login, the stored login history and a
 * head-image lookup by login name, all through one LoginModel. Each call hands the model a
 * CallBack whose handlers reach the view only while it is attached, and each Disposable goes into
 * the inherited mCompositeDisposable. Fallback texts shown to the user come from the application's
 * string resources.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.upload.LoginThirdParam;
import com.calrifen.travel.contract.LoginContract;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 描述：登录Presenter
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    private LoginModel mLoginModel;

    public LoginPresenter(LoginContract.View view){
        attachView(view);
        mLoginModel = new LoginModel();
    }

    /**
     * With a view attached, a missing account is reported first and a missing password second, and
     * the request is sent only after both checks pass. On success the message is shown only if
     * present, then loginSuccess is called. On failure the server message is shown, or
     * R.string.login_failed when it is empty, then loginFailed is called.
     */
    @Override
    public void login(String account, String password) {
        if(GeneralUtils.isNull(account) && isViewAttached()){
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.login_no_account));
        } else if(GeneralUtils.isNull(password) && isViewAttached()){
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.login_no_password));
        } else {
            Disposable disposable = mLoginModel.login(account, password, new CallBack<String>() {
                @Override
                public void onSuccess(String msg) {
                    if(isViewAttached()){
                        if(GeneralUtils.isNotNull(msg)){
                            getView().showMessage(msg);
                        }
                        getView().loginSuccess();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if(isViewAttached()){
                        getView().showMessage(GeneralUtils.isNotNull(msg) ? msg : VSApplication.getInstance().getResources().getString(R.string.login_failed));
                        getView().loginFailed();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Handles success and failure the same way as login, but sends the param as given with no
     * input checks.
     */
    @Override
    public void loginThird(LoginThirdParam param) {
        Disposable disposable = mLoginModel.loginThird(param, new CallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                if(isViewAttached()){
                    if(GeneralUtils.isNotNull(msg)){
                        getView().showMessage(msg);
                    }
                    getView().loginSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().showMessage(GeneralUtils.isNotNull(msg) ? msg : VSApplication.getInstance().getResources().getString(R.string.login_failed));
                    getView().loginFailed();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Failures are ignored, so the view receives showLoginHistoryArrow only when a list has
     * loaded.
     */
    @Override
    public void getLoginHistory(){
        Disposable disposable = mLoginModel.getLoginHistory(new CallBack<List<LoginUserRo>>() {
            @Override
            public void onSuccess(List<LoginUserRo> data) {
                if(isViewAttached()){
                    getView().showLoginHistoryArrow(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Returns without a request when ro is null or its user id fails isNotNull. position is kept
     * for the callback so the view removes the row that was deleted. A false result and a failure
     * both show the same login_delete_history_failed message.
     */
    @Override
    public void deleteLoginHistory(final int position, LoginUserRo ro) {
        if(ro == null || !GeneralUtils.isNotNull(ro.getUser_id())){
            return;
        }
        LogUtils.show(getName(), "delete userId : "+ro.getUser_id());
        Disposable disposable = mLoginModel.deleteLoginHistory(ro.getUser_id(), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if(data && isViewAttached()){
                    getView().deleteLoginHistory(position);
                }else{
                    if(isViewAttached()){
                        getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.login_delete_history_failed));
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.login_delete_history_failed));
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * A failed lookup still calls showLoginUserHeadImage, passing an empty string, and never shows
     * msg.
     */
    @Override
    public void searchLoginUser(String loginName) {
        Disposable disposable = mLoginModel.getLoginUser(loginName, new CallBack<String>() {
            @Override
            public void onSuccess(String headImage) {
                if(isViewAttached()){
                    getView().showLoginUserHeadImage(headImage);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().showLoginUserHeadImage("");
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
