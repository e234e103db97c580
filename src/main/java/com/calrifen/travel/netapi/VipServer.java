/*
 * Declares the staged business-application endpoints as a Retrofit service: checkBusStep reports
 * progress, and every upload method posts multipart data to the single savebusv17 path.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.SaveVipTypeResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The four upload methods share one path, so the step is chosen only by the parameters in the map,
 * such as save_step_type, save_step_info or action, and a caller must set the right one for the
 * method it calls. uploadStepIndustry and uploadStepType send text parts only, while
 * uploadStepInfo and uploadStepPay add a list of file parts. uploadStepType decodes its own
 * response class rather than the BaseResponse envelope.
 */
public interface VipServer {

    /**
     * 检查当前进行到第几步
     *
     * 参数action：
     *      check_bus_step：步骤检查
     *      get_last_step_data：获取当前步骤数据
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("checkbusstepv17")
    Observable<BaseResponse<CheckBusResp>> checkBusStep(@FieldMap Map<String, String> params);

    /*--------------------------------------------- 各步骤提交数据 ---------------------------------------------*/

    /**
     * 各行业介绍传参：
     * @param params
     * @return
     */
    @Multipart
    @POST("savebusv17")
    Observable<BaseResponse> uploadStepIndustry(@PartMap Map<String, RequestBody> params);

    /**
     * 选择类型传参：save_step_type=2  bus_type=A2
     * @param params
     * @return
     */
    @Multipart
    @POST("savebusv17")
    Observable<SaveVipTypeResp> uploadStepType(@PartMap Map<String, RequestBody> params);

    /**
     * 信息填写提交
     * 参数：
     * user_id=1000001
     * save_step_info=1
     * bus_type=A2
     * name=“”
     * account_name=“”
     * phone=“”
     * wechat=""
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("savebusv17")
    Observable<BaseResponse> uploadStepInfo(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * 上传支付凭证
     * 参数：user_id=1000001
     * action=upload_pay_cert
     * bus_type=A2
     * @param params
     * @return
     */
    @Multipart
    @POST("savebusv17")
    Observable<BaseResponse<CheckBusBean>> uploadStepPay(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);
}
