/*
 * Drives the travel publishing screen. It loads the allowed dates, categories and templates for a
 * category, compresses a chosen cover photo, validates and sends the publish request, and checks
 * the user's business application steps. checkTemplate turns server timestamps in seconds into
 * milliseconds for the view. publishTravel accepts either unit and always sends seconds. Each
 * network call adds its Disposable to mCompositeDisposable, but the compression task is launched
 * directly and is not tracked there.
 */
package com.calrifen.travel.presenter;

import android.content.Context;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.bean.TemplateCheckBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.TravelCheckResp;
import com.calrifen.travel.bean.upload.TravelCheckParam;
import com.calrifen.travel.bean.upload.TravelPublishParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.contract.TravelPublishContract;
import com.calrifen.travel.model.TravelModel;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TravelPublishPresenter extends BasePresenter<TravelPublishContract.View> implements TravelPublishContract.Presenter {

    private TravelModel mTravelModel;
    private VipApplyModel mVipApplyModel;

    public TravelPublishPresenter(TravelPublishContract.View view){
        attachView(view);
        mTravelModel = new TravelModel();
        mVipApplyModel = new VipApplyModel();
    }

    @Override
    public void checkTemplate(String cid, long start_date, long end_date) {
        TravelCheckParam travelCheckParam = new TravelCheckParam();
        travelCheckParam.setToken(VSApplication.getUserToken());
        travelCheckParam.setUser_id(VSApplication.getUserId_2());
        travelCheckParam.setCid(cid);
        travelCheckParam.setStartdate(String.valueOf(start_date));
        travelCheckParam.setEnddate(String.valueOf(end_date));
        Disposable disposable = mTravelModel.checkTravelPublish(travelCheckParam, new CallBack<TravelCheckResp>() {
            @Override
            public void onSuccess(TravelCheckResp travelCheckResp) {
                if (isViewAttached()) {
                    // Server dates are in seconds, and multiplying by 1000L gives the milliseconds
                    // passed to formatTime and showDate; for example, 1234567890 becomes
                    // 1234567890000. The L suffix keeps the product in long arithmetic.
                    String startTime = GeneralUtils.formatTime(travelCheckResp.getStartdate() * 1000L,
                            VSApplication.getInstance().getResources().getString(R.string.travel_date_format));
                    getView().showDate(startTime, travelCheckResp.getStartdate() * 1000L,
                            travelCheckResp.getMaxenddate() * 1000L, travelCheckResp.getMaxday());
                }

                // Builds one display name per category, in the same order as getClass_list, so
                // index i in typeList labels element i of the class list. It uses name for
                // Chinese, name_jp for Japanese and name_en for any other language. This runs even
                // when no view is attached.
                List<String> typeList = new ArrayList<>();
                for (TagTypeBean bean : travelCheckResp.getClass_list()) {
                    if (LanguageUtils.is_zh()) {
                        typeList.add(bean.getName());
                    } else if (LanguageUtils.is_ja()) {
                        typeList.add(bean.getName_jp());
                    } else {
                        typeList.add(bean.getName_en());
                    }
                }
                if (isViewAttached()) {
                    getView().showType(travelCheckResp.getClass_list(), typeList);
                }

                if (GeneralUtils.isNotNull(travelCheckResp.getTemplate())) {
                    for (TemplateCheckBean bean : travelCheckResp.getTemplate()) {
                        // In each template's list the first 0 is kept and every later 0 is
                        // rewritten to 2, changing the response's lists in place before they are
                        // shown. For example, [1, 0, 0, 1, 0] becomes [1, 0, 2, 1, 2]. hasEndEmpty
                        // resets for each template.
                        boolean hasEndEmpty = false;
                        for (int i = 0; i < bean.getList().size(); i++) {
                            if (bean.getList().get(i) == 0 && !hasEndEmpty) {
                                hasEndEmpty = true;
                            } else if (bean.getList().get(i) == 0) {
                                bean.getList().set(i, 2);
                            }
                        }
                    }
                    if (isViewAttached()) {
                        getView().showTemplate(travelCheckResp.getTemplate());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Only code 1007 reaches the view, through checkFinish with the server message;
                // other failures are silent.
                if (isViewAttached() && code == 1007) {
                    getView().checkFinish(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void compressPhoto(Context context, String path) {
        // A missing path shows the no-cover message and returns before any compression starts.
        if (GeneralUtils.isNull(path)) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.travels_choose_no_cover));
            }
            return;
        }
        String compressPath = FileStorageManager.getInstance().getImageCompressPath();
        // Compression runs through the Luban builder with an ignoreBy threshold of 50 and writes
        // into the image compress directory from FileStorageManager. Results come back through the
        // listener below.
        Luban.with(context)
                .load(path)
                .ignoreBy(50)
                .setTargetDir(compressPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String compressedFilePath) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtils.show(getName(), "compress onSuccess : " + compressedFilePath);
                        if (isViewAttached()) {
                            getView().compressSuccess(compressedFilePath);
                            // The source file is deleted only when compression produced a
                            // different file and the view is still attached. When the result path
                            // equals the input, that single copy is kept.
                            if (!compressedFilePath.equals(path)) {
                                FileUtil.deleteFile(path);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过去出现问题时调用
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showMessage(R.string.hotel_create_compress_error_tips);
                        }
                    }
                }).launch();    //启动压缩
    }

    @Override
    public void publishTravel(String post_id, String cid, String tp_id, long startDate, long endDate,
                              String vScope, String vScopeId, String cover, int day){
        // Checks run in a fixed order, and the first failure shows its message and returns: start
        // date, end date, scope type or scope id, then post id. cid, tp_id and cover are not
        // checked.
        if (GeneralUtils.isNull(startDate)) {
            if (isViewAttached()){
                getView().showMessage(R.string.travel_publish_start_date);
            }
            return;
        } else if (GeneralUtils.isNull(endDate)) {
            if (isViewAttached()){
                getView().showMessage(R.string.travel_publish_end_date);
            }
            return;
        }  else if (GeneralUtils.isNull(vScope) || GeneralUtils.isNull(vScopeId)) {
            if (isViewAttached()){
                getView().showMessage(R.string.travel_publish_scope);
            }
            return;
        } else if (GeneralUtils.isNull(post_id)) {
            if (isViewAttached()){
                getView().showMessage(R.string.travel_publish_post);
            }
            return;
        }
        // A value longer than 10 digits is taken as milliseconds and divided down to seconds; for
        // example, 1234567890123 becomes 1234567890. A 10-digit seconds value passes through
        // unchanged.
        if (String.valueOf(startDate).length() > 10) {
            startDate = startDate/1000;
        }
        if (String.valueOf(endDate).length() > 10) {
            endDate = endDate/1000;
        }
        TravelPublishParam travelPublishParam = new TravelPublishParam();
        travelPublishParam.setPost_id(post_id);
        travelPublishParam.setCid(cid);
        travelPublishParam.setTp_id(tp_id);
        travelPublishParam.setStartdate(String.valueOf(startDate));
        travelPublishParam.setEnddate(String.valueOf(endDate));
        travelPublishParam.setFile(cover);
        // The day count is sent in the no field.
        travelPublishParam.setNo(String.valueOf(day));
        travelPublishParam.setScope_type(vScope);
        travelPublishParam.setScope_id(vScopeId);
        Disposable disposable = mTravelModel.publishTravel(travelPublishParam, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (isViewAttached()){
                    getView().showMessage(baseResponse.getMsg());
                    getView().publishSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()){
                    // Code 2001 hands the server message to updateVip. Every other failure only
                    // shows the message.
                    if (code == 2001) {
                        getView().updateVip(message);
                    } else {
                        getView().showMessage(message);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkBusStep() {
        BaseParam baseParam = new BaseParam();
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mVipApplyModel.checkBusStep(baseParam, new CallBack<BaseResponse<CheckBusResp>>() {
            @Override
            public void onSuccess(BaseResponse<CheckBusResp> checkBusRespBaseResponse) {
                // A null result or a detached view skips the callback entirely. Otherwise the
                // steps are scanned for step "1": if several match, the last one wins, and if none
                // match, the view receives a freshly constructed CheckBusBean.
                if (checkBusRespBaseResponse.getResult() != null && isViewAttached()){
                    CheckBusBean step1Bean = new CheckBusBean();
                    for (CheckBusBean bean : checkBusRespBaseResponse.getResult().getSteps()) {
                        if (bean.getStep().equals("1")) {
                            step1Bean = bean;
                        }
                    }
                    getView().checkBusSuccess(checkBusRespBaseResponse.getResult(), step1Bean);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
