/*
 * Supports the company profile screen: it compresses a chosen cover image, loads the user's info,
 * saves company contact details and uploads a banner. Cover compression runs through Luban into
 * the app's image-compress directory and returns the new path to the view. The network calls go
 * through CompanyInfoModel or GetUserInfoModel, and their Disposables join the inherited
 * CompositeDisposable. A saved banner is broadcast on the default EventBus as a
 * ChangeUserInfoEvent so other subscribers can pick up the new URL. Each callback checks
 * isViewAttached() before it touches the view.
 */
package com.calrifen.travel.presenter;

import android.content.Context;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.event.ChangeUserInfoEvent;
import com.calrifen.travel.bean.response.BannerResp;
import com.calrifen.travel.bean.upload.CompanyParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.CompanyInfoContract;
import com.calrifen.travel.model.CompanyInfoModel;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 公司信息Presenter
 */

public class CompanyInfoPresenter extends BasePresenter<CompanyInfoContract.View> implements CompanyInfoContract.Presenter {

    /**
     * Handles the company save and banner upload requests; user info comes from the separate model
     * below.
     */
    private CompanyInfoModel mModel;
    private GetUserInfoModel mGetUserInfoModel;

    /**
     * The view is attached before the models are created, so callbacks from later requests can
     * reach it through getView().
     */
    public CompanyInfoPresenter(CompanyInfoContract.View view) {
        attachView(view);
        this.mModel = new CompanyInfoModel();
        this.mGetUserInfoModel = new GetUserInfoModel();
    }


    @Override
    public void compressCover(Context context, String filePath) {
        // An empty path with the view attached only shows the no-cover message and returns; no
        // compression starts.
        if (GeneralUtils.isNull(filePath) && isViewAttached()) {
            getView().showMessage(context.getResources().getString(R.string.travels_choose_no_cover));
            return;
        } else {

            // The compressed output goes to the shared compress directory from FileStorageManager,
            // not beside the source image.
            String compressPath = FileStorageManager.getInstance().getImageCompressPath();
            Luban.with(context)
                    .load(filePath)                             //传人要压缩的图片
                    .ignoreBy(2000)
                    .setTargetDir(compressPath)                 //设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() { //设置回调
                                             @Override
                                             public void onStart() {
                                                 //压缩开始前调用，可以在方法内启动 loading UI
                                                 if (isViewAttached()) {
                                                     // The progress bar is raised in onStart and lowered
                                                     // in both onSuccess and onError, so each run that
                                                     // starts also clears it.
                                                     getView().showProgressBar(true);
                                                 }
                                             }

                                             @Override
                                             public void onSuccess(String file) {
                                                 //压缩成功后调用，返回压缩后的图片文件
                                                 LogUtils.show(getName(), "compress onSuccess : " + file);
                                                 if (isViewAttached()) {
                                                     // The view gets the path of the compressed file, not
                                                     // the original, and uses it as the cover.
                                                     getView().showCompressCover(file);
                                                     getView().showProgressBar(false);
                                                 }

                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 //当压缩过程出现问题时调用
                                                 if (isViewAttached()) {
                                                     // On error the view only loses the progress bar; the
                                                     // stack trace is printed and no message is shown.
                                                     getView().showProgressBar(false);
                                                 }
                                                 e.printStackTrace();
                                             }
                                         }
                    ).

                            launch();    //启动压缩

        }
    }

    @Override
    public void getUserInfo() {
        // The request uses only the stored user id; a failure is ignored and the view keeps what
        // it already showed.
        Disposable disposable = mGetUserInfoModel.getUserInfo(VSApplication.getUserId_2(), new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> t) {
                if (isViewAttached()) {
                    getView().setUserInfo(t.getResult());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveCompanyInfo(String mobile, String address, String weibo, String weixin, String desc) {
        // Final so the success callback can pass these same submitted values back to the view.
        final CompanyParam companyParam = new CompanyParam();
        companyParam.setUser_id(VSApplication.getUserId_2());
        companyParam.setToken(VSApplication.getUserToken());
        companyParam.setMobile(mobile);
        companyParam.setAddress(address);
        companyParam.setWeibo(weibo);
        companyParam.setWeixin(weixin);
        companyParam.setDesc(desc);

        Disposable disposable = mModel.saveCompanyInfo(companyParam, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                if (isViewAttached()) {
                    // After the server message, the view gets the values that were sent, not data
                    // read from the response, so the screen shows exactly what the user entered.
                    getView().showMessage(t.getMsg());
                    //更新公司信息到界面
                    getView().saveCompanyInfoSuccess(companyParam);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (isViewAttached()) {
                    getView().showMessage(strMsg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }


    @Override
    public void saveBanner(String file) {
        // The file path is uploaded as given; the response is a BannerResp, which carries both the
        // message and the URL of the new banner.
        Disposable disposable = mModel.saveBanner(file, new CallBack<BannerResp>() {
            @Override
            public void onSuccess(BannerResp t) {
                if (isViewAttached()) {
                    getView().showMessage(t.getMsg());
                    //同步个人中心banner
                    ChangeUserInfoEvent changeUserInfoEvent = new ChangeUserInfoEvent();
                    changeUserInfoEvent.setBanner(t.getUrl());
                    // The event is posted only while the view is attached; if the screen has gone,
                    // the upload still succeeds but no ChangeUserInfoEvent is sent.
                    EventBus.getDefault().post(changeUserInfoEvent);

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (isViewAttached()) {
                    // A failure only shows the message; no event is posted.
                    getView().showMessage(strMsg);
                }
            }
        });
        mCompositeDisposable.add(disposable);

    }
}
