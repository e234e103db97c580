/*
 * Shows the map terms page in a WebView with an agree toggle and a publish button, and keeps the
 * bottom bar hidden until the page has finished loading. Publishing requires the toggle to be
 * selected; it then opens SelectMediaActivity with "map" set to true and the "subTag" list passed
 * through, and finishes this screen. The WebView follows the activity lifecycle in onResume,
 * onPause and onDestroy.
 */
package com.calrifen.travel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.widget.CanScrollWebView;

import java.util.ArrayList;

public class MapClauseActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    CanScrollWebView mWebView;
    @BindView(R.id.mRuleImg)
    ImageView mRuleImg;
    @BindView(R.id.mBottomLayout)
    RelativeLayout mBottomLayout;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom bar stays hidden until VsWebViewClient reports that the page has finished, so
        // the user cannot agree before the terms are shown.
        mBottomLayout.setVisibility(View.GONE);
        WebSettings webSettings = mWebView.getSettings();
        //设置js是否可用
        webSettings.setJavaScriptEnabled(true);
        //支持使用localStorage和sessionStorage
        webSettings.setDomStorageEnabled(true);
        // A custom client keeps links inside this WebView and tells the activity when loading is
        // done.
        mWebView.setWebViewClient(new VsWebViewClient());
        mWebView.loadUrl("http://www.travelmap.example/map");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.barColor(R.color.black_map_web).titleBar(R.id.mHeadView).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_map_clause;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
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
        // The WebView is destroyed before the activity is torn down.
        mWebView.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.mRuleImg, R.id.mPublishTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRuleImg:
                // The selected state of the image is the only record of whether the user has
                // agreed.
                mRuleImg.setSelected(!mRuleImg.isSelected());
                break;
            case R.id.mPublishTv:
                if(mRuleImg.isSelected()){
                    // The "subTag" list is forwarded as received and is null when the launching
                    // Intent did not include it.
                    ArrayList subTags = getIntent().getParcelableArrayListExtra("subTag");
                    startActivity(new Intent(this, SelectMediaActivity.class)
                            .putExtra("map", true)
                            .putParcelableArrayListExtra("subTag", subTags));
                    overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                    // Finishing removes the terms screen, so going back from media selection does
                    // not return here.
                    finish();
                }else{
                    showMessage(getResources().getString(R.string.map_apply_rule_please));
                }
                break;
        }
    }

    /**
     * Its only added behaviour is revealing the bottom bar; onPageStarted just calls the base
     * method.
     */
    private class VsWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This can fire more than once, for example after redirects or when a new page loads;
            // setting VISIBLE again has no further effect.
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
