/*
 * A touch-driven rating widget that inflates a row of nine star images into itself. Each touch
 * maps the horizontal position to a score from 0 to 5 in half steps, recolors the stars and tells
 * a listener. onMeasure must run before touches are handled, because it stores the tenth of the
 * width that onTouchEvent divides by. The score lives in mScore, which also lets repeated work be
 * skipped while a finger stays inside one band. getScore reads the score, and a single
 * OnScoreChangeListener is notified of changes.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrifen.travel.R;

public class CommentRatingBar extends LinearLayout {
    /**
     * One tenth of the width from the measure spec, by integer division: a width of 350 gives 35,
     * and 357 also gives 35. It stays 0 until the first onMeasure.
     */
    private int widthSize;

    /**
     * Current score: 0, 1, or a half step from 1.5 to 5, so 0.5 is never produced. It starts at 0
     * and only onTouchEvent changes it.
     */
    private double mScore = 0;

    /**
     * The one listener told of score changes. Setting a new one replaces the old, and null is
     * allowed because every call site checks it.
     */
    private OnScoreChangeListener mOnScoreChangeListener;

    /**
     * Nine star views, assigned from the inflated layout by ButterKnife in initView. Every score
     * branch in onTouchEvent sets the background of all nine.
     */
    @BindView(R.id.mStarOneImg)
    ImageView mStarOneImg;
    @BindView(R.id.mStarTwoImg)
    ImageView mStarTwoImg;
    @BindView(R.id.mStarThreeImg)
    ImageView mStarThreeImg;
    @BindView(R.id.mStarFourImg)
    ImageView mStarFourImg;
    @BindView(R.id.mStarFiveImg)
    ImageView mStarFiveImg;
    @BindView(R.id.mStarSixImg)
    ImageView mStarSixImg;
    @BindView(R.id.mStarSevenImg)
    ImageView mStarSevenImg;
    @BindView(R.id.mStarEightImg)
    ImageView mStarEightImg;
    @BindView(R.id.mStarNineImg)
    ImageView mStarNineImg;

    public CommentRatingBar(Context context) {
        super(context);
        initView(context);
    }

    public CommentRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentRatingBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this. It inflates with attachToRoot true, so the returned view is
     * this bar itself and the stars become its children. Binding must follow inflation because it
     * looks the star ids up in that view.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_ratingbar, this, true);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read before super.onMeasure from the spec's size part, which for an AT_MOST spec is only
        // an upper bound rather than the final measured width.
        widthSize = MeasureSpec.getSize(widthMeasureSpec) / 10;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Adds nothing to LinearLayout's own layout.
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returns the last score set by touch, or 0 before any touch. It does not read the star
     * colors.
     */
    public double getScore() {
        return mScore;
    }

    public void setOnScoreChangeListener(OnScoreChangeListener onScoreChangeListener) {
        mOnScoreChangeListener = onScoreChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is relative to this view, so it is negative when a drag moves past the left edge
        // (score 0) and larger than the width past the right edge (score 5).
        float x = event.getX();

        // Position in tenths of the width; the bands below map 0.5 to under 2 to score 1, then one
        // band per unit up to 9 and above for score 5.
        float first = x / widthSize;
        // The action type is never checked, so down, move and up all pick a score the same way,
        // and a drag sweeps across the stars. Worked case: a width of 350 gives widthSize 35; a
        // touch at x = 150 gives first ≈ 4.29, which falls in the 4-to-5 band, sets 2.5 and colors
        // stars one to four.
        if (first < 0.5 ) {
            // This branch has no check on the current score. Every event in this band resets all
            // stars to their light colors and notifies the listener with 0 again.
            mScore = 0;
            mStarOneImg.setBackgroundResource(R.color.comment_star_light_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_light_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_light_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_light_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_light_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_light_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_light_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 0.5 && first < 2 && mScore != 1) {
            mScore = 1;
            // Stars up to the score get their comment_star_N color and the rest keep their
            // comment_star_light_N color; each star has its own pair of resources.
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_light_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_light_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_light_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_light_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_light_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_light_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 2 && first < 3 && mScore != 1.5) {
            mScore = 1.5;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_light_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_light_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_light_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_light_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_light_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 3 && first < 4 && mScore != 2) {
            mScore = 2;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_light_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_light_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_light_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_light_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 4 && first < 5 && mScore != 2.5) {
            mScore = 2.5;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_light_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_light_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_light_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 5 && first < 6 && mScore != 3) {
            mScore = 3;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_light_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_light_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 6 && first < 7 && mScore != 3.5) {
            mScore = 3.5;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_light_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 7 && first < 8 && mScore != 4) {
            mScore = 4;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_light_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 8 && first < 9 && mScore != 4.5) {
            mScore = 4.5;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_light_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        } else if (first >= 9 && mScore != 5) {
            mScore = 5;
            mStarOneImg.setBackgroundResource(R.color.comment_star_1);
            mStarTwoImg.setBackgroundResource(R.color.comment_star_2);
            mStarThreeImg.setBackgroundResource(R.color.comment_star_3);
            mStarFourImg.setBackgroundResource(R.color.comment_star_4);
            mStarFiveImg.setBackgroundResource(R.color.comment_star_5);
            mStarSixImg.setBackgroundResource(R.color.comment_star_6);
            mStarSevenImg.setBackgroundResource(R.color.comment_star_7);
            mStarEightImg.setBackgroundResource(R.color.comment_star_8);
            mStarNineImg.setBackgroundResource(R.color.comment_star_9);
            if (mOnScoreChangeListener != null) {
                mOnScoreChangeListener.onScoreChange(mScore);
            }
        }
        // Returning true for every event, including ACTION_DOWN, makes this view receive the rest
        // of the gesture.
        return true;
    }

    /**
     * Called from onTouchEvent with the new score, after the stars have been recolored.
     */
    public interface OnScoreChangeListener {
        void onScoreChange(double score);
    }
}
