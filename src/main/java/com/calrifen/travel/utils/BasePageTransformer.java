package com.calrifen.travel.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Splits ViewPager's page transform into three cases by position (0 is the centred page, -1 one
 * page to the left, 1 one page to the right): pages fully off screen, the page moving out or in on
 * the left, and the one on the right.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View view, float position) {
        if (position < -1 || position > 1) {
            handleInvisiblePage(view, position);
        } else if (position <= 0) {
            handleLeftPage(view, position);
        } else {
            handleRightPage(view, position);
        }
    }

    /**
     * position is below -1 or above 1: the page is out of view.
     */
    public abstract void handleInvisiblePage(View view, float position);

    /**
     * position is in [-1, 0]: the current page, or the page sliding out to the left.
     */
    public abstract void handleLeftPage(View view, float position);

    /**
     * position is in (0, 1]: the page coming in from the right.
     */
    public abstract void handleRightPage(View view, float position);
}
