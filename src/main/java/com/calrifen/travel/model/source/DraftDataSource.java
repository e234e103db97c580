/*
 * Declares storage for drafts and pending posts: checking for drafts, listing them, deleting one
 * by numeric id, reading a post's state by primary key, saving a post, and recording a compressed
 * video path.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PostStateBean;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.bean.realm.PostNormalRo;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * updateVideoProgressPath is the only method here without a CallBack, so its caller gets nothing
 * back except the Disposable.
 */
public interface DraftDataSource {

    //判断是否有草稿
    Disposable haveDraft(CallBack<Integer> callBack);

    //获取草稿列表
    Disposable getDraft(CallBack<List<DraftRo>> callBack);

    //删除草稿
    Disposable delDraft(long id, CallBack<Boolean> callBack);

    //查询post
    Disposable getPost(String primaryKey, CallBack<PostStateBean> callBack);

    //保存 发布动态
    Disposable saveNormalPost(PostNormalRo post, CallBack<PostNormalRo> callBack);

    //更新视频处理路径
    Disposable updateVideoProgressPath(String primaryKey, String compressPath);
}
