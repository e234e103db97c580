/*
 * Shows a link passed in the intent. A link containing "taobao" opens in the installed Taobao app,
 * and a non-http link with the "code" extra is shown as plain text. Any other link loads in a
 * scroll-aware WebView. onCreate chooses between a top tool layout and a bottom progress bar,
 * depending on whether the device has a navigation bar. The chrome client sends load progress to
 * whichever bar is visible. The web client shows the bars when a page starts and hides them when
 * it finishes. Scroll events toggle the tool layout through toolBarAlpha, and the lifecycle
 * methods pass resume, pause and destroy on to the WebView.
 */
package com.calrifen.travel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.widget.CanScrollWebView;
import com.calrifen.travel.utils.GeneralUtils;

/**
 *  功能描述 webview作为浏览器时加载活动
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.mWebView)
    CanScrollWebView mWebView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mBottomProgressBar)
    ProgressBar mBottomProgressBar;
    @BindView(R.id.mToolLayout)
    LinearLayout mToolLayout;
    @BindView(R.id.mBaseLayout)
    FrameLayout mBaseLayout;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mTextView)
    TextView mTextView;
    /**
     * Holds the last value returned by toolBarAlpha, so that method runs only when the scroll
     * direction flips, not on every scroll event.
     */
    private boolean isToolHide = true;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "code" defaults to false when the extra is absent. The link is used as a URL or, in text
        // mode, as the text to display.
        boolean code = getIntent().getBooleanExtra("code", false);
        String link = getIntent().getStringExtra("link");
        // With a navigation bar, the top tool layout is hidden and only the bottom progress bar
        // shows; without one it is the other way round. This choice decides which bar receives
        // progress later.
        if (ImmersionBar.hasNavigationBar(this)) {
            mToolLayout.setVisibility(View.GONE);
            mBottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            mToolLayout.setVisibility(View.VISIBLE);
            mBottomProgressBar.setVisibility(View.GONE);
        }
        //判断链接如果是淘宝则调起淘宝
        if (link.contains("taobao") && GeneralUtils.checkPackage(this, "com.taobao.taobao")) {
            // The link is reopened with ACTION_VIEW so the system can pass it to the Taobao app.
            // This activity then finishes, so it does not stay on the back stack.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(getIntent().getStringExtra("link")));
            startActivity(intent);
            finish();
        } else {
            //code为true且链接不以http开头时只显示文字
            if (code && !link.startsWith("http")) {
                mWebView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(link);
            } else {
                //正常走
                mWebView.getSettings().setJavaScriptEnabled(true);
                // DOM storage is enabled along with JavaScript, so pages that use web storage can
                // run.
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.setWebViewClient(new VsWebViewClient());
                mWebView.setDownloadListener(new WebViewDownLoadListener());
                mWebView.loadUrl(link);
            }
        }


        // The chrome client and scroll callback are installed in every branch, including text mode
        // and the Taobao branch.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The top bar is advanced only while the tool layout is visible. Its own
                // visibility is not checked here.
                if (mProgressBar != null && mToolLayout.getVisibility() == View.VISIBLE) {
                    mProgressBar.setProgress(newProgress);
                }
                if (mBottomProgressBar != null && mBottomProgressBar.getVisibility() == View.VISIBLE) {
                    mBottomProgressBar.setProgress(newProgress);
                }
            }
        });
        //检测webview滑动状态，如果向下滑动，则标题栏消失，如果向上滑动，则标题栏出现
        mWebView.setOnScrollChangedCallback(new CanScrollWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                if (dy > 0) {
                    if (isToolHide) {
                        // The value returned by toolBarAlpha becomes the new state. The next call
                        // happens only after a scroll in the other direction.
                        isToolHide = toolBarAlpha(mToolLayout, false);
                    }
                } else {
                    if (!isToolHide) {
                        isToolHide = toolBarAlpha(mToolLayout, true);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is destroyed, and both steps run before
        // super.onDestroy.
        mBaseLayout.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.init();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * webview客户端类
     */
    private class VsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Both bars are hidden here, whichever one onCreate made visible.
            mProgressBar.setVisibility(View.GONE);
            mBottomProgressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The top bar becomes visible here, and the bottom bar only on a device with a
            // navigation bar, as chosen in onCreate. Progress still reaches each bar only under
            // its own visibility check.
            mProgressBar.setVisibility(View.VISIBLE);
            if (ImmersionBar.hasNavigationBar(WebViewActivity.this)) {
                mBottomProgressBar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * webview下载类
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri;
            // The download is passed to another app as a plain ACTION_VIEW on its URL. The mime
            // type, user agent and length are not passed on.
            uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

}
