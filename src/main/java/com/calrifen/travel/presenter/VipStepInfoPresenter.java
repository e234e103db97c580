/*
 * Runs the company-details step of a membership application: it loads and restores saved field
 * values, saves each edited field, compresses the chosen document photos and validates and submits
 * the whole form. Reads and per-field saves go through VipModel, keyed by a step string that every
 * call passes on unchanged. The final submit goes through VipApplyModel. Each asynchronous call
 * returns a Disposable that is added to mCompositeDisposable, inherited from BasePresenter. Every
 * callback checks isViewAttached() before it touches the view, so a result that arrives after the
 * view is gone is dropped.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.realm.VipStepInfoRo;
import com.calrifen.travel.bean.realm.VipStepUploadRo;
import com.calrifen.travel.bean.upload.StepInfoParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.VipStepInfoContract;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.model.VipModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.RegexUtil;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

public class VipStepInfoPresenter extends BasePresenter<VipStepInfoContract.View> implements VipStepInfoContract.Presenter {

    /**
     * mVipModel serves the step reads and the field saves. mVipApplyModel is used here only by
     * uploadStepInfo to send the finished form.
     */
    private VipModel mVipModel;
    private VipApplyModel mVipApplyModel;

    /**
     * The view is attached before the models are created, so isViewAttached() already holds for
     * any callback that fires later.
     */
    public VipStepInfoPresenter(VipStepInfoContract.View view) {
        super();
        attachView(view);
        mVipModel = new VipModel();
        mVipApplyModel = new VipApplyModel();
    }

    @Override
    public void getInfo(String step) {
        // The loaded record goes to showInfo. On failure the code and error text are ignored and
        // the view only gets noInfo, so it cannot tell a missing record from a failed load.
        Disposable disposable = mVipModel.getInfo(step, new CallBack<VipStepInfoRo>() {
            @Override
            public void onSuccess(VipStepInfoRo bean) {
                if (isViewAttached()) {
                    getView().showInfo(bean);
                }
            }

            @Override
            public void onFailure(int code, String Error) {
                if (isViewAttached()) {
                    getView().noInfo();
                }
            }
        });
        // Like every other call in this class, the subscription is added to the inherited
        // composite rather than kept in a field.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoBase(String step) {
        // Has no callback, so the view never learns whether the base save succeeded.
        Disposable disposable = mVipModel.saveInfoBase(step);
        mCompositeDisposable.add(disposable);
    }


    @Override
    public void getUpload(String step) {
        // Mirrors getInfo for the photo part of the step: the stored uploads go to showUpload, and
        // any failure becomes noUpload with the error details dropped.
        Disposable disposable = mVipModel.getUpload(step, new CallBack<VipStepUploadRo>() {
            @Override
            public void onSuccess(VipStepUploadRo bean) {
                if (isViewAttached()) {
                    getView().showUpload(bean);
                }
            }

            @Override
            public void onFailure(int code, String Error) {
                if (isViewAttached()) {
                    getView().noUpload();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveUploadBase(String step) {
        // Like saveInfoBase, this is fire-and-forget, with no result passed back to the view.
        Disposable disposable = mVipModel.saveUploadBase(step);
        mCompositeDisposable.add(disposable);
    }


    /**
     * The per-field save methods below follow one pattern. Each passes a single value to VipModel
     * under the step and tracks the returned Disposable. None of them validates its input,
     * so empty or malformed values are saved exactly as given.
     */
    @Override
    public void saveInfoComName(String step, String com_name) {
        Disposable disposable = mVipModel.saveInfoComName(step, com_name);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoLicenseCode(String step, String bus_license_code) {
        Disposable disposable = mVipModel.saveInfoLicenseCode(step, bus_license_code);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoBankName(String step, String bank_name) {
        Disposable disposable = mVipModel.saveInfoBankName(step, bank_name);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoBankNo(String step, String bank_no) {
        Disposable disposable = mVipModel.saveInfoBankNo(step, bank_no);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoComAddress(String step, String com_address) {
        Disposable disposable = mVipModel.saveInfoComAddress(step, com_address);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoMainName(String step, String main_name) {
        Disposable disposable = mVipModel.saveInfoMainName(step, main_name);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoIdCard(String step, String id_card) {
        Disposable disposable = mVipModel.saveInfoIdCard(step, id_card);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoMainMobile(String step, String main_mobile) {
        Disposable disposable = mVipModel.saveInfoMainMobile(step, main_mobile);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoMainTel(String step, String main_tel) {
        Disposable disposable = mVipModel.saveInfoMainTel(step, main_tel);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoEmail(String step, String email) {
        Disposable disposable = mVipModel.saveInfoEmail(step, email);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveInfoHomepage(String step, String homepage) {
        Disposable disposable = mVipModel.saveInfoHomepage(step, homepage);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveUploadIdCardFront(String step, String id_card_front) {
        Disposable disposable = mVipModel.saveUploadIdCardFront(step, id_card_front);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveUploadIdCardBack(String step, String id_card_back) {
        Disposable disposable = mVipModel.saveUploadIdCardBack(step, id_card_back);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveUploadIdCardPerson(String step, String id_card_person) {
        Disposable disposable = mVipModel.saveUploadIdCardPerson(step, id_card_person);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveUploadLicense(String step, String bus_license) {
        Disposable disposable = mVipModel.saveUploadLicense(step, bus_license);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveUploadEnsure(String step, String ensure) {
        Disposable disposable = mVipModel.saveUploadEnsure(step, ensure);
        mCompositeDisposable.add(disposable);
    }




    @Override
    public void compressImage(String photopath,int index) {
        // A null or empty path shows a resource message and returns before any output directory is
        // resolved or compression is started.
        if (GeneralUtils.isNull(photopath)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.travels_choose_no_cover));
            }
            return;
        }
        // All compressed files are written to the shared image-compress directory from
        // FileStorageManager.
        String outputFilePath = FileStorageManager.getInstance().getImageCompressPath();
        // The builder only runs when launch() is called at the end of the chain, and results come
        // back through the listener below rather than as a return value.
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
                    // index selects the view callback for the document the photo belongs to: 1 is
                    // the business licence, 2 the ensure letter, 3 the ID front, 4 the ID back and
                    // 5 the handheld ID photo. Any other value is only logged, and the view gets
                    // nothing.
                    switch (index){
                        case 1:
                            getView().compressLicenseSuccess(file);
                            break;
                        case 2:
                            getView().compressEnsureSuccess(file);
                            break;
                        case 3:
                            getView().compressIdCardFrontSuccess(file);
                            break;
                        case 4:
                            getView().compressIdCardBackSuccess(file);
                            break;
                        case 5:
                            getView().compressIdCardPersonSuccess(file);
                            break;
                    }
                }
            }

            // A compression error is printed and reported to the view as a message.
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
    public void uploadStepInfo(CheckBusBean checkBusResult,String com_name,String bank_name, String bank_no, String bus_license_code, String main_name, String email, String main_tel, String main_mobile, String homepage, String com_address, String id_card, String id_card_front, String id_card_back, String id_card_person, String bus_license, String ensure) {
        // Each check returns at the first failure, so the user sees one message at a time in this
        // fixed order: company name, licence code, bank name, bank number, address, contact name,
        // ID number, mobile, landline, email, then the five images.
        if(GeneralUtils.isNull(com_name)){
            if (isViewAttached()) {
                getView().showMessage("请填写企业全称");
            }
            return;
        }
        if(GeneralUtils.isNull(bus_license_code)){
            if (isViewAttached()) {
                getView().showMessage("请填写统一社会信用代码");
            }
            return;
        }
        if(GeneralUtils.isNull(bank_name)){
            if (isViewAttached()) {
                getView().showMessage("请填写开户银行");
            }
            return;
        }

        if(GeneralUtils.isNull(bank_no)){
            if (isViewAttached()) {
                getView().showMessage("请填写对公银行账号");
            }
            return;
        }
        if(GeneralUtils.isNull(com_address)){
            if (isViewAttached()) {
                getView().showMessage("请填写公司通讯地址");
            }
            return;
        }
        if(GeneralUtils.isNull(main_name)){
            if (isViewAttached()) {
                getView().showMessage("请填写联系人姓名");
            }
            return;
        }
        if(GeneralUtils.isNull(id_card)){
            if (isViewAttached()) {
                getView().showMessage("请填写联系人身份证号码");
            }
            return;
        }

        // The format check runs only after the emptiness check passes, so an empty ID number gets
        // the "fill in" message and not the "incorrect" one. The same pairing is used for the
        // mobile and email fields below.
        if (! RegexUtil.checkIdCard(id_card)){
            if (isViewAttached()) {
                getView().showMessage("请填写正确的联系人身份证号码");
            }
            return;
        }

        if(GeneralUtils.isNull(main_mobile)){
            if (isViewAttached()) {
                getView().showMessage("请填写联系人电话");
            }
            return;
        }

        if (! RegexUtil.checkMobile(main_mobile)){
            if (isViewAttached()) {
                getView().showMessage("请填写正确的联系人电话");
            }
            return;
        }

        if(GeneralUtils.isNull(main_tel)){
            if (isViewAttached()) {
                getView().showMessage("请填写座机");
            }
            return;
        }

        if(GeneralUtils.isNull(email)){
            if (isViewAttached()) {
                getView().showMessage("请填写联系人邮箱");
            }
            return;
        }

        if (! RegexUtil.checkEmail(email)){
            if (isViewAttached()) {
                getView().showMessage("请填写正确的联系人邮箱");
            }
            return;
        }


        // The image paths are checked only for presence, and only after every text field has
        // passed. homepage is never required or format-checked.
        if(GeneralUtils.isNull(bus_license)){
            if (isViewAttached()) {
                getView().showMessage("请上传营业执照");
            }
            return;
        }
        if(GeneralUtils.isNull(ensure)){
            if (isViewAttached()) {
                getView().showMessage("请上传认证公函");
            }
            return;
        }
        if(GeneralUtils.isNull(id_card_front)){
            if (isViewAttached()) {
                getView().showMessage("请上传身份证正面");
            }
            return;
        }

        if(GeneralUtils.isNull(id_card_back)){
            if (isViewAttached()) {
                getView().showMessage("请上传身份证反面");
            }
            return;
        }
        if(GeneralUtils.isNull(id_card_person)){
            if (isViewAttached()) {
                getView().showMessage("请上传手持身份证");
            }
            return;
        }

        // If all sixteen submitted values equal the ones in checkBusResult, nothing is sent and a
        // no-change message is shown. For example, if only homepage differs from the saved record,
        // the upload goes ahead. This check assumes checkBusResult and each of its getters return
        // non-null values.
        if(checkBusResult.getCom_name().equals(com_name) && checkBusResult.getBank_name().equals(bank_name) && checkBusResult.getBank_no().equals(bank_no)  && checkBusResult.getBus_license_code().equals(bus_license_code) && checkBusResult.getMain_name().equals(main_name) && checkBusResult.getEmail().equals(email) && checkBusResult.getMain_tel().equals(main_tel) && checkBusResult.getMain_mobile().equals(main_mobile) && checkBusResult.getHomepage().equals(homepage) && checkBusResult.getCom_address().equals(com_address) && checkBusResult.getId_card().equals(id_card) && checkBusResult.getBus_license().equals(bus_license) && checkBusResult.getEnsure().equals(ensure) && checkBusResult.getId_card_front().equals(id_card_front) && checkBusResult.getId_card_back().equals(id_card_back) && checkBusResult.getId_card_person().equals(id_card_person) ){
            if (isViewAttached()) {
                getView().showMessage(" 没做任何修改");
            }
            return;
        }

        // The progress indicator is turned on only after every check has passed, so an early
        // return never leaves it showing.
        if (isViewAttached()) {
            getView().showUploadProgress(true);
        }

        // Copies all sixteen values into one request object, including homepage, which may be
        // empty.
        StepInfoParam param=new StepInfoParam();
        param.setCom_name(com_name);
        param.setBank_name(bank_name);
        param.setBank_no(bank_no);
        param.setBus_license_code(bus_license_code);
        param.setMain_name(main_name);
        param.setEmail(email);
        param.setMain_tel(main_tel);
        param.setMain_mobile(main_mobile);
        param.setHomepage(homepage);
        param.setCom_address(com_address);
        param.setId_card(id_card);
        param.setBus_license(bus_license);
        param.setEnsure(ensure);
        param.setId_card_front(id_card_front);
        param.setId_card_back(id_card_back);
        param.setId_card_person(id_card_person);
        // The request goes through VipApplyModel, not VipModel, and gets back a plain BaseResponse
        // whose body is not read.
        Disposable disposable = mVipApplyModel.uploadStepInfo(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    // Progress is hidden before the success callback, and it is also hidden on the
                    // failure path, so the indicator is cleared whichever way the request ends.
                    getView().showUploadProgress(false);
                    getView().uploadInfoSuccess();
                }
            }

            @Override
            public void onFailure(int code, String Error) {
                if (isViewAttached()) {
                    getView().showUploadProgress(false);
                    // The server or network error text is shown to the user exactly as received.
                    getView().showMessage(Error);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
