/*
 * Stores and reads post drafts in a local Realm database and reports results through a CallBack on
 * the Android main thread. Every public method wraps its Realm work in
 * RealmObservable.createObservable, runs it on a background scheduler, and returns the Disposable
 * so the caller can cancel. Saving a post also writes a DraftRo summary row whose detailKey holds
 * the post's primary key. The draft count and list read those rows for the current user, and
 * deleting a draft follows detailKey to remove the post too. getPost rebuilds upload and
 * compression counts from the stored files, and updateVideoProgressPath records the compressed
 * video path that getPost later checks.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PostStateBean;
import com.calrifen.travel.bean.event.DraftEvent;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.PostProDetailRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.model.source.DraftDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state besides the log tag; each call builds its own observable and hands back its
 * Disposable.
 */
public class DraftModel implements DraftDataSource {
    /**
     * Log tag for the LogUtils.show calls in getDraft, getPost and updateVideoProgressPath.
     */
    private String TAG = "DraftModel";

    /**
     * Writes at most one DraftRo thumbnail row, chosen by the first matching branch below, then
     * stores the post itself; on success the caller gets the managed post and a sticky DraftEvent
     * is posted. Example: a non-mix post whose upload list is [audio, photo] gets a draft whose
     * image is the photo's path. If no branch matches, for instance an upload list holding only
     * audio entries, the post is saved with no draft row and so is not listed by getDraft.
     */
    @Override
    public Disposable saveNormalPost(PostNormalRo postNormalRo, CallBack<PostNormalRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, PostNormalRo>() {
            @Override
            public PostNormalRo apply(Realm realm) throws Exception {
                // A mix post takes its draft thumbnail from the cover file. getCoverFile must not
                // be null here, or the save fails and the callback gets onFailure.
                if ("mix".equals(postNormalRo.getPostType())) {
                    DraftRo draftRo = new DraftRo();
                    // The draft key is the save time in milliseconds; delDraft looks the row up by
                    // this value, while the post keeps its own primary key.
                    draftRo.setPrimaryKey(System.currentTimeMillis());
                    // Links the draft to the post's primary key; delDraft follows this link to
                    // delete the post as well.
                    draftRo.setDetailKey(postNormalRo.getPrimaryKey());
                    draftRo.setPostType(postNormalRo.getPostType());
                    draftRo.setTitle(postNormalRo.getPostTitle());
                    draftRo.setImage(postNormalRo.getCoverFile().getPath());
                    // The current user's id is stored so haveDraft and getDraft can filter drafts
                    // per user.
                    draftRo.setUserId(VSApplication.getUserId_2());
                    // Only the calendar date is kept, in year-month-day form, so drafts saved on
                    // the same day carry the same time value.
                    draftRo.setTime(GeneralUtils.getRightNowDate("yyyy-MM-dd"));
                    realm.copyToRealm(draftRo);
                } else if (GeneralUtils.isNotNull(postNormalRo.getUploadPhotoList())) {
                    for (UploadFileRo fileRo : postNormalRo.getUploadPhotoList()) {
                        // Only photo, vr and video entries can give the thumbnail, and the break
                        // below stops at the first match, so this branch writes at most one row. A
                        // list of [audio, video, photo] uses the video's path.
                        if (fileRo.getFileType().equals("photo")
                                || fileRo.getFileType().equals("vr")
                                || fileRo.getFileType().equals("video")) {
                            DraftRo draftRo = new DraftRo();
                            draftRo.setPrimaryKey(System.currentTimeMillis());
                            draftRo.setDetailKey(postNormalRo.getPrimaryKey());
                            draftRo.setPostType(postNormalRo.getPostType());
                            draftRo.setTitle(postNormalRo.getPostTitle());
                            draftRo.setImage(fileRo.getPath());
                            draftRo.setUserId(VSApplication.getUserId_2());
                            draftRo.setTime(GeneralUtils.getRightNowDate("yyyy-MM-dd"));
                            realm.copyToRealm(draftRo);
                            break;
                        }
                    }
                } else if (postNormalRo.getVideoFile()!=null){
                    DraftRo draftRo = new DraftRo();
                    draftRo.setPrimaryKey(System.currentTimeMillis());
                    draftRo.setDetailKey(postNormalRo.getPrimaryKey());
                    draftRo.setPostType(postNormalRo.getPostType());
                    draftRo.setTitle(postNormalRo.getPostTitle());
                    draftRo.setImage(postNormalRo.getVideoFile().getPath());
                    draftRo.setUserId(VSApplication.getUserId_2());
                    draftRo.setTime(GeneralUtils.getRightNowDate("yyyy-MM-dd"));
                    realm.copyToRealm(draftRo);
                }

                // The post is stored after its draft row, and the managed copy is returned.
                // Failures are reported to the callback as onFailure.
                return realm.copyToRealm(postNormalRo);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PostNormalRo>() {
                    @Override
                    public void accept(PostNormalRo ro) throws Exception {
                        callBack.onSuccess(ro);
                        // Posted sticky, so a subscriber that registers after the save still
                        // receives the latest draft event.
                        EventBus.getDefault().postSticky(new DraftEvent(true));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure reaches the caller as code 0 with an empty message, so
                        // callers cannot tell causes apart; the stack trace is only printed.
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Counts the current user's draft rows; unlike the other reads here it runs on the io
     * scheduler.
     */
    @Override
    public Disposable haveDraft(CallBack<Integer> callBack) {
        return RealmObservable.createObservable(new Function<Realm, Integer>() {
            @Override
            public Integer apply(Realm realm) throws Exception {
                RealmResults<DraftRo> draftRos = realm.where(DraftRo.class).equalTo("userId", VSApplication.getUserId_2())
                        .findAll();
                if (draftRos != null) {
                    return draftRos.size();
                }
                return 0;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer size) throws Exception {
                        callBack.onSuccess(size);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed count is reported as success with 0, so callers see an error as
                        // having no drafts and onFailure is never called.
                        callBack.onSuccess(0);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reads the current user's drafts and hands back unmanaged copies.
     */
    @Override
    public Disposable getDraft(CallBack<List<DraftRo>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<DraftRo>>() {
            @Override
            public List<DraftRo> apply(Realm realm) throws Exception {
                RealmResults<DraftRo> draftRos = realm.where(DraftRo.class).equalTo("userId", VSApplication.getUserId_2())
                        .findAll();
                // copyFromRealm detaches the rows from the Realm instance, so the list can be read
                // on the main thread after the background work ends; edits to it are not saved.
                return realm.copyFromRealm(draftRos);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DraftRo>>() {
                    @Override
                    public void accept(List<DraftRo> ros) throws Exception {
                        // A null list calls neither onSuccess nor onFailure; only a log line is
                        // written, so the caller gets no callback in that case.
                        if (ros != null) {
                            callBack.onSuccess(ros);
                        } else {
                            LogUtils.show(TAG, "no draft");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Deletes the draft whose primaryKey equals key and the post its detailKey names; the result
     * is true when the draft existed, even if no post was found, and false otherwise.
     */
    @Override
    public Disposable delDraft(final long key, CallBack<Boolean> callBack) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                DraftRo draftRo = realm.where(DraftRo.class).equalTo("primaryKey", key).findFirst();
                if (draftRo != null) {
                    // Read before deleteFromRealm because a deleted Realm object can no longer be
                    // accessed; moving this below the delete would throw.
                    String detailKey = draftRo.getDetailKey();
                    draftRo.deleteFromRealm();
                    PostNormalRo postNormalRo = realm.where(PostNormalRo.class).equalTo("primaryKey", detailKey)
                            .findFirst();
                    if(postNormalRo!=null){
                        postNormalRo.deleteFromRealm();
                    }
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        callBack.onSuccess(success);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Loads a post by primary key into a detached copy and counts the work still needed:
     * mUploadCount is files without a tempId, mCompressCount is files still needing compression,
     * and maxProgress adds those two counts to 100 units reserved for each uncompressed video.
     * Example: a video with no tempId and no compressPath plus a video cover with neither gives
     * uploads 2, compressions 2 and maxProgress 100 + 2 + 2 = 104.
     */
    @Override
    public Disposable getPost(final String primaryKey, CallBack<PostStateBean> callBack) {
        // A one-element array because the anonymous Function can only capture effectively final
        // locals; it carries the not-found flag from apply to the error consumer.
        final boolean[] missing = {false};
        return RealmObservable.createObservable(new Function<Realm, PostStateBean>() {
            @Override
            public PostStateBean apply(Realm realm) throws Exception {
                PostNormalRo postNormalRo = realm.where(PostNormalRo.class).equalTo("primaryKey", primaryKey)
                        .findFirst();
                if (postNormalRo != null) {
                    // The copy is detached, so setVideoFile below changes only the returned bean
                    // and nothing in the database.
                    PostNormalRo dataBeanRo = realm.copyFromRealm(postNormalRo);
                    LogUtils.show(TAG, "post type : " + dataBeanRo.getPostType());
                    List<UploadFileRo> uploadFileRoList = new ArrayList<>();
                    int mUploadCount = 0;
                    int mCompressCount = 0;
                    int maxProgress = 0;

                    if (dataBeanRo.getVideoFile() != null) {
                        //视频有两个状态,压缩转码、上传
                        uploadFileRoList.add(dataBeanRo.getVideoFile());
                        // A video starts as needing compression and is cleared once a compressPath
                        // is stored, as updateVideoProgressPath does; unlike images, the
                        // compressed file's existence on disk is not checked.
                        mCompressCount = 1;
                        // Upload is pending while the tempId is empty; this sets rather than adds
                        // because the video is the first file counted.
                        if(GeneralUtils.isNull(dataBeanRo.getVideoFile().getTempId())){
                            mUploadCount = 1;
                        }
                        if(!GeneralUtils.isNull(dataBeanRo.getVideoFile().getCompressPath())){
                            mCompressCount = 0;
                        }
                        // The 100 video units are reserved only while there is no compressPath,
                        // the same condition that keeps the compression count above.
                        if(GeneralUtils.isNull(dataBeanRo.getVideoFile().getCompressPath())){
                            maxProgress = 100;
                        }
                        LogUtils.show(TAG, "have " + dataBeanRo.getVideoFile().getFileType()
                                + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + dataBeanRo.getVideoFile().getPath());
                    }

                    // The video cover counts like an image: one upload while it has no tempId, one
                    // compression when checkImageNeedCompress says so.
                    if (dataBeanRo.getVideoCoverFile() != null) {
                        uploadFileRoList.add(dataBeanRo.getVideoCoverFile());
                        if(GeneralUtils.isNull(dataBeanRo.getVideoCoverFile().getTempId())){
                            mUploadCount++;
                        }
                        if (checkImageNeedCompress(dataBeanRo.getVideoCoverFile())) {
                            mCompressCount++;
                        }
                        LogUtils.show(TAG, "have " + dataBeanRo.getVideoCoverFile().getFileType()
                                + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                        + " path : " + dataBeanRo.getVideoCoverFile().getPath());
                    }

                    // Audio counts toward uploads only and is never compressed.
                    if (dataBeanRo.getAudioFile() != null) {
                        uploadFileRoList.add(dataBeanRo.getAudioFile());
                        if(GeneralUtils.isNull(dataBeanRo.getAudioFile().getTempId())){
                            mUploadCount++;
                        }
                        LogUtils.show(TAG, "have " + dataBeanRo.getAudioFile().getFileType()
                                + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                + " path : " + dataBeanRo.getAudioFile().getPath());
                    }

                    // Mix posts add the cover, then for each detail entry its VR file, three image
                    // slots and audio, in that order, which is the order of uploadMediaList.
                    if ("mix".equals(dataBeanRo.getPostType())) {
                        if (dataBeanRo.getCoverFile() != null) {
                            uploadFileRoList.add(dataBeanRo.getCoverFile());
                            if(GeneralUtils.isNull(dataBeanRo.getCoverFile().getTempId())){
                                mUploadCount++;
                            }
                            if (checkImageNeedCompress(dataBeanRo.getCoverFile())) {
                                mCompressCount++;
                            }
                            LogUtils.show(TAG, "have " + dataBeanRo.getCoverFile().getFileType()
                                    + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                    + " path : " + dataBeanRo.getCoverFile().getPath());
                        }

                        for (PostProDetailRo ro : dataBeanRo.getDetailList()) {
                            if (ro.getVRFile() != null) {
                                uploadFileRoList.add(ro.getVRFile());
                                if(GeneralUtils.isNull(ro.getVRFile().getTempId())){
                                    mUploadCount++;
                                }
                                if (checkImageNeedCompress(ro.getVRFile())) {
                                    mCompressCount++;
                                }
                                LogUtils.show(TAG, "have " + ro.getVRFile().getFileType()
                                        + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                + " path : " + ro.getVRFile().getPath());
                            }

                            if (ro.getFirstImgFile() != null) {
                                uploadFileRoList.add(ro.getFirstImgFile());
                                if(GeneralUtils.isNull(ro.getFirstImgFile().getTempId())){
                                    mUploadCount++;
                                }
                                if (checkImageNeedCompress(ro.getFirstImgFile())) {
                                    mCompressCount++;
                                }
                                LogUtils.show(TAG, "have " + ro.getFirstImgFile().getFileType()
                                        + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                + " path : " + ro.getFirstImgFile().getPath());
                            }

                            if (ro.getSecondImgFile() != null) {
                                uploadFileRoList.add(ro.getSecondImgFile());
                                if(GeneralUtils.isNull(ro.getSecondImgFile().getTempId())){
                                    mUploadCount++;
                                }
                                if (checkImageNeedCompress(ro.getSecondImgFile())) {
                                    mCompressCount++;
                                }
                                LogUtils.show(TAG, "have " + ro.getSecondImgFile().getFileType()
                                        + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                + " path : " + ro.getSecondImgFile().getPath());
                            }

                            if (ro.getThirdImgFile() != null) {
                                uploadFileRoList.add(ro.getThirdImgFile());
                                if(GeneralUtils.isNull(ro.getThirdImgFile().getTempId())){
                                    mUploadCount++;
                                }
                                if (checkImageNeedCompress(ro.getThirdImgFile())) {
                                    mCompressCount++;
                                }
                                LogUtils.show(TAG, "have " + ro.getThirdImgFile().getFileType()
                                        + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                + " path : " + ro.getThirdImgFile().getPath());
                            }

                            if (ro.getAudioFile() != null) {
                                uploadFileRoList.add(ro.getAudioFile());
                                if(GeneralUtils.isNull(ro.getAudioFile().getTempId())){
                                    mUploadCount++;
                                }
                                LogUtils.show(TAG, "have " + ro.getAudioFile().getFileType()
                                        + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                        + " path : " + ro.getAudioFile().getPath());
                            }
                        }
                    } else {
                        //多媒体动态
                        if (GeneralUtils.isNotNull(dataBeanRo.getUploadPhotoList())) {
                            // Non-mix posts count every upload entry whatever its type, for upload
                            // when the tempId is empty and for compression through
                            // checkImageNeedCompress, so a video entry is also judged by the image
                            // rule.
                            for (UploadFileRo ro : dataBeanRo.getUploadPhotoList()) {
                                uploadFileRoList.add(ro);
                                if(GeneralUtils.isNull(ro.getTempId())){
                                    mUploadCount++;
                                }
                                if (checkImageNeedCompress(ro)) {
                                    mCompressCount++;
                                }
                                LogUtils.show(TAG, "have " + ro.getFileType()
                                        + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount
                                + " path : " + ro.getPath());

                                // For multimedia posts the video sits in the upload list; pointing
                                // videoFile at that entry lets callers reach it there, and 100
                                // units are reserved while its compressPath is empty. With two
                                // video entries the last one stays in videoFile and each reserves
                                // its own 100.
                                if(dataBeanRo.getPostType().equals("multimedia")){
                                    if (ro.getFileType().equals("video")) {
                                        dataBeanRo.setVideoFile(ro);
                                        if(GeneralUtils.isNull(dataBeanRo.getVideoFile().getCompressPath())){
                                            maxProgress += 100;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Example: a multimedia post with an uploaded photo (tempId and compressPath
                    // set, file present) and a fresh video (neither set) gives uploads 1,
                    // compressions 1 and maxProgress 100 + 1 + 1 = 102.
                    maxProgress = maxProgress + mUploadCount + mCompressCount;
                    PostStateBean postStateBean = new PostStateBean();
                    postStateBean.setCompressCount(mCompressCount);
                    postStateBean.setMaxProgress(maxProgress);
                    postStateBean.setUploadCount(mUploadCount);
                    postStateBean.setPostNormalRo(dataBeanRo);
                    postStateBean.setUploadMediaList(uploadFileRoList);
                    return postStateBean;
                }
                // A missing post is flagged here, and the error handler reports it as onFailure.
                missing[0] = true;
                return null;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PostStateBean>() {
            @Override
            public void accept(PostStateBean postStateBean) throws Exception {
                if (postStateBean != null) {
                    callBack.onSuccess(postStateBean);
                } else {
                    callBack.onFailure(0, "search post is null");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The flag set in apply picks the message, telling a missing post apart from any
                // other error; the code is always 0.
                callBack.onFailure(0, missing[0] ? "search post is null" : "search post error");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * is image need compress
     */
    private boolean checkImageNeedCompress(UploadFileRo ro) {
        // && binds tighter than ||, so this is true when the compress path is empty, or when there
        // is no tempId and the compressed file is gone from disk. The File is built only after the
        // first test has found a path. Example: compressPath and tempId set but the file deleted
        // gives false, since the upload already happened; the same with an empty tempId gives
        // true.
        return GeneralUtils.isNull(ro.getCompressPath())
                || GeneralUtils.isNull(ro.getTempId()) && !new File(ro.getCompressPath()).exists();
    }

    /**
     * Saves the compressed video path on the stored post: the first video entry of a multimedia
     * post's upload list, otherwise the post's videoFile. getPost reads this path to stop counting
     * the video as needing compression. The result is only logged and no callback is taken, so
     * callers learn nothing of the outcome.
     */
    @Override
    public Disposable updateVideoProgressPath(String primaryKey, String compressPath) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                PostNormalRo ro = realm.where(PostNormalRo.class).equalTo("primaryKey", primaryKey).findFirst();
                if (ro != null) {
                    // Multimedia is checked first because getPost takes the upload-list entry as
                    // the video for those posts, and its setVideoFile there only changes a
                    // detached copy.
                    if(ro.getPostType().equals("multimedia")){
                        for (UploadFileRo uploadFileRo : ro.getUploadPhotoList()) {
                            if (uploadFileRo.getFileType().equals("video")) {
                                uploadFileRo.setCompressPath(compressPath);
                                // Returning at the first video entry leaves any later video
                                // entries with their old compressPath.
                                return true;
                            }
                        }
                    } else if (ro.getVideoFile() != null) {
                        ro.getVideoFile().setCompressPath(compressPath);
                        return true;
                    }
                }
                return false;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        LogUtils.show(TAG, "save video compress path " + aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
