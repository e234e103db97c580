/*
 * Builds and sends post-publishing requests from locally stored drafts, and prepares the media
 * those posts carry. Drafts, upload file records, history tags and travel footprints are read and
 * written through Realm, and network calls go through RetrofitClient and PostServer. Compression
 * and Realm work run on background schedulers, and results come back on the Android main thread
 * through CallBack or ProgressCallBack. publishPost fills the shared cover fields (mPostCover,
 * mPostWidth, mPostHeight) while it builds a request and reads them again in its success handler.
 * Images get their compressed path and EXIF data in compressImage, videos get a cover frame, an
 * ffmpeg re-encode and footprint coordinates in the other methods.
 */
package com.calrifen.travel.model;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import androidx.exifinterface.media.ExifInterface;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.base.ProgressCallBack;
import com.calrifen.travel.bean.bean.ChatPostBean;
import com.calrifen.travel.bean.bean.ExifGPSBean;
import com.calrifen.travel.bean.bean.PostStateBean;
import com.calrifen.travel.bean.bean.ProPubDetailBean;
import com.calrifen.travel.bean.bean.ProPubImageBean;
import com.calrifen.travel.bean.bean.PublishMediaBean;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.bean.realm.HistoryTagRo;
import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.PostProDetailRo;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.PubPostResp;
import com.calrifen.travel.bean.upload.PostMediaParam;
import com.calrifen.travel.bean.upload.PostNormalParam;
import com.calrifen.travel.bean.upload.PostProParam;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.PublishPostDataSource;
import com.calrifen.travel.netapi.PostServer;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static com.calrifen.travel.utils.GeneralUtils.formatTime;
import static com.calrifen.travel.utils.GeneralUtils.getExif;
import static com.calrifen.travel.utils.GeneralUtils.getExifGPS;
import static com.calrifen.travel.utils.GeneralUtils.isNotNull;
import static com.calrifen.travel.utils.GeneralUtils.isNull;

/**
 * Methods that return a Disposable leave disposal to the caller, which stops their callbacks;
 * compressVideo and compressImage return nothing and report only through their callbacks.
 */
public class PublishPostModel implements PublishPostDataSource {
    /**
     * Log tag passed to every LogUtils.show call in this class.
     */
    private String TAG = "PublishPostModel";
    /**
     * Path of the media picked as the post's cover image; the publish branches replace it only
     * while isNull(mPostCover) holds, and nothing in this class clears it afterwards.
     */
    private String mPostCover = "";
    /**
     * Width of the media stored in mPostCover, copied into the ChatPostBean sent back on a
     * successful publish.
     */
    private int mPostWidth = 0;
    /**
     * Height of the media stored in mPostCover, set together with mPostWidth from the same upload
     * file.
     */
    private int mPostHeight = 0;

    /**
     * Chooses the request by post type ("multimedia", "mix", anything else as a normal post) and
     * fills the matching parameter bean from the PostNormalRo and the upload list. It serialises
     * that bean to JSON under "result" and sends it through PostServer. When the response has a
     * post id, the draft rows are removed and new tags are recorded before the caller's onSuccess
     * runs. The returned Disposable belongs to the caller.
     */
    @Override
    public Disposable publishPost(PostStateBean postStateBean, CallBack<PubPostResp> callBack) {
        PostNormalRo postNormalRo = postStateBean.getPostNormalRo();
        HashMap<String, String> _params = new HashMap<>();
        // Sent for every post type, next to the JSON body that each branch puts under "result".
        _params.put("_method", "PUT");

        // Every branch of the switch below, default included, assigns this, so the subscription
        // after the switch always has a request to run.
        Observable<PubPostResp> postBeanObservable = null;
        // A switch on a String throws NullPointerException when the value is null, so the stored
        // post must carry a type.
        switch (postNormalRo.getPostType()) {
            case "multimedia":
                LogUtils.show(TAG, "publishMediaPost");
                PostMediaParam postMediaParam = new PostMediaParam();
                postMediaParam.setUser_id(VSApplication.getUserId_2());
                postMediaParam.setToken(VSApplication.getUserToken());
                postMediaParam.setPosttitle(postNormalRo.getPostTitle());
                postMediaParam.setPostcontent(postNormalRo.getPostContent());
                postMediaParam.setEnding_title(postNormalRo.getEndTitle());
                postMediaParam.setEnding_desc(postNormalRo.getEndDesc());
                postMediaParam.setIs_personal(postNormalRo.getOnlyFriend());
                postMediaParam.setShare_location(postNormalRo.getShowMap());
                postMediaParam.setTags(postNormalRo.getTags());
                postMediaParam.setSub_post_id(postNormalRo.getSubPostId());
                postMediaParam.setChat_id(postNormalRo.getChatId());
                postMediaParam.setChat_type(postNormalRo.getChatType());
                postMediaParam.setArt_link(postNormalRo.getLink());
                // The boolean business flag is sent as the string "1" or "0".
                postMediaParam.setIs_bus(postNormalRo.isBusiness() ? "1" : "0");
                postMediaParam.setCur_lat(postNormalRo.getCur_lat());
                postMediaParam.setCur_lng(postNormalRo.getCur_lng());
                postMediaParam.setTk(postNormalRo.getTk());
                postMediaParam.setIs_bus_show(postNormalRo.getIsBusShow());

                // Photo, video and vr entries are added here in upload order; audio and
                // video_cover files go into separate fields instead.
                List<PublishMediaBean> mediaList = new ArrayList<>();
                // Holds the temp id of the last video_cover file in the list; it is attached to
                // the video entries only after the loop.
                String cover_id = "";
                // Stays "0" until a file with a modification date is found, so the first dated
                // file in upload order decides it.
                String tour_time = "0";
                for (UploadFileRo object : postStateBean.getUploadMediaList()) {
                    LogUtils.show(TAG, object.getFileType() + " object.getTempId() : " + object.getTempId());
                    // The equals("0") check stops later files from overwriting the time taken from
                    // the first dated file.
                    if (isNotNull(object.getDateModified()) && tour_time.equals("0")) {
                        tour_time = String.valueOf(object.getDateModified());
                    }
                    switch (object.getFileType()) {
                        case "photo":
                            // Files that have no temp id yet are left out of the resource list and
                            // cannot become the cover.
                            if (isNotNull(object.getTempId())) {
                                PublishMediaBean mediaBean = new PublishMediaBean();
                                mediaBean.setId(object.getTempId());
                                mediaBean.setType(object.getFileType());
                                if (isNotNull(object.getImageDesc())) {
                                    mediaBean.setText(object.getImageDesc());
                                }
                                if (isNotNull(object.getImageTitle())) {
                                    mediaBean.setTitle(object.getImageTitle());
                                }
                                mediaList.add(mediaBean);
                                // The first listed photo, video or vr file that has a temp id
                                // supplies the cover path and size, as long as the cover is still
                                // unset.
                                if (isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                    mPostWidth = object.getWidth();
                                    mPostHeight = object.getHeight();
                                }
                            }
                            break;
                        case "video":
                            if (isNotNull(object.getTempId())) {
                                PublishMediaBean mediaBean = new PublishMediaBean();
                                mediaBean.setId(object.getTempId());
                                mediaBean.setType(object.getFileType());
                                if (isNotNull(object.getImageDesc())) {
                                    mediaBean.setText(object.getImageDesc());
                                }
                                if (isNotNull(object.getImageTitle())) {
                                    mediaBean.setTitle(object.getImageTitle());
                                }
                                mediaList.add(mediaBean);
                                if (isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                    mPostWidth = object.getWidth();
                                    mPostHeight = object.getHeight();
                                }
                            }
                            break;
                        // A video cover is not a resource entry of its own; if several are
                        // present, the last one wins.
                        case "video_cover":
                            cover_id = object.getTempId();
                            break;
                        // Only one audio id is kept; each later audio file with a temp id replaces
                        // the earlier one.
                        case "audio":
                            if (isNotNull(object.getTempId())) {
                                postMediaParam.setAudio(object.getTempId());
                            }
                            break;
                        case "vr":
                            if (isNotNull(object.getTempId())) {
                                PublishMediaBean mediaBean = new PublishMediaBean();
                                mediaBean.setId(object.getTempId());
                                mediaBean.setType(object.getFileType());
                                if (isNotNull(object.getImageDesc())) {
                                    mediaBean.setText(object.getImageDesc());
                                }
                                if (isNotNull(object.getImageTitle())) {
                                    mediaBean.setTitle(object.getImageTitle());
                                }
                                mediaList.add(mediaBean);
                                if (isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                    mPostWidth = object.getWidth();
                                    mPostHeight = object.getHeight();
                                }
                            }
                            break;
                    }
                }
                // The cover id is applied after the loop, so it reaches every video entry whether
                // the video_cover file came before or after the videos in the list.
                for (PublishMediaBean mediaBean : mediaList) {
                    if (mediaBean.getType().equals("video")) {
                        mediaBean.setCover_id(cover_id);
                    }
                }
                postMediaParam.setResource(mediaList);
                postMediaParam.setTour_time(tour_time);
                // The whole parameter bean, including the resource list, travels as one JSON
                // string in the form field.
                _params.put("result", GsonHelper.toJson(postMediaParam));
                postBeanObservable = RetrofitClient.getInstance().create(PostServer.class).publishMediaPost(_params);

                break;
            // Pro posts use fixed values for location sharing ("Y") and privacy ("N"), send an
            // empty content and put the post text into desc instead.
            case "mix":
                LogUtils.show(TAG, "publishProPost");
                PostProParam postProParam = new PostProParam();
                postProParam.setToken(VSApplication.getUserToken());
                postProParam.setUser_id(VSApplication.getUserId_2());
                postProParam.setPosttitle(postNormalRo.getPostTitle());
                postProParam.setPostcontent("");
                postProParam.setShare_location("Y");
                postProParam.setIs_personal("N");
                postProParam.setTags(postNormalRo.getTags());
                postProParam.setSub_post_id(postNormalRo.getSubPostId());
                postProParam.setChat_id(postNormalRo.getChatId());
                postProParam.setChat_type(postNormalRo.getChatType());
                // Video, video cover, cover and audio start as empty strings, and the matching
                // upload files in the loop below overwrite them.
                postProParam.setVideo("");
                postProParam.setVideo_cover("");
                postProParam.setArt_link(postNormalRo.getLink());
                postProParam.setCover("");
                postProParam.setAudio("");
                postProParam.setDesc(postNormalRo.getPostContent());
                postProParam.setCur_lat(postNormalRo.getCur_lat());
                postProParam.setCur_lng(postNormalRo.getCur_lng());

                // One detail bean is made for each stored detail entry, in the same order, so
                // getDetailItem() on an upload file can index it directly.
                List<ProPubDetailBean> proDetailBeans = new ArrayList<>();
                for (int detailIndex = 0; detailIndex < postNormalRo.getDetailList().size(); detailIndex++) {
                    ProPubDetailBean detailBean = new ProPubDetailBean();
                    ArrayList<ProPubImageBean> imageBeans = new ArrayList<>();
                    // Each detail gets exactly three empty image slots so the first, second and
                    // third image cases can write into index 0, 1 and 2 without checks.
                    for (int imageIndex = 0; imageIndex < 3; imageIndex++) {
                        ProPubImageBean imageBean = new ProPubImageBean();
                        imageBeans.add(imageBean);
                    }
                    detailBean.setImages(imageBeans);
                    proDetailBeans.add(detailBean);
                }

                // Files are routed by their pro file type; a type not listed in the switch is
                // ignored. A getDetailItem() outside the detail list throws
                // IndexOutOfBoundsException here, before any request is made.
                for (UploadFileRo object : postStateBean.getUploadMediaList()) {
                    LogUtils.show(TAG, "getTempId : " + object.getProFileType() + " " + object.getTempId());
                    switch (object.getProFileType()) {
                        // The pro cover is the only file in a mix post that can set the chat cover
                        // image.
                        case "pro_cover":
                            postProParam.setCover(object.getTempId());
                            if (isNull(mPostCover)) {
                                mPostCover = object.getPath();
                                mPostWidth = object.getWidth();
                                mPostHeight = object.getHeight();
                            }
                            break;
                        case "pro_video":
                            postProParam.setVideo(object.getTempId());
                            break;
                        case "pro_video_cover":
                            postProParam.setVideo_cover(object.getTempId());
                            break;
                        case "pro_vr":
                            // The vr title is taken from the file's image description.
                            proDetailBeans.get(object.getDetailItem()).setVr(object.getTempId());
                            proDetailBeans.get(object.getDetailItem()).setVr_title(object.getImageDesc());
                            break;
                        case "pro_img_first":
                            // Slot 0 of the chosen detail gets the image id and its description;
                            // the next two cases fill slots 1 and 2 the same way.
                            proDetailBeans.get(object.getDetailItem()).getImages().get(0).setUrl(object.getTempId());
                            proDetailBeans.get(object.getDetailItem()).getImages().get(0).setPhotodesc(object.getImageDesc());
                            break;
                        case "pro_img_second":
                            proDetailBeans.get(object.getDetailItem()).getImages().get(1).setUrl(object.getTempId());
                            proDetailBeans.get(object.getDetailItem()).getImages().get(1).setPhotodesc(object.getImageDesc());
                            break;
                        case "pro_img_third":
                            proDetailBeans.get(object.getDetailItem()).getImages().get(2).setUrl(object.getTempId());
                            proDetailBeans.get(object.getDetailItem()).getImages().get(2).setPhotodesc(object.getImageDesc());
                            break;
                        case "pro_audio":
                            // Each detail holds at most one audio id; a later file for the same
                            // detail replaces it.
                            proDetailBeans.get(object.getDetailItem()).setAudio(object.getTempId());
                            break;
                    }
                }
                postProParam.setDetailed(proDetailBeans);
                _params.put("result", GsonHelper.toJson(postProParam));
                postBeanObservable = RetrofitClient.getInstance().create(PostServer.class).publishProPost(_params);
                break;
            // Any post type other than "multimedia" and "mix" is published as a normal post.
            default:
                LogUtils.show(TAG, "publishNormalPost");
                PostNormalParam postNormalParam = new PostNormalParam();
                postNormalParam.setUser_id(VSApplication.getUserId_2());
                postNormalParam.setToken(VSApplication.getUserToken());
                postNormalParam.setPosttitle(postNormalRo.getPostTitle());
                postNormalParam.setPostcontent(postNormalRo.getPostContent());
                postNormalParam.setEnding_title(postNormalRo.getEndTitle());
                postNormalParam.setEnding_desc(postNormalRo.getEndDesc());
                postNormalParam.setIs_personal(postNormalRo.getOnlyFriend());
                postNormalParam.setShare_location(postNormalRo.getShowMap());
                postNormalParam.setTags(postNormalRo.getTags());
                postNormalParam.setSub_post_id(postNormalRo.getSubPostId());
                postNormalParam.setChat_id(postNormalRo.getChatId());
                postNormalParam.setChat_type(postNormalRo.getChatType());
                postNormalParam.setArt_link(postNormalRo.getLink());
                postNormalParam.setIs_bus(postNormalRo.isBusiness() ? "1" : "0");
                postNormalParam.setCur_lat(postNormalRo.getCur_lat());
                postNormalParam.setCur_lng(postNormalRo.getCur_lng());
                postNormalParam.setTk(postNormalRo.getTk());
                postNormalParam.setIs_bus_show(postNormalRo.getIsBusShow());

                // The three lists grow together, with missing descriptions and titles padded as
                // "", so index i in each refers to the same image.
                List<String> imageList = new ArrayList<>();
                List<String> image_descList = new ArrayList<>();
                List<String> image_titleList = new ArrayList<>();
                // tour_time is declared in the multimedia case and is in scope here, but it is not
                // assigned when control jumps to default, so it has to be set again.
                tour_time = "0";
                for (UploadFileRo object : postStateBean.getUploadMediaList()) {
                    LogUtils.show(TAG, object.getFileType() + " object.getTempId() : " + object.getTempId());
                    if (isNotNull(object.getDateModified()) && tour_time.equals("0")) {
                        tour_time = String.valueOf(object.getDateModified());
                    }
                    switch (object.getFileType()) {
                        // Photos and vr images share one list and one cover rule in a normal post.
                        case "photo":
                        case "vr":
                            if (isNotNull(object.getTempId())) {
                                imageList.add(object.getTempId());
                                image_descList.add(isNotNull(object.getImageDesc()) ? object.getImageDesc() : "");
                                image_titleList.add(isNotNull(object.getImageTitle()) ? object.getImageTitle() : "");
                                if (isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                    mPostWidth = object.getWidth();
                                    mPostHeight = object.getHeight();
                                }
                            }
                            break;
                        case "audio":
                            if (isNotNull(object.getTempId())) {
                                postNormalParam.setAudio(object.getTempId());
                            }
                            break;
                        // A normal post carries one video id; the last video file with a temp id
                        // wins.
                        case "video":
                            if (isNotNull(object.getTempId())) {
                                postNormalParam.setVideo(object.getTempId());
                            }
                            break;
                        // A video cover can become the chat cover image when no photo or vr image
                        // with a temp id came before it.
                        case "video_cover":
                            if (isNotNull(object.getTempId())) {
                                postNormalParam.setVideo_cover(object.getTempId());
                                if (isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                    mPostWidth = object.getWidth();
                                    mPostHeight = object.getHeight();
                                }
                            }
                            break;
                    }
                }

                // List.toString gives "[a, b]"; removing the brackets and spaces leaves a
                // comma-separated string, so ids "12" and "34" become "12,34". Spaces inside an id
                // are removed as well.
                postNormalParam.setImages(imageList.toString().replace("[", "").replace("]", "").replace(" ", ""));
                postNormalParam.setImages_desc(image_descList);
                postNormalParam.setImages_title(image_titleList);
                postNormalParam.setTour_time(tour_time);
                _params.put("result", GsonHelper.toJson(postNormalParam));
                postBeanObservable = RetrofitClient.getInstance().create(PostServer.class).publishNormalPost(_params);
                break;
        }

        // The request runs on an io thread, and because doOnNext comes after observeOn, the Realm
        // cleanup in it runs on the main thread and finishes before the observer's onSuccess.
        Disposable disposable = postBeanObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PubPostResp>() {
                    @Override
                    public void accept(PubPostResp resp) throws Exception {
                        LogUtils.show(TAG, "doOnNext : " + resp.getPost_id());
                        // Local cleanup happens only when the server returned a post id; otherwise
                        // the draft stays in Realm.
                        if (isNotNull(resp.getPost_id())) {
                            LogUtils.show(TAG, "doOnNext publish success delete draft");
                            // A separate default Realm instance is opened for the cleanup and
                            // closed after the commit.
                            Realm realmInstance = Realm.getDefaultInstance();
                            realmInstance.beginTransaction();
                            // The stored post row is looked up by the primary key of the post
                            // being published and deleted if it is still present.
                            PostNormalRo postNormalRoResult = realmInstance.where(PostNormalRo.class).equalTo("primaryKey", postNormalRo.getPrimaryKey()).findFirst();
                            if (postNormalRoResult != null) {
                                postNormalRoResult.deleteFromRealm();
                            }
                            // The draft list entry points at the post through detailKey, which
                            // holds the post's primary key.
                            DraftRo draftRoResult = realmInstance.where(DraftRo.class).equalTo("detailKey", postNormalRo.getPrimaryKey()).findFirst();
                            if (draftRoResult != null) {
                                draftRoResult.deleteFromRealm();
                            }
                            // Tags are stored as one comma-separated string; each tag missing from
                            // the "local_pre_tag" list in shared preferences gets a HistoryTagRo
                            // row.
                            String tags = postNormalRo.getTags();
                            if (isNotNull(tags)) {
                                String localTag = SharedPrefManager.getInstance().getSharedPrefInit().getString("local_pre_tag", "");
                                List<String> allLocal = null;
                                if (isNotNull(localTag)) {
                                    allLocal = GsonHelper.toType(localTag, new TypeToken<List<String>>() {
                                    }.getType());
                                }
                                // split(",") keeps surrounding spaces, so " a" and "a" count as
                                // different tags.
                                String[] tagList = tags.split(",");
                                for (int tagIndex = 0; tagIndex < tagList.length; tagIndex++) {
                                    // When no local tag list is stored, allLocal stays null and
                                    // every tag of the post is recorded.
                                    if (isNull(allLocal) || (isNotNull(allLocal) && !allLocal.contains(tagList[tagIndex]))) {
                                        HistoryTagRo tagRo = new HistoryTagRo();
                                        // Adding the loop index to the current time gives each tag
                                        // in one pass its own key: at time T, three tags get T,
                                        // T+1 and T+2.
                                        tagRo.setPrimaryKey(String.valueOf((System.currentTimeMillis() + tagIndex)));
                                        tagRo.setTag(tagList[tagIndex]);
                                        realmInstance.copyToRealm(tagRo);
                                    }
                                }
                            }
                            // Deletions and new tag rows are committed together in the one
                            // transaction opened above.
                            realmInstance.commitTransaction();
                            realmInstance.close();
                        }
                    }
                }).subscribeWith(new RetrofitObserver<PubPostResp>() {
                    @Override
                    public void onSuccess(PubPostResp resp) {
                        LogUtils.show(TAG, "onSuccess : " + resp.getPost_id());

                        // When the response has a result body, it is filled in as a chat message
                        // sent by the current user, with the post's title, type and the cover
                        // picked while the request was built.
                        if (resp.getResult() != null) {
                            ChatPostBean postBean = new ChatPostBean();
                            postBean.setPost_id(resp.getPost_id());
                            postBean.setTitle(postNormalRo.getPostTitle());
                            postBean.setPost_type(postNormalRo.getPostType());
                            postBean.setPost_img(mPostCover);
                            postBean.setHeight(mPostHeight);
                            postBean.setWidth(mPostWidth);
                            resp.getResult().setPost(postBean);
                            resp.getResult().setHeadimg(VSApplication.getUserHeadImg());
                            resp.getResult().setUser_id(VSApplication.getUserId_2());
                            resp.getResult().setUser_name(VSApplication.getUserName());
                            resp.getResult().setSend(true);
                        }
                        // The callback gets the response whether or not a result body was present.
                        callBack.onSuccess(resp);
                    }

                    // Server or network failures pass their code and message to the caller
                    // unchanged.
                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
        return disposable;
    }

    /**
     * Takes a frame from the post's video file, writes it as a JPEG to coverPath, and records it
     * as a new video_cover upload file linked to the stored post. The callback gets the stored
     * post on the main thread, or onFailure(0, "") when any step throws.
     */
    @Override
    public Disposable saveVideoCover(PostNormalRo postNormalRo, String coverPath, CallBack<PostNormalRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, PostNormalRo>() {
            @Override
            public PostNormalRo apply(Realm realm) throws Exception {
                // 解析视频地址
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // getFrameAtTime() with no argument lets the retriever choose which frame to
                // return.
                Bitmap bit;
                try {
                    // 根据视频地址创建视频的缩略图 定义一个缩略图
                    retriever.setDataSource(postNormalRo.getVideoFile().getPath());
                    bit = retriever.getFrameAtTime();
                } finally {
                    // The retriever is released even when reading the video fails, before the
                    // bitmap is written.
                    retriever.release();
                }
                FileOutputStream out = null;
                try {
                    File file = new File(coverPath);
                    // An existing file at coverPath is deleted so the new cover replaces it.
                    if (file.exists()) {
                        file.delete();
                    }
                    out = new FileOutputStream(file);
                    // options starts at full JPEG quality and is lowered in steps of 5 while the
                    // encoded size stays above 1 MiB (1048576 bytes). Example: 1.5 MB at 100, 1.2
                    // MB at 95, 0.9 MB at 90 leaves options at 90.
                    int options = 100;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bit.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);//压缩
                    // The byte array is only used to measure the size; the bitmap is encoded again
                    // into the file once the quality is chosen.
                    while (byteArrayOutputStream.toByteArray().length > 1048576) {  //循环判断如果压缩后图片是否大于1MB,大于继续压缩
                        options -= 5;
                        byteArrayOutputStream.reset();//重置baos即清空baos
                        // Steps of 5 from 100 reach exactly 20, so options is 20 when the loop
                        // breaks and the file is written at quality 20.
                        if (options <= 20) {
                            bit.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
                            break;
                        } else
                            bit.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);//压缩，这里压缩options%，把压缩后的数据存放到baos中
                    }
                    // The file is written at the last quality tried in the loop.
                    bit.compress(Bitmap.CompressFormat.JPEG, options, out);
                    //存储到指定路径
                    out.flush();
                    out.close();
                    // The bitmap is recycled only after it has been written.
                    bit.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
                long currentTime = System.currentTimeMillis();
                // The primary key joins "video_cover" with the current time in milliseconds.
                UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "video_cover" + currentTime);
                uploadFileRo.setPath(coverPath);
                uploadFileRo.setCompressPath(coverPath);
                uploadFileRo.setFileType("video_cover");
                uploadFileRo.setPostType(postNormalRo.getPostType());

                String postType = postNormalRo.getPostType();
                // Mix posts also need the pro file type, because publishPost routes mix uploads by
                // pro file type and reads this file as the video cover.
                if (postType.equals("mix")) {
                    uploadFileRo.setProFileType("pro_video_cover");
                }
                // The cover is linked to the row stored in this Realm, found by primary key, and
                // not to the object the caller passed in.
                PostNormalRo postNormalRoResult = realm.where(PostNormalRo.class).equalTo("primaryKey", postNormalRo.getPrimaryKey()).findFirst();
                if (postNormalRoResult != null) {
                    postNormalRoResult.setVideoCoverFile(uploadFileRo);
                }
                return postNormalRoResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PostNormalRo>() {
            // Runs on the main thread with the stored post found above.
            @Override
            public void accept(PostNormalRo postNormalRo) throws Exception {
                callBack.onSuccess(postNormalRo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every failure, including IOException from writing the file, is reported as code
                // 0 with an empty message.
                callBack.onFailure(0, "");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Finds the travel footprint saved soonest after the video's modification time and, when it
     * lies within 40 seconds, writes its coordinates onto the video upload records of the stored
     * post. The callback then gets the video record on the main thread, or onFailure(0, "") when
     * none with a path is found or any step throws.
     */
    @Override
    public Disposable getVideoLocation(PostNormalRo postNormalRo, CallBack<UploadFileRo> callBack) {
        Disposable disposable = RealmObservable.createObservable(new Function<Realm, PostNormalRo>() {
            @Override
            public PostNormalRo apply(Realm realm) throws Exception {
                // The time comes from the caller's object, but the coordinates are written to the
                // row stored in this Realm.
                PostNormalRo postNormalRoResult = realm.where(PostNormalRo.class).equalTo("primaryKey", postNormalRo.getPrimaryKey()).findFirst();

                if (postNormalRoResult != null && postNormalRo.getVideoFile() != null) {
                    long videoTime = postNormalRo.getVideoFile().getDateModified();
                    // A 10-digit value is taken as seconds and turned into milliseconds, so
                    // 1234567890 becomes 1234567890000; other lengths are used as they are.
                    if (String.valueOf(videoTime).length() == 10) {
                        videoTime = videoTime * 1000;
                    }
                    // Only the current user's footprints saved strictly after the video time are
                    // considered.
                    RealmResults<TravelFootRo> results = realm.where(TravelFootRo.class).equalTo("userId", VSApplication.getUserId_2()).greaterThan("saveTime", videoTime).findAll();
                    // Ascending order puts the footprint closest after the video first.
                    results = results.sort("saveTime", Sort.ASCENDING);
                    if (results.size() > 0 && results.first() != null) {
                        TravelFootRo footRo = results.first();
                        if (footRo != null) {
                            // The footprint must follow within 40 * 1000 ms: a video at 100000 ms
                            // matches a footprint at 130000 (30000 apart) but not one at 145000.
                            if ((footRo.getSaveTime() - videoTime) < 40 * 1000) {
                                // Multimedia posts keep videos in the upload list, so every video
                                // there gets the coordinates; other post types hold one video
                                // file.
                                if (postNormalRoResult.getPostType().equals("multimedia")) {
                                    for (UploadFileRo uploadFileRo : postNormalRoResult.getUploadPhotoList()) {
                                        if (uploadFileRo.getFileType().equals("video")) {
                                            uploadFileRo.setLng(String.valueOf(footRo.getLng()));
                                            uploadFileRo.setLat(String.valueOf(footRo.getLat()));
                                        }
                                    }
                                } else {
                                    postNormalRoResult.getVideoFile().setLng(String.valueOf(footRo.getLng()));
                                    postNormalRoResult.getVideoFile().setLat(String.valueOf(footRo.getLat()));
                                }
                            }
                        }
                    }
                }
                return postNormalRoResult;
            }
        }).map(new Function<PostNormalRo, UploadFileRo>() {
            @Override
            public UploadFileRo apply(PostNormalRo postNormalRo) throws Exception {
                // A new, unsaved UploadFileRo is returned when a multimedia post has no video in
                // its list.
                UploadFileRo uploadFileRo = new UploadFileRo();
                // When a multimedia post has several videos, the last one in the list is returned.
                if (postNormalRo.getPostType().equals("multimedia")) {
                    for (UploadFileRo object : postNormalRo.getUploadPhotoList()) {
                        if (object.getFileType().equals("video")) {
                            uploadFileRo = object;
                        }
                    }
                } else {
                    uploadFileRo = postNormalRo.getVideoFile();
                }
                return uploadFileRo;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UploadFileRo>() {
            // Success needs a record with a path; a null video file or a record without a path
            // goes to onFailure.
            @Override
            public void accept(UploadFileRo uploadFileRo) throws Exception {
                if (uploadFileRo != null && isNotNull(uploadFileRo.getPath())) {
                    callBack.onSuccess(uploadFileRo);
                } else {
                    callBack.onFailure(0, "");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onFailure(0, "");
                throwable.printStackTrace();
            }
        });
        return disposable;
    }

    //压缩视频
    @Override
    public void compressVideo(String originPath, String outputPath, ProgressCallBack<String> callBack) {
        // getVideoSize decides; when no compression is needed, the original path goes straight to
        // onSuccess on the calling thread and ffmpeg is not run.
        boolean needCompress = getVideoSize(originPath);
        if (needCompress) {
            // Each path is passed as one argument, so a path with a space stays whole.
            String[] cmds = new String[]{"ffmpeg", "-y", "-i", originPath,
                    "-b", "3300k", "-r", "30", "-vcodec", "libx264",
                    "-preset", "superfast", outputPath};
            // The command overwrites the output (-y) and re-encodes with libx264 at 3300k bitrate,
            // 30 frames per second and the superfast preset. Finish reports outputPath, progress
            // is passed through, cancel reports code 0 with an empty message, and errors report
            // code 0 with ffmpeg's message.
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(cmds)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            callBack.onSuccess(outputPath);
                        }

                        @Override
                        public void onProgress(int progress) {
                            callBack.onProgress(progress);
                        }

                        @Override
                        public void onCancel() {
                            callBack.onFailure(0, "");
                        }

                        @Override
                        public void onError(String message) {
                            callBack.onFailure(0, message);
                        }
                    });
        } else {
            callBack.onSuccess(originPath);
        }
    }

    //压缩图片
    @Override
    public void compressImage(String postId, String newRootPath, List<UploadFileRo> mdialist, ProgressCallBack<List<UploadFileRo>> callBack) {
        // On an io thread, one Realm transaction covers the whole list: each image (photo,
        // video_cover, cover, vr) is compressed with Luban when needed, gets its EXIF data copied,
        // and its compressed path is written to the stored post's records. Progress reports each
        // image's position on the main thread, and success returns the same list, changed in
        // place.
        Observable.create(new ObservableOnSubscribe<UploadFileRo>() {
            @Override
            public void subscribe(ObservableEmitter<UploadFileRo> emitter) throws Exception {
                // The default Realm opened here is the one saveExif uses to look up footprints and
                // updateCompressImagePath uses to write paths.
                Realm realmInstance = Realm.getDefaultInstance();
                try {
                    realmInstance.beginTransaction();
                    // position counts only images: for photo, audio, photo the photos get 0 and 1,
                    // and the audio file gets no position and no progress event.
                    int position = 0;
                    for (UploadFileRo object : mdialist) {
                        LogUtils.show(TAG, "compress emitter.onNext : " + position + " path : " + object.getPath());
                        if (checkIsImage(object)) {
                            // Luban writes into newRootPath, and the path it returns becomes the
                            // compressed path; ignoreBy(2200) is passed as Luban's skip threshold.
                            if (checkImageNeedCompress(object)) {
                                object.setCompressPath(Luban.with(VSApplication.getInstance())
                                        .ignoreBy(2200)
                                        .setTargetDir(newRootPath)
                                        .get(object.getPath()));
                                // saveExif runs after the compressed path is set because it writes
                                // the tags into that file.
                                saveExif(object, realmInstance);
                            } else {
                                // When no compression is needed, the compressed path is set to the
                                // original file path.
                                object.setCompressPath(object.getPath());
                            }
                            // The compressed path must also be written to the matching row in the
                            // stored post, because the objects in mdialist are matched to those
                            // rows by primary key.
                            updateCompressImagePath(realmInstance, object, postId);
                            // The position is stored on the object so the map step can read it
                            // back after the emit.
                            object.setPosition(position);
                            // Items are emitted while the transaction is still open; the commit
                            // happens only after the whole list is done.
                            emitter.onNext(object);
                            position++;
                        }
                    }
                    realmInstance.commitTransaction();
                } finally {
                    // The transaction is still open here only if something threw before the
                    // commit, and then it is cancelled, so none of the path updates are kept.
                    if (realmInstance.isInTransaction()) {
                        realmInstance.cancelTransaction();
                    }
                    realmInstance.close();
                }
                // If an exception is thrown, the transaction is cancelled and onError reports a
                // failure to the callback.
                emitter.onComplete();
            }
        }).map(new Function<UploadFileRo, Integer>() {
            @Override
            public Integer apply(UploadFileRo object) throws Exception {
                // Turns each emitted file into its position for the progress callback.
                LogUtils.show(TAG, "compress map : " + object.getPosition() + " compress path : " + object.getCompressPath());
                return object.getPosition();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            // Stored from onSubscribe so the subscription can be disposed once the list is done.
            private Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Integer position) {
                // Called once for each image, in list order.
                callBack.onProgress(position);
            }

            @Override
            public void onError(Throwable e) {
                // Any exception in the loop, including from Luban or Realm, is reported as code 0
                // with an empty message, and onSuccess is not called.
                e.printStackTrace();
                callBack.onFailure(0, "");
            }

            @Override
            public void onComplete() {
                // The caller gets the same list it passed in, with compressed paths and positions
                // set on its items.
                callBack.onSuccess(mdialist);
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }
        });
    }

    /**
     * Sends the current user's token and user id, built through RetrofitUtil.getParams, to the
     * check-publish endpoint, and passes the response or the failure code and message to the
     * callback on the main thread.
     */
    @Override
    public Disposable checkPublish(String post_id, CallBack<CheckPublishResp> callBack) {
        BaseParam baseParam = new BaseParam();
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = RetrofitClient.getInstance()
                .create(PostServer.class)
                .checkPublish(RetrofitUtil.getParams(baseParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<CheckPublishResp>() {
                    @Override
                    public void onSuccess(CheckPublishResp checkPublishResp) {
                        callBack.onSuccess(checkPublishResp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
        return disposable;
    }

    // 文件大小超过 时长(毫秒) * 440 字节时需要压缩
    private boolean getVideoSize(String filePath) {
        // Example: a 10 s video lasts 10000 ms, so the limit is 10000 * 440 = 4,400,000 bytes, and
        // a 5,000,000-byte file is compressed. The limit works out to about 3.5 Mbit per second.
        boolean result = false;
        MediaPlayer mp = new MediaPlayer();
        // A failed setDataSource or prepare is only logged, and the duration is still read from
        // the player afterwards.
        try {
            mp.setDataSource(filePath);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double duration = mp.getDuration();
        // The player is released before the size check, since only the duration is needed from it.
        mp.release();
        long size = 0;
        // With no usable path the size stays 0, which never exceeds the limit, so no compression
        // is asked for.
        if (isNotNull(filePath)) {
            File file = new File(filePath);
            size = file.length();
        }
        // The cast applies to duration before the multiplication, so the limit is a whole number
        // of bytes.
        if (size > (long) duration * 440L) {
            result = true;
        }
        return result;
    }

    /**
     * Four file types count as images for compression and EXIF copying; a null file type throws
     * NullPointerException.
     */
    private boolean checkIsImage(UploadFileRo object) {
        return object.getFileType().equals("photo") ||
                object.getFileType().equals("video_cover") ||
                object.getFileType().equals("cover") ||
                object.getFileType().equals("vr");
    }

    /**
     * True when there is no compressed path yet, or when the file has no temp id and its
     * compressed file is missing from disk. A file that has a compressed path and a temp id is not
     * compressed again, even if that file is gone.
     */
    private boolean checkImageNeedCompress(UploadFileRo object) {
        return ((isNull(object.getCompressPath()))
                || (isNull(object.getTempId()) && !new File(object.getCompressPath()).exists()));
    }

    /**
     * Copies the item's compressed path to the record with the same primary key inside the stored
     * post; in mix posts the item's pro file type decides which slot is searched.
     */
    private void updateCompressImagePath(Realm realmInstance, UploadFileRo object, String postId) {
        // When postId matches no stored post, nothing is written and only the log line runs.
        PostNormalRo postNormalRo = realmInstance.where(PostNormalRo.class).equalTo("primaryKey", postId).findFirst();
        if (postNormalRo != null) {
            if ("mix".equals(postNormalRo.getPostType())) {
                // A mix item whose pro file type is not listed (a video cover, for example)
                // updates nothing, and a null pro file type throws NullPointerException.
                switch (object.getProFileType()) {
                    case "pro_cover":
                        // The cover is updated only when the stored cover is the same record,
                        // compared by primary key.
                        if (postNormalRo.getCoverFile() != null && postNormalRo.getCoverFile().getPrimaryKey().equals(object.getPrimaryKey())) {
                            postNormalRo.getCoverFile().setCompressPath(object.getCompressPath());
                        }
                        break;
                    case "pro_vr":
                        // Each detail is searched because the item does not say which detail it
                        // belongs to; every detail whose slot holds a record with the same key is
                        // updated.
                        if (isNotNull(postNormalRo.getDetailList())) {
                            for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                // A detail without a vr file is skipped here, and the same goes
                                // for the image slots below.
                                if (detailRo.getVRFile() != null && detailRo.getVRFile().getPrimaryKey().equals(object.getPrimaryKey())) {
                                    detailRo.getVRFile().setCompressPath(object.getCompressPath());
                                }
                            }
                        }
                        break;
                    case "pro_img_first":
                        if (isNotNull(postNormalRo.getDetailList())) {
                            for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                if (detailRo.getFirstImgFile() != null && detailRo.getFirstImgFile().getPrimaryKey().equals(object.getPrimaryKey())) {
                                    detailRo.getFirstImgFile().setCompressPath(object.getCompressPath());
                                }
                            }
                        }
                        break;
                    case "pro_img_second":
                        if (isNotNull(postNormalRo.getDetailList())) {
                            for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                if (detailRo.getSecondImgFile() != null && detailRo.getSecondImgFile().getPrimaryKey().equals(object.getPrimaryKey())) {
                                    detailRo.getSecondImgFile().setCompressPath(object.getCompressPath());
                                }
                            }
                        }
                        break;
                    case "pro_img_third":
                        if (isNotNull(postNormalRo.getDetailList())) {
                            for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                if (detailRo.getThirdImgFile() != null && detailRo.getThirdImgFile().getPrimaryKey().equals(object.getPrimaryKey())) {
                                    detailRo.getThirdImgFile().setCompressPath(object.getCompressPath());
                                }
                            }
                        }
                        break;
                }
            } else {
                // Non-mix posts keep all their images in the upload list, searched by primary key.
                for (UploadFileRo uploadFileRo : postNormalRo.getUploadPhotoList()) {
                    if (uploadFileRo.getPrimaryKey().equals(object.getPrimaryKey())) {
                        uploadFileRo.setCompressPath(object.getCompressPath());
                    }
                }
            }
        }
        // Logged after the update, and also when no post was found.
        LogUtils.show(TAG, "after update postNormalRo : " + postNormalRo);
    }

    /**
     * 保存exif信息到压缩文件
     */
    private void saveExif(UploadFileRo object, Realm realmInstance) {
        // Copies selected EXIF tags from the original image to its compressed copy, adds GPS from
        // the file's own coordinates or a nearby footprint when the original has none, and carries
        // the lens model over. Exceptions are printed and swallowed, so a failure here never stops
        // compressImage.
        LogUtils.show(TAG, "saveExif start !!!");
        try {
            // Only images with a compressed path and no temp id are handled, which is the case
            // right after Luban has produced the copy in compressImage.
            if (checkIsImage(object) && isNotNull(object.getCompressPath()) && isNull(object.getTempId())) {
                ExifInterface oldExif = new ExifInterface(object.getPath());
                ExifInterface newExif = new ExifInterface(object.getCompressPath());
                // Each tag is copied only when the original has it, so tags missing from the
                // source are left as they are in the compressed file.
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_DATETIME))) {
                    newExif.setAttribute(ExifInterface.TAG_DATETIME, oldExif.getAttribute(ExifInterface.TAG_DATETIME));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_MAKE))) {
                    newExif.setAttribute(ExifInterface.TAG_MAKE, oldExif.getAttribute(ExifInterface.TAG_MAKE));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_MODEL))) {
                    newExif.setAttribute(ExifInterface.TAG_MODEL, oldExif.getAttribute(ExifInterface.TAG_MODEL));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_FLASH))) {
                    newExif.setAttribute(ExifInterface.TAG_FLASH, oldExif.getAttribute(ExifInterface.TAG_FLASH));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE))) {
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM))) {
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED))) {
                    newExif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, oldExif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))) {
                    newExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, oldExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME))) {
                    newExif.setAttribute(ExifInterface.TAG_SUBSEC_TIME, oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_F_NUMBER))) {
                    newExif.setAttribute(ExifInterface.TAG_F_NUMBER, oldExif.getAttribute(ExifInterface.TAG_F_NUMBER));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY))) {
                    newExif.setAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, oldExif.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL))) {
                    newExif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED))) {
                    newExif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
                    newExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
                    newExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                }
                if (isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                }
                // Either coordinate missing from the original counts as no GPS, and then both are
                // written from another source.
                if (isNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE))
                        || isNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                    // The file's own coordinates win when both are present and non-zero; a value
                    // that is not a number throws, and the outer catch skips the rest, including
                    // the save.
                    if (isNotNull(object.getLng()) && isNotNull(object.getLat())
                            && Double.parseDouble(object.getLng()) != 0 && Double.parseDouble(object.getLat()) != 0) {
                        // getExifGPS turns the decimal lat/lng into EXIF values and N/S, E/W
                        // reference letters.
                        ExifGPSBean exifGPSBean = getExifGPS(Double.parseDouble(object.getLat()), Double.parseDouble(object.getLng()));
                        newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exifGPSBean.getLatitude());
                        newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exifGPSBean.getLongitude());
                        newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exifGPSBean.getLatRef());
                        newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exifGPSBean.getLngRef());
                    } else {
                        // getDateModified is treated as seconds here and always multiplied by
                        // 1000, without the digit-count check that getVideoLocation uses.
                        Date date = new Date(object.getDateModified() * 1000L);
                        LogUtils.show(TAG, "date.getTime() : " + date.getTime() + " " + formatTime(date.getTime()));
                        // Same matching rule as getVideoLocation: the current user's first
                        // footprint saved after the photo time.
                        RealmResults<TravelFootRo> results = realmInstance.where(TravelFootRo.class).equalTo("userId", VSApplication.getUserId_2()).greaterThan("saveTime", date.getTime()).findAll();
                        results = results.sort("saveTime", Sort.ASCENDING);
                        if (results.size() > 0 && results.first() != null) {
                            TravelFootRo footRo = results.first();
                            if (footRo != null) {
                                // The footprint must follow within 40 seconds, or no GPS is
                                // written.
                                if ((footRo.getSaveTime() - date.getTime()) < 40 * 1000) {
                                    ExifGPSBean exifGPSBean = getExifGPS(footRo.getLat(), footRo.getLng());
                                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exifGPSBean.getLatitude());
                                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exifGPSBean.getLongitude());
                                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exifGPSBean.getLatRef());
                                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exifGPSBean.getLngRef());
                                }
                            }
                        }
                    }
                }
                File file = new File(object.getPath());
                if (file.exists()) {
                    // The lens model is read from the original file with the metadata-extractor
                    // library, because it is not among the tags copied above.
                    Metadata metadata = ImageMetadataReader.readMetadata(file);
                    ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                    if (directory != null) {
                        final String lensModel = directory.getString(ExifSubIFDDirectory.TAG_LENS_MODEL);
                        LogUtils.show(TAG, "lensModel : " + lensModel);
                        // The lens model is stored on the upload record and written to the
                        // compressed file under the "LensModel" tag name.
                        if (isNotNull(lensModel)) {
                            object.setLensModel(lensModel);
                            newExif.setAttribute("LensModel", lensModel);
                        }
                    }
                }
                // Nothing reaches the compressed file until saveAttributes rewrites it with the
                // collected tags.
                newExif.saveAttributes();
                getExif(TAG, object.getCompressPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
