/*
 * Runs the publish screen. It loads the user profile, suggested and history tags and an art link
 * for the view. It picks the post type and the selection limit from the chosen media. It turns the
 * form into a PostNormalRo record with UploadFileRo children and saves it through DraftModel. Each
 * publish method disables the button, checks title and media, saves, and then either starts
 * PublishService with the saved primary key or, for a draft, asks the view to exit.
 * getMarkerOptions builds map markers on a worker thread and fills in missing photo coordinates
 * from the user's TravelFootRo records in Realm; every asynchronous call adds its Disposable to
 * the inherited mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.PublishNormalContract;
import com.calrifen.travel.model.CheckLinkModel;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.service.PublishService;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Asynchronous results can arrive after the calling method has returned, so each callback checks
 * isViewAttached before it calls the view. None of the methods here keeps state between calls
 * apart from the models and the disposables.
 */
public class PublishNormalPresenter extends BasePresenter<PublishNormalContract.View> implements PublishNormalContract.Presenter {
    /**
     * The presenter creates each model once and reuses it for every call. Each model call returns
     * a Disposable, which the caller adds to mCompositeDisposable.
     */
    private GetTagsModel mGetTagsModel;
    private DraftModel mDraftModel;
    private CheckLinkModel mCheckLinkModel;
    private GetUserInfoModel mGetUserInfoModel;

    /**
     * attachView runs first, so getView can resolve before any model call is made.
     */
    public PublishNormalPresenter(PublishNormalContract.View view){
        attachView(view);
        mGetTagsModel = new GetTagsModel();
        mDraftModel = new DraftModel();
        mCheckLinkModel = new CheckLinkModel();
        mGetUserInfoModel = new GetUserInfoModel();
    }

    @Override
    public void getUserInfo() {
        // Asks for the profile of the id returned by VSApplication.getUserId_2 and passes the
        // response's result object to the view. The failure branch is empty, so the view keeps
        // whatever it showed before.
        Disposable dis = mGetUserInfoModel.getUserInfo(VSApplication.getUserId_2(), new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> result) {
                if (isViewAttached()){
                    getView().showUserMessage(result.getResult());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        // Adding the Disposable ties this request to the presenter's other subscriptions, so they
        // can be disposed together.
        mCompositeDisposable.add(dis);
    }

    @Override
    public void getTags(String userId, String userKey) {
        // Two independent requests start here and neither waits on the other. Suggested tags and
        // history tags can therefore reach the view in either order, or one of them may arrive
        // alone.
        Disposable disposable = mGetTagsModel.getSubTags(new CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null){
                    // The "publish" field holds a JSON array as text, which Gson parses into
                    // PreTagBean objects. JSONObject.optString returns an empty string, not null,
                    // when the field is absent.
                    List<PreTagBean> preList = GsonHelper.toType(
                            result.optString("publish"),
                            new TypeToken<List<PreTagBean>>(){}.getType()
                    );
                    if (GeneralUtils.isNotNull(preList)){
                        // Entries with an empty or null name are skipped. The view receives names
                        // only, in the order the server sent them.
                        List<String> tag_pre = new ArrayList<>();
                        for (PreTagBean preTagBean : preList){
                            if(GeneralUtils.isNotNull(preTagBean.getName())){
                                tag_pre.add(preTagBean.getName());
                            }
                        }
                        // Nothing reaches the view when the result is null or the parsed list is
                        // empty. The failure branch is also empty.
                        if (isViewAttached()) {
                            getView().showPreTag(tag_pre);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);

        Disposable disHis = mGetTagsModel.getHistoryTags(new CallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                // A null or empty history leaves the view untouched, so any earlier history
                // display stays.
                if (GeneralUtils.isNotNull(result)){
                    if (isViewAttached()) {
                        getView().showHistoryTag(result);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disHis);
    }

    @Override
    public void initTypeSelectedCount(List<LocalMedia> mediaList) {
        // postType starts as "photo". Only a type 2 item (video) or a type 4 item (VR) changes it,
        // and a later item overrides an earlier one. Example: [image, video] has size 2 and gives
        // "multimedia". [video, VR] also passes through "multimedia", but ends as "vr" because the
        // VR item comes last.
        String postType = "photo";
        if (GeneralUtils.isNotNull(mediaList)) {
            // other picture types keep the type found so far
            for (LocalMedia localMedia : mediaList) {
                switch (localMedia.getPictureType()) {
                    case 2:
                        // A video alone makes a video post. A video next to any other item, even a
                        // second video, makes the post "multimedia".
                        if (mediaList.size() == 1) {
                            postType = "video";
                        } else {
                            postType = "multimedia";
                        }
                        break;
                    case 4:
                        postType = "vr";
                        break;
                    default:
                        break;
                }
            }
        }

        // Resulting limits: normal users get 16 for photo, 1 for video and 9 for vr, and keep 16
        // for multimedia, which has no case. Other users get 25 for multimedia and 9 for vr, and
        // keep the starting 24 for photo and video.
        int maxSelectNum = 24;
        if (VSApplication.isNormalUser()) {
            maxSelectNum = 16;
        }

        // The isNormalUser check above only lowers the default. This switch then sets the limit
        // for each type.
        if (VSApplication.isNormalUser()) {
            switch (postType) {
                case "photo":
                    maxSelectNum = 16;
                    break;
                case "video":
                    maxSelectNum = 1;
                    break;
                case "vr":
                    maxSelectNum = 9;
                    break;
            }
        } else {
            switch (postType) {
                case "multimedia":
                    maxSelectNum = 25;
                    break;
                case "vr":
                    maxSelectNum = 9;
                    break;
                default:
                    break;
            }
        }

        if (isViewAttached()) {
            // The view gets the same list back together with the derived type and limit. With a
            // null or empty list this is ("photo", 16) for normal users and ("photo", 24) for
            // others.
            getView().setTypeSelectedCount(mediaList, postType, maxSelectNum);
        }
    }

    /**
     * Preconditions: pubBean and tagList must be non-null because both are dereferenced without a
     * check. Every item in mediaList is recorded with file type "photo", whatever its picture
     * type.
     */
    @Override
    public void publishPhotoPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                                 List<LocalMedia> mediaList, String radioPath, String linkUrl, boolean flagFriend,
                                 boolean showMap, PubBean pubBean, boolean business, boolean draft,
                                 AMapLocation location, PreTagBean preTagBean) {
        // The publish button is disabled at once to block repeated taps, and it is enabled again
        // on a validation failure or a failed save.
        if (isViewAttached()) {
            getView().setPublishBtnEnable(false);
        }

        // The title is checked before the media, so a form missing both reports only the title.
        // Each early return re-enables the button that was disabled just above.
        if (GeneralUtils.isNull(title)) {
            if (isViewAttached()) {
                getView().showMessage(
                        VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_title));
                getView().emptyTitle();
                getView().setPublishBtnEnable(true);
            }
            return;
        } else {
            if (!GeneralUtils.isNull(mediaList)) {
                // The record is only built in memory here. DraftModel.saveNormalPost below is what
                // persists it.
                PostNormalRo postData = new PostNormalRo();
                RealmList<UploadFileRo> uploadPhotoList = new RealmList<>();
                for (int i = 0; i < mediaList.size(); i++) {
                    String indexStr;
                    // Pads the index to two digits: 0 becomes "00", 9 becomes "09", and 10 stays
                    // "10". With the millisecond clock, for example "photo03" plus the current
                    // time, this keeps apart the keys of files built within the same millisecond.
                    if (i < 10) {
                        indexStr = "0" + i;
                    } else {
                        indexStr = String.valueOf(i);
                    }
                    LocalMedia localMedia = mediaList.get(i);
                    UploadFileRo uploadFileRo = new UploadFileRo();
                    // The key is built inside the loop, so each file reads the clock again and
                    // files can carry different timestamps.
                    uploadFileRo.setPrimaryKey("photo" + indexStr + System.currentTimeMillis());
                    uploadFileRo.setPath(localMedia.getPath());
                    uploadFileRo.setHeight(localMedia.getHeight());
                    uploadFileRo.setWidth(localMedia.getWidth());
                    uploadFileRo.setImageDesc(localMedia.getImageDesc());
                    uploadFileRo.setImageTitle(localMedia.getImageTitle());
                    uploadFileRo.setFileType("photo");
                    uploadFileRo.setPostType("photo");
                    uploadFileRo.setDateModified(localMedia.getDateModified());
                    // Coordinates are copied as text through String.valueOf with no presence
                    // check, unlike the video path, which writes them only when both are present.
                    uploadFileRo.setLat(String.valueOf(localMedia.getLatitude()));
                    uploadFileRo.setLng(String.valueOf(localMedia.getLongitude()));
                    uploadPhotoList.add(uploadFileRo);
                    LogUtils.show(getClass().getSimpleName(), "photo primaryKey : " + uploadFileRo.getPrimaryKey());
                }

                // The recorded audio becomes a separate file on the post and is not added to the
                // upload list. Its path is also used as the compress path.
                if (GeneralUtils.isNotNull(radioPath)) {
                    UploadFileRo uploadAudioFileRo = new UploadFileRo();
                    uploadAudioFileRo.setPrimaryKey("audio" + System.currentTimeMillis());
                    uploadAudioFileRo.setPath(radioPath);
                    uploadAudioFileRo.setCompressPath(radioPath);
                    uploadAudioFileRo.setFileType("audio");
                    uploadAudioFileRo.setPostType("photo");
                    // Audio time is in seconds (current millis divided by 1000), while image times
                    // come from the media's own dateModified.
                    uploadAudioFileRo.setDateModified(System.currentTimeMillis() / 1000);
                    postData.setAudioFile(uploadAudioFileRo);
                }
                // Tk is set only for a map post with a selected pre-tag. In every other case it is
                // an empty string.
                postData.setTk(pubBean.isMap() == true && preTagBean != null ? preTagBean.getTag() : "");
                // The post key uses the same clock with no index, so it stays separate from the
                // indexed file keys.
                postData.setPrimaryKey("photo" + System.currentTimeMillis());
                postData.setPostTitle(title);
                postData.setPostContent(content);
                postData.setEndTitle(endTitle);
                postData.setEndDesc(endDesc);
                postData.setPostType("photo"); // 普通动态
                postData.setUploadPhotoList(uploadPhotoList);
                // Flattens the list's toString form into a comma list. ["a", "b c"] prints as "[a,
                // b c]" and is stored as "a,bc", because every space is removed, including spaces
                // inside a tag. An empty list gives "".
                postData.setTags(tagList.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", ""));
                // Optional inputs are normalised: a missing link becomes an empty string, the two
                // flags become "Y" or "N", and a missing sub-post id becomes "0".
                postData.setLink(GeneralUtils.isNotNull(linkUrl) ? linkUrl : "");
                postData.setOnlyFriend(flagFriend ? "Y" : "N");
                postData.setShowMap(showMap ? "Y" : "N");
                postData.setSubPostId(GeneralUtils.isNotNull(pubBean.getSubPostId()) ? pubBean.getSubPostId() : "0");
                // Chat id, chat type and the business-show value are copied from pubBean exactly
                // as given, with no defaults.
                postData.setChatId(pubBean.getChatId());
                postData.setChatType(pubBean.getChatType());
                postData.setIsBusShow(pubBean.getIsBusShow());
                postData.setBusiness(business);
                // The current position is optional. Without a location fix, both fields are empty
                // strings instead of numbers.
                postData.setCur_lat(location != null ? String.valueOf(location.getLatitude()) : "");
                postData.setCur_lng(location != null ? String.valueOf(location.getLongitude()) : "");
                LogUtils.show(getClass().getSimpleName(), "postData : " + postData.getPrimaryKey());

                // Saving is asynchronous. Only the saved record's primary key travels on, in the
                // Intent extra "postData", not the record itself.
                Disposable disposable = mDraftModel.saveNormalPost(postData, new CallBack<PostNormalRo>() {
                    @Override
                    public void onSuccess(PostNormalRo result) {
                        // After a real publish the button stays disabled and the view is not asked
                        // to exit from here. A draft asks the view to exit once the save succeeds.
                        if (!draft) {
                            LogUtils.show(getClass().getSimpleName(), "postData : " + result.getPrimaryKey());
                            // Starts the service through the application context, so the service
                            // start does not depend on the screen's context.
                            Intent intent = new Intent(VSApplication.getInstance().getApplicationContext(), PublishService.class);
                            intent.putExtra("postData", result.getPrimaryKey());
                            VSApplication.getInstance().getApplicationContext().startService(intent);
                        } else {
                            if (isViewAttached()) {
                                getView().exitPublish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed save shows the model's message and re-enables the button so the
                        // user can try again.
                        if (isViewAttached()) {
                            getView().showMessage(msg);
                            getView().setPublishBtnEnable(true);
                        }
                    }
                });
                mCompositeDisposable.add(disposable);
            } else {
                // Null or empty media ends with the image-required message and a re-enabled
                // button, and nothing is saved.
                if (isViewAttached()) {
                    getView().showMessage(
                            VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_image));
                    getView().setPublishBtnEnable(true);
                }
                return;
            }
        }
    }

    /**
     * Follows publishPhotoPost step for step, except that every file key, file type and post type
     * is "vr" and the audio file is typed "vr". mList and tagList are handled the same way.
     */
    @Override
    public void publishVRPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                              List<LocalMedia> mList, String radioPath, String linkUrl, boolean flagFriend,
                              boolean showMap, PubBean pubBean, boolean business, boolean draft,
                              AMapLocation location, PreTagBean preTagBean) {
        if (isViewAttached()) {
            getView().setPublishBtnEnable(false);
        }

        if (GeneralUtils.isNull(title)) {
            if (isViewAttached()) {
                getView().showMessage(
                        VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_title));
                getView().emptyTitle();
                getView().setPublishBtnEnable(true);
            }
            return;
        } else {
            if (!GeneralUtils.isNull(mList)) {
                PostNormalRo postData = new PostNormalRo();
                RealmList<UploadFileRo> uploadPhotoList = new RealmList<>();
                for (int i = 0; i < mList.size(); i++) {
                    String indexStr;
                    if (i < 10) {
                        indexStr = "0" + i;
                    } else {
                        indexStr = String.valueOf(i);
                    }
                    LocalMedia localMedia = mList.get(i);
                    UploadFileRo uploadFileRo = new UploadFileRo();
                    // Keys follow the padded pattern, for example "vr00" plus the current millis
                    // for the first item.
                    uploadFileRo.setPrimaryKey("vr" + indexStr + System.currentTimeMillis());
                    uploadFileRo.setPath(localMedia.getPath());
                    uploadFileRo.setHeight(localMedia.getHeight());
                    uploadFileRo.setWidth(localMedia.getWidth());
                    uploadFileRo.setImageDesc(localMedia.getImageDesc());
                    uploadFileRo.setImageTitle(localMedia.getImageTitle());
                    uploadFileRo.setFileType("vr");
                    uploadFileRo.setPostType("vr");
                    uploadFileRo.setLat(String.valueOf(localMedia.getLatitude()));
                    uploadFileRo.setLng(String.valueOf(localMedia.getLongitude()));
                    uploadFileRo.setDateModified(localMedia.getDateModified());
                    uploadPhotoList.add(uploadFileRo);
                    LogUtils.show(getClass().getSimpleName(), "photo primaryKey : " + uploadFileRo.getPrimaryKey());
                }

                if (GeneralUtils.isNotNull(radioPath)) {
                    UploadFileRo uploadAudioFileRo = new UploadFileRo();
                    uploadAudioFileRo.setPrimaryKey("audio" + System.currentTimeMillis());
                    uploadAudioFileRo.setPath(radioPath);
                    uploadAudioFileRo.setCompressPath(radioPath);
                    uploadAudioFileRo.setFileType("audio");
                    uploadAudioFileRo.setPostType("vr");
                    uploadAudioFileRo.setDateModified(System.currentTimeMillis() / 1000);
                    postData.setAudioFile(uploadAudioFileRo);
                }
                postData.setTk(pubBean.isMap() == true && preTagBean != null ? preTagBean.getTag() : "");
                postData.setPrimaryKey("vr" + System.currentTimeMillis());
                postData.setPostTitle(title);
                postData.setPostContent(content);
                postData.setEndTitle(endTitle);
                postData.setEndDesc(endDesc);
                postData.setPostType("vr"); // 普通动态
                postData.setUploadPhotoList(uploadPhotoList);
                postData.setTags(tagList.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", ""));
                postData.setLink(GeneralUtils.isNotNull(linkUrl) ? linkUrl : "");
                postData.setOnlyFriend(flagFriend ? "Y" : "N");
                postData.setShowMap(showMap ? "Y" : "N");
                postData.setSubPostId(GeneralUtils.isNotNull(pubBean.getSubPostId()) ? pubBean.getSubPostId() : "0");
                postData.setChatId(pubBean.getChatId());
                postData.setChatType(pubBean.getChatType());
                postData.setIsBusShow(pubBean.getIsBusShow());
                postData.setBusiness(business);
                postData.setCur_lat(location != null ? String.valueOf(location.getLatitude()) : "");
                postData.setCur_lng(location != null ? String.valueOf(location.getLongitude()) : "");
                LogUtils.show(getClass().getSimpleName(), "postData : " + postData.getPrimaryKey());

                // The success and failure handling matches the photo path: a publish starts the
                // service by key, a draft exits, and a failure re-enables the button.
                Disposable disposable = mDraftModel.saveNormalPost(postData, new CallBack<PostNormalRo>() {
                    @Override
                    public void onSuccess(PostNormalRo result) {
                        if (!draft) {
                            LogUtils.show(getClass().getSimpleName(), "postData : " + result.getPrimaryKey());
                            Intent intent = new Intent(VSApplication.getInstance().getApplicationContext(), PublishService.class);
                            intent.putExtra("postData", result.getPrimaryKey());
                            VSApplication.getInstance().getApplicationContext().startService(intent);
                        } else {
                            if (isViewAttached()) {
                                getView().exitPublish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isViewAttached()) {
                            getView().showMessage(msg);
                            getView().setPublishBtnEnable(true);
                        }
                    }
                });
                mCompositeDisposable.add(disposable);
            } else {
                if (isViewAttached()) {
                    getView().showMessage(
                            VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_image));
                    getView().setPublishBtnEnable(true);
                }
                return;
            }
        }
    }

    /**
     * A video post carries exactly one media item and no audio. videoMedia must be non-null
     * because it is used without a check, and this path has no empty-media branch.
     */
    @Override
    public void publishVideoPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                                 LocalMedia videoMedia, String linkUrl, boolean flagFriend, boolean showMap,
                                 PubBean pubBean, boolean business, boolean draft,
                                 AMapLocation location, PreTagBean preTagBean) {
        if (isViewAttached()) {
            getView().setPublishBtnEnable(false);
        }

        if (GeneralUtils.isNull(title)) {
            if (isViewAttached()) {
                getView().showMessage(
                        VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_title));
                getView().emptyTitle();
                getView().setPublishBtnEnable(true);
            }
            return;
        } else {
            UploadFileRo uploadFileRo = new UploadFileRo();
            // The single file needs no index, so its key is just "video" plus the current millis.
            uploadFileRo.setPrimaryKey("video" + System.currentTimeMillis());
            uploadFileRo.setPath(videoMedia.getPath());
            uploadFileRo.setHeight(videoMedia.getHeight());
            uploadFileRo.setWidth(videoMedia.getWidth());
            uploadFileRo.setImageDesc(videoMedia.getImageDesc());
            uploadFileRo.setImageTitle(videoMedia.getImageTitle());
            uploadFileRo.setFileType("video");
            uploadFileRo.setPostType("video");
            uploadFileRo.setDateModified(videoMedia.getDateModified());
            // Coordinates are written only when both are present. Otherwise the file's lat and lng
            // are left unset.
            if (GeneralUtils.isNotNull(videoMedia.getLatitude())
                    && GeneralUtils.isNotNull(videoMedia.getLongitude())) {
                uploadFileRo.setLat(String.valueOf(videoMedia.getLatitude()));
                uploadFileRo.setLng(String.valueOf(videoMedia.getLongitude()));
            }
            LogUtils.show(getClass().getSimpleName(), "photo primaryKey : " + uploadFileRo.getPrimaryKey());
            PostNormalRo postData = new PostNormalRo();
            postData.setTk(pubBean.isMap() == true && preTagBean != null ? preTagBean.getTag() : "");
            postData.setPrimaryKey("video" + System.currentTimeMillis());
            postData.setPostTitle(title);
            postData.setPostContent(content);
            postData.setEndTitle(endTitle);
            postData.setEndDesc(endDesc);
            postData.setPostType("video");
            // The file is stored as the post's video file, not in the upload list that photo, VR
            // and multimedia posts use.
            postData.setVideoFile(uploadFileRo);
            postData.setTags(tagList.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ", ""));
            postData.setLink(GeneralUtils.isNotNull(linkUrl) ? linkUrl : "");
            postData.setOnlyFriend(flagFriend ? "Y" : "N");
            postData.setShowMap(showMap ? "Y" : "N");
            postData.setSubPostId(GeneralUtils.isNotNull(pubBean.getSubPostId()) ? pubBean.getSubPostId() : "0");
            postData.setChatId(pubBean.getChatId());
            postData.setChatType(pubBean.getChatType());
            postData.setIsBusShow(pubBean.getIsBusShow());
            postData.setBusiness(business);
            postData.setCur_lat(location != null ? String.valueOf(location.getLatitude()) : "");
            postData.setCur_lng(location != null ? String.valueOf(location.getLongitude()) : "");
            LogUtils.show(getClass().getSimpleName(), "postData : " + postData.getPrimaryKey());

            // After the save this path behaves like the others: the service starts by primary key,
            // a draft exits, and a failure re-enables the button.
            Disposable disposable = mDraftModel.saveNormalPost(postData, new CallBack<PostNormalRo>() {
                @Override
                public void onSuccess(PostNormalRo result) {
                    if (!draft) {
                        LogUtils.show(getClass().getSimpleName(), "postData : " + result.getPrimaryKey());
                        Intent intent = new Intent(VSApplication.getInstance().getApplicationContext(), PublishService.class);
                        intent.putExtra("postData", result.getPrimaryKey());
                        VSApplication.getInstance().getApplicationContext().startService(intent);
                    } else {
                        if (isViewAttached()) {
                            getView().exitPublish();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                        getView().setPublishBtnEnable(true);
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Builds a post from mixed items. Each file is typed by its own picture type, while the post
     * and every file share the post type "multimedia".
     */
    @Override
    public void publishMediaPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                                 List<LocalMedia> mList, String radioPath, String linkUrl, boolean flagFriend,
                                 boolean showMap, PubBean pubBean, boolean business, boolean draft,
                                 AMapLocation location, PreTagBean preTagBean) {
        if (isViewAttached()) {
            getView().setPublishBtnEnable(false);
        }

        if (GeneralUtils.isNull(title)) {
            if (isViewAttached()) {
                getView().showMessage(
                        VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_title));
                getView().emptyTitle();
                getView().setPublishBtnEnable(true);
            }
            return;
        } else {
            if (!GeneralUtils.isNull(mList)) {
                PostNormalRo postData = new PostNormalRo();
                RealmList<UploadFileRo> uploadPhotoList = new RealmList<>();
                for (int i = 0; i < mList.size(); i++) {
                    String indexStr;
                    if (i < 10) {
                        indexStr = "0" + i;
                    } else {
                        indexStr = String.valueOf(i);
                    }
                    LocalMedia localMedia = mList.get(i);
                    UploadFileRo uploadFileRo = new UploadFileRo();
                    uploadFileRo.setPath(localMedia.getPath());
                    uploadFileRo.setHeight(localMedia.getHeight());
                    uploadFileRo.setWidth(localMedia.getWidth());
                    uploadFileRo.setPath(localMedia.getPath());
                    uploadFileRo.setImageDesc(localMedia.getImageDesc());
                    uploadFileRo.setImageTitle(localMedia.getImageTitle());
                    // All files share the post type "multimedia", whatever their own type.
                    uploadFileRo.setPostType("multimedia");
                    uploadFileRo.setDateModified(localMedia.getDateModified());
                    uploadFileRo.setLat(String.valueOf(localMedia.getLatitude()));
                    uploadFileRo.setLng(String.valueOf(localMedia.getLongitude()));
                    // picture type 1 is an image, 2 a video, 4 a VR image
                    if (localMedia.getPictureType() == 1) {
                        uploadFileRo.setPrimaryKey("photo" + indexStr + System.currentTimeMillis());
                        uploadFileRo.setFileType("photo");
                        uploadPhotoList.add(uploadFileRo);
                    } else if (localMedia.getPictureType() == 2) {
                        uploadFileRo.setPrimaryKey("video" + indexStr + System.currentTimeMillis());
                        uploadFileRo.setFileType("video");
                        uploadPhotoList.add(uploadFileRo);
                    } else if (localMedia.getPictureType() == 4) {
                        uploadFileRo.setPrimaryKey("vr" + indexStr + System.currentTimeMillis());
                        uploadFileRo.setFileType("vr");
                        uploadPhotoList.add(uploadFileRo);
                    }
                    // An item of any other picture type matches none of the three branches, so it
                    // is never added to the list, never saved, and logs a key that was not set.
                    LogUtils.show(getClass().getSimpleName(), "photo primaryKey : " + uploadFileRo.getPrimaryKey());
                }

                if (GeneralUtils.isNotNull(radioPath)) {
                    UploadFileRo uploadAudioFileRo = new UploadFileRo();
                    uploadAudioFileRo.setPrimaryKey("audio" + System.currentTimeMillis());
                    uploadAudioFileRo.setPath(radioPath);
                    uploadAudioFileRo.setCompressPath(radioPath);
                    uploadAudioFileRo.setFileType("audio");
                    uploadAudioFileRo.setPostType("multimedia");
                    uploadAudioFileRo.setDateModified(System.currentTimeMillis() / 1000);
                    postData.setAudioFile(uploadAudioFileRo);
                }
                postData.setTk(pubBean.isMap() == true && preTagBean != null ? preTagBean.getTag() : "");
                // The post key uses the prefix "multimedia", while each file key keeps its own
                // per-type prefix and padded index.
                postData.setPrimaryKey("multimedia" + System.currentTimeMillis());
                postData.setPostTitle(title);
                postData.setPostContent(content);
                postData.setEndTitle(endTitle);
                postData.setEndDesc(endDesc);
                postData.setPostType("multimedia");
                postData.setUploadPhotoList(uploadPhotoList);
                postData.setTags(tagList.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", ""));
                postData.setLink(GeneralUtils.isNotNull(linkUrl) ? linkUrl : "");
                postData.setOnlyFriend(flagFriend ? "Y" : "N");
                postData.setShowMap(showMap ? "Y" : "N");
                postData.setSubPostId(GeneralUtils.isNotNull(pubBean.getSubPostId()) ? pubBean.getSubPostId() : "0");
                postData.setChatId(pubBean.getChatId());
                postData.setChatType(pubBean.getChatType());
                postData.setIsBusShow(pubBean.getIsBusShow());
                postData.setBusiness(business);
                postData.setCur_lat(location != null ? String.valueOf(location.getLatitude()) : "");
                postData.setCur_lng(location != null ? String.valueOf(location.getLongitude()) : "");
                LogUtils.show(getClass().getSimpleName(), "postData : " + postData.getPrimaryKey());

                // Save handling is the same as in the other publish methods.
                Disposable disposable = mDraftModel.saveNormalPost(postData, new CallBack<PostNormalRo>() {
                    @Override
                    public void onSuccess(PostNormalRo result) {
                        if (!draft) {
                            LogUtils.show(getClass().getSimpleName(), "postData : " + result.getPrimaryKey());
                            Intent intent = new Intent(VSApplication.getInstance().getApplicationContext(), PublishService.class);
                            intent.putExtra("postData", result.getPrimaryKey());
                            VSApplication.getInstance().getApplicationContext().startService(intent);
                        } else {
                            if (isViewAttached()) {
                                getView().exitPublish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isViewAttached()) {
                            getView().showMessage(msg);
                            getView().setPublishBtnEnable(true);
                        }
                    }
                });
                mCompositeDisposable.add(disposable);
            } else {
                if (isViewAttached()) {
                    getView().showMessage(
                            VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_image));
                    getView().setPublishBtnEnable(true);
                }
                return;
            }
        }
    }

    @Override
    public void getMarkerOptions(List<LocalMedia> mList) {
        if (GeneralUtils.isNotNull(mList)) {
            // The work runs on a new thread because it may query Realm for every item without
            // coordinates. The result list is delivered on the main thread to showMarkers.
            Disposable disposable = Observable
                    .create(new ObservableOnSubscribe<List<MarkerOptions>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<MarkerOptions>> e) throws Exception {
                            List<MarkerOptions> markerOptionsList = new ArrayList<>();
                            // The Realm opened on this worker thread is closed on the same thread,
                            // as Realm instances are bound to the thread that opened them.
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            // position only counts items that get a marker, so it is the marker's
                            // index, not the item's index in mList.
                            int position = 0;
                            for (LocalMedia localMedia : mList) {
                                if (GeneralUtils.isNull(localMedia.getLatitude()) ||
                                        GeneralUtils.isNull(localMedia.getLongitude())) {
                                    // A ten-digit value is treated as seconds and scaled to
                                    // milliseconds so it can be compared with saveTime. For
                                    // example, 1500000000 becomes 1500000000000.
                                    long time = localMedia.getDateModified();
                                    if (String.valueOf(time).length() == 10) {
                                        time = time * 1000;
                                    }
                                    // Selects the current user's footprints saved after the media
                                    // time. The ascending sort makes first() the earliest of them.
                                    RealmResults<TravelFootRo> results = realm.where(TravelFootRo.class)
                                            .equalTo("userId", VSApplication.getUserId_2())
                                            .greaterThan("saveTime", time)
                                            .findAll();
                                    results = results.sort("saveTime", Sort.ASCENDING);
                                    if (results.size() > 0) {
                                        if (results.first() != null) {
                                            TravelFootRo travelFootRo = results.first();
                                            if (travelFootRo != null) {
                                                long diff = travelFootRo.getSaveTime() - time;
                                                // The footprint is used only if it was saved less
                                                // than 40,000 ms after the media time. A footprint
                                                // 25 s later supplies its position; one 50 s later
                                                // leaves the item without coordinates. The values
                                                // are written into the caller's LocalMedia objects,
                                                // so they stay on mList after this call.
                                                if (diff < 1000 * 40) {
                                                    double lng = travelFootRo.getLng();
                                                    double lat = travelFootRo.getLat();
                                                    localMedia.setLatitude(lat);
                                                    localMedia.setLongitude(lng);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Items that still lack coordinates after the lookup get no
                                // marker.
                                if (GeneralUtils.isNotNull(localMedia.getLatitude()) &&
                                        GeneralUtils.isNotNull(localMedia.getLongitude())) {
                                    try {
                                        // The bean is serialised to JSON into the marker snippet,
                                        // so the marker itself carries size, path and position.
                                        // The path serves as both thumbnail and image URL.
                                        PostMediaBean postMediaBean = new PostMediaBean();
                                        postMediaBean.setHeight(String.valueOf(localMedia.getHeight()));
                                        postMediaBean.setWidth(String.valueOf(localMedia.getWidth()));
                                        postMediaBean.setThumbnail_image(localMedia.getPath());
                                        postMediaBean.setImageUrl(localMedia.getPath());
                                        postMediaBean.setPosition(position);

                                        double latitude = localMedia.getLatitude();
                                        double longitude = localMedia.getLongitude();
                                        // The stored coordinates pass through
                                        // GpsCorrect.transformFromWGSToGCJ before they become the
                                        // marker position.
                                        LatLng gdLatLng =
                                                GpsCorrect.transformFromWGSToGCJ(new LatLng(latitude,
                                                        longitude));

                                        MarkerOptions options = new MarkerOptions();
                                        // The anchor (0.5, 1) puts the icon's bottom centre on the
                                        // position, and the title holds the media path.
                                        options.draggable(true)
                                                .anchor(0.5f, 1f)
                                                .position(new LatLng(gdLatLng.latitude, gdLatLng.longitude))
                                                .title(localMedia.getPath())
                                                .snippet(GsonHelper.toJson(postMediaBean))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
                                        markerOptionsList.add(options);
                                        position++;
                                    } catch (NumberFormatException exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }
                            // The transaction begun before the loop is committed and the Realm
                            // closed before the list is emitted, and the list is emitted exactly
                            // once.
                            realm.commitTransaction();
                            realm.close();
                            e.onNext(markerOptionsList);
                            e.onComplete();
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<MarkerOptions>>() {
                        @Override
                        public void accept(List<MarkerOptions> options) throws Exception {
                            if (isViewAttached()) {
                                getView().showMarkers(options);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only printed, and the view receives no markers in that
                            // case.
                            throwable.printStackTrace();
                        }
                    });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                // With no media, the view still gets an empty list, so showMarkers is called in
                // both branches.
                getView().showMarkers(new ArrayList<MarkerOptions>());
            }
        }
    }

    @Override
    public void checkArtLink() {
        Disposable disposable = mCheckLinkModel.checkLink(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a non-empty link reaches the view. The failure branch is empty.
                if (GeneralUtils.isNotNull(result)) {
                    if (isViewAttached()) {
                        getView().setArtLink(result);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void savePreTagLocal(List<String> preTags) {
        // Storing the chosen pre-tags is left to GetTagsModel, and nothing is reported back to the
        // view.
        mGetTagsModel.savePreTagLocal(preTags);
    }

    @Override
    public String getPublishPostType(List<LocalMedia> mList, String mediaType) {
        // Normal users always get mediaType back unchanged. For other users, any item whose
        // picture type differs from the first makes the post "multimedia". Otherwise 1 maps to
        // "photo", 2 to "video" and 4 to "vr", and any other type keeps mediaType. Example: [1, 1,
        // 2] gives "multimedia" and [4, 4] gives "vr".
        String postType = mediaType;
        if (VSApplication.isNormalUser()) {
            return mediaType;
        }
        if (GeneralUtils.isNotNull(mList)) {
            LocalMedia localMedia = mList.get(0);
            // A null first item skips the mapping and leaves mediaType as the result.
            if (localMedia != null) {
                int currentType = localMedia.getPictureType();
                for (LocalMedia lm : mList) {
                    if (lm.getPictureType() != currentType) {
                        postType = "multimedia";
                        return postType;
                    }
                }
                // picture type 1 is an image, 2 a video, 4 a VR image
                if (currentType == 1) {
                    postType = "photo";
                } else if (currentType == 2) {
                    postType = "video";
                } else if (currentType == 4) {
                    postType = "vr";
                }
            }
        } else {
            // An empty list also shows the image-required message and re-enables the publish
            // button, as a side effect on top of returning mediaType.
            if (isViewAttached()) {
                getView().showMessage(
                        VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_image));
                getView().setPublishBtnEnable(true);
            }
            return mediaType;
        }
        return postType;
    }

    @Override
    public void delRadio(String radioPath) {
        // success stays false when no path is given. When a path is given, it takes
        // FileUtil.deleteFile's result.
        boolean success = false;
        if (GeneralUtils.isNotNull(radioPath)){
            success = FileUtil.deleteFile(radioPath);
        }
        // The view is told the outcome in both cases, so it can clear its audio state even when
        // nothing was deleted.
        if (isViewAttached()){
            getView().delRadioFinish(success);
        }
    }
}
