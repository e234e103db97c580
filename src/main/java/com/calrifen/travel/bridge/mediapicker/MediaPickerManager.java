/*
 * Opens the PictureSelector gallery from an Activity in four preset ways: multi-select,
 * single-select, video, and the publish picker. Each method builds one fluent configuration and
 * ends with forResult(requestId), so nothing is returned here and the picked media come back to
 * the activity under that request code. All four share a three-column grid, 160x160 thumbnails,
 * GIF support, zoom animation, preview swipe behaviour and no click sound. They differ in media
 * type, count limits, selection mode, camera, crop and the extra bottom-bar options of
 * publishMultiple.
 */
package com.calrifen.travel.bridge.mediapicker;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.constant.Constants;

import java.util.List;

/**
 * 图片选择的数据管理
 */
public class MediaPickerManager {

    /**
     * 多张
     * @param activity
     * @param selectedList
     * @param mediaType
     */
    public static void pictureMultiple(Activity activity, List<LocalMedia> selectedList, int mediaType, int requestId) {
        // Panorama galleries are capped at 9 items and every other media type at 16, with at least
        // one item required in each case.
        int maxSelectNum = 16;
        if(mediaType == PictureMimeType.ofPanorama()) maxSelectNum = 9;
        // The already chosen items are passed in through selectionMedia, and the camera entry is
        // offered only when the gallery type is plain images.
        PictureSelector.create(activity)
                .openGallery(mediaType)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .showMap(true)
                .previewImage(true)
                .isCamera(mediaType == PictureMimeType.ofImage())
                .isZoomAnim(true)
                .enableCrop(false)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectedList)
                .previewEggs(true)
                .forResult(requestId);
    }

    /**
     * 单选
     * @param activity
     * @param requestId
     * @param isPanorama 是否选择全景图
     * @param isCrop
     * @param showMapButton
     */
    public static void pictureSingleMultiple(Activity activity, int requestId, boolean isPanorama, boolean isCrop, boolean showMapButton) {
        // Exactly one item is picked. The gallery shows panoramas when isPanorama is set and
        // images otherwise, and the camera is always offered. The square 1:1 ratio goes with the
        // crop that isCrop switches on, and no previous selection is passed in.
        PictureSelector.create(activity)
                .openGallery(isPanorama ? PictureMimeType.ofPanorama() : PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .showMap(showMapButton)
                .isZoomAnim(true)
                .enableCrop(isCrop)// 是否裁剪
                .withAspectRatio(1, 1)// 比例
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .previewEggs(true)
                .forResult(requestId);
    }

    /**
     * 视频
     * @param activity
     */
    public static void videoMultiple(Activity activity, int requestId) {
        // A single video is picked, with video preview on and Constants.USER_VIDEO_TIME as the
        // maximum recording length. There is no prior selection to restore.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .showMap(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .previewEggs(true)
                .recordVideoSecond(Constants.USER_VIDEO_TIME)
                .forResult(requestId);
    }

    /**
     * 发布图文/视频
     * @param activity
     * @param selectedList
     * @param mediaType
     * @param showMapButton 是否显示底部地图按钮
     */
    public static void publishMultiple(Activity activity, List<LocalMedia> selectedList, int mediaType, boolean showMapButton, int draftsCount, boolean showTravelKnowledge, boolean showPanoramaButton, boolean showTravelCamera, int requestId) {
        // Anyone who is not a normal user counts as a visitor. This flag both raises the limit
        // below and is passed to selectionImageAndVideo.
        boolean visitor = !VSApplication.isNormalUser();
        int maxSelectNum = 16;
        // The limit depends on the raw mediaType value: 16 by default, 9 for type 4, and 17 for
        // types 1 and 2 only for visitors. For example, a visitor with mediaType 2 gets 17, while
        // a normal user with mediaType 2 keeps 16.
        switch (mediaType) {
            case 4:
                maxSelectNum = 9;
                break;
            case 1:
            case 2:
                if (visitor) maxSelectNum = 17;
                break;
        }
        // showMap is fixed to true, while showMapButton drives showBottomBar instead. The drafts
        // count and the knowledge, panorama and travel-camera switches are forwarded unchanged
        // from the arguments.
        PictureSelector.create(activity)
                .openGallery(mediaType)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .showMap(true)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)// 动画
                .enableCrop(false)// 是否裁剪
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectedList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .recordVideoSecond(Constants.USER_VIDEO_TIME)// 视频最大录制时长
                .showBottomBar(showMapButton)
                .setDraftsCount(draftsCount)
                .showProfession(showTravelKnowledge)
                .showPanorama(showPanoramaButton)
                .showTravelCamera(showTravelCamera)
                .selectionImageAndVideo(visitor)
                .forResult(requestId);
    }

}
