/*
 * Declares user lookups: a user's info by id, a home page and a friend's info from a BaseParam,
 * and invitation sharing details.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FriendInfoBean;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.response.UserIndexResp;

import io.reactivex.disposables.Disposable;

/**
 * getUserInfo and getInvite deliver beans wrapped in BaseResponse, while getUserIndex and
 * getFriendInfo deliver their types directly.
 */
public interface GetUserInfoDataSource {

    //获取用户信息
    Disposable getUserInfo(String user_id, final CallBack<BaseResponse<UserBean>> callBack);

    //获取用户主页
    Disposable getUserIndex(BaseParam param, final CallBack<UserIndexResp> callBack);

    //获取朋友信息
    Disposable getFriendInfo(BaseParam param, final CallBack<FriendInfoBean> callBack);

    //获取邀请信息
    Disposable getInvite(final CallBack<BaseResponse<ShareBean>> callBack);
}
