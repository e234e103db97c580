/*
 * Handles three account actions: changing the password, setting phone, account name and password
 * for a third-party sign-in, and logging out. With an attached view, the two setters check their
 * inputs in a fixed order and show the message of the first failing check from string resources
 * instead of calling PasswordModel. After setThirdInfo succeeds, LoginModel.updateLoginName runs
 * as a second step, and its callbacks decide when the view hears resetSuccess. Logout closes every
 * activity and opens LoginActivity.
 */
package com.calrifen.travel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.contract.PasswordContract;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.model.PasswordModel;
import com.calrifen.travel.ui.activity.LoginActivity;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class PasswordPresenter extends BasePresenter<PasswordContract.View> implements PasswordContract.Presenter {
    /**
     * mModel serves the password calls; mLoginModel serves the login name update and logout.
     */
    private PasswordModel mModel;
    private LoginModel mLoginModel;

    public PasswordPresenter(PasswordContract.View view) {
        attachView(view);
        mModel = new PasswordModel();
        mLoginModel = new LoginModel();
    }

    @Override
    public void resetPassword(String oldPassword, String newPassword, String surePassword) {
        // Checks run in order old, new, confirmation, length, match, and the first failing one
        // wins; each check also needs an attached view to fire.
        if (GeneralUtils.isNull(oldPassword) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_input_old));
        } else if (GeneralUtils.isNull(newPassword) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_input_new));
        } else if (GeneralUtils.isNull(surePassword) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_sure_new));
        } else if (newPassword.length() < 8 && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_length_error));
        } else if (!newPassword.equals(surePassword) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_error));
        } else {
            // All three values go to the model, the confirmation included.
            Disposable disposable = mModel.resetPassword(oldPassword, newPassword, surePassword, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse value) {
                    if (isViewAttached()) {
                        getView().resetSuccess();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (isViewAttached()) {
                        getView().showMessage(message);
                    }
                }
            });

            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void setThirdInfo(String phone, String name, String password) {
        // Order here is phone, account name, password, then length; there is no confirmation field
        // to match.
        if (GeneralUtils.isNull(phone) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_input_phone));
        } else if (GeneralUtils.isNull(name) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_input_account));
        } else if (GeneralUtils.isNull(password) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_set));
        } else if (password.length() < 8 && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_password_length_error));
        } else {
            // The model takes name before phone, the reverse of this method's parameters.
            Disposable disposable = mModel.setThirdInfo(name, phone, password, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse value) {
                    if (isViewAttached()) {
                        // Success does not report to the view yet; the login name update runs next
                        // and resetSuccess comes from its callbacks.
                        resetLoginName(name, phone);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (isViewAttached()) {
                        getView().showMessage(message);
                    }
                }
            });

            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Both callbacks call resetSuccess, so a failed login name update is still shown to the user
     * as success and its error message is dropped.
     */
    private void resetLoginName(String loginName, String phone) {
        Disposable disposable = mLoginModel.updateLoginName(loginName, phone, new CallBack<String>() {
            @Override
            public void onSuccess(String value) {
                if (isViewAttached()) {
                    getView().resetSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().resetSuccess();
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void exitLogin(Context context) {
        // context is captured by the callback and used to start LoginActivity once logout
        // succeeds.
        Disposable disposable = mLoginModel.exitLogin(new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                // All activities are closed before login opens, so back navigation cannot return
                // to a signed-in screen; failure is reported to the view.
                if (isViewAttached()) {
                    VSApplication.closeAllActivity();
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }
}
