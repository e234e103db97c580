/*
 * Shows a block of text capped at a few lines, with a tap toggle beneath it that expands to the
 * full text and collapses it again. init builds a ScrollView holding an inner RelativeLayout with
 * the text view and the toggle. setText then measures the new text once, on the next pre-draw, to
 * decide whether the toggle is needed. imageStatus and mMaxLines are the shared state: changeText
 * flips between the two states, and setText returns the view to the collapsed state before it
 * measures.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.calrifen.travel.R;

public class CollapsibleTextView extends RelativeLayout {

    // 文本控件
    private TextView mTextView;
    // 『全文』按钮
    private TextView mShowText;
    // 最大行数
    private int mMaxLines = 3;

    /**
     * Set by setText and cleared by the first pre-draw measurement, so a later draw does not run
     * the check again.
     */
    private boolean isFirst = true;

    /**
     * True while collapsed, so a tap will expand; false while expanded. Only changeText flips it.
     */
    private boolean imageStatus = true;

    public CollapsibleTextView(Context context) {
        super(context);

        init(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public TextView getTextView() {
        return mTextView;
    }

    private void init(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);

        mTextView = new TextView(context);
        // An id is needed here because the toggle's BELOW rule refers to this view by its id.
        mTextView.setId(R.id.post_desc_less);
        mTextView.setTextSize(16);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setLineSpacing(3F, 1.2F);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.black_normal));
        // Matches the default of mMaxLines, so the first layout is already collapsed.
        mTextView.setMaxLines(3);
        RelativeLayout.LayoutParams mTextViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTextView.setLayoutParams(mTextViewLayoutParams);
        relativeLayout.addView(mTextView);

        mShowText = new TextView(context);
        mShowText.setId(R.id.post_desc_max);
        mShowText.setTextSize(14);
        mShowText.setLineSpacing(3F, 1.2F);
        mShowText.setTextColor(ContextCompat.getColor(context, R.color.gray_normal_text));
        mShowText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeText();
            }
        });
        RelativeLayout.LayoutParams mShowTextLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mShowTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mShowTextLayoutParams.addRule(RelativeLayout.BELOW, mTextView.getId());
        mShowText.setLayoutParams(mShowTextLayoutParams);
        // Hidden until the measurement in setText finds text longer than the limit.
        mShowText.setVisibility(GONE);
        relativeLayout.addView(mShowText);

        // Lets the expanded text scroll when this widget's height is bounded.
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams mScrollViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(mScrollViewLayoutParams);
        scrollView.addView(relativeLayout);
        addView(scrollView);
    }

    /**
     * Expanding clears the ellipsis and relies on setSingleLine(false) to lift the line cap, since
     * no setMaxLines call follows. Collapsing restores the end ellipsis and mMaxLines, and the
     * toggle label swaps between the retract and whole-text strings.
     */
    private void changeText() {
        if (imageStatus) {
            mShowText.setText(getResources().getString(R.string.post_msg_retract));
            mTextView.setEllipsize(null);
            mTextView.setSingleLine(false);
        } else {
            mShowText.setText(getResources().getString(R.string.post_msg_whole));
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mTextView.setMaxLines(mMaxLines);
        }
        imageStatus = !imageStatus;
    }

    /**
     * 设置文本并动态判断是否要显示『全文』按钮
     *
     * @param text 文本信息
     */
    public void setText(CharSequence text) {
        isFirst = true;
        // If the previous text was left expanded, collapse first so the new text starts collapsed.
        if (!imageStatus) {
            changeText();
        }
        mTextView.setText(text);
        // One extra line is allowed so the check can tell text that exactly fits from text that
        // overflows.
        mTextView.setMaxLines(mMaxLines + 1);
        mTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The listener removes itself on its first run, and this flag limits the
                // measurement to the first draw after each setText call.
                if (isFirst) {
                    isFirst = false;
                    // With mMaxLines of 3, a count of 4 means the text was cut, so the toggle is
                    // shown; otherwise it is hidden.
                    if (mTextView.getLineCount() >= mMaxLines + 1) {
                        mShowText.setVisibility(VISIBLE);
                    } else {
                        mShowText.setVisibility(GONE);
                    }
                    // Back to the real cap, so overflowing text now shows the end ellipsis.
                    mTextView.setMaxLines(mMaxLines);
                }
                return true;
            }
        });
    }

    /**
     * 设置最大行数
     */
    public void setMaxLines(int maxLines) {
        // setText reads mMaxLines for its measurement, so call this before setText if the new
        // limit should decide the toggle.
        mTextView.setMaxLines(maxLines);
        mMaxLines = maxLines;
    }

    public void setType() {
        // The toggle has no label until this call or a collapse in changeText sets the whole-text
        // string, so callers set it for the first collapsed state.
        mShowText.setText(getResources().getString(R.string.post_msg_whole));
    }

    public void setTextColor(@ColorRes int color) {
        // The toggle gets the same color as the text.
        mTextView.setTextColor(ContextCompat.getColor(getContext(), color));
        mShowText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

}
