/* Stand-in for the PictureSelector fork (com.luck.picture.lib.PictureSelector): opens the stand-in gallery and reads its result. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * forResult starts {@link PictureSelectorActivity} (declare it in the manifest), a plain list of the
 * media store's pictures and/or videos; its result carries the chosen LocalMedia list under
 * {@link PictureConfig#EXTRA_RESULT_SELECTION}.
 */
public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** @param mimeType PictureMimeType.ofImage(), ofVideo() or ofPanorama() */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** The chosen media of a gallery result; empty when it has none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return result == null ? new ArrayList<LocalMedia>() : result;
    }
}
