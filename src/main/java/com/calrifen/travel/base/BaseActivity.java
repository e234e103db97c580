/*
 * Base for the app's screens: it inflates the layout named by the subclass, binds views with
 * ButterKnife, gets the presenter and sets up the immersive status bar, and onDestroy undoes all
 * of this and detaches the presenter. Each instance enters VSApplication's activity list when
 * created and leaves it when destroyed. onStop records when the app went to the background; when
 * the app returns more than five minutes later, onStart opens WelcomeActivity to show an advert.
 * It also pins font scale to 1 and offers toast, keyboard and fade helpers.
 */
package com.calrifen.travel.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefAdvert;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.ui.activity.WelcomeActivity;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * The runtime simple name of the concrete subclass, used in log lines.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * True while a toolBarAlpha fade is running; the default fade listeners set it and clear it.
     */
    protected boolean mAnim;
    protected ImmersionBar mImmersionBar;
    private BasePresenter mBasePresenter;
    private Unbinder unbinder;
    /**
     * Starts true, so the first onStart never shows an advert; only onStop reassigns it.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * 返回布局id
     */
    @LayoutRes
    protected abstract int setLayoutId();

    /**
     * May return null, in which case onDestroy skips detaching.
     */
    protected abstract BasePresenter bindPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // The content view must be set before this call, because ButterKnife looks up the views
        // inside it.
        unbinder = ButterKnife.bind(this);
        mBasePresenter = bindPresenter();
        // Adds this screen to the static activity list; deleteActivity in onDestroy takes it out
        // again.
        VSApplication.addActivity(this);
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        LogUtils.show(TAG, TAG + " onDestroy");
        VSApplication.deleteActivity(this);
        if (null != mImmersionBar) {
            mImmersionBar.destroy();
        }
        if (mBasePresenter != null) {
            // Disposes the presenter's subscriptions and clears its view, so isViewAttached turns
            // false.
            mBasePresenter.detachView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only after an onStop of this same instance found the app no longer in the
        // foreground.
        if (!isCurrentRunningForeground) {
            LogUtils.show(TAG, "---------------- show front activity process ----------------");
            SharedPrefAdvert sharedPrefAdvert = SharedPrefManager.getInstance().getSharedPrefAdvert();
            long currentTimeMillis = System.currentTimeMillis();
            // Reads 0 when no time was ever recorded, which makes the elapsed time huge.
            long backAdvertStartTime = sharedPrefAdvert.getLong("back_advert_start_time", 0);
            // 在后台超过5分钟后回到前台时显示广告
            if (Constants.HAVE_ADVERT && !(this instanceof WelcomeActivity) && currentTimeMillis - backAdvertStartTime > SharedPrefAdvert.TIME_INTERVAL) {
                startActivity(new Intent(getApplicationContext(), WelcomeActivity.class).putExtra("showBackAdvert", true));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked after the stop: moving to another activity of this app keeps the process in the
        // foreground, while leaving the app does not.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            LogUtils.show(TAG, "---------------- Foreground activity process ----------------");
            // WelcomeActivity records no time, so the stored stamp always marks leaving from a
            // regular screen.
            if (!(this instanceof WelcomeActivity)) {
                //记录时间以计算回到前台时显示广告的间隔时间
                SharedPrefAdvert sharedPrefAdvert = SharedPrefManager.getInstance().getSharedPrefAdvert();
                sharedPrefAdvert.saveLong("back_advert_start_time", System.currentTimeMillis());
            }
        }
    }

    private boolean isRunningForeground() {
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (GeneralUtils.isNotNull(runningAppProcesses)) {
                // The application's process name, which by default equals the package name.
                String packageName = this.getApplicationInfo().processName;
                for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                    // Returns true only when this app's process has foreground importance; a null
                    // manager or an empty process list gives false.
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 初始化状态栏
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 返回
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.makeText(message);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtil.makeText(getResources().getString(resId));
    }

    @Override
    public void showMessage(@NonNull String message, int gravity) {
        // Sets the library's gravity with zero x and y offsets before showing; the one-argument
        // overloads go through ToastUtil instead.
        ToastUtils.setGravity(gravity, 0, 0);
        ToastUtils.show(message);
    }

    @Override
    public void showMessage(int resId, int gravity) {
        ToastUtils.setGravity(gravity, 0, 0);
        ToastUtils.show(getResources().getString(resId));
    }

    /**
     * 写上此方法保证APP系统字体大小不会影响到APP展示效果
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if(null != res) {
            Configuration config = res.getConfiguration();
            // Unlike VSApplication, which builds a new configuration context, this rewrites
            // fontScale to 1 in place on the activity's own resources through updateConfiguration.
            if(null != config && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    protected void showSoftKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
            // The keyboard request is posted on the EditText's own queue and runs 500 ms after
            // focus is requested.
            editText.postDelayed(new Runnable() {

                public void run() {

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null)
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

                }
            }, 500L);
        }
    }

    /**
     * Fragment触摸事件处理
     */
    public void registerFragmentOnTouchListener(FragmentOnTouchListener fragmentOnTouchListener){
        // Adds the listener to VSApplication's static list, where it stays until unregistered;
        // registering twice adds it twice, and unregister removes one occurrence.
        VSApplication.onTouchListeners.add(fragmentOnTouchListener);
    }

    public void unregisterFragmentOnTouchListener(FragmentOnTouchListener fragmentOnTouchListener){
        VSApplication.onTouchListeners.remove(fragmentOnTouchListener);
    }

    protected void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            // The decor view's window token targets the whole window, so the keyboard closes no
            // matter which view has focus.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Toolbar渐隐
     */
    protected boolean toolBarAlpha(View view, boolean show) {
        // Uses the default fade length of 300 ms.
        return toolBarAlpha(view, show, 300L);
    }

    protected boolean toolBarAlpha(View view, boolean show, long time) {
        // Default listeners: showing makes the view VISIBLE as the fade starts, and hiding sets it
        // GONE only when the fade ends, so it stays laid out while fading; both keep mAnim true
        // for the duration.
        return toolBarAlpha(view, show, time, show ? new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnim = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                mAnim = true;
            }
        } : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                mAnim = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mAnim = true;
            }
        });
    }

    protected boolean toolBarAlpha(View view, boolean show, AnimatorListenerAdapter adapter) {
        return toolBarAlpha(view, show, 300L, adapter);
    }

    /**
     * Fades alpha from 0 to 1 to show, or from 1 to 0 to hide, over time ms, and returns show
     * unchanged as the new visibility state.
     */
    protected boolean toolBarAlpha(View view, boolean show, long time, AnimatorListenerAdapter adapter) {
        if (show) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            animator.setDuration(time);
            animator.addListener(adapter);
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            animator.setDuration(time);
            animator.addListener(adapter);
            animator.start();
        }
        return show;
    }

    protected int getScreenWidth() {
        return DisplayUtil.getScreenWidth(this);
    }

    /**
     * Slides the bar out by height (up for a top bar, down otherwise) when it shows, or back when
     * it is hidden, over 300 ms; returns the new hidden state.
     */
    protected boolean toolBarHide(View view, int height, boolean hidden, boolean top) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", hidden ? 0f : (top ? -height : height));
        animator.setDuration(300L);
        animator.start();
        return !hidden;
    }

}
