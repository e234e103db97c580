package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView：每次内容滚动时把位移交给 OnScrollChangedCallback。
 */
public class CanScrollWebView extends WebView {
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public CanScrollWebView(Context context) {
        super(context);
    }

    public CanScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        /**
         * @param dx 横向位移，正数表示内容向左移（向右看）
         * @param dy 纵向位移，正数表示向下浏览
         */
        void onScroll(int dx, int dy);
    }
}
