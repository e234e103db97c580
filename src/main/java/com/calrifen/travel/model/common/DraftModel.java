/*
 * Stores post drafts in Realm and keeps a per-user index of them. Normal posts hold a flat list of
 * uploads, while "mix" posts hold cover, video and per-detail files, and every saved post also
 * gets a DraftRo row for listing. Each write runs in an executeTransactionAsync background
 * transaction, and its OnSuccess callback runs back on the thread of mRealm. The save and delete
 * methods chain into saveDraft or deleteDraft from there, so the index row is written or removed
 * only after the post itself has committed. Reads use async queries whose change listener fires
 * once and is then removed, and saves and index deletions post a sticky DraftEvent.
 */
package com.calrifen.travel.model.common;

import androidx.annotation.NonNull;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.event.DraftEvent;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.PostProDetailRo;
import com.calrifen.travel.bean.realm.PostProRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.model.source.DraftDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DraftModel implements DraftDataSource {
    /**
     * The single Realm that every transaction and query here is started from; results and objects
     * handed to callbacks belong to this Realm's thread, and no method here closes it.
     */
    private Realm mRealm;
    // Strong references to async query results until their first change notification arrives.
    private final Set<Object> mPendingQueries = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    /**
     * The caller keeps ownership of the Realm passed in and must keep it open for as long as async
     * calls on this model can still complete.
     */
    public DraftModel(Realm realm) {
        mRealm = realm;
    }

    /**
     * Copies the unmanaged post in a background transaction; only after that commits does it add
     * the draft index row, taking as thumbnail the path of the first upload typed "photo", "vr" or
     * "video". If no upload has one of those types, no DraftRo is written, but the callback and
     * event still fire.
     */
    @Override
    public void saveNormalPost(final PostNormalRo postNormalRo, final SaveCallBack saveCallBack) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // copyToRealm stores a managed copy and leaves postNormalRo unmanaged, so the
                // success callback can still read its getters on the calling thread.
                realm.copyToRealm(postNormalRo);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The break keeps it to at most one index row per save; for uploads typed
                // [video_cover, video, photo], the video_cover entry is skipped and the video path
                // becomes the thumbnail.
                for (UploadFileRo uploadFileRo : postNormalRo.getUploadPhotoList()) {
                    if (uploadFileRo.getFileType().equals("photo")
                            || uploadFileRo.getFileType().equals("vr")
                            || uploadFileRo.getFileType().equals("video")) {
                        saveDraft(postNormalRo.getPrimaryKey(), postNormalRo.getPostType(),
                                postNormalRo.getPostTitle(), uploadFileRo.getPath());
                        break;
                    }
                }
                // saveDraft is itself asynchronous, so the index row may not be committed yet when
                // this callback and the sticky DraftEvent are delivered.
                saveCallBack.onSuccess(postNormalRo.getPrimaryKey(), postNormalRo.getPostType());
                // A sticky post keeps the latest DraftEvent so that subscribers registering later
                // still receive it.
                EventBus.getDefault().postSticky(new DraftEvent(true));
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                // On failure neither the index row, the SaveCallBack nor the DraftEvent happens,
                // so a caller waiting on the callback gets no signal.
                error.printStackTrace();
            }
        });
    }

    /**
     * Same flow as saveNormalPost, but the index row always has type "mix" and takes the cover
     * file's path as thumbnail, so the cover file must be set before saving.
     */
    @Override
    public void saveProPost(final PostProRo postProRo, final SaveCallBack saveCallBack) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                realm.copyToRealm(postProRo);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                saveDraft(postProRo.getPrimaryKey(), "mix", postProRo.getPostTitle(), postProRo.getCoverFile().getPath());
                saveCallBack.onSuccess(postProRo.getPrimaryKey(), "mix");
                EventBus.getDefault().postSticky(new DraftEvent(true));

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * findFirstAsync returns a placeholder at once; the listener fires when the background query
     * finishes and passes the loaded object to the callback.
     */
    @Override
    public void getNormalPost(String key, final GetNormalByIdCallBack getNormalByIdCallBack) {
        final PostNormalRo mNormalPost = mRealm.where(PostNormalRo.class)
                .equalTo("primaryKey", key)
                .findFirstAsync();
        // The entry is removed again inside the listener, so the set only ever holds queries that
        // are still waiting for their first result.
        mPendingQueries.add(mNormalPost);
        mNormalPost.addChangeListener(new RealmChangeListener<PostNormalRo>() {
            @Override
            public void onChange(@NonNull PostNormalRo postNormalRo) {
                // Listeners are removed before the callback so that later edits to the same row do
                // not call getNormalByIdCallBack again.
                mNormalPost.removeAllChangeListeners();
                mPendingQueries.remove(mNormalPost);
                getNormalByIdCallBack.onSuccess(postNormalRo);
            }
        });
    }

    /**
     * The same one-shot async lookup as getNormalPost, for pro posts; the object handed over is
     * managed and can only be used on mRealm's thread.
     */
    @Override
    public void getProPost(String key, final GetProByIdCallBack getProByIdCallBack) {
        final PostProRo mProPost = mRealm.where(PostProRo.class)
                .equalTo("primaryKey", key)
                .findFirstAsync();
        mProPost.addChangeListener(new RealmChangeListener<PostProRo>() {
            @Override
            public void onChange(@NonNull PostProRo postProRo) {
                mProPost.removeAllChangeListeners();
                getProByIdCallBack.onSuccess(postProRo);
            }
        });
    }

    /**
     * Deletes the post row in the background (an unknown key simply deletes nothing), then removes
     * the index row whose detailKey equals this key through deleteDraft, which also posts the
     * DraftEvent.
     */
    @Override
    public void delNormalPost(final String key) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostNormalRo postNormalRo = realm.where(PostNormalRo.class)
                        .equalTo("primaryKey", key)
                        .findFirst();
                if (postNormalRo != null)
                    postNormalRo.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "delete post : " + key);
                deleteDraft(key);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Mirrors delNormalPost for pro posts: delete by primary key, then drop the matching index
     * row.
     */
    @Override
    public void delProPost(final String key) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostProRo postProRo = realm.where(PostProRo.class)
                        .equalTo("primaryKey", key)
                        .findFirst();
                if (postProRo != null)
                    postProRo.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "delete post : " + key);
                deleteDraft(key);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Sets compressPath on every upload of the post whose primaryKey equals fileKey; the loop has
     * no break, so duplicate keys are all updated. An unknown post key changes nothing, yet
     * onSuccess still logs success.
     */
    @Override
    public void updateNormalCompressPath(final String primaryKey, final String fileKey, final String compressPath) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostNormalRo postNormalRo = realm.where(PostNormalRo.class)
                        .equalTo("primaryKey", primaryKey)
                        .findFirst();
                if (postNormalRo != null) {
                    for (UploadFileRo uploadFileRo : postNormalRo.getUploadPhotoList()) {
                        if (uploadFileRo.getPrimaryKey().equals(fileKey))
                            uploadFileRo.setCompressPath(compressPath);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "update compress success : " + fileKey);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * The which argument picks the file slot. "pro_cover", "pro_video" and "pro_video_cover" check
     * a single file, while the other cases scan every detail row. For example, which "pro_vr" with
     * fileKey "k" sets the path on every detail whose VR file key is "k". A value matching no case
     * leaves the post unchanged.
     */
    @Override
    public void updateProCompressPath(final String primaryKey, final String fileKey, final String which, final String compressPath) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostProRo postProRo = realm.where(PostProRo.class)
                        .equalTo("primaryKey", primaryKey)
                        .findFirst();
                if (postProRo != null) {
                    // The cases here must stay in step with those in updateProTempId, since both
                    // route the same slot names.
                    switch (which) {
                        case "pro_cover":
                            if (postProRo.getCoverFile() != null && postProRo.getCoverFile().getPrimaryKey().equals(fileKey))
                                postProRo.getCoverFile().setCompressPath(compressPath);
                            break;
                        case "pro_video":
                            if (postProRo.getVideoFile() != null && postProRo.getVideoFile().getPrimaryKey().equals(fileKey))
                                postProRo.getVideoFile().setCompressPath(compressPath);
                            break;
                        case "pro_video_cover":
                            if (postProRo.getVideoCoverFile() != null && postProRo.getVideoCoverFile().getPrimaryKey().equals(fileKey))
                                postProRo.getVideoCoverFile().setCompressPath(compressPath);
                            break;
                        case "pro_audio":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    // Each detail must carry an audio file for this case, because
                                    // getAudioFile() is dereferenced without a null check; the
                                    // same holds for the VR and image files in the cases below.
                                    if (postProDetailRo.getAudioFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getAudioFile().setCompressPath(compressPath);
                                }
                            }
                            break;
                        case "pro_vr":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getVRFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getVRFile().setCompressPath(compressPath);
                                }
                            }
                            break;
                        case "pro_img_first":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getFirstImgFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getFirstImgFile().setCompressPath(compressPath);
                                }
                            }
                            break;
                        case "pro_img_second":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getSecondImgFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getSecondImgFile().setCompressPath(compressPath);
                                }
                            }
                            break;
                        case "pro_img_third":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getThirdImgFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getThirdImgFile().setCompressPath(compressPath);
                                }
                            }
                            break;
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "update compress success : " + fileKey);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Same lookup as updateNormalCompressPath, but it writes the tempId of every upload whose key
     * matches.
     */
    @Override
    public void updateNormalTempId(final String primaryKey, final String fileKey, final String tempId) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostNormalRo postNormalRo = realm.where(PostNormalRo.class)
                        .equalTo("primaryKey", primaryKey)
                        .findFirst();
                if (postNormalRo != null) {
                    for (UploadFileRo uploadFileRo : postNormalRo.getUploadPhotoList()) {
                        if (uploadFileRo.getPrimaryKey().equals(fileKey))
                            uploadFileRo.setTempId(tempId);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "update tempId success : " + fileKey);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * Routes which to the same slots as updateProCompressPath and writes tempId instead of
     * compressPath; an unknown post key or slot name leaves the data unchanged.
     */
    @Override
    public void updateProTempId(final String primaryKey, final String fileKey, final String which, final String tempId) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostProRo postProRo = realm.where(PostProRo.class)
                        .equalTo("primaryKey", primaryKey)
                        .findFirst();
                if (postProRo != null) {
                    switch (which) {
                        case "pro_cover":
                            if (postProRo.getCoverFile() != null && postProRo.getCoverFile().getPrimaryKey().equals(fileKey))
                                postProRo.getCoverFile().setTempId(tempId);
                            break;
                        case "pro_video":
                            if (postProRo.getVideoFile() != null && postProRo.getVideoFile().getPrimaryKey().equals(fileKey))
                                postProRo.getVideoFile().setTempId(tempId);
                            break;
                        case "pro_video_cover":
                            if (postProRo.getVideoCoverFile() != null && postProRo.getVideoCoverFile().getPrimaryKey().equals(fileKey))
                                postProRo.getVideoCoverFile().setTempId(tempId);
                            break;
                        case "pro_audio":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getAudioFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getAudioFile().setTempId(tempId);
                                }
                            }
                            break;
                        case "pro_vr":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getVRFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getVRFile().setTempId(tempId);
                                }
                            }
                            break;
                        case "pro_img_first":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getFirstImgFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getFirstImgFile().setTempId(tempId);
                                }
                            }
                            break;
                        case "pro_img_second":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getSecondImgFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getSecondImgFile().setTempId(tempId);
                                }
                            }
                            break;
                        case "pro_img_third":
                            if (GeneralUtils.isNotNull(postProRo.getDetailList())) {
                                for (PostProDetailRo postProDetailRo : postProRo.getDetailList()) {
                                    if (postProDetailRo.getThirdImgFile().getPrimaryKey().equals(fileKey))
                                        postProDetailRo.getThirdImgFile().setTempId(tempId);
                                }
                            }
                            break;
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "update tempId success : " + fileKey);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Upserts the video cover: every upload typed "video_cover" gets coverObject's path and
     * compressPath, and only those two fields are copied. If there is none, coverObject itself is
     * added to the managed list, and that add copies it into Realm inside the transaction.
     */
    @Override
    public void updateVideoCover(final String primaryKey, final UploadFileRo coverObject) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostNormalRo postNormalRo = realm.where(PostNormalRo.class)
                        .equalTo("primaryKey", primaryKey)
                        .findFirst();
                if (postNormalRo != null) {
                    // Starts false and is set by any matching upload; if a list has no
                    // "video_cover" entry, it stays false and the append below runs.
                    boolean have = false;
                    for (UploadFileRo uploadFileRo : postNormalRo.getUploadPhotoList()) {
                        if (uploadFileRo.getFileType().equals("video_cover")) {
                            uploadFileRo.setPath(coverObject.getPath());
                            uploadFileRo.setCompressPath(coverObject.getCompressPath());
                            have = true;
                        }
                    }
                    if (!have)
                        postNormalRo.getUploadPhotoList().add(coverObject);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "update video cover success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Unlike updateVideoCover, this only overwrites an existing video cover slot; if the pro post
     * has no video cover file, nothing is created.
     */
    @Override
    public void updateProVideoCover(final String primaryKey, final UploadFileRo coverObject) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                PostProRo postProRo = realm.where(PostProRo.class)
                        .equalTo("primaryKey", primaryKey)
                        .findFirst();
                if (postProRo != null && postProRo.getVideoCoverFile() != null) {
                    postProRo.getVideoCoverFile().setPath(coverObject.getPath());
                    postProRo.getVideoCoverFile().setCompressPath(coverObject.getCompressPath());
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "update video cover success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * Counts the current user's index rows in a background transaction. The results come back
     * through one-element arrays because anonymous classes can only capture effectively final
     * locals: execute writes them, and onSuccess or onError reads them.
     */
    @Override
    public void haveDraft(final HaveDataCallBack haveDataCallBack) {
        // Defaults of false and 0 are what the callback sees if the transaction fails before
        // assigning them.
        final boolean[] haveDraft = new boolean[]{false};
        final int[] count = new int[]{0};
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<DraftRo> mDraftResults = realm.where(DraftRo.class)
                        .equalTo("userId", VSApplication.getUserId_2())
                        .findAll();
                // Both values come from the same isNotNull check, so if it fails the callback gets
                // (false, 0).
                haveDraft[0] = GeneralUtils.isNotNull(mDraftResults);
                count[0] = GeneralUtils.isNotNull(mDraftResults) ? mDraftResults.size() : 0;
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                haveDataCallBack.onStatus(haveDraft[0], count[0]);
                LogUtils.show(getClass().getSimpleName(), "have data finish");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                // The error path still reports so that a caller waiting on onStatus is not left
                // hanging, usually with the defaults.
                haveDataCallBack.onStatus(haveDraft[0], count[0]);
                error.printStackTrace();
            }
        });
    }

    /**
     * Fetches all index rows of the current user with an async query and delivers them once, in
     * the same one-shot listener pattern as getNormalPost.
     */
    @Override
    public void getDraft(final GetDraftCallBack getDraftCallBack) {

        final RealmResults<DraftRo> mDraftResults = mRealm.where(DraftRo.class)
                .equalTo("userId", VSApplication.getUserId_2())
                .findAllAsync();
        mPendingQueries.add(mDraftResults);
        mDraftResults.addChangeListener(new RealmChangeListener<RealmResults<DraftRo>>() {
            @Override
            public void onChange(@NonNull RealmResults<DraftRo> draftRoRealmResults) {
                mDraftResults.removeAllChangeListeners();
                mPendingQueries.remove(mDraftResults);
                // The ArrayList snapshot no longer grows or shrinks as the RealmResults updates,
                // but its DraftRo elements stay managed and tied to mRealm's thread.
                List<DraftRo> mDraftList = new ArrayList<>(draftRoRealmResults);
                getDraftCallBack.onSuccess(mDraftList);
            }
        });
    }

    /**
     * Deletes an index row by its numeric key, then uses the detailKey and postType it held to
     * delete the post itself: "photo", "video" and "vr" go to delNormalPost, and "mix" goes to
     * delProPost. That delete in turn calls deleteDraft, which posts the DraftEvent.
     */
    @Override
    public void delDraft(final long key, final DelDraftCallBack delDraftCallBack) {
        // Holders carry the deleted row's fields out of the background transaction into onSuccess.
        final String[] detailKey = new String[1];
        final String[] postType = new String[1];
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                DraftRo draftRo = realm.where(DraftRo.class)
                        .equalTo("primaryKey", key)
                        .findFirst();
                if (draftRo != null) {
                    detailKey[0] = draftRo.getDetailKey();
                    postType[0] = draftRo.getPostType();
                    draftRo.deleteFromRealm();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // postType[0] stays null when no draft had this key; String.valueOf turns that
                // into "null", which matches no case, so only the callback runs.
                switch (String.valueOf(postType[0])) {
                    case "photo":
                    case "video":
                    case "vr":
                        delNormalPost(detailKey[0]);
                        break;
                    case "mix":
                        delProPost(detailKey[0]);
                        break;
                }
                // The callback runs right after the post deletion is scheduled, before that second
                // transaction has committed.
                delDraftCallBack.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                // On failure the DelDraftCallBack is not invoked and the post is left in place.
                error.printStackTrace();
            }
        });
    }

    /**
     * Receives the post's primary key and its type; for pro posts the type is always "mix".
     */
    public interface SaveCallBack {
        void onSuccess(String key, String type);
    }

    /**
     * Receives the managed normal post found by getNormalPost.
     */
    public interface GetNormalByIdCallBack {
        void onSuccess(PostNormalRo postNormalRo);
    }

    /**
     * Receives the managed pro post found by getProPost.
     */
    public interface GetProByIdCallBack {
        void onSuccess(PostProRo postProRo);
    }

    /**
     * Receives a snapshot list of the current user's index rows.
     */
    public interface GetDraftCallBack {
        void onSuccess(List<DraftRo> draftRo);
    }

    /**
     * Called once the index row is deleted, before the post deletion has finished.
     */
    public interface DelDraftCallBack {
        void onSuccess();
    }

    /**
     * Reports whether the current user has index rows and how many, for example (true, 3) for
     * three rows.
     */
    public interface HaveDataCallBack {
        void onStatus(boolean status, int count);
    }

    /**
     * Adds one index row linking to a saved post by detailKey and stamped with the current user;
     * it runs in its own transaction after the post's transaction has already committed.
     */
    private void saveDraft(final String detailKey, final String postType, final String title, final String image) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                DraftRo draftRo = new DraftRo();
                // The key is the current time in milliseconds; a save at 1,700 ms gets key 1700,
                // and delDraft later looks the row up by this same long value.
                draftRo.setPrimaryKey(System.currentTimeMillis());
                draftRo.setDetailKey(detailKey);
                draftRo.setPostType(postType);
                draftRo.setTitle(title);
                draftRo.setImage(image);
                draftRo.setUserId(VSApplication.getUserId_2());
                // The time is stored as a day-precision string in yyyy-MM-dd form, so the time of
                // day is not kept.
                draftRo.setTime(GeneralUtils.getRightNowDate("yyyy-MM-dd"));
                realm.copyToRealm(draftRo);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "save draft success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Removes only the first index row whose detailKey matches; a second row pointing to the same
     * post would stay.
     */
    private void deleteDraft(final String key) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                DraftRo draftRo = realm.where(DraftRo.class).equalTo("detailKey", key).findFirst();
                if (draftRo != null) {
                    draftRo.deleteFromRealm();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The DraftEvent is posted even when no row matched, so listeners refresh after
                // every post deletion.
                EventBus.getDefault().postSticky(new DraftEvent(true));
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
