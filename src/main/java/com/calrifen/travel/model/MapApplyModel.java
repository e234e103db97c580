/*
 * Sends the map-application requests to MapServer through the shared Retrofit client and hands
 * each outcome to the caller's CallBack unchanged. Each method builds its request, runs the
 * network call on RxJava's IO scheduler, switches to the Android main thread, and forwards success
 * or failure as it arrives. The returned Disposable is the subscribed observer, which the caller
 * can dispose to stop a pending callback. checkMapStep sends a plain parameter set. saveMap and
 * mapStepPay build multipart forms with text fields and image files, and both post them to the
 * same saveMap endpoint of MapServer.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CheckMapResp;
import com.calrifen.travel.bean.upload.CheckMapStepParam;
import com.calrifen.travel.bean.upload.MapPayParam;
import com.calrifen.travel.bean.upload.SaveMapParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.MapApplyDataSource;
import com.calrifen.travel.netapi.MapServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MapApplyModel implements MapApplyDataSource {

    /**
     * Passes the whole BaseResponse envelope to the callback, not just its result, so the caller
     * must check the code and a possibly null result itself. Failures that RetrofitObserver
     * reports through onFailed reach onFailure with their code and message.
     */
    @Override
    public Disposable checkMapStep(CheckMapStepParam param, final CallBack<BaseResponse<CheckMapResp>> callBack) {
        // A new MapServer proxy is created from the shared client on every call. subscribeOn puts
        // the request on an IO thread, and observeOn brings both callbacks back to the main
        // thread.
        return RetrofitClient.getInstance().create(MapServer.class)
                .checkMapStep(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CheckMapResp>>() {
                                   @Override
                                   public void onSuccess(BaseResponse<CheckMapResp> resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Builds a multipart form. Every text field is wrapped as a RequestBody keyed by its server
     * field name, and two image files are attached as parts named bus_license and banner.
     */
    @Override
    public Disposable saveMap(SaveMapParam param, final CallBack<BaseResponse> callBack) {
        HashMap<String,RequestBody> paramMap = new HashMap<>();
        // PUT is sent as the value of an ordinary _method form field alongside the data fields; it
        // is not set as the HTTP verb here.
        paramMap.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        paramMap.put("token", RetrofitUtil.convertToRequestBody(param.getToken()));
        paramMap.put("user_id", RetrofitUtil.convertToRequestBody(param.getUser_id()));
        paramMap.put("step", RetrofitUtil.convertToRequestBody(param.getStep()));
        paramMap.put("com_desc", RetrofitUtil.convertToRequestBody(param.getCom_desc()));
        paramMap.put("com_name", RetrofitUtil.convertToRequestBody(param.getCom_name()));
        paramMap.put("address", RetrofitUtil.convertToRequestBody(param.getAddress()));
        paramMap.put("mobile", RetrofitUtil.convertToRequestBody(param.getMobile()));
        paramMap.put("weixin", RetrofitUtil.convertToRequestBody(param.getWeixin()));
        paramMap.put("bus_license_code", RetrofitUtil.convertToRequestBody(param.getBus_license_code()));
        paramMap.put("main_name", RetrofitUtil.convertToRequestBody(param.getMain_name()));
        paramMap.put("main_mobile", RetrofitUtil.convertToRequestBody(param.getMain_mobile()));
        paramMap.put("com_address", RetrofitUtil.convertToRequestBody(param.getCom_address()));
        paramMap.put("post_id", RetrofitUtil.convertToRequestBody(param.getPost_id()));
        // Logs only the text map as JSON under the RetrofitClient tag. The file parts are built
        // afterwards and never appear in this log.
        LogUtils.show("RetrofitClient", GsonHelper.toJson(paramMap));
        // param.getBus_license() and param.getBanner() must be non-null, because new File(null)
        // throws NullPointerException before any request is started.
        MultipartBody.Part licenseImg = RetrofitUtil.filesToMultipartBodyParts(new File(param.getBus_license()), "bus_license");
        MultipartBody.Part bannerImg = RetrofitUtil.filesToMultipartBodyParts(new File(param.getBanner()), "banner");
        // The parts go in license-then-banner order, and saveMap receives this list next to the
        // text map.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(licenseImg);
        parts.add(bannerImg);
        return RetrofitClient.getInstance().create(MapServer.class)
                .saveMap(paramMap, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                                   @Override
                                   public void onSuccess(BaseResponse resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Sends the payment step of the application on the same saveMap endpoint. It carries the
     * token, user id, step and post id, plus an optional order number and an optional voucher
     * image.
     */
    @Override
    public Disposable mapStepPay(MapPayParam param, final CallBack<BaseResponse> callBack) {
        HashMap<String,RequestBody> paramMap = new HashMap<>();
        paramMap.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        paramMap.put("token", RetrofitUtil.convertToRequestBody(param.getToken()));
        paramMap.put("user_id", RetrofitUtil.convertToRequestBody(param.getUser_id()));
        paramMap.put("step", RetrofitUtil.convertToRequestBody(param.getStep()));
        paramMap.put("post_id", RetrofitUtil.convertToRequestBody(param.getPost_id()));
        // tb_order_no is added only when GeneralUtils.isNotNull accepts it, so an absent order
        // number leaves the field out of the form entirely rather than sending it empty.
        if (GeneralUtils.isNotNull(param.getTb_order_no()))
            paramMap.put("tb_order_no", RetrofitUtil.convertToRequestBody(param.getTb_order_no()));
        LogUtils.show("RetrofitClient", GsonHelper.toJson(paramMap));
        // Only a voucher image is uploaded, and only when there is one: the Taobao order number
        // comes with an empty voucher, whose file part would fail the whole request.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (GeneralUtils.isNotNull(param.getVoucher()))
            parts.add(RetrofitUtil.filesToMultipartBodyParts(new File(param.getVoucher()), "voucher"));
        // When there is neither a voucher nor an order number, the parts list is empty and the
        // request carries the text fields alone.
        return RetrofitClient.getInstance().create(MapServer.class)
                .saveMap(paramMap, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                                   @Override
                                   public void onSuccess(BaseResponse resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }
}
