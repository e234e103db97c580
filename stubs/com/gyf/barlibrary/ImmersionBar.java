/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): status-bar cosmetics over the platform window. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * init() lays the page out under a transparent (or coloured) status bar, with dark or light status-bar
 * icons, hides or shows the bars, pads each title bar by the status-bar height once, and with
 * keyboardEnable pads the page above the soft keyboard (adjustResize does not work under a see-through
 * status bar). destroy() removes the keyboard watcher.
 */
public class ImmersionBar {

    /** Title bars already padded by the status-bar height (init may run many times). */
    private static final Set<View> PADDED_TITLE_BARS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity mActivity;
    private final Fragment mFragment;
    private final Window mWindow;

    private int mStatusBarColor = Color.TRANSPARENT;
    private Integer mNavigationBarColor;
    private boolean mDarkFont;
    private float mStatusBarAlpha;
    private BarHide mBarHide = BarHide.FLAG_SHOW_BAR;
    private int mTitleBarId;
    private View mTitleBarView;
    private boolean mKeyboardEnable;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardWatcher;

    private ImmersionBar(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    /** For a fragment's page: title-bar ids are looked up in the fragment's view. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity(), fragment);
    }

    /** Dark status-bar icons; where the system cannot draw them (before Android 6) the bar is darkened by statusAlpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColorRes);
        return this;
    }

    /** Colours the status and the navigation bar. */
    public ImmersionBar barColor(int barColorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, barColorRes);
        mNavigationBarColor = mStatusBarColor;
        return this;
    }

    /** Status-bar text colour on Flyme OS only; other systems ignore it. */
    public ImmersionBar flymeOSStatusBarFontColor(int flymeOSStatusBarFontColorRes) {
        return this;
    }

    /** The view (of the activity, or of the fragment) drawn under the status bar: it gets the bar's height as extra top padding. */
    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        mTitleBarView = null;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBarView = view;
        mTitleBarId = 0;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int statusBarColor = mStatusBarColor;
        if (mDarkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                statusBarColor = ColorUtils.blendARGB(statusBarColor, Color.BLACK, mStatusBarAlpha);
            }
        }
        switch (mBarHide) {
            case FLAG_HIDE_STATUS_BAR:
                uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                break;
            case FLAG_HIDE_BAR:
                uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_SHOW_BAR:
                break;
        }
        mWindow.getDecorView().setSystemUiVisibility(uiFlags);
        mWindow.setStatusBarColor(statusBarColor);
        if (mNavigationBarColor != null) {
            mWindow.setNavigationBarColor(mNavigationBarColor);
        }
        padTitleBar();
        watchKeyboard();
    }

    /** Stops watching the keyboard. */
    public void destroy() {
        if (mKeyboardWatcher != null) {
            mWindow.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardWatcher);
            mKeyboardWatcher = null;
        }
    }

    private void padTitleBar() {
        View view = mTitleBarView;
        if (view == null && mTitleBarId != 0) {
            View root = mFragment != null ? mFragment.getView() : null;
            view = root != null ? root.findViewById(mTitleBarId) : mActivity.findViewById(mTitleBarId);
        }
        if (view == null || !PADDED_TITLE_BARS.add(view)) {
            return;
        }
        final View titleBar = view;
        final int statusBarHeight = getStatusBarHeight(mActivity);
        final ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    private void watchKeyboard() {
        if (!mKeyboardEnable || mKeyboardWatcher != null) {
            return;
        }
        final View decorView = mWindow.getDecorView();
        final View content = ((ViewGroup) decorView.findViewById(android.R.id.content)).getChildAt(0);
        if (content == null) {
            return;
        }
        final int basePaddingBottom = content.getPaddingBottom();
        mKeyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int hidden = decorView.getHeight() - visible.bottom;
                if (hasNavigationBar(mActivity)) {
                    hidden -= getNavigationBarHeight(mActivity);
                }
                // More than a bar's height hidden at the bottom: the keyboard is up.
                int paddingBottom = basePaddingBottom + (hidden > getStatusBarHeight(mActivity) ? hidden : 0);
                if (content.getPaddingBottom() != paddingBottom) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), paddingBottom);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardWatcher);
    }

    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimension(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimension(activity, "navigation_bar_height");
    }

    /** Whether the screen has a navigation bar: the display is larger than the window's area. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.widthPixels - usable.widthPixels > 0 || real.heightPixels - usable.heightPixels > 0;
    }

    private static int getSystemDimension(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
