/*
 * Lets a fragment switch its column count with a pinch gesture. The host activity forwards touches
 * to a listener that is registered while the view exists, and that listener feeds a
 * ScaleGestureDetector. During the pinch, a pair of views supplied by the subclass cross-fades and
 * scales in step with the gesture. When the pinch ends, the row count steps by one within its
 * bounds, is saved to shared preferences, and a 300 ms animation finishes the swap. Subclasses
 * supply the listeners through two abstract methods that are read in onCreate, and they must call
 * setHidView and setShowView from onSetView for any visual change to happen.
 */
package com.calrifen.travel.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;

/**
 * 改变列数的fragment
 */
public abstract class ChangeRowFragment extends BaseFragment {
    protected int mRow;//当前的列数
    private float mScaleFactor;//手指缩放比例
    private OnChangeRowListener mOnChangeRowListener;

    /**
     * onSetView is called with the current factor while either view is unset, onChangeBegin at the
     * start of each pinch, and onChangeEnd once, after the show animation ends or at once when no
     * views were set.
     */
    public interface OnChangeRowListener {
        void onSetView(float scaleFactor);//设置隐藏和显示的view

        void onChangeBegin();

        void onChangeEnd();
    }

    private View mHideView;//缩放时需要隐藏的View
    private View mShowView;//缩放时需要显示的View
    /**
     * This is the hide view's opacity, and the show view always gets 1 minus this value.
     */
    private float mAlpha = 1.0f;//两个view透明度的比例

    protected abstract OnChangeRowListener setOnChangeRowListener();

    protected abstract OnAnimListener setOnAnimListener();

    private ScaleGestureDetector mScaleGestureDetector;
    private float mLastScale = 1f;//用于判断是放大还是缩小
    /**
     * This becomes true once the pinch turns back from its furthest point, which freezes both
     * views for the rest of the gesture.
     */
    private boolean mScaleFinish;//缩放完毕
    private int mMaxRow = Constants.ROW_BIG;
    private int mMinRow = Constants.ROW_SMALL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnChangeRowListener = setOnChangeRowListener();
        mOnAnimListener = setOnAnimListener();

        // The stored value may fall outside the current bounds, so it is clamped right after
        // loading.
        mRow = SharedPrefManager.getInstance().getSharedPrefInit().getInt("reel_row", Constants.ROW_SMALL);
        resetRow();

        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                //每次缩放时回调
                mScaleFactor = detector.getScaleFactor();
                // Pinching in adds a column and pinching out removes one, so each direction is
                // only accepted while the row count can still move that way.
                if (mScaleFactor < 1.0f && mRow < mMaxRow || mScaleFactor > 1.0f && mRow > mMinRow) {
                    // Once both views are set, onSetView is not called again until the end of the
                    // animation clears them.
                    if (mHideView == null || mShowView == null) {
                        if (mOnChangeRowListener != null) {
                            //设置需要显示和隐藏的view
                            mOnChangeRowListener.onSetView(mScaleFactor);
                        }
                    }
                    if (mHideView != null && mShowView != null) {
                        //执行view缩放和透明自定义动画
                        if (mLastScale == 1f) {//第一个变化
                            mLastScale = mScaleFactor;
                        }
                        if (mScaleFactor > 1f) {//放大
                            // mLastScale keeps the peak factor. For example, factors 1.2, 1.4 and
                            // then 1.3 raise it to 1.4, and at 1.3 the flag turns true.
                            mScaleFinish = mLastScale > mScaleFactor;
                            if (mLastScale <= mScaleFactor) {
                                mLastScale = mScaleFactor;
                            }
                        } else if (mScaleFactor < 1f) {//缩小
                            mScaleFinish = mLastScale < mScaleFactor;
                            if (mLastScale >= mScaleFactor) {
                                mLastScale = mScaleFactor;
                            }
                        }
                        if (!mScaleFinish) {
                            //正常进行时
                            if (mScaleFactor < 1.0f) {//缩小
                                // This maps factors 0.5 to 1 onto alpha 0 to 1. For example, 0.8
                                // gives (0.8 - 0.5) / 0.5 = 0.6, so the hide view is at 0.6 and
                                // the show view at 0.4.
                                mAlpha = (mScaleFactor - 0.5f) / 0.5f;
                            } else if (mScaleFactor > 1.0f && mScaleFactor < 2.0f) {//放大
                                // For example, a factor of 1.3 gives alpha 0.7. At 2 or above, the
                                // previous alpha is kept.
                                mAlpha = 2f - mScaleFactor;
                            }
                            mHideView.setAlpha(mAlpha);
                            mShowView.setAlpha(1 - mAlpha);

                            mShowView.setScaleX(1f);
                            mShowView.setScaleY(1f);
                            if (mScaleFactor < 1.0f) {//缩小
                                // With alpha 0.6 the hide view shrinks to 0.96, heading for 0.9.
                                // When enlarging with alpha 0.7, it grows to 1.1 - 0.07 = 1.03,
                                // heading for 1.1.
                                float scale = 0.9f + mAlpha * 0.1f;
                                mHideView.setScaleX(scale);
                                mHideView.setScaleY(scale);
                            } else {//放大
                                float scale = 1.1f - mAlpha * 0.1f;
                                mHideView.setScaleX(scale);
                                mHideView.setScaleY(scale);
                            }
                        }
                    }
                }
                // The simple listener returns false, so the detector does not update its previous
                // span, and getScaleFactor stays relative to where the pinch began.
                return super.onScale(detector);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                //开始缩放的回调
                //返回值会决定下一次传递的时机是什么状态
                LogUtils.show(TAG, "--------------------------");
                LogUtils.show(TAG, "onScaleBegin !!!");
                // Per-gesture state is reset here so that each pinch starts from full opacity with
                // no peak recorded.
                resetRow();
                if (mOnChangeRowListener != null) {
                    mOnChangeRowListener.onChangeBegin();
                }
                mAnim = true;
                mAlpha = 1.0f;
                mScaleFinish = false;
                mLastScale = 1f;
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                //当缩放完毕后回调
                LogUtils.show(TAG, "onScaleEnd !!!");
                if (mHideView != null && mShowView != null) {
                    // This mirrors the direction test in onScale. A factor of exactly 1 counts as
                    // enlarging.
                    if (mScaleFactor < 1.0f) {//缩小
                        mRow++;
                    } else {//放大
                        mRow--;
                    }
                    resetRow();
                    // The animations start from the same alpha as the last onScale frame, so the
                    // views continue without a jump.
                    changeRowAnim(mHideView, false, mAlpha, mScaleFactor < 1.0f);
                    changeRowAnim(mShowView, true, 1 - mAlpha, mScaleFactor < 1.0f);
                } else {
                    mAnim = false;
                    if (mOnChangeRowListener != null) {
                        mOnChangeRowListener.onChangeEnd();
                    }
                }
                // The row count is saved even when it did not change.
                SharedPrefManager.getInstance().getSharedPrefInit().saveInt("reel_row", mRow);
                super.onScaleEnd(detector);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The touch listener is only reachable while the view exists. It is attached here and
        // detached in onDestroyView.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.registerFragmentOnTouchListener(mOnTouchListener);
        }
    }

    /**
     * Keeps mRow between mMinRow and mMaxRow. It runs after loading, at the start of each pinch,
     * and after each step.
     */
    private void resetRow() {
        if (mRow > mMaxRow) {
            mRow = mMaxRow;
        }
        if (mRow < mMinRow) {
            mRow = mMinRow;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // Must match the registration in onViewCreated so the activity does not keep sending
            // touches to a destroyed view.
            activity.unregisterFragmentOnTouchListener(mOnTouchListener);
        }
    }

    /**
     * This is meant to be called from onSetView. The view is made visible so it can be faded out
     * by alpha.
     */
    protected void setHidView(View view) {
        mHideView = view;
        mHideView.setVisibility(View.VISIBLE);
    }

    protected void setShowView(View view) {
        mShowView = view;
        mShowView.setVisibility(View.VISIBLE);
    }

    /**
     * 变换列数的动画
     */
    private void changeRowAnim(final View view, final boolean showStatus, float alpha, boolean isReduce) {
        // Without a view there is nothing to animate, so the animating flag is cleared at once.
        if (view == null) {
            mAnim = false;
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (showStatus) {
            animatorSet.play(ObjectAnimator.ofFloat(view, "alpha", alpha, 1f));
        } else {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", alpha, 0f);
            ObjectAnimator scaleXAnim;
            ObjectAnimator scaleYAnim;
            if (isReduce) {
                // The same formulas as in onScale are used, so the scale animation begins exactly
                // at the current frame.
                float scale = 0.9f + alpha * 0.1f;
                scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", scale, 0.9f);
                scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", scale, 0.9f);
            } else {
                float scale = 1.1f - alpha * 0.1f;
                scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.1f);
                scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.1f);
            }
            animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        }
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnim = true;
                if (showStatus) {
                    view.setVisibility(View.VISIBLE);
                }
                if (mOnAnimListener != null) {
                    mOnAnimListener.onAnim(mAnim);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnim = false;
                if (showStatus) {
                    view.setAlpha(1.0f);
                    if (mOnChangeRowListener != null) {
                        mOnChangeRowListener.onChangeEnd();
                    }
                } else {
                    // The hidden view is reset to scale 1 so that it is ready to be shown in a
                    // later swap.
                    view.setVisibility(View.GONE);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }

                if (mOnAnimListener != null) {
                    mOnAnimListener.onAnim(mAnim);
                }
                // Both animations clear these fields, so the next pinch must obtain fresh views
                // through onSetView.
                mHideView = null;
                mShowView = null;
            }
        });
        animatorSet.start();
    }

    private FragmentOnTouchListener mOnTouchListener = new FragmentOnTouchListener() {
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Multi-touch marks the fragment as animating even before the detector recognizes a
            // scale.
            if (event.getPointerCount() > 1) {
                mAnim = true;
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                mAnim = false;
            }
            //将事件传递给缩放手势，由onScale回调
            return mScaleGestureDetector.onTouchEvent(event);
        }
    };
}
