/*
 * Binds a feed of full-screen video posts. Each row sets up a SecondFloorVideoPlayer on a proxied
 * URL with a cover image, fills the user, title and count overlays, and pads the top overlay below
 * the status bar. Playback starts automatically only on the first bind of position 0, which
 * mFirstPlay tracks for the adapter's whole life. Player callbacks hide or show the overlays. When
 * a video completes, the row's current position goes to the listener set through
 * setOnVideoStateComplete.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.SecondFloorBean;
import com.calrifen.travel.ui.widget.SecondFloorVideoPlayer;
import com.calrifen.travel.utils.GlideApp;

public class SecondFloorAdapter extends BaseQuickAdapter<SecondFloorBean, BaseViewHolder> {

    /**
     * Set to false after the first auto-start and never reset, so binding position 0 again later
     * does not restart playback on its own.
     */
    private boolean mFirstPlay = true;
    private int statusBarHeight;
    private OnVideoCompleteListener mOnVideoCompleteListener;

    public SecondFloorAdapter(int statusBarHeight) {
        super(R.layout.item_second_floor);
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SecondFloorBean item) {
        SecondFloorVideoPlayer videoPlayer = helper.getView(R.id.mVideoPlayer);
        final LinearLayout mHeadLayout = helper.getView(R.id.mHeadLayout);
        final RelativeLayout mBottomLayout = helper.getView(R.id.mBottomLayout);
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(mContext).load(item.getVideo_cover_url()).into(videoPlayer.thumbImageView);
        // The URL is routed through the app's proxy cache server, so the player reads from the
        // proxy address rather than from the source directly.
        videoPlayer.setUp(VSApplication.getProxy(mContext).getProxyUrl(item.getVideo_url()), "");

        if (mFirstPlay && helper.getAdapterPosition() == 0) {
            videoPlayer.startVideo();
            mFirstPlay = false;
        }

        GlideApp.with(mContext).load(item.getUser().getHeadImg()).circleCrop().into((ImageView) helper.getView(R.id.mHeadImg));
        helper.setText(R.id.mUserNameTv, item.getUser().getUserName());
        helper.setText(R.id.mTitleTv, item.getTitle());
        helper.setText(R.id.mCountCommentTv, item.getCount_comments());
        helper.setText(R.id.mCountPraiseTv, item.getCount_good());
        // The praise icon is selected only when is_good equals 1; any other value leaves it
        // unselected.
        helper.getView(R.id.mPraiseImg).setSelected(item.getIs_good() == 1);
        // All seven views below report their taps to the owner through the adapter's child click
        // listener.
        helper.addOnClickListener(R.id.mHeadImg);
        helper.addOnClickListener(R.id.mUserNameTv);
        helper.addOnClickListener(R.id.mCommentImg);
        helper.addOnClickListener(R.id.mCountCommentTv);
        helper.addOnClickListener(R.id.mPraiseImg);
        helper.addOnClickListener(R.id.mCountPraiseTv);
        helper.addOnClickListener(R.id.mShareImg);

        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) mHeadLayout.getLayoutParams();
        // The head height is the fixed head dimension plus the status bar height, and the same
        // status bar amount becomes top padding. For a 150 px dimension and a 60 px status bar,
        // the layout is 210 px tall, with 150 px left below the bar.
        relativeLayout.height = mContext.getResources().getDimensionPixelSize(R.dimen.second_floor_head_height) + statusBarHeight;
        mHeadLayout.setLayoutParams(relativeLayout);
        mHeadLayout.setPadding(0, statusBarHeight, 0, 0);

        videoPlayer.setOnChangeUiToPlayListener(new SecondFloorVideoPlayer.OnChangeUiToPlayListener() {
            @Override
            public void onChangeUiState(boolean visibility) {
                // When the flag is true, both overlays are hidden; when it is false, they are
                // shown again.
                mHeadLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
                mBottomLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onStateAutoComplete() {
                // The position is read when the video finishes, not at bind time, so it reflects
                // any later shift of the row. Nothing is sent if no listener has been set.
                if (null != mOnVideoCompleteListener)
                    mOnVideoCompleteListener.onStateComplete(helper.getAdapterPosition());
            }
        });
    }

    public void setOnVideoStateComplete(OnVideoCompleteListener listener){
        this.mOnVideoCompleteListener = listener;
    }

    public interface OnVideoCompleteListener {
        void onStateComplete(int position);
    }
}
