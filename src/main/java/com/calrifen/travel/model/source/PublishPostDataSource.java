/*
 * Steps for publishing a post: compressing images and video, saving a video cover, reading a
 * video's location, checking the publish state, and the publish call. The two compress calls
 * report through a ProgressCallBack and return void, while the other calls return a Disposable.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.base.ProgressCallBack;
import com.calrifen.travel.bean.bean.PostStateBean;
import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.PubPostResp;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface PublishPostDataSource {
    //压缩媒体文件
    void compressImage(String postId, String compressPath, List<UploadFileRo> list, ProgressCallBack<List<UploadFileRo>> callBack);
    //压缩视频文件
    void compressVideo(String originPath, String compressPath, ProgressCallBack<String> callBack);
    //保存视频首帧
    Disposable saveVideoCover(PostNormalRo postNormalRo, String localUrl, CallBack<PostNormalRo> callBack);
    //获取视频的位置信息
    Disposable getVideoLocation(PostNormalRo post, CallBack<UploadFileRo> uploadFileRoCallBack);
    //检查帖子的发布状态
    Disposable checkPublish(String postId, CallBack<CheckPublishResp> callBack);

    /**
     * Takes the whole PostStateBean and answers with a PubPostResp.
     */
    Disposable publishPost(PostStateBean stateBean, CallBack<PubPostResp> callBack);
}
