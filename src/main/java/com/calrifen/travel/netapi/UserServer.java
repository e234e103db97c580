/*
 * Declares the user-profile, follow and sharing endpoints as a Retrofit service. Each method posts
 * its parameters, either as form fields or as multipart parts with one file. It returns an
 * Observable that performs the request when subscribed and decodes the JSON into the stated type.
 * Profile reads, profile writes, image uploads and follow actions are independent calls with no
 * order between them in this interface.
 */
package com.calrifen.travel.netapi;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.bean.FriendInfoBean;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.response.BannerResp;
import com.calrifen.travel.bean.response.ReelResp;
import com.calrifen.travel.bean.response.SetHeadImgResp;
import com.calrifen.travel.bean.response.UserIndexResp;

import io.reactivex.Observable;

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
 * The two image uploads, saveHeadImage and saveBanner, decode straight into their own response
 * classes instead of the BaseResponse wrapper the other methods use, so their status fields are
 * read from those classes. saveUserInfo decodes its result as a plain string. saveCompanyInfo,
 * friendStatus, attentionTo and unAttentionTo decode only the untyped envelope, which leaves
 * callers just the code and message. getAttention and getFans share FollowBean, so one list can
 * show either followings or followers. Multipart params are already-built RequestBody values, one
 * per text field.
 */
public interface UserServer {

    /**
     * 获取用户信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getuserinfo")
    Observable<BaseResponse<UserBean>> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 获取他人信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getfriendinfo")
    Observable<BaseResponse<FriendInfoBean>> getFriendInfo(@FieldMap Map<String, String> params);

    /**
     * 保存用户信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("setinfo")
    Observable<BaseResponse<String>> saveUserInfo(@FieldMap Map<String, String> params);

    /**
     * 设置头像
     * @param params
     * @return
     */
    @Multipart
    @POST("setheadimg")
    Observable<SetHeadImgResp> saveHeadImage(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part files);

    /**
     * 上传背景图
     * @param params
     * @param files
     * @return
     */
    @Multipart
    @POST("uploadbanner")
    Observable<BannerResp> saveBanner(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part files);

    /**
     * 优质企业信息提交
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("evpi")
    Observable<BaseResponse> saveCompanyInfo(@FieldMap Map<String, String> params);

    /**
     * 获取首页信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("vsuserindex")
    Observable<BaseResponse<UserIndexResp>> getUserIndex(@FieldMap Map<String, String> params);

    /**
     * 获取分享信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("invite")
    Observable<BaseResponse<ShareBean>> getInvite(@FieldMap Map<String, String> params);

    /**
     * 获取个人游记
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("selectpostv17")
    Observable<BaseResponse<ReelResp>> getSelectPost(@FieldMap Map<String, String> params);

    /**
     * 让好友关注自己
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("Friendstatus")
    Observable<BaseResponse> friendStatus(@FieldMap Map<String, String> params);

    /**
     * 关注用户
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("follow")
    Observable<BaseResponse> attentionTo(@FieldMap Map<String, String> params);

    /**
     * 取关用户
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("unfollow")
    Observable<BaseResponse> unAttentionTo(@FieldMap Map<String, String> params);

    /**
     * 获取关注数据
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getfollowingv12")
    Observable<BaseResponse<FollowBean>> getAttention(@FieldMap Map<String, String> params);

    /**
     * 获取粉丝数据
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getfollowed")
    Observable<BaseResponse<FollowBean>> getFans(@FieldMap Map<String, String> params);
}
