/*
 * One call fetches a post by id and delivers a BaseResponse<PostDetailBean> through the callback.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PostDetailBean;

import io.reactivex.disposables.Disposable;

public interface PostDetailDataSource {
    Disposable getPostDetail(String postId, CallBack<BaseResponse<PostDetailBean>> callBack);
}
