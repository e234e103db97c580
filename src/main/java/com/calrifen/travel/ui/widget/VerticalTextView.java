package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.calrifen.travel.bean.bean.FollowUserBean;

import java.util.ArrayList;

/**
 * 竖直滚动的单行文字：依次显示列表中每条消息的内容，新的一条从下方滑入。
 * <p>
 * The first entry shows as soon as the list is set. While auto scrolling is on and the list has
 * more than one entry, the next one comes in every {@link #SHOW_TIME} ms, wrapping around. A tap
 * reports the entry on show and its index in the list.
 */
public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * 每条停留的时间
     */
    private static final int SHOW_TIME = 3000;
    /**
     * 切换动画时间
     */
    private static final int ANIM_TIME = 300;

    private ArrayList<FollowUserBean> mTextList = new ArrayList<>();
    private int mCurrentIndex;
    private float mTextSize = 14;
    private int mTextColor = 0xFF333333;
    private boolean isAutoScroll;
    private OnItemClickListener mOnItemClickListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTextList.size() > 1) {
                mCurrentIndex = (mCurrentIndex + 1) % mTextList.size();
                setText(textOf(mCurrentIndex));
            }
            scheduleNext();
        }
    };

    public VerticalTextView(Context context) {
        super(context);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFactory(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && mCurrentIndex < mTextList.size()) {
                    mOnItemClickListener.onItemClick(textOf(mCurrentIndex), mCurrentIndex);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setTextColor(mTextColor);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * 设置切换动画：新的一条从下方滑入，旧的一条向上滑出
     */
    public void setAnimTime() {
        AnimationSet in = new AnimationSet(true);
        in.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0));
        in.addAnimation(new AlphaAnimation(0, 1));
        in.setDuration(ANIM_TIME);
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1));
        out.addAnimation(new AlphaAnimation(1, 0));
        out.setDuration(ANIM_TIME);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置文字大小和颜色
     *
     * @param textSize  sp
     * @param textColor 颜色值
     */
    public void setText(float textSize, int textColor) {
        mTextSize = textSize;
        mTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(textColor);
        }
    }

    /**
     * 设置数据源，从第一条开始显示
     */
    public void setTextList(ArrayList<FollowUserBean> textList) {
        mTextList = textList != null ? textList : new ArrayList<FollowUserBean>();
        mCurrentIndex = 0;
        setCurrentText(mTextList.isEmpty() ? "" : textOf(0));
        if (isAutoScroll) {
            mHandler.removeCallbacks(mNextRunnable);
            scheduleNext();
        }
    }

    public ArrayList<FollowUserBean> getTextList() {
        return mTextList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        mHandler.removeCallbacks(mNextRunnable);
        scheduleNext();
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        mHandler.removeCallbacks(mNextRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            mHandler.removeCallbacks(mNextRunnable);
            scheduleNext();
        }
    }

    private void scheduleNext() {
        if (isAutoScroll && mTextList.size() > 1) {
            mHandler.postDelayed(mNextRunnable, SHOW_TIME);
        }
    }

    private String textOf(int index) {
        String content = mTextList.get(index).getMsg_content();
        return content != null ? content : "";
    }

    public interface OnItemClickListener {
        /**
         * @param title    当前显示的文字
         * @param position 在数据源中的位置
         */
        void onItemClick(String title, int position);
    }
}
