/*
 * Declares the follow actions between users: following, unfollowing, listing a user's followings
 * and fans, and asking for the relationship with one user. Each call returns a Disposable and
 * reports its result through a CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.upload.FollowParam;
import com.calrifen.travel.bean.upload.FriendParam;

import io.reactivex.disposables.Disposable;

public interface AttentionFansDataSource {

    //关注他/她
    Disposable attentionTo(String userId, CallBack<String> callBack);

    //取消关注他/她
    Disposable unAttentionTo(String userId, CallBack<String> callBack);

    //获取关注
    Disposable getAttention(FollowParam param, final CallBack<FollowBean> callBack);

    //获取粉丝
    Disposable getFans(FriendParam param, final CallBack<FollowBean> callBack);

    //获取好友关系
    Disposable friendStatus(String userId, final CallBack<String> callBack);

}
