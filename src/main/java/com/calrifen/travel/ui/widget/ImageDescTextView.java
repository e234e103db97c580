/*
 * A text view that adds no behaviour to AppCompatTextView: the three constructors pass straight
 * through and performClick only calls the superclass, so clicks and listeners work unchanged.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ImageDescTextView extends AppCompatTextView {

    public ImageDescTextView(Context context) {
        super(context);
    }
    public ImageDescTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ImageDescTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
