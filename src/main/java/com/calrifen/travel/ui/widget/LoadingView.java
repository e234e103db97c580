/*
 * Plays a wave of fading dots over ten image views from one layout. startAnim posts a message;
 * each message fades the view at position, and the animator's start callback moves position on
 * (wrapping 9 to 0) and posts the next message 300 ms later, so the chain runs until stopAnim
 * removes the pending message. The handler, the list and position are shared by these steps on the
 * thread that created the view.
 */
package com.calrifen.travel.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.calrifen.travel.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends LinearLayout {
    /**
     * Holds the ten views in the order they pulse; position indexes it.
     */
    private List<View> list = new ArrayList<>();
    private int position = 0;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_view, new RelativeLayout(getContext()), false);
        ImageView oneView = view.findViewById(R.id.mOneView);
        ImageView twoView = view.findViewById(R.id.mTwoView);
        ImageView threeView = view.findViewById(R.id.mThreeView);
        ImageView fourView = view.findViewById(R.id.mFourView);
        ImageView fiveView = view.findViewById(R.id.mFiveView);
        ImageView sixView = view.findViewById(R.id.mSixView);
        ImageView sevenView = view.findViewById(R.id.mSevenView);
        ImageView eightView = view.findViewById(R.id.mEightView);
        ImageView nineView = view.findViewById(R.id.mNineView);
        ImageView tenView = view.findViewById(R.id.mTenView);
        list.add(oneView);
        list.add(twoView);
        list.add(threeView);
        list.add(fourView);
        list.add(fiveView);
        list.add(sixView);
        list.add(sevenView);
        list.add(eightView);
        list.add(nineView);
        list.add(tenView);
        addView(view);
    }

    /**
     * Each call starts its own chain, so calling it twice without stopAnim runs two interleaved
     * chains.
     */
    public void startAnim() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Only pending messages are removed: fades already running finish, and position is kept, so
     * the next startAnim resumes at the next view.
     */
    public void stopAnim() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the view.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (position < list.size()) {
                View view = list.get(position);
                startPropertyAnim(view);
            }
            return false;
        }
    });

    private void startPropertyAnim(View view) {
        // Each fade lasts 1200 ms and the next starts 300 ms later, so about four views are fading
        // at once (1200 / 300).
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.6f, 0.2f, 0.6f, 1.0f);
        anim.setDuration(1200);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                // Advancing at the start, not the end, keeps the 300 ms spacing independent of the
                // fade length; with ten views, position 9 wraps to 0.
                if ((position + 1) < list.size()) {
                    position++;
                } else {
                    position = 0;
                }
                mHandler.sendEmptyMessageDelayed(0, 300);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }
}
