/* Stand-in for the Google VR SDK (com.google.vr.sdk.widgets.pano.VrPanoramaView): shows the panorama as a flat image. */
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 全景图视图。
 * <p>
 * there is no VR renderer here, so the view shows the loaded panorama as a flat, centre-cropped image. The VR
 * buttons and touch tracking are switches it keeps.
 */
public class VrPanoramaView extends FrameLayout {

    private final ImageView mImageView;
    private boolean mRendering = true;
    private boolean mFullscreenButtonEnabled = true;
    private boolean mInfoButtonEnabled = true;
    private boolean mStereoModeButtonEnabled = true;
    private boolean mTouchTrackingEnabled = true;

    /** 图片的排布方式。 */
    public static class Options {
        /** 单幅等距柱状投影全景图。 */
        public static final int TYPE_MONO = 1;

        public int inputType = TYPE_MONO;
    }

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        mImageView.setImageBitmap(bitmap);
    }

    public void pauseRendering() {
        mRendering = false;
    }

    public void resumeRendering() {
        mRendering = true;
    }

    /** 释放渲染资源：清掉图片，之后不再显示。 */
    public void shutdown() {
        mRendering = false;
        mImageView.setImageDrawable(null);
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        mFullscreenButtonEnabled = enabled;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        mInfoButtonEnabled = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        mStereoModeButtonEnabled = enabled;
    }

    public void setTouchTrackingEnabled(boolean enabled) {
        mTouchTrackingEnabled = enabled;
    }
}
