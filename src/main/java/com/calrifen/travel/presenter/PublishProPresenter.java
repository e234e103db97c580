/*
 * Builds a mixed ("mix") post from the editor's rows, saves it as a draft through DraftModel, and
 * either closes the editor or hands the saved draft to PublishService. It also loads preset and
 * history tags, reads GPS coordinates from an image's EXIF data, fetches an article link, and
 * stores preset tags locally. Each asynchronous call reports back through a CallBack. Every view
 * update first checks isViewAttached, because a callback can arrive after the screen has gone. The
 * publish button is disabled before saving, and only the save callbacks that keep the screen open
 * enable it again.
 */
package com.calrifen.travel.presenter;

import android.content.Intent;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ProAdapterBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.realm.PostNormalRo;
import com.calrifen.travel.bean.realm.PostProDetailRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.PublishProContract;
import com.calrifen.travel.model.CheckLinkModel;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.service.PublishService;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublishProPresenter extends BasePresenter<PublishProContract.View> implements PublishProContract.Presenter{
    private GetTagsModel mGetTagsModel;
    private DraftModel mDraftModel;
    private CheckLinkModel mCheckLinkModel;

    public PublishProPresenter(PublishProContract.View view) {
        attachView(view);
        mGetTagsModel = new GetTagsModel();
        mDraftModel = new DraftModel();
        mCheckLinkModel = new CheckLinkModel();
    }

    /**
     * 获取预设标签和历史标签
     */
    @Override
    public void getTags(String accessToken, String chatId) {
        // Two independent requests are made here. The preset-tag and history-tag callbacks can
        // arrive in either order, and each one updates its own part of the view.
        Disposable tagDis = mGetTagsModel.getSubTags(new CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null){
                    // The "publish" field of the response holds a JSON array that Gson turns into
                    // a list of PreTagBean. Only each bean's name is passed on to the view.
                    List<PreTagBean> beanList = GsonHelper.toType(result.optString("publish"), new TypeToken<List<PreTagBean>>(){}.getType());
                    if (GeneralUtils.isNotNull(beanList)){
                        List<String> list = new ArrayList<>();
                        for (PreTagBean bean : beanList){
                            // Beans whose name fails GeneralUtils.isNotNull are dropped, so the
                            // view gets a list of names only, with those beans left out.
                            if (GeneralUtils.isNotNull(bean.getName())){
                                list.add(bean.getName());
                            }
                        }

                        if (isViewAttached())
                            getView().showPreTag(list);
                    }
                }
            }

            // A failure does nothing here, so the view keeps whatever preset tags it already
            // shows.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(tagDis);

        // History tags come back as plain strings and are shown only when GeneralUtils.isNotNull
        // accepts the list.
        Disposable historyTagDis = mGetTagsModel.getHistoryTags(new CallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                if (GeneralUtils.isNotNull(result))
                    if (isViewAttached())
                        getView().showHistoryTag(result);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(historyTagDis);
    }

    @Override
    public String getImageExifLocation(String path) {
        // The empty string is what callers get when the image has no GPS tags or the file can't be
        // read.
        String coordinate = "";
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String latitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            // Both coordinates must be present, otherwise the result stays empty.
            if(GeneralUtils.isNotNull(longitude) && GeneralUtils.isNotNull(latitude)){
                // The longitude comes first, then three spaces, then the latitude. Each value is
                // converted by GeneralUtils.convertToDegree from the EXIF string.
                coordinate = GeneralUtils.convertToDegree(longitude) + "   " + GeneralUtils.convertToDegree(latitude);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return coordinate;
    }

    /**
     * 保存草稿，不是只保存草稿时开启发布服务
     */
    @Override
    public void publishProPost(List<ProAdapterBean> proAdapterBeanList, PubBean pubBean, boolean isSimpleSave,
                               AMapLocation curLocation) {
        // The button stays disabled on a simple save; the publish path and a failed save turn it
        // back on.
        if (isViewAttached())
            getView().setPublishBtnEnable(false);
        // The primary key is "mix" plus the current millisecond time, so two saves in the same
        // millisecond would get the same key.
        PostNormalRo postData = new PostNormalRo();
        // 设置帖子类型
        postData.setPostType("mix");
        // 0.首先设置基本属性
        postData.setPrimaryKey("mix" + System.currentTimeMillis());
        // When pubBean has no usable sub-post id, "0" is stored in its place.
        postData.setSubPostId(GeneralUtils.isNotNull(pubBean.getSubPostId()) ? pubBean.getSubPostId() : "0");
        postData.setChatId(pubBean.getChatId());
        postData.setChatType(pubBean.getChatType());
        // 当前定位的经纬度
        postData.setCur_lat(curLocation != null ? String.valueOf(curLocation.getLatitude()) : "");
        postData.setCur_lng(curLocation != null ? String.valueOf(curLocation.getLongitude()) : "");

        // 1.次设置详情内容
        RealmList<PostProDetailRo> detailList = new RealmList<>();
        // 主题先单独保存
        for (int i = 0; i < proAdapterBeanList.size(); i++){
            // Row 0 is the post header: title, description, link, tags, video and cover. Tags are
            // stored as the list's toString with the brackets and spaces removed, so [sea, food]
            // becomes "sea,food".
            if (i == 0){
                // 设置标题
                postData.setPostTitle(proAdapterBeanList.get(i).getTitle());
                // 设置总描述
                postData.setPostContent(proAdapterBeanList.get(i).getPostDesc());
                // 获取文章链接
                postData.setLink(proAdapterBeanList.get(i).getAdvertLink());
                // 设置内容标签
                postData.setTags(proAdapterBeanList.get(i).getTags() != null ? proAdapterBeanList.get(i).getTags().toString().replace("[", "").replace("]", "").replace(" ", "") : "");

                // 设置视频
                UploadFileRo videoFileRo = new UploadFileRo();
                // Video and cover keys are also based on the current time. They are set within the
                // same save, so their times can match the post key's.
                videoFileRo.setPrimaryKey("video" + System.currentTimeMillis());
                // Row 0 must carry a video and a cover, because both are read here and at the
                // cover step with no null check.
                videoFileRo.setPath(proAdapterBeanList.get(i).getVideo().getPath());
                videoFileRo.setHeight(proAdapterBeanList.get(i).getVideo().getHeight());
                videoFileRo.setWidth(proAdapterBeanList.get(i).getVideo().getWidth());
                videoFileRo.setImageDesc(proAdapterBeanList.get(i).getVideo().getImageDesc());
                videoFileRo.setFileType("video");
                videoFileRo.setPostType("mix");
                videoFileRo.setProFileType("pro_video");
                postData.setVideoFile(videoFileRo);

                // 设置封面
                UploadFileRo coverFileRo = new UploadFileRo();
                coverFileRo.setPrimaryKey("cover" + System.currentTimeMillis());
                coverFileRo.setPath(proAdapterBeanList.get(i).getCover().getPath());
                coverFileRo.setHeight(proAdapterBeanList.get(i).getCover().getHeight());
                coverFileRo.setWidth(proAdapterBeanList.get(i).getCover().getWidth());
                coverFileRo.setImageDesc(proAdapterBeanList.get(i).getCover().getImageDesc());
                coverFileRo.setFileType("cover");
                coverFileRo.setPostType("mix");
                coverFileRo.setProFileType("pro_cover");
                postData.setCoverFile(coverFileRo);
            }else{
                // A detail row is saved only when it has a VR image and all three photos. Rows
                // missing any of these are skipped without notice.
                if (proAdapterBeanList.get(i).getVRImage() != null && proAdapterBeanList.get(i).getFirstImg() != null &&
                        proAdapterBeanList.get(i).getSecondImg() != null && proAdapterBeanList.get(i).getThirdImg() != null){
                    //设置详情对象
                    PostProDetailRo detailRo = new PostProDetailRo();
                    // The key joins the prefix, the row index and the time. For example, row 2
                    // gives "detail2" followed by the milliseconds.
                    detailRo.setPrimaryKey("detail" + i + System.currentTimeMillis());
                    // VR全景图内容
                    UploadFileRo vrFileRo = new UploadFileRo();
                    vrFileRo.setPrimaryKey("vr" + i + System.currentTimeMillis());
                    vrFileRo.setPath(proAdapterBeanList.get(i).getVRImage().getPath());
                    vrFileRo.setImageDesc(proAdapterBeanList.get(i).getVrImgDesc());
                    vrFileRo.setFileType("vr");
                    vrFileRo.setPostType("mix");
                    vrFileRo.setProFileType("pro_vr");
                    // The detail index is the row index minus one, because row 0 is the header.
                    // The first detail row, at i = 1, gets item 0.
                    vrFileRo.setDetailItem(i - 1);
                    detailRo.setVRFile(vrFileRo);

                    // 1号图片
                    UploadFileRo firstFileRo = new UploadFileRo();
                    // Photo keys add the slot digit after the row index. For example, row 2's
                    // first photo gets "photo21" plus the milliseconds.
                    firstFileRo.setPrimaryKey("photo" + i + "1" + System.currentTimeMillis());
                    firstFileRo.setPath(proAdapterBeanList.get(i).getFirstImg().getPath());
                    firstFileRo.setImageDesc(proAdapterBeanList.get(i).getFirstImgDesc());
                    firstFileRo.setFileType("photo");
                    firstFileRo.setPostType("mix");
                    firstFileRo.setProFileType("pro_img_first");
                    firstFileRo.setDetailItem(i - 1);
                    detailRo.setFirstImgFile(firstFileRo);

                    // 2号图片
                    UploadFileRo secondFileRo = new UploadFileRo();
                    secondFileRo.setPrimaryKey("photo" + i + "2" + System.currentTimeMillis());
                    secondFileRo.setPath(proAdapterBeanList.get(i).getSecondImg().getPath());
                    secondFileRo.setImageDesc(proAdapterBeanList.get(i).getSecondImgDesc());
                    secondFileRo.setFileType("photo");
                    secondFileRo.setPostType("mix");
                    secondFileRo.setProFileType("pro_img_second");
                    secondFileRo.setDetailItem(i - 1);
                    detailRo.setSecondImgFile(secondFileRo);

                    // 3号图片
                    UploadFileRo thirdFileRo = new UploadFileRo();
                    thirdFileRo.setPrimaryKey("photo" + i + "3" + System.currentTimeMillis());
                    thirdFileRo.setPath(proAdapterBeanList.get(i).getThirdImg().getPath());
                    thirdFileRo.setImageDesc(proAdapterBeanList.get(i).getThirdImgDesc());
                    thirdFileRo.setFileType("photo");
                    thirdFileRo.setPostType("mix");
                    thirdFileRo.setProFileType("pro_img_third");
                    thirdFileRo.setDetailItem(i - 1);
                    detailRo.setThirdImgFile(thirdFileRo);

                    // 声音
                    if (GeneralUtils.isNotNull(proAdapterBeanList.get(i).getAudioPath())){
                        // Audio is optional. Its compressed path is set to the original path, so
                        // the audio is stored as is.
                        UploadFileRo audioFileRo = new UploadFileRo();
                        audioFileRo.setPrimaryKey("audio" + i + System.currentTimeMillis());
                        audioFileRo.setPath(proAdapterBeanList.get(i).getAudioPath());
                        audioFileRo.setCompressPath(proAdapterBeanList.get(i).getAudioPath());
                        audioFileRo.setFileType("audio");
                        audioFileRo.setPostType("mix");
                        audioFileRo.setProFileType("pro_audio");
                        audioFileRo.setDetailItem(i - 1);
                        detailRo.setAudioFile(audioFileRo);
                    }

                    // 将详情对象存入列表
                    detailList.add(detailRo);
                }
            }
        }
        // When rows are skipped, detailList holds fewer entries than there are detail rows, but
        // each file keeps its own i - 1 detail index.
        postData.setDetailList(detailList);

        // The draft is always saved first. What happens next depends on isSimpleSave and runs only
        // after the save succeeds.
        Disposable disposable = mDraftModel.saveNormalPost(postData, new CallBack<PostNormalRo>() {
            @Override
            public void onSuccess(PostNormalRo result) {
                // On a simple save the editor is closed and the button stays disabled.
                if (isSimpleSave){
                    if (isViewAttached())
                        getView().exitPublish();
                }else{
                    // 准备传入需要发布的实体类
                    LogUtils.show(this.getClass().getSimpleName(), "postData : " + result.getPrimaryKey());
                    // 开启发布服务
                    Intent publishIntent = new Intent(VSApplication.getInstance().getApplicationContext(), PublishService.class);
                    // Only the saved draft's primary key goes into the intent under "postData",
                    // not the post object itself.
                    publishIntent.putExtra("postData", result.getPrimaryKey());
                    VSApplication.getInstance().getApplicationContext().startService(publishIntent);
                    // The service has been started, so the button is enabled again for the screen.
                    if (isViewAttached())
                        getView().setPublishBtnEnable(true);
                }
            }

            // A failed save is logged and the publish button is enabled again so the user can retry.
            @Override
            public void onFailure(int code, String msg) {
                LogUtils.show(this.getClass().getSimpleName(), "save draft failed : " + code + " " + msg);
                if (isViewAttached())
                    getView().setPublishBtnEnable(true);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkArtLink() {
        // Fetches an article link and passes it to the view.
        Disposable disposable = mCheckLinkModel.checkLink(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached())
                    getView().setArtLink(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the view's link is set to the empty string, so an old value does not
                // stay on screen.
                if (isViewAttached())
                    getView().setArtLink("");
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void savePreTagLocal(List<String> preTag) {
        // Passes the chosen preset tags straight to GetTagsModel for local storage.
        mGetTagsModel.savePreTagLocal(preTag);
    }
}
