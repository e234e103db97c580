/*
 * Runs the payment step of a membership application: it restores the saved payment data, saves
 * voucher images as they are picked, compresses the picked photo and submits the payment proof.
 * Reads and saves go through VipModel with a step key, and the final submit goes through
 * VipApplyModel. The submit checks a different voucher field depending on the applicant type held
 * in checkBusResult. Each call's Disposable is added to the inherited composite, and callbacks
 * skip the view once it is detached.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.realm.VipStepPayRo;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.VipStepPayContract;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.model.VipModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PictureMimeType;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

public class VipStepPayPresenter extends BasePresenter<VipStepPayContract.View> implements VipStepPayContract.Presenter {

    /**
     * mVipModel handles loading and saving the step's fields. mVipApplyModel is used only by
     * uploadStepPay.
     */
    private VipModel mVipModel;
    private VipApplyModel mVipApplyModel;
    public VipStepPayPresenter(VipStepPayContract.View view) {
        super();
        attachView(view);
        mVipModel = new VipModel();
        mVipApplyModel = new VipApplyModel();
    }

    @Override
    public void getPay(String step) {
        // The stored payment record goes to showPay. Any failure becomes noPay, with the code and
        // message dropped.
        Disposable disposable = mVipModel.getPay(step, new CallBack<VipStepPayRo>() {
            @Override
            public void onSuccess(VipStepPayRo bean) {
                if (isViewAttached()) {
                    getView().showPay(bean);
                }
            }

            @Override
            public void onFailure(int code, String Error) {
                if (isViewAttached()) {
                    getView().noPay();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void savePayBase(String step) {
        // Fire-and-forget. These save calls have no callback and do not report their outcome to
        // the view.
        Disposable disposable = mVipModel.savePayBase(step);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void savePayVoucher(String step, String voucher) {
        Disposable disposable = mVipModel.savePayVoucher(step, voucher);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void savePayVoucherVip(String step, String voucher_vip) {
        Disposable disposable = mVipModel.savePayVoucherVip(step, voucher_vip);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Here sourceSize is never read. Every success goes to the single compressSuccess callback.
     */
    @Override
    public void compressImage(String photopath, int sourceSize) {
        if (GeneralUtils.isNull(photopath)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.travels_choose_no_cover));
            }
            return;
        }
        String outputFilePath = FileStorageManager.getInstance().getImageCompressPath();
        // Compression works the same way as on the info step: files below 2248 are passed through,
        // and errors are printed and reported to the view.
        Luban.with(VSApplication.getInstance()).load(photopath).ignoreBy(2248).setTargetDir(outputFilePath).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // 压缩开始前调用，可以在方法内启动 loading UI
            }

            @Override
            public void onSuccess(String file) {
                // 压缩成功后调用，返回压缩后的图片文件
                LogUtils.show(getName(), "compress onSuccess : " + file);
                if (isViewAttached()) {
                    getView().compressSuccess(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().showMessage(R.string.hotel_create_compress_error_tips);
                }
            }
        }).launch();
    }

    @Override
    public void uploadStepPay(CheckBusBean checkBusResult, CheckBusBean payBean) {
        // Which voucher field is required depends on the applicant type: "bus" needs getVoucher
        // and "vip" needs getVoucher_vip. A missing voucher asks for an upload. A voucher for
        // which PictureMimeType.isHttp holds stops with the same no-change message the info step
        // uses. For example, a "vip" applicant whose voucher_vip passes isHttp never reaches the
        // request. Any other type string skips all four branches and submits directly.
        if (checkBusResult.getApply_user_type().equals("bus") && GeneralUtils.isNull(payBean.getVoucher())) {
            if (isViewAttached()) {
                getView().showMessage("请上传付款凭证");
            }
            return;
        }else if(checkBusResult.getApply_user_type().equals("bus") && GeneralUtils.isNotNull(payBean.getVoucher()) && PictureMimeType.isHttp(payBean.getVoucher())){
            if (isViewAttached()) {
                getView().showMessage(" 没做任何修改");
            }
            return;
        }else if(checkBusResult.getApply_user_type().equals("vip") && GeneralUtils.isNull(payBean.getVoucher_vip())){
            if (isViewAttached()) {
                getView().showMessage("请上传付款凭证");
            }
            return;
        }else if(checkBusResult.getApply_user_type().equals("vip") && GeneralUtils.isNotNull(payBean.getVoucher_vip()) && PictureMimeType.isHttp(payBean.getVoucher_vip())){
            if (isViewAttached()) {
                getView().showMessage(" 没做任何修改");
            }
            return;
        }

        // The whole payBean is sent as given. Only the type-specific voucher field was checked
        // above.
        Disposable disposable = mVipApplyModel.uploadStepPay(payBean, new CallBack<BaseResponse<CheckBusBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckBusBean> response) {
                if (isViewAttached()) {
                    // The CheckBusBean in the response result is handed to the view, and unlike
                    // the info step there is no progress indicator to hide.
                    getView().paySuccess(response.getResult());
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
