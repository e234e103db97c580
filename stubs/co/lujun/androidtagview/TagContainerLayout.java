/* Stand-in for AndroidTagView 1.1 (co.lujun.androidtagview): a layout showing texts as tags. */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows them as TagView children in rows that wrap at the layout's width, and reports taps and long
 * presses on them.
 * A tag's colours are {background, border, text[, selected background]}.
 */
public class TagContainerLayout extends ViewGroup {

    private static final int[] DEFAULT_COLORS = {0xFFF5F5F5, 0xFFDDDDDD, 0xFF666666, 0xFFF5F5F5};

    private final List<String> mTags = new ArrayList<>();
    private final List<int[]> mColors = new ArrayList<>();
    private final int mHorizontalInterval;
    private final int mVerticalInterval;
    private TagView.OnTagClickListener mOnTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHorizontalInterval = (int) (5 * density);
        mVerticalInterval = (int) (5 * density);
    }

    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /** Shows these tags; colors, when given, holds one colour array per tag. */
    public void setTags(List<String> tags, List<int[]> colors) {
        mTags.clear();
        mColors.clear();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                mTags.add(tags.get(i));
                mColors.add(colors != null && i < colors.size() && colors.get(i) != null ? colors.get(i) : DEFAULT_COLORS);
            }
        }
        rebuild();
    }

    /** A copy of the tag texts. */
    public List<String> getTags() {
        return new ArrayList<>(mTags);
    }

    public String getTagText(int position) {
        return mTags.get(position);
    }

    public void addTag(String text) {
        mTags.add(text);
        mColors.add(DEFAULT_COLORS);
        rebuild();
    }

    public void removeTag(int position) {
        if (position < 0 || position >= mTags.size()) {
            return;
        }
        mTags.remove(position);
        mColors.remove(position);
        rebuild();
    }

    public void removeAllTags() {
        mTags.clear();
        mColors.clear();
        rebuild();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            final int position = i;
            final String text = mTags.get(i);
            TagView tagView = new TagView(getContext());
            tagView.show(text, mColors.get(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(position, text);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagLongClick(position, text);
                    }
                    return true;
                }
            });
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = bounded
                ? MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int start = lineWidth == 0 ? 0 : lineWidth + mHorizontalInterval;
            if (bounded && lineWidth > 0 && start + w > available) {
                height += lineHeight + mVerticalInterval;
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineWidth = w;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth = start + w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        height += lineHeight;
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        setMeasuredDimension(
                resolveSize(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int start = x == 0 ? 0 : x + mHorizontalInterval;
            if (x > 0 && start + w > available) {
                y += lineHeight + mVerticalInterval;
                start = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + start, y, getPaddingLeft() + start + w, y + child.getMeasuredHeight());
            x = start + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
