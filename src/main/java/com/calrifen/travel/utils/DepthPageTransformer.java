package com.calrifen.travel.utils;

import android.view.View;

/**
 * The left page slides away as usual; the right page stays in place behind it, fading in and
 * growing from 75% as it is uncovered, so the pages seem stacked in depth.
 */
public class DepthPageTransformer extends BasePageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void handleInvisiblePage(View view, float position) {
        view.setAlpha(0);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setAlpha(1 - position);
        // Cancels the pager's own slide so the page stays where it is.
        view.setTranslationX(view.getWidth() * -position);
        float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
