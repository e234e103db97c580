/*
 * Backs the personal-profile screen. It reads the stored login user and the server's user info,
 * compresses and uploads a new avatar, saves nickname and intro edits, keeps two "new" badge flags
 * in shared preferences, and fetches the business-application steps. Each network call goes
 * through one of three models created in the constructor, and each returned Disposable is added to
 * mCompositeDisposable. Callbacks update the view only while isViewAttached() holds. The avatar
 * runs in two steps: compressHeadPhoto gives the view a compressed file path, and saveHeadImage
 * uploads a path and deletes that local file after success.
 */
package com.calrifen.travel.presenter;

import android.content.Context;
import android.view.Gravity;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.UserUpdateEvent;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.SetHeadImgResp;
import com.calrifen.travel.bean.upload.UserInfoParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.contract.PersonalMsgContract;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.model.PersonalMsgModel;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class PersonalMsgPresenter extends BasePresenter<PersonalMsgContract.View> implements PersonalMsgContract.Presenter {
    /**
     * All three models are built once in the constructor and never replaced, so every request
     * shares the same model instances.
     */
    private PersonalMsgModel mModel;
    private GetUserInfoModel mGetUserInfoModel;
    private VipApplyModel mVipApplyModel;

    public PersonalMsgPresenter(PersonalMsgContract.View view) {
        attachView(view);
        mModel = new PersonalMsgModel();
        mGetUserInfoModel = new GetUserInfoModel();
        mVipApplyModel = new VipApplyModel();
    }

    @Override
    public void getLoginUser() {
        // The login user comes from the model's local lookup rather than the server. A null result
        // and any failure leave the view unchanged.
        Disposable disposable = this.mModel.searchLoginUser(new CallBack<LoginUserRo>() {
            @Override
            public void onSuccess(LoginUserRo loginUserRo) {
                if (loginUserRo != null && isViewAttached()) {
                    getView().showUserInfo(loginUserRo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });

        // Registers the subscription with the presenter's composite so it can be disposed along
        // with the other pending requests.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getUserInfo(String user_id) {
        Disposable disposable = this.mGetUserInfoModel.getUserInfo(user_id, new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> baseResponse) {
                if (isViewAttached()) {
                    // The result is passed on as is, including null, and failures are silently
                    // ignored.
                    getView().showUserMessage(baseResponse.getResult());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void compressHeadPhoto(Context context, final String imagePath) {
        // An empty or missing path shows the "no cover" message and returns before any compression
        // starts.
        if (GeneralUtils.isNull(imagePath)) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.travels_choose_no_cover), Gravity.CENTER);
            }
            return;
        }

        final String savePath = FileStorageManager.getInstance().getImageCompressPath();
        // Writes the output into the compress directory from FileStorageManager, using 50 as the
        // ignoreBy size threshold, and launch() starts the work with results arriving through the
        // listener.
        Luban.with(context).load(imagePath).ignoreBy(50).setTargetDir(savePath).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String file) {
                LogUtils.show(getName(), "compress onSuccess : " + file);
                if (isViewAttached()) {
                    getView().compressSuccess(file);
                    // The compressor may report the input path itself as the result. Deleting it
                    // then would remove the only copy, so the source is deleted only when a
                    // different output file came back, and only while the view is attached.
                    if (!file.equals(imagePath)) {
                        FileUtil.deleteFile(imagePath);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().showMessage(R.string.hotel_create_compress_error_tips);
                }
            }
        }).launch();
    }

    @Override
    public void saveHeadImage(final String headImagePath) {
        Disposable disposable = this.mModel.saveHeadImage(headImagePath, new CallBack<SetHeadImgResp>() {
            @Override
            public void onSuccess(SetHeadImgResp resp) {
                if (isViewAttached()) {
                    getView().showMessage(resp.getMsg(), Gravity.CENTER);
                    getView().saveHeadImageSuccess(resp.getHeadimgurl());
                    // The uploaded local file is removed only when the view is still attached.
                    // Otherwise it stays on disk.
                    FileUtil.deleteFile(headImagePath);
                }

                // The update event is posted even when this view is detached, so other subscribers
                // still receive the new avatar URL.
                UserUpdateEvent event = new UserUpdateEvent();
                event.setImageUrl(resp.getHeadimgurl());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().showMessage(errorMsg, Gravity.CENTER);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveUserInfo(LoginUserRo loginUserRo, UserBean user, String nickName, String intro) {
        if (loginUserRo != null && user != null) {
            // Both values must already match to count as unchanged: the nickname is compared with
            // the login record and the intro with the server UserBean. Because equals is called on
            // them, nickName and intro must be non-null.
            if (nickName.equals(loginUserRo.getNick_name()) && intro.equals(user.getIntro())) {
                if (isViewAttached()) {
                    getView().showMessage(R.string.setting_personal_no_change, Gravity.CENTER);
                }

                return;
            }

            // Validation runs in order: an empty nickname is rejected first, then an intro whose
            // GeneralUtils.length exceeds 28. For example, 29 is rejected and 28 is accepted.
            if (GeneralUtils.isNull(nickName) && isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_personal_input_nick_name), Gravity.CENTER);
            } else if (GeneralUtils.length(intro) > 28 && isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.setting_personal_signature_hint), Gravity.CENTER);
            } else {
                // The view stays disabled until one of the callbacks below re-enables it, which
                // blocks a second submit while the request is in flight.
                getView().setEnable(false);
                UserInfoParam param = new UserInfoParam();
                param.setToken(VSApplication.getUserToken());
                param.setUser_id(VSApplication.getUserId_2());
                param.setNick_name(nickName);
                param.setIntro(intro);
                Disposable disposable = mModel.saveUserInfo(param, new CallBack<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (isViewAttached()) {
                            getView().showMessage(baseResponse.getMsg(), Gravity.CENTER);
                            // The nickname shown is the string the server returns, not the value
                            // that was typed.
                            getView().updateNickName(baseResponse.getResult());
                            getView().setEnable(true);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isViewAttached()) {
                            getView().showMessage(errorMsg, Gravity.CENTER);
                            getView().setEnable(true);
                        }
                    }
                });

                mCompositeDisposable.add(disposable);
            }
        }
    }

    @Override
    public boolean showNew() {
        // The flag defaults to true, so the QR-code badge shows until clickCode stores false under
        // the same key.
        return SharedPrefManager.getInstance().getSharePreUser().getBoolean("click_qr_code", true);
    }

    @Override
    public void clickCode() {
        SharedPrefManager.getInstance().getSharePreUser().saveBoolean("click_qr_code", false);
    }

    @Override
    public boolean showBusinessNew() {
        // Same pattern as the QR-code flag, using the "business_info" key, which clickBusiness
        // clears.
        return SharedPrefManager.getInstance().getSharePreUser().getBoolean("business_info", true);
    }

    @Override
    public void clickBusiness() {
        SharedPrefManager.getInstance().getSharePreUser().saveBoolean("business_info", false);
    }

    @Override
    public void checkBusStep() {
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = this.mVipApplyModel.checkBusStep(param, new CallBack<BaseResponse<CheckBusResp>>() {
            @Override
            public void onSuccess(BaseResponse<CheckBusResp> checkBusRespBaseResponse) {
                // Nothing reaches the view when the result is null or the view is detached.
                // Failures are ignored as well.
                if(checkBusRespBaseResponse.getResult() != null && isViewAttached()){
                    CheckBusBean step1Bean = new CheckBusBean();
                    // Every step is scanned and the last one whose step is "1" wins. If none
                    // matches, the view gets a fresh empty CheckBusBean rather than null.
                    for(CheckBusBean bean : checkBusRespBaseResponse.getResult().getSteps()){
                        if(bean.getStep().equals("1")){
                            step1Bean = bean;
                        }
                    }

                    getView().checkBusSuccess(checkBusRespBaseResponse.getResult(), step1Bean);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });

        mCompositeDisposable.add(disposable);
    }
}
