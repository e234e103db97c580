/* Stand-in for the PictureSelector fork (com.luck.picture.lib.PictureSelectionModel): the options of one gallery opening. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The options the plain gallery acts on are kept; the display-only ones (grid, previews, zoom
 * animation, sounds, gif, crop, thumbnail size, recording length, panorama button) are accepted
 * and have no effect there.
 */
public class PictureSelectionModel {

    private final Activity mActivity;
    private final Intent mIntent;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mIntent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        return this;
    }

    /** PictureConfig.SINGLE (a tap ends the gallery) or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MODE, selectionMode);
        return this;
    }

    /** Media already chosen: they start ticked (matched by path). */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        ArrayList<String> paths = new ArrayList<>();
        if (selectionMedia != null) {
            for (LocalMedia media : selectionMedia) {
                paths.add(media.getPath());
            }
        }
        mIntent.putStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, paths);
        return this;
    }

    /** Lists the videos together with the pictures, so both can be chosen at once. */
    public PictureSelectionModel selectionImageAndVideo(boolean imageAndVideo) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_IMAGE_AND_VIDEO, imageAndVideo);
        return this;
    }

    /** The map button (ends the gallery with PictureConfig.CLICK_MAP). */
    public PictureSelectionModel showMap(boolean showMap) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SHOW_MAP, showMap);
        return this;
    }

    /** The bottom bar that holds the map, drafts, profession and camera buttons. */
    public PictureSelectionModel showBottomBar(boolean showBottomBar) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SHOW_BOTTOM_BAR, showBottomBar);
        return this;
    }

    /** The drafts button shows when the count is above 0 (ends with PictureConfig.CLICK_DRAFTS). */
    public PictureSelectionModel setDraftsCount(int draftsCount) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_DRAFTS, draftsCount);
        return this;
    }

    /** The profession button (ends with PictureConfig.CLICK_PROFESSION). */
    public PictureSelectionModel showProfession(boolean showProfession) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SHOW_PROFESSION, showProfession);
        return this;
    }

    /** The travel camera button (ends with PictureConfig.CLICK_TRAVEL_CAMERA). */
    public PictureSelectionModel showTravelCamera(boolean showTravelCamera) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SHOW_TRAVEL_CAMERA, showTravelCamera);
        return this;
    }

    public PictureSelectionModel showPanorama(boolean showPanorama) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreviewVideo) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}
