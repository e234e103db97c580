/*
 * Scales and fades neighbouring pages by their distance from the centre, with a floor of mMinScale
 * and mMinAlpha. A page at position -0.1 scales to max(0.85, 0.9) = 0.9, and its alpha is 0.65 +
 * (0.05 / 0.15) * 0.35, about 0.77. Pages handled as invisible are set fully transparent when
 * alpha is on. The alpha formula divides by 1 - mMinScale, so the minimum scale must stay below 1.
 */
package com.calrifen.travel.utils;

import android.view.View;

public class ZoomPageTransformer extends BasePageTransformer {

    private float mMinScale = 0.85f;
    private float mMinAlpha = 0.65f;

    private boolean isShowAlpha = true;

    public ZoomPageTransformer(){}

    public ZoomPageTransformer(float alpha, float scale){
        setMinAlpha(alpha);
        setMinScale(scale);
    }

    public ZoomPageTransformer(boolean isShowAlpha){
        this.isShowAlpha = isShowAlpha;
    }

    @Override
    public void handleInvisiblePage(View view, float position) {
        if(isShowAlpha){
            view.setAlpha(0);
        }
    }

    @Override
    public void handleLeftPage(View view, float position) {
        handler(view, position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        handler(view, position);
    }
    private void handler(View view, float position){
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // For |position| ≥ 0.15 with the defaults, the scale holds at the 0.85 floor.
        float scaleFactor = Math.max(mMinScale, 1 - Math.abs(position));

        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        // Shifting by part of the shrink margin pulls the scaled page toward the centre. For a
        // 1000×1600 page at scale 0.9, horzMargin is 50 and vertMargin is 80, so a left page moves
        // +10 and a right page moves -10.
        if (position < 0) {
            view.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            view.setTranslationX(-horzMargin + vertMargin / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        if(isShowAlpha){
            view.setAlpha(mMinAlpha + (scaleFactor - mMinScale) / (1 - mMinScale) * (1 - mMinAlpha));
        }
    }

    public void setMinAlpha(float minAlpha) {
        mMinAlpha = minAlpha;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
