/*
 * Launch screen. On a normal start it asks the presenter for the base address; when
 * "showBackAdvert" is set it asks for the advert directly. The presenter answers through the view
 * callbacks: it may show an advert, play the icon-then-text animation, clear the advert flag, or
 * open login, main, or simply close. A loaded advert image reveals the skip button and starts a
 * countdown that ends in skipAdvert. A failed load or a tap on skip calls skipAdvert at once.
 * Tapping the advert opens a page chosen by its check type. onPause cancels the countdown, and
 * onRestart then either closes or runs the login check.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.WelcomeContract;
import com.calrifen.travel.presenter.WelcomePresenter;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

/**
 * 功能描述: 启动页
 */

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {
    @BindView(R.id.mAdvertImg)
    ImageView mAdvertIv;
    @BindView(R.id.mIconImg)
    ImageView mIconImg;
    @BindView(R.id.mTextImg)
    ImageView mTextImg;
    @BindView(R.id.mSkipTv)
    TextView mSkipTv;
    /**
     * Null until showAdvert runs, so taps on the advert image before then do nothing.
     */
    private AdvertBean mAdvertBean;
    /**
     * Assigned only in bindPresenter. onCreate uses it right after super.onCreate returns, so it
     * relies on that call having already happened.
     */
    private WelcomePresenter mPresenter;
    private JumpCountDownTimer mJumpTimer;
    private boolean showBackAdvert; //是否展示返回时的开屏广告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackAdvert = getIntent().getBooleanExtra("showBackAdvert", false);
        // A 3100 ms timer with 1000 ms ticks gives about 3100, 2100 and 1100 ms left. Dividing by
        // 1000 shows 3, 2 and 1, and onFinish shows 0. With exactly 3000 ms the first tick could
        // read 2.
        mJumpTimer = new JumpCountDownTimer(3100, 1000);
        if (showBackAdvert)
            mPresenter.getAdvert();
        else {
            mPresenter.getBaseUrl(); //获取基础地址
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new WelcomePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here means the countdown cannot call skipAdvert while another screen, such as
        // one opened from the advert, covers this one.
        stopJumpTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after leaving, for example after an advert tap: back-advert mode just
        // closes, while a normal launch runs the login check, since its countdown was
        // cancelled.
        if (showBackAdvert)
            finish();
        else
            mPresenter.getLoginStatus();
    }

    /**
     * 展示开屏广告
     *
     * @param advert 开屏广告实体类
     */
    @Override
    public void showAdvert(AdvertBean advert) {
        mAdvertBean = advert;
        GlideApp.with(this).load(advert.getAdvertImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image load skips at once, with the same flag as the end of the
                        // countdown. Returning false leaves Glide's default failure handling in
                        // place.
                        mPresenter.skipAdvert(showBackAdvert);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The skip button and the countdown start only once the image is ready, so
                        // the three seconds count from when the advert appears.
                        mSkipTv.setVisibility(View.VISIBLE);
                        mJumpTimer.start();
                        return false;
                    }
                })
                .into(mAdvertIv);
    }

    /**
     * 停止定时器
     */
    private void stopJumpTimer() {
        // cancel also runs when the timer never started, for example after the image failed to
        // load.
        if (mJumpTimer != null) {
            mJumpTimer.cancel();
        }
    }

    /**
     *  功能描述 展示应用宣传文字和icon动画
     **/
    @Override
    public void showBeginAnim() {
        // scaleAnim and translateAnim both load the same alpha resource. Separate instances let
        // each view run its own copy, and setFillAfter keeps each view at its end state.
        final Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_welcom_msg);
        scaleAnim.setFillAfter(true);
        mIconImg.startAnimation(scaleAnim);
        final Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_welcom_msg);
        translateAnim.setFillAfter(true);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.show(TAG, "welcome anim start");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text image appears only after the icon animation ends. The chain is icon,
                // then text, then the login check.
                mTextImg.setVisibility(View.VISIBLE);
                mTextImg.startAnimation(translateAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.show(TAG, "welcome anim end");
                // The login check waits until both animations have finished.
                mPresenter.getLoginStatus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 功能描述: 没有开屏广告处理
     */
    @Override
    public void noAdvert() {
        // A global flag that other code can read after this screen is gone.
        Constants.HAVE_ADVERT = false;
    }

    /**
     * 功能描述: 进入登录页面
     */
    @Override
    public void startLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish follows startActivity so this screen is not kept on the back stack.
        // overridePendingTransition after finish applies the fade to this switch.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 功能描述: 进入主页面
     */
    @Override
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("login", false);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 功能描述: 关闭这个activity
     */
    @Override
    public void close() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.mAdvertImg, R.id.mSkipTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAdvertImg:
                if (mAdvertBean != null) {
                    // Check type "2" opens the advert link in WebViewActivity, "3" a user page,
                    // "4" a route line titled with the advert title, and "5" a post. Any other
                    // value opens nothing. The countdown is not stopped here; onPause cancels it
                    // once the new screen covers this one.
                    switch (mAdvertBean.getCheckType()) {
                        case "2":
                            Intent intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("link", mAdvertBean.getAdvertLink());
                            startActivity(intent);
                            break;
                        case "3":
                            intent = new Intent(this, UserPageActivity.class);
                            intent.putExtra("userId", mAdvertBean.getUserId());
                            startActivity(intent);
                            break;
                        case "4":
                            intent = new Intent(this, RoadLineActivity.class);
                            intent.putExtra("lineId", mAdvertBean.getLineId());
                            intent.putExtra("lineName", mAdvertBean.getAdvertTitle());
                            startActivity(intent);
                            break;
                        case "5":
                            // For example, post type "vr" opens PostVRActivity, and "photo",
                            // "video" and "multimedia" share PostNormalActivity. An unknown post
                            // type opens nothing.
                            switch (mAdvertBean.getPostType()) {
                                case "photo":
                                case "video":
                                case "multimedia":
                                    intent = new Intent(this, PostNormalActivity.class);
                                    intent.putExtra("postId", mAdvertBean.getPostId());
                                    startActivity(intent);
                                    break;
                                case "vr":
                                    intent = new Intent(this, PostVRActivity.class);
                                    intent.putExtra("postId", mAdvertBean.getPostId());
                                    startActivity(intent);
                                    break;
                                case "mix":
                                    intent = new Intent(this, PostProActivity.class);
                                    intent.putExtra("postId", mAdvertBean.getPostId());
                                    startActivity(intent);
                                    break;
                            }
                            break;
                    }
                }
                break;
            case R.id.mSkipTv:
                stopJumpTimer(); //跳转时停止计时
                // The same flag is passed as on timeout, so a skip and a timeout lead to the same
                // result.
                mPresenter.skipAdvert(showBackAdvert);
                break;
        }
    }

    /**
     * 功能描述 跳转计时器类
     **/
    private class JumpCountDownTimer extends CountDownTimer {

        JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks arrive later than binding, so the bound field is checked in case it has been
            // cleared.
            if (mSkipTv != null) {
                mSkipTv.setText(String.format(getResources().getString(R.string.welcome_skip), String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (mSkipTv != null) {
                LogUtils.show(TAG, "skip onFinish");
                mSkipTv.setText(String.format(getResources().getString(R.string.welcome_skip), "0"));
            }
            // skipAdvert runs even when mSkipTv is null, so the screen still moves on.
            mPresenter.skipAdvert(showBackAdvert);
        }
    }

}
