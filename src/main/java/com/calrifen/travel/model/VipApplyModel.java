/*
 * Drives a four-step VIP application against the VipServer Retrofit interface, plus a check of the
 * step the user has reached. Each of steps 1 to 4 sends a multipart form with _method PUT, the
 * current token and user_id, and a fixed step number. The steps carry, in order: the industry;
 * company and identity details with photos; the applicant type; and the payment vouchers. Photo
 * fields given as local paths become file parts, while paths starting with http are left out.
 * After step 2 or step 4 succeeds, local photos under the image-compression directory are deleted.
 * All calls run on the io scheduler, report on the main thread and return a Disposable.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.SaveVipTypeResp;
import com.calrifen.travel.bean.upload.StepInfoParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.VipApplyDataSource;
import com.calrifen.travel.netapi.VipServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PictureMimeType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VipApplyModel implements VipApplyDataSource {
    /**
     * Returns the whole BaseResponse of the step check without unwrapping it or checking for null,
     * so the caller reads its code, msg and result.
     */
    @Override
    public Disposable checkBusStep(BaseParam param, final CallBack<BaseResponse<CheckBusResp>> callBack) {
        return RetrofitClient.getInstance().create(VipServer.class).checkBusStep(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CheckBusResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckBusResp> busResp) {
                        callBack.onSuccess(busResp);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Step 1 sends only the chosen industry, with step set to the string "1".
     */
    @Override
    public Disposable uploadStepIndustry(String industry, final CallBack<BaseResponse> callBack) {
        Map<String, RequestBody> map = new HashMap<>();
        // _method PUT is only a form field. The actual HTTP verb is whatever
        // VipServer.uploadStepIndustry declares.
        map.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        map.put("step", RetrofitUtil.convertToRequestBody("1"));
        map.put("industry", RetrofitUtil.convertToRequestBody(industry));
        // Logs the field names only, which keeps the token and the user's data out of the log.
        LogUtils.show("RetrofitClient", GsonHelper.toJson(map.keySet()));
        return RetrofitClient.getInstance().create(VipServer.class).uploadStepIndustry(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        callBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Step 2 sends company, bank, contact and identity fields as text parts. It also sends up to
     * five photos as file parts, each named after its field.
     */
    @Override
    public Disposable uploadStepInfo(final StepInfoParam param, final CallBack<BaseResponse> callBack) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        map.put("step", RetrofitUtil.convertToRequestBody("2"));
        map.put("com_name", RetrofitUtil.convertToRequestBody(param.getCom_name()));
        map.put("bank_name", RetrofitUtil.convertToRequestBody(param.getBank_name()));
        map.put("bank_no", RetrofitUtil.convertToRequestBody(param.getBank_no()));
        map.put("bus_license_code", RetrofitUtil.convertToRequestBody(param.getBus_license_code()));
        map.put("main_name", RetrofitUtil.convertToRequestBody(param.getMain_name()));
        map.put("email", RetrofitUtil.convertToRequestBody(param.getEmail()));
        map.put("main_tel", RetrofitUtil.convertToRequestBody(param.getMain_tel()));
        map.put("main_mobile", RetrofitUtil.convertToRequestBody(param.getMain_mobile()));
        map.put("homepage", RetrofitUtil.convertToRequestBody(param.getHomepage()));
        map.put("com_address", RetrofitUtil.convertToRequestBody(param.getCom_address()));
        map.put("id_card", RetrofitUtil.convertToRequestBody(param.getId_card()));
        LogUtils.show("RetrofitClient", GsonHelper.toJson(map.keySet()));
        // Holds only the photos that could be turned into parts. The list may be empty, for
        // example when all five fields are null or start with http, and the request is still sent.
        List<MultipartBody.Part> files = new ArrayList<>();
        if (GeneralUtils.isNotNull(param.getId_card_front())) {
            if (!PictureMimeType.isHttp(param.getId_card_front())) {
                // A photo that fails to convert is logged and left out, while the other photos and
                // text fields are still uploaded. So the server may receive fewer than five images
                // without the caller being told.
                try {
                    File file = new File(param.getId_card_front());
                    files.add(RetrofitUtil.filesToMultipartBodyParts(file,"id_card_front"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (GeneralUtils.isNotNull(param.getId_card_back())) {
            if (!PictureMimeType.isHttp(param.getId_card_back())) {
                try {
                    File file = new File(param.getId_card_back());
                    files.add(RetrofitUtil.filesToMultipartBodyParts(file,"id_card_back"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (GeneralUtils.isNotNull(param.getId_card_person())) {
            if (!PictureMimeType.isHttp(param.getId_card_person())) {
                try {
                    File file = new File(param.getId_card_person());
                    files.add(RetrofitUtil.filesToMultipartBodyParts(file,"id_card_person"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (GeneralUtils.isNotNull(param.getBus_license())) {
            if (!PictureMimeType.isHttp(param.getBus_license())) {
                try {
                    File file = new File(param.getBus_license());
                    files.add(RetrofitUtil.filesToMultipartBodyParts(file,"bus_license"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (GeneralUtils.isNotNull(param.getEnsure())) {
            if (!PictureMimeType.isHttp(param.getEnsure())) {
                try {
                    File file = new File(param.getEnsure());
                    files.add(RetrofitUtil.filesToMultipartBodyParts(file,"ensure"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The text map and the file list go out in one request, with anywhere from zero to five
        // file parts.
        return RetrofitClient.getInstance().create(VipServer.class).uploadStepInfo(map,files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The caller is notified first, so the deletions below run only after
                        // callBack.onSuccess returns.
                        callBack.onSuccess(baseResponse);
                        // Only photos whose path starts with the compression directory are
                        // deleted, so files from any other directory stay on disk. For example, a
                        // front ID photo under that directory is removed, while the same photo
                        // picked from elsewhere is kept.
                        String path_compress = FileStorageManager.getInstance().getImageCompressPath();
                        if (GeneralUtils.isNotNull(param.getId_card_front())) {
                            if (!PictureMimeType.isHttp(param.getId_card_front())) {
                                if (param.getId_card_front().startsWith(path_compress))
                                    FileUtil.deleteFile(param.getId_card_front());
                            }
                        }
                        if (GeneralUtils.isNotNull(param.getId_card_back())) {
                            if (!PictureMimeType.isHttp(param.getId_card_back())) {
                                if (param.getId_card_back().startsWith(path_compress))
                                    FileUtil.deleteFile(param.getId_card_back());
                            }
                        }
                        if (GeneralUtils.isNotNull(param.getId_card_person())) {
                            if (!PictureMimeType.isHttp(param.getId_card_person())) {
                                if (param.getId_card_person().startsWith(path_compress))
                                    FileUtil.deleteFile(param.getId_card_person());
                            }
                        }
                        if (GeneralUtils.isNotNull(param.getBus_license())) {
                            if (!PictureMimeType.isHttp(param.getBus_license())) {
                                if (param.getBus_license().startsWith(path_compress))
                                    FileUtil.deleteFile(param.getBus_license());
                            }
                        }
                        if (GeneralUtils.isNotNull(param.getEnsure())) {
                            if (!PictureMimeType.isHttp(param.getEnsure())) {
                                if (param.getEnsure().startsWith(path_compress))
                                    FileUtil.deleteFile(param.getEnsure());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure no file is deleted, so the compressed photos are still on
                        // disk if the same param is sent again.
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Step 3 sends the applicant type as apply_user_type, with step set to "3".
     */
    @Override
    public Disposable uploadStepType(String type, final CallBack<SaveVipTypeResp> callBack) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        map.put("step", RetrofitUtil.convertToRequestBody("3"));
        map.put("apply_user_type", RetrofitUtil.convertToRequestBody(type));
        LogUtils.show("RetrofitClient", GsonHelper.toJson(map.keySet()));
        return RetrofitClient.getInstance().create(VipServer.class).uploadStepType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<SaveVipTypeResp>() {
                    @Override
                    public void onSuccess(SaveVipTypeResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Step 4 sends the two payment vouchers, voucher and voucher_vip, as file parts. The form
     * carries no fields besides _method, token, user_id and step "4".
     */
    @Override
    public Disposable uploadStepPay(final CheckBusBean param, final CallBack<BaseResponse< CheckBusBean>> callBack) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        map.put("step", RetrofitUtil.convertToRequestBody("4"));
        LogUtils.show("RetrofitClient", GsonHelper.toJson(map.keySet()));
        // Uses the same rule as step 2. Local paths become parts, while http paths and conversion
        // failures are skipped, so zero to two files may be sent.
        List<MultipartBody.Part> files = new ArrayList<>();
        if (GeneralUtils.isNotNull(param.getVoucher())) {
            if (!PictureMimeType.isHttp(param.getVoucher())) {
                try {
                    File file = new File(param.getVoucher());
                    files.add(RetrofitUtil.filesToMultipartBodyParts(file,"voucher"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (GeneralUtils.isNotNull(param.getVoucher_vip())) {
            if (!PictureMimeType.isHttp(param.getVoucher_vip())) {
                try {
                    File file = new File(param.getVoucher_vip());
                    files.add(RetrofitUtil.filesToMultipartBodyParts(file,"voucher_vip"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return RetrofitClient.getInstance().create(VipServer.class).uploadStepPay(map, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CheckBusBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckBusBean> baseResponse) {
                        // The caller is told first. Afterwards, each voucher under the compression
                        // directory is deleted and vouchers from anywhere else are kept.
                        callBack.onSuccess(baseResponse);
                        String path_compress = FileStorageManager.getInstance().getImageCompressPath();
                        //删除照片
                        if (GeneralUtils.isNotNull(param.getVoucher())) {
                            if (!PictureMimeType.isHttp(param.getVoucher())) {
                                if (param.getVoucher().startsWith(path_compress))
                                    FileUtil.deleteFile(param.getVoucher());
                            }
                        }
                        if (GeneralUtils.isNotNull(param.getVoucher_vip())) {
                            if (!PictureMimeType.isHttp(param.getVoucher_vip())) {
                                if (param.getVoucher_vip().startsWith(path_compress))
                                    FileUtil.deleteFile(param.getVoucher_vip());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // A failure leaves both voucher files in place for a later retry with the
                        // same param.
                        callBack.onFailure(code, message);
                    }
                });
    }
}
