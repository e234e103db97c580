/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the layout from setLayoutId;
 * onViewCreated then binds views, gets the presenter and sets up the status bar; onDestroy
 * unbinds, releases the bar and detaches the presenter. Back presses reach it through
 * FragmentBackHandler, and a subclass may intercept them first. It repeats BaseActivity's toast
 * and fade helpers.
 */
package com.calrifen.travel.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.utils.back.BackHandlerHelper;
import com.calrifen.travel.utils.back.FragmentBackHandler;

public abstract class BaseFragment extends Fragment implements BaseView, FragmentBackHandler {
    public String TAG = this.getClass().getSimpleName();
    protected boolean mAnim;
    protected OnAnimListener mOnAnimListener;
    protected ImmersionBar mImmersionBar;
    private BasePresenter mBasePresenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    /**
     * 返回布局id
     */
    @LayoutRes
    protected abstract int setLayoutId();

    protected abstract BasePresenter bindPresenter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated view, since a fragment has no content view of its own.
        unbinder = ButterKnife.bind(this, view);
        mBasePresenter = bindPresenter();
        initImmersionBar();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.show(TAG, TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bindings made in onViewCreated are released here in onDestroy, not in onDestroyView.
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != mImmersionBar) {
            mImmersionBar.destroy();
        }
        if (mBasePresenter != null) {
            mBasePresenter.detachView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment again does not recreate its view, so its status bar settings
        // are reapplied here.
        if (!hidden) {
            if (null != mImmersionBar) {
                mImmersionBar.init();
            }
        }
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
        ToastUtils.setGravity(gravity, 0, 0);
        ToastUtils.show(message);
    }

    @Override
    public void showMessage(int resId, int gravity) {
        ToastUtils.setGravity(gravity, 0, 0);
        ToastUtils.show(getResources().getString(resId));
    }

    /**
     * 初始化状态栏
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    public boolean onBackPressed() {
        // The subclass's interceptBackPressed runs first; only when it returns false does
        // BackHandlerHelper receive the press, with this fragment.
        return interceptBackPressed() || BackHandlerHelper.handleBackPress(this);
    }

    /**
     * 拦截Fragment返回按键
     *
     * @return 是否拦截交由子类实现
     */
    public boolean interceptBackPressed() {
        // Does not intercept by default; a subclass overrides this and returns true to keep the
        // press.
        return false;
    }

    protected void hideSoftKeyboard() {
        // Does nothing while the fragment is not attached to an activity.
        if (null != getActivity()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    protected boolean toolBarAlpha(View view, boolean show) {
        return toolBarAlpha(view, show, 300L);
    }

    /**
     * Uses the same listeners as BaseActivity: the view becomes VISIBLE when fade-in starts and
     * GONE when fade-out ends, with mAnim true in between.
     */
    protected boolean toolBarAlpha(View view, boolean show, long time) {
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
     * Starts an alpha fade lasting time ms (300 by default) and returns show unchanged.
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
        return DisplayUtil.getScreenWidth(getActivity());
    }

    protected int getScreenHeight() {
        return DisplayUtil.getScreenHeight(getActivity());
    }

    public interface OnAnimListener {
        void onAnim(boolean anim);
    }

}
