/*
 * Text view that colours its own rounded background by the numeric score it displays, rebuilding
 * the background and forcing white text on each setText call. The text is parsed as a float, and
 * half-point ranges map to nine colour resources. Anything above 5, or text that cannot be parsed,
 * falls back to the last colour.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calrifen.travel.R;

public class ScoreView extends AppCompatTextView {

    public ScoreView(Context context) {
        super(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // A new drawable is made on every call, so no previous colour carries over, and empty text
        // gets one with no colour set. The radius of 5 is in pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(5);
        // The text is applied before parsing, so a non-numeric value is still shown even though it
        // gets the fallback colour.
        super.setText(text, type);
        if (!TextUtils.isEmpty(text)) {

            try {
                float score = Float.parseFloat(text.toString());
                //设置背景
                if (score <= 1) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_1));
                } else if (score > 1 && score <= 1.5) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_2));
                } else if (score > 1.5 && score <= 2) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_3));
                } else if (score > 2 && score <= 2.5) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_4));
                } else if (score > 2.5 && score <= 3) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_5));
                } else if (score > 3 && score <= 3.5) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_6));
                } else if (score > 3.5 && score <= 4) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_7));
                } else if (score > 4 && score <= 4.5) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_8));
                } else if (score > 4.5 && score <= 5) {
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_9));
                } else {
                    // Scores above 5 share the top colour with the 4.5 to 5 range, as does NaN,
                    // for which every comparison is false.
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_9));
                }
            } catch (NumberFormatException e) {
                // Non-numeric text also gets the top colour. parseFloat trims surrounding
                // whitespace first, so " 4.0 " still parses.
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.comment_star_9));
                e.printStackTrace();
            }
        }
        setBackground(gradientDrawable);
        // Text colour is reset to white on every call, overriding any colour set in XML or
        // earlier.
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }


}
