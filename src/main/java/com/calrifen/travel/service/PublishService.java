/*
 * Publishes a saved draft post in the background by running a chain of asynchronous steps keyed by
 * the draft's primary key. The chain loads the post state. For a video post it then creates a
 * missing cover, looks up the video location and compresses the video. It then compresses images,
 * uploads each file that still lacks a server temp id, and finally submits the post. Each step
 * calls the next only from its success callback, so the order is fixed, and the failure callbacks
 * of the model, compression, upload and submit steps end the run through publishFailed. A single
 * PostStateBean carries the media list, counts and paths from step to step and is changed along
 * the way, while progress, success and failure are broadcast as PublishPostProgressEvent objects
 * on the default EventBus.
 */
package com.calrifen.travel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.base.ProgressCallBack;
import com.calrifen.travel.bean.bean.PostStateBean;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.PostProDetailRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.bean.response.PubPostResp;
import com.calrifen.travel.bean.response.UploadFileResp;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.netapi.PostServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.NetUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Started, not bound, service; it stops itself from the success or failure path, or at once when
 * started with a null intent.
 */
public class PublishService extends Service {
    private String TAG = getClass().getSimpleName();

    /**
     * Static flag visible across the process: set true when a start intent arrives and set false
     * on a null intent, on success, on failure and in onDestroy.
     */
    public static boolean isRunning = false;

    private DraftModel mDraftModel;
    private PublishPostModel mPublishPostModel;

    /**
     * Progress value sent in events. While the video compresses it is overwritten with the raw
     * percentage, after video compression it is forced to 100, and then it grows by one for each
     * image progress event and each uploaded file.
     */
    private int mProgress = 0;
    /**
     * Position in the upload stream. concatMap stores each file under this key and map reads it
     * back and increments it after handling that file's response. The two line up because
     * concatMap maps the next file only after the previous upload has finished.
     */
    private int index = 0;

    /**
     * Collects the disposables handed back by the model calls and the upload stream so onDestroy
     * can cancel them.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Index-to-file table that lets the map step, which receives only the server response, find
     * which local file record the returned temp id belongs to.
     */
    private SparseArray<UploadFileRo> mUploadMap = new SparseArray<>();

    /**
     * Creates fresh models and a new disposable container on each start, then begins the chain
     * with the draft key taken from the postData extra. A null intent instead clears isRunning and
     * stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mDraftModel = new DraftModel();
        mPublishPostModel = new PublishPostModel();
        mCompositeDisposable = new CompositeDisposable();

        if(intent != null){
            String primaryKey = intent.getStringExtra("postData");
            isRunning = true;
            getPostObject(primaryKey);
        }else {
            isRunning = false;
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 获取发表内容
     * @param primaryKey
     */
    private void getPostObject(final String primaryKey){
        // Loads the draft's PostStateBean, which holds the post, the media list to upload and the
        // compress, upload and maximum progress counts that later steps use. A load failure ends
        // the publish with the default failure text.
        Disposable disposable = mDraftModel.getPost(primaryKey, new CallBack<PostStateBean>() {
            @Override
            public void onSuccess(PostStateBean stateBean) {
                // The first event shows zero files uploaded out of the upload count, before any
                // compression or upload has started.
                PublishPostProgressEvent event = new PublishPostProgressEvent();
                event.setUpload(true);
                event.setProgressMax(stateBean.getMaxProgress());
                event.setProgress(mProgress);
                event.setPrimaryKey(primaryKey);
                event.setUploadMsg("已上传文件0/" + stateBean.getUploadCount());
                EventBus.getDefault().post(event);

                LogUtils.show(TAG,"publish progress  : " + event.getUploadMsg());

                LogUtils.show(TAG,"mMaxProgress : " + stateBean.getMaxProgress());
                LogUtils.show(TAG,"mCompressCount : " + stateBean.getCompressCount());
                LogUtils.show(TAG,"mUploadCount : " + stateBean.getUploadCount());
                LogUtils.show(TAG,"uploadFileList.size() : " + stateBean.getUploadMediaList().size());

                //如果是视频需要先生成封面才能上传视频
                if(stateBean.getPostNormalRo().getVideoFile() != null){
                    saveVideoCover(stateBean);
                }else{
                    compressImage(stateBean);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                LogUtils.show(TAG,"search chat error : " + msg);
                publishFailed(primaryKey,"");
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 保存封面
     * @param stateBean
     */
    private void saveVideoCover(final PostStateBean stateBean){
        // A cover is generated only when the post has none. The model writes a PNG named
        // video_cover plus the current time into the image compress directory.
        PostNormalRo postNormal = stateBean.getPostNormalRo();
        //无封面
        if(postNormal.getVideoCoverFile() == null){
            String path = FileStorageManager.getInstance().getImageCompressPath();
            String coverPath = "video_cover" + System.currentTimeMillis() + ".png";
            Disposable disposable = mPublishPostModel.saveVideoCover(postNormal, path + coverPath, new CallBack<PostNormalRo>() {
                @Override
                public void onSuccess(PostNormalRo postNormalRo) {
                    stateBean.getPostNormalRo().setVideoCoverFile(postNormalRo.getVideoCoverFile());
                    if(postNormalRo.getVideoCoverFile() != null){
                        // The new cover is appended to the upload list, but it counts toward the
                        // upload total only when it has no temp id, because the upload step skips
                        // files that already have one.
                        int mUploadCount = stateBean.getUploadCount();
                        stateBean.getUploadMediaList().add(postNormalRo.getVideoCoverFile());

                        if(GeneralUtils.isNull(postNormalRo.getVideoCoverFile().getTempId())){
                            mUploadCount = mUploadCount + 1;
                        }
                        stateBean.setUploadCount(mUploadCount);
                    }
                    // Location lookup follows whether or not the model returned a cover.
                    saveVideoLocation(stateBean);
                }

                @Override
                public void onFailure(int error, String msg) {
                    LogUtils.show(TAG,"save video cover fail");
                    publishFailed(stateBean.getPostNormalRo().getPrimaryKey(),"");
                }
            });
            mCompositeDisposable.add(disposable);
        }else{
            saveVideoLocation(stateBean);
        }
    }

    /**
     * 保存位置
     * @param stateBean
     */
    private void saveVideoLocation(final PostStateBean stateBean){
        // Looks up location only when the video file has both lat and lng. A failed lookup is not
        // fatal: compression still runs.
        PostNormalRo postNormal = stateBean.getPostNormalRo();
        //有经纬度时查询位置信息
        if(GeneralUtils.isNotNull(postNormal.getVideoFile().getLat()) && GeneralUtils.isNotNull(postNormal.getVideoFile().getLng())){
            Disposable disposable = mPublishPostModel.getVideoLocation(postNormal, new CallBack<UploadFileRo>() {
                @Override
                public void onSuccess(UploadFileRo mediaRo) {
                    LogUtils.show(TAG,"search video location success !!!");
                    // The looked-up record replaces the post's video file. When it has
                    // coordinates, they are copied onto every video entry in the upload list,
                    // because those entries are what the upload step reads lat and lng from.
                    stateBean.getPostNormalRo().setVideoFile(mediaRo);
                    if(GeneralUtils.isNotNull(mediaRo.getLng()) && GeneralUtils.isNotNull(mediaRo.getLat())){
                        for(UploadFileRo media : stateBean.getUploadMediaList()){
                            if(media.getFileType().equals("video")){
                                media.setLat(mediaRo.getLat());
                                media.setLng(mediaRo.getLng());
                            }
                        }
                    }
                    compressVideo(stateBean);
                }

                @Override
                public void onFailure(int error, String msg) {
                    LogUtils.show(TAG,"search video location fail !!!");
                    compressVideo(stateBean);
                }
            });
            mCompositeDisposable.add(disposable);
        }else{
            compressVideo(stateBean);
        }
    }

    /**
     * 压缩视频
     */
    private void compressVideo(final PostStateBean stateBean){
        // Compression is skipped when the video already has a temp id (it was uploaded before) or
        // a compressed path (stored by an earlier run), and the chain goes straight to image
        // compression.
        UploadFileRo videoFile = stateBean.getPostNormalRo().getVideoFile();
        if(GeneralUtils.isNotNull(videoFile.getTempId())
                || GeneralUtils.isNotNull(videoFile.getCompressPath())){
            compressImage(stateBean);
            return;
        }
        final String videoSrcPath = videoFile.getPath();
        // The output path joins the video compress directory, the file type and the current time.
        // For example, type video at time 1000 gives that directory followed by video1000.mp4.
        String videoCompressPath = FileStorageManager.getInstance().getVideoCompressPath() + videoFile.getFileType() + System.currentTimeMillis() + ".mp4";
        mPublishPostModel.compressVideo(videoSrcPath, videoCompressPath, new ProgressCallBack<String>() {
            @Override
            public void onProgress(int progress) {
                LogUtils.show(TAG,"compress video progress : " + progress);

                // Video compression reports a percentage, which replaces mProgress instead of
                // adding to it.
                mProgress = progress;
                PublishPostProgressEvent event = new PublishPostProgressEvent();
                event.setUpload(true);
                event.setProgressMax(stateBean.getMaxProgress());
                event.setProgress(mProgress);
                event.setPrimaryKey(stateBean.getPostNormalRo().getPrimaryKey());
                EventBus.getDefault().post(event);

                LogUtils.show(TAG,"publish progress  : " + progress + "/" + stateBean.getMaxProgress() + " 压缩视频");
            }

            @Override
            public void onSuccess(String videoPath) {
                LogUtils.show(TAG,"compress video onSuccess : " + videoPath);

                // Forced to 100 on success, so the image and upload steps count up from 100.
                mProgress = 100;
                PublishPostProgressEvent event = new PublishPostProgressEvent();
                event.setUpload(true);
                event.setProgressMax(stateBean.getMaxProgress());
                event.setProgress(mProgress);
                event.setPrimaryKey(stateBean.getPostNormalRo().getPrimaryKey());
                EventBus.getDefault().post(event);

                //保存压缩后视频路径
                Disposable disposable = mDraftModel.updateVideoProgressPath(stateBean.getPostNormalRo().getPrimaryKey(), videoPath);
                mCompositeDisposable.add(disposable);

                // Both the post's video record and every video entry in the upload list get the
                // path, because the upload step reads each file from its entry's compress path.
                stateBean.getPostNormalRo().getVideoFile().setCompressPath(videoPath);
                for(UploadFileRo ro : stateBean.getUploadMediaList()){
                    if(ro.getFileType().equals("video")){
                        ro.setCompressPath(videoPath);
                    }
                }
                compressImage(stateBean);
            }

            @Override
            public void onFailure(int error, String msg) {
                LogUtils.show(TAG,"compress video fail");
                publishFailed(stateBean.getPostNormalRo().getPrimaryKey(),"");
            }
        });
    }

    /**
     * 压缩图片或封面
     */
    private void compressImage(final PostStateBean stateBean){
        // Compresses the upload list into the image compress directory. On success the returned
        // list replaces the bean's upload list, so the upload step works on the entries the model
        // returned.
        String compressPath = FileStorageManager.getInstance().getImageCompressPath();
        String primaryKey = stateBean.getPostNormalRo().getPrimaryKey();
        mPublishPostModel.compressImage(primaryKey, compressPath, stateBean.getUploadMediaList(), new ProgressCallBack<List<UploadFileRo>>() {
            @Override
            public void onProgress(int progress) {
                LogUtils.show(TAG,"compress progress : " + progress);
                // Only progress values below the compress count produce events. Each such event
                // bumps mProgress by one and fills progress and compress count into the
                // publish_compress_image string, e.g. 2 and 5.
                if(progress < stateBean.getCompressCount()){
                    PublishPostProgressEvent event = new PublishPostProgressEvent();
                    event.setUpload(true);
                    event.setProgressMax(stateBean.getMaxProgress());
                    event.setProgress(mProgress++);
                    event.setPrimaryKey(stateBean.getPostNormalRo().getPrimaryKey());
                    event.setUploadMsg(MessageFormat.format(getResources().getString(R.string.publish_compress_image),progress,stateBean.getCompressCount()));
                    EventBus.getDefault().post(event);

                    LogUtils.show(TAG,"publish progress  : " + event.getUploadMsg());
                }
            }

            @Override
            public void onSuccess(List<UploadFileRo> fileList) {
                LogUtils.show(TAG,"compress onSuccess !!!" + fileList);
                stateBean.setUploadMediaList(fileList);
                uploadFile(stateBean);
            }

            @Override
            public void onFailure(int error, String msg) {
                LogUtils.show(TAG,"compress image fail");
                publishFailed(stateBean.getPostNormalRo().getPrimaryKey(),"");
            }
        });

    }

    /**
     * 上传文件
     * @param stateBean
     */
    private void uploadFile(final PostStateBean stateBean){
        // Sequential upload pipeline. The source emits pending files, concatMap uploads one file
        // at a time, and map records each returned temp id in Realm. The subscriber reports
        // progress and submits the post when the stream completes.
        Observable.create(new ObservableOnSubscribe<UploadFileRo>() {//第一步：数据源
            @Override
            public void subscribe(ObservableEmitter<UploadFileRo> emitter) throws Exception {
                // Files that already have a temp id were uploaded before and are skipped. The loop
                // runs again on each subscription, so a resubscription also skips files whose temp
                // id map has just set.
                for(UploadFileRo ro : stateBean.getUploadMediaList()){
                    if(GeneralUtils.isNull(ro.getTempId())){
                        emitter.onNext(ro);
                    }
                }
                emitter.onComplete();
            }
        }).concatMap(new Function<UploadFileRo, Observable<UploadFileResp>>() {//第二步：开始执行任务
            @Override
            public Observable<UploadFileResp> apply(UploadFileRo ro) throws Exception {
                LogUtils.show(TAG,"concatMap : index : " + index + " path : " + ro.getCompressPath());
                mUploadMap.put(index,ro);
                HashMap<String, RequestBody> params = new HashMap<>();
                // Every upload sends a _method field of PUT, the user's token and id, the file
                // type, the post type and the lens model, which is sent as an empty string when
                // absent.
                params.put("_method",RetrofitUtil.convertToRequestBody("PUT"));
                params.put("token",RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
                params.put("user_id",RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
                params.put("file_type",RetrofitUtil.convertToRequestBody(ro.getFileType()));
                params.put("post_type",RetrofitUtil.convertToRequestBody(ro.getPostType()));
                params.put("lensModel",RetrofitUtil.convertToRequestBody((GeneralUtils.isNotNull(ro.getLensModel()) ? ro.getLensModel() : "")));
                // Videos also send location and a set of camera fields. Only lng, lat and
                // DateTimeOriginal can carry values; the camera fields are always empty strings.
                if(ro.getFileType().equals("video")){
                    params.put("lng",RetrofitUtil.convertToRequestBody((GeneralUtils.isNotNull(ro.getLng()) ? ro.getLng() : "")));
                    params.put("lat",RetrofitUtil.convertToRequestBody((GeneralUtils.isNotNull(ro.getLat()) ? ro.getLat() : "")));
                    params.put("make",RetrofitUtil.convertToRequestBody(""));
                    params.put("model",RetrofitUtil.convertToRequestBody(""));
                    params.put("ApertureFNumber",RetrofitUtil.convertToRequestBody(""));
                    params.put("ExposureTime",RetrofitUtil.convertToRequestBody(""));
                    params.put("ISOSpeedRatings",RetrofitUtil.convertToRequestBody(""));
                    params.put("FocalLength",RetrofitUtil.convertToRequestBody(""));
                    // The date modified is treated as seconds and multiplied by 1000 for
                    // formatTime, e.g. 1600000000 becomes 1600000000000 milliseconds.
                    params.put("DateTimeOriginal",RetrofitUtil.convertToRequestBody(GeneralUtils.isNotNull(Long.valueOf(ro.getDateModified())) ? GeneralUtils.formatTime(ro.getDateModified() * 1000L) : ""));
                }

                LogUtils.show("RetrofitClient",GsonHelper.toJson(params));

                // File content is read from the entry's compress path and sent under the form name
                // file.
                MultipartBody.Part part = RetrofitUtil.filesToMultipartBodyParts(new File(ro.getCompressPath()),"file");
                return RetrofitClient.getInstance().create(PostServer.class)
                        .uploadFile(params,part);
            }
        }).map(new Function<UploadFileResp, UploadFileResp>() {//第三步：处理结果并利用返回的数据更新原始数据源
            @Override
            public UploadFileResp apply(UploadFileResp resp) throws Exception {
                LogUtils.show(TAG,"map : index : " + index + " resp : " + resp.getTemp_id());
                //上传成功
                UploadFileRo ro = mUploadMap.get(index);
                if(ro != null){
                    //保存文件返回临时Id
                    String primaryKey = ro.getPrimaryKey();
                    // Storing the temp id on the in-memory entry as well as in Realm means a
                    // resubscription's source loop skips this file.
                    ro.setTempId(resp.getTemp_id());
                    String compressPath = ro.getCompressPath();

                    // A new Realm instance is opened on this IO worker because Realm instances
                    // belong to the thread that opened them. The finally block cancels a
                    // transaction left open by an exception and always closes the instance.
                    Realm mRealm = Realm.getDefaultInstance();
                    try {
                    mRealm.beginTransaction();
                    PostNormalRo postNormal = mRealm.where(PostNormalRo.class)
                            .equalTo("primaryKey", stateBean.getPostNormalRo().getPrimaryKey())
                            .findFirst();
                    if(postNormal != null){
                        // Mix posts locate the record by pro file type among the video, the two
                        // covers and the per-detail files; other posts go by plain file type. Each
                        // branch matches on primary key, so only the record of the uploaded file
                        // gets the temp id.
                        if(postNormal.getPostType().equals("mix")){
                            switch (ro.getProFileType()){
                                case "pro_video"://视频
                                    if(postNormal.getVideoFile() != null
                                            && postNormal.getVideoFile().getPrimaryKey().equals(primaryKey)){
                                        postNormal.getVideoFile().setTempId(resp.getTemp_id());
                                        LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                    }
                                    break;
                                case "pro_video_cover"://视频封面
                                    if(postNormal.getVideoCoverFile() != null
                                            && postNormal.getVideoCoverFile().getPrimaryKey().equals(primaryKey)){
                                        postNormal.getVideoCoverFile().setTempId(resp.getTemp_id());
                                        LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                    }
                                    break;
                                case "pro_cover"://封面
                                    if(postNormal.getCoverFile() != null
                                            && postNormal.getCoverFile().getPrimaryKey().equals(primaryKey)){
                                        postNormal.getCoverFile().setTempId(resp.getTemp_id());
                                        LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                    }
                                    break;
                                // The detail cases scan every detail entry and set the temp id on
                                // whichever entry's matching file has this primary key.
                                case "pro_vr"://VR定格
                                    if(GeneralUtils.isNotNull(postNormal.getDetailList())){
                                        for(PostProDetailRo detailRo : postNormal.getDetailList()){
                                            if(detailRo.getVRFile().getPrimaryKey().equals(primaryKey)){
                                                detailRo.getVRFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                            }
                                        }
                                    }
                                    break;
                                case "pro_img_first"://第一张
                                    if(GeneralUtils.isNotNull(postNormal.getDetailList())){
                                        for(PostProDetailRo detailRo : postNormal.getDetailList()){
                                            if(detailRo.getFirstImgFile().getPrimaryKey().equals(primaryKey)){
                                                detailRo.getFirstImgFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                            }
                                        }
                                    }
                                    break;
                                case "pro_img_second"://第二张
                                    if(GeneralUtils.isNotNull(postNormal.getDetailList())){
                                        for(PostProDetailRo detailRo : postNormal.getDetailList()){
                                            if(detailRo.getSecondImgFile().getPrimaryKey().equals(primaryKey)){
                                                detailRo.getSecondImgFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                            }
                                        }
                                    }
                                    break;
                                case "pro_img_third"://第三张
                                    if(GeneralUtils.isNotNull(postNormal.getDetailList())){
                                        for(PostProDetailRo detailRo : postNormal.getDetailList()){
                                            if(detailRo.getThirdImgFile().getPrimaryKey().equals(primaryKey)){
                                                detailRo.getThirdImgFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                            }
                                        }
                                    }
                                    break;
                                case "pro_audio"://音频
                                    if(GeneralUtils.isNotNull(postNormal.getDetailList())){
                                        for(PostProDetailRo detailRo : postNormal.getDetailList()){
                                            if(detailRo.getAudioFile().getPrimaryKey().equals(primaryKey)){
                                                detailRo.getAudioFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                            }
                                        }
                                    }
                                    break;
                            }
                        }else {
                            switch (ro.getFileType()){
                                case "video"://视频
                                    // In a multimedia post a video is looked up in the upload
                                    // photo list, not in the single video field.
                                    if(ro.getPostType().equals("multimedia")){
                                        for(UploadFileRo fileRo : postNormal.getUploadPhotoList()){
                                            if(fileRo.getPrimaryKey().equals(primaryKey)){
                                                fileRo.setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                            }
                                        }
                                    }else{//普通视频
                                        if(postNormal.getVideoFile() != null
                                                && postNormal.getVideoFile().getPrimaryKey().equals(primaryKey)){
                                            postNormal.getVideoFile().setTempId(resp.getTemp_id());
                                            LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                        }
                                    }
                                    break;
                                case "video_cover"://视频封面
                                    if(postNormal.getVideoCoverFile() != null
                                            && postNormal.getVideoCoverFile().getPrimaryKey().equals(primaryKey)){
                                        postNormal.getVideoCoverFile().setTempId(resp.getTemp_id());
                                        LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                    }
                                    break;
                                case "audio"://音频
                                    if(postNormal.getAudioFile() != null
                                            && postNormal.getAudioFile().getPrimaryKey().equals(primaryKey)){
                                        postNormal.getAudioFile().setTempId(resp.getTemp_id());
                                        LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                    }
                                    break;
                                // Any other file type is looked up in the upload photo list.
                                default://图片
                                    for(UploadFileRo fileRo : postNormal.getUploadPhotoList()){
                                        if(fileRo.getPrimaryKey().equals(primaryKey)){
                                            fileRo.setTempId(resp.getTemp_id());
                                            LogUtils.show(TAG,"save " + ro.getFileType() + " temp_id success!!!");
                                        }
                                    }
                                    break;
                            }
                        }
                    }

                    mRealm.commitTransaction();
                    } finally {
                        if(mRealm.isInTransaction()){
                            mRealm.cancelTransaction();
                        }
                        mRealm.close();
                    }

                    //删除压缩文件
                    if (GeneralUtils.isNotNull(compressPath)
                            && (compressPath.startsWith(FileStorageManager.getInstance().getImageCompressPath())
                            || compressPath.startsWith(FileStorageManager.getInstance().getVideoCompressPath())
                            || compressPath.startsWith(FileStorageManager.getInstance().getRecordPath()))) {
                        // Only files under the image compress, video compress or record
                        // directories are deleted, so a file whose path lies outside them is not
                        // removed.
                        LogUtils.show(TAG,"upload file success delete compress file : " + compressPath);
                        FileUtil.deleteFile(compressPath);
                    }
                }

                // Incremented whether or not a file was found, so the index keeps pace with the
                // stream's order.
                index++;
                return resp;
            }
        })
                .subscribeOn(Schedulers.io())//第四步：在IO线程执行
                .observeOn(AndroidSchedulers.mainThread())//App结果回调数据
                .retry(3)
                .subscribe(new Observer<UploadFileResp>() {
                    // Kept so onComplete can dispose the same subscription that is also held in
                    // the composite.
                    private Disposable mDisposable;
                    // Number of uploads finished by this observer, shown against the bean's upload
                    // count.
                    private int mUploadFinishCount = 0;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mCompositeDisposable.add(d);
                        LogUtils.show(TAG,"add Disposable");
                    }

                    @Override
                    public void onNext(UploadFileResp uploadFileResp) {
                        LogUtils.show(TAG,"onNext resp : " + uploadFileResp.getTemp_id());
                        // Each finished upload moves mProgress up by one and fills the finished
                        // count and the upload count into the publish_upload_file message.
                        mUploadFinishCount++;
                        PublishPostProgressEvent event = new PublishPostProgressEvent();
                        event.setUpload(true);
                        event.setProgressMax(stateBean.getMaxProgress());
                        event.setProgress(mProgress++);
                        event.setPrimaryKey(stateBean.getPostNormalRo().getPrimaryKey());
                        event.setUploadMsg(MessageFormat.format(getResources().getString(R.string.publish_upload_file),mUploadFinishCount,stateBean.getUploadCount()));
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes the network error text when there is no connection, otherwise an
                        // empty string so that publishFailed uses its default failure text.
                        publishFailed(stateBean.getPostNormalRo().getPrimaryKey(),NetUtil.isNetworkConnected() ? "" : getResources().getString(R.string.download_error_network));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every emitted file has uploaded and been recorded, so
                        // the post is submitted only once all pending files are on the server.
                        LogUtils.show(TAG,"upload file onComplete !!!");
                        LogUtils.show(TAG,"mDisposable.isDisposed() : " + mDisposable.isDisposed());
                        if(mDisposable != null && !mDisposable.isDisposed()){
                            mDisposable.dispose();
                            LogUtils.show(TAG,"mDisposable.dispose() !!!");
                        }
                        //发表帖子
                        publishPost(stateBean);
                    }
                });
    }

    /**
     * 发表帖子
     * @param stateBean
     */
    private void publishPost(final PostStateBean stateBean){
        // Submits the post through the model. Success clears isRunning, sends a success event that
        // carries the server response, and stops the service.
        Disposable disposable = mPublishPostModel.publishPost(stateBean, new CallBack<PubPostResp>() {
            @Override
            public void onSuccess(PubPostResp resp) {
                isRunning = false;

                PublishPostProgressEvent event = new PublishPostProgressEvent();
                event.setSuccess(true);
                event.setPrimaryKey(stateBean.getPostNormalRo().getPrimaryKey());
                event.setUploadMsg(getResources().getString(R.string.publish_success));
                event.setPubPostResp(resp);
                EventBus.getDefault().post(event);

                stopSelf();
            }

            @Override
            public void onFailure(int error, String msg) {
                publishFailed(stateBean.getPostNormalRo().getPrimaryKey(),"");
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Failure path shared by the steps. It clears isRunning and sends a failed event for the post
     * with msg, or with the publish_failed text when GeneralUtils.isNotNull rejects msg, and then
     * stops the service.
     */
    private void publishFailed(String primaryKey,String msg){
        isRunning = false;

        PublishPostProgressEvent event = new PublishPostProgressEvent();
        event.setFailed(true);
        event.setPrimaryKey(primaryKey);
        event.setUploadMsg(!GeneralUtils.isNotNull(msg) ? getResources().getString(R.string.publish_failed) : msg);
        EventBus.getDefault().post(event);

        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Disposing the composite cancels the subscriptions it still holds, and isRunning is
        // cleared here as well for the case where the service is stopped without reaching success
        // or failure.
        super.onDestroy();
        if(mCompositeDisposable != null){
            mCompositeDisposable.dispose();
            LogUtils.show(TAG,"*** mCompositeDisposable dispose !!! ***");
        }

        isRunning = false;
        LogUtils.show(TAG,"*** publish service destroy !!! ***");
    }
}
