/*
 * Checks the registration inputs in a fixed order and sends the request only when all of them
 * pass. The first failed check shows its message and stops.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.upload.RegisterParam;
import com.calrifen.travel.contract.RegisterContract;
import com.calrifen.travel.model.RegisterModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter{
    private RegisterModel mRegisterModel;

    public RegisterPresenter(RegisterContract.View view) {
        attachView(view);
        mRegisterModel = new RegisterModel();
    }

    @Override
    public void register(String account, String password, String phone) {
        // The checks run in order: account, password present, password length, then phone. Only
        // the first failure is reported.
        if (GeneralUtils.isNull(account)){
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_account));
        }else if (GeneralUtils.isNull(password)){
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_password));
        }else if (password.length() < 8 || password.length() > 16){
            // Lengths from 8 to 16 are accepted. For example, 7 characters is rejected and 16 is
            // allowed.
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_password_error));
        }else if (GeneralUtils.isNull(phone)){
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_phone));
        }else{
            RegisterParam param = new RegisterParam();
            param.setName(account);
            param.setPassword(password);
            // The account value goes into the name field and the phone goes into the account
            // field.
            param.setAccount(phone);
            Disposable disposable = mRegisterModel.register(param, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    // A server message is shown only if there is one. registerSuccess is called
                    // either way, with the entered credentials.
                    if (GeneralUtils.isNotNull(result.getMsg()))
                        if (isViewAttached())
                            getView().showMessage(result.getMsg());
                    if (isViewAttached())
                        getView().registerSuccess(account, password);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failure with an empty message shows nothing, and the view gets no other
                    // signal.
                    if (GeneralUtils.isNotNull(msg))
                        if (isViewAttached())
                            getView().showMessage(msg);
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }
}
