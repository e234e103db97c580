/*
 * Shows a swipeable full-screen pager of a post's images and videos, opened with an image list,
 * start position, mode string and user id taken from the intent. onCreate reads those extras,
 * builds the pager and title, then listens for page changes. Every later event (page swipe,
 * rotation, tap, right-icon click, video play state) updates the shared position and visibility
 * flags and redraws the overlays through showImageDetailStatus and showImageInfo. In
 * "type_publish" mode the right icon deletes the current item and posts a PublishDeleteEvent. In
 * "type_post" mode it switches between the text description and a panel of camera shooting
 * details, while landscape hides every overlay and back first returns to portrait.
 */
package com.calrifen.travel.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.gyf.barlibrary.BarHide;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ImageDetailAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.event.PublishDeleteEvent;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.ImageDescTextView;
import com.calrifen.travel.ui.widget.NoScrollViewPager;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own pager tap listener, title right-icon listener and video state listener, so all
 * three kinds of callback read and write the same fields below.
 */
public class ImageDetailActivity extends BaseActivity implements ImageDetailAdapter.OnPagerItemClickListener,
        HeadTitleView.onRightImageClickListener,
        ImageDetailAdapter.OnVideoStateListener {

    @BindView(R.id.mImageDescTv)
    ImageDescTextView mImageDescTv;
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.mMakeTv)
    TextView mMakeTv;
    @BindView(R.id.mModelTv)
    TextView mModelTv;
    @BindView(R.id.mLensModelTv)
    TextView mLensModelTv;
    @BindView(R.id.mFocalLengthTv)
    TextView mFocalLengthTv;
    @BindView(R.id.mFNumberTv)
    TextView mFNumberTv;
    @BindView(R.id.mExposureTimeTv)
    TextView mExposureTimeTv;
    @BindView(R.id.mExposureBiasValueTv)
    TextView mExposureBiasValueTv;
    @BindView(R.id.mExposureProgramTv)
    TextView mExposureProgramTv;
    @BindView(R.id.mISOSpeedRatingsTv)
    TextView mISOSpeedRatingsTv;
    @BindView(R.id.mDataTimeOriginalTv)
    TextView mDataTimeOriginalTv;

    @BindView(R.id.mImageInfoLayout)
    LinearLayout mImageInfoLayout;
    @BindView(R.id.mWaterImg)
    ImageView mWaterImg;
    @BindView(R.id.mImageDetailLayout)
    RelativeLayout mImageDetailLayout;
    /**
     * Holds the top bar state as last returned by toolBarAlpha; onVideoNormal only restores
     * overlays while this is true.
     */
    private boolean isTopToolShow = true;//是否显示顶部导航
    /**
     * Selects the overlay mode: true shows the shooting-info panel instead of the description.
     * Only the right icon in "type_post" mode changes it, and it persists across page swipes.
     */
    private boolean isImageInfo = false;//是否显示浮层，默认不显示
    /**
     * Set by taps, video callbacks and rotation; in post mode showImageDetailStatus only shows the
     * description when this is true.
     */
    private boolean isImageDescShow;//是否显示文字描述
    /**
     * Same role for the info panel; cleared in landscape and set again when the right icon opens
     * the panel.
     */
    private boolean isImageInfoShow;//是否显示图片信息

    /**
     * Deletions in "type_publish" mode remove from this same list that the adapter displays, so
     * notifyDataSetChanged is enough to refresh the pager.
     */
    private ArrayList<PostMediaBean> mImageList;
    private ImageDetailAdapter mAdapter;
    /**
     * Starts as portrait in getData and is kept in step by onConfigurationChanged; taps and page
     * changes only touch overlays while it is portrait.
     */
    private int mScreenOrientation;
    private int initPosition;
    /**
     * Shared index used by the title, deletion, rotation and the right icon. It is updated only by
     * onPageSelected, so it must stay a valid index into mImageList before any of them reads it.
     */
    private int mSelectedPosition;//当前显示的位置
    private String mType;//详情显示类别，
    // type_publish-发布过程中编辑图片，不显示浮层及下文部分元素
    // type_post-查看帖子详情，显示浮层及下文部分元素
    private String mUserId;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses light status-bar text, registers mImageDetailLayout as the title bar view and
        // enables keyboard handling.
        mImmersionBar.statusBarDarkFont(false, 0.1f).keyboardEnable(true)
                .titleBar(R.id.mImageDetailLayout)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView indexes mImageList with initPosition and reads mType, so the
        // extras must be loaded first. initListener attaches the page listener only after
        // setCurrentItem has moved to the start page, so that initial move does not fire
        // onPageSelected.
        getData();
        initView();
        initListener();
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_image_deail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    private void getData() {
        // The list and type are expected to be present; initPosition defaults to 0 but is not
        // range-checked, so the caller must pass an index inside the list.
        mImageList = getIntent().getParcelableArrayListExtra("imageList");
        initPosition = getIntent().getIntExtra("position", 0);
        mType = getIntent().getStringExtra("type");
        mUserId = GeneralUtils.isNotNull(getIntent().getStringExtra("userId")) ? getIntent().getStringExtra("userId") : "";
        // The pager starts on initPosition, so the selection begins there too. For example,
        // position 2 in a five-item list selects the third item and the title reads "3/5".
        mSelectedPosition = initPosition;
        mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
    }

    private void initView() {
        // setScanScroll starts true even for a single item; deletion later sets it false once one
        // or fewer items remain.
        mViewPager.setScanScroll(true);
        mHeadTitleView.setOnRightImageClickListener(this);
        // Lets a long description scroll inside its own bounds.
        mImageDescTv.setMovementMethod(new ScrollingMovementMethod());

        // Only the starting item's description is set here; later pages get theirs from
        // showImageDetailStatus.
        if (GeneralUtils.isNotNull(mImageList.get(initPosition).getImageDesc())) {
            mImageDescTv.setText(mImageList.get(initPosition).getImageDesc());
            mImageDescTv.setVisibility(View.VISIBLE);
            isImageDescShow = true;
        } else {
            mImageDescTv.setVisibility(View.GONE);
            isImageDescShow = false;
        }

        mAdapter = new ImageDetailAdapter(this, mImageList);
        mAdapter.setOnPagerItemClickListener(this);
        mAdapter.setOnVideoStateListener(this);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(initPosition);
        mHeadTitleView.setTitle((initPosition + 1) + "/" + mImageList.size());

        // mType is the receiver of equals, so the "type" extra must be present. Any value other
        // than the two modes leaves the watermark and right icon as the layout defines them.
        if (mType.equals("type_publish")) {
            mWaterImg.setVisibility(View.GONE);
            mHeadTitleView.hideRight(true, false);//不显示浮层
        } else if (mType.equals("type_post")) {
            if (mUserId.equals(VSApplication.getUserId_2())) {//自己查看时, 不显示水印
                mWaterImg.setVisibility(View.GONE);
            }

            // In post mode the right icon becomes the info toggle, and hideRight is passed whether
            // the starting item lacks all shooting data.
            mHeadTitleView.setRightImage(R.drawable.image_info);
            PostMediaBean postMediaBean = mImageList.get(initPosition);
            mHeadTitleView.hideRight(true, noImageInfo(postMediaBean));
        }
    }

    /**
     * Returns true only when all seven listed fields pass GeneralUtils.isNull. Lens model,
     * exposure bias and exposure program are not consulted, so an item carrying only those counts
     * as having no info and the panel cannot be opened for it.
     */
    private boolean noImageInfo(PostMediaBean postMediaBean) {
        return GeneralUtils.isNull(postMediaBean.getMake()) &&
                GeneralUtils.isNull(postMediaBean.getModel()) &&
                GeneralUtils.isNull(postMediaBean.getApertureFNumber()) &&
                GeneralUtils.isNull(postMediaBean.getExposureTime()) &&
                GeneralUtils.isNull(postMediaBean.getISOSpeedRatings()) &&
                GeneralUtils.isNull(postMediaBean.getFocalLength()) &&
                GeneralUtils.isNull(postMediaBean.getDateTimeOriginal());
    }

    /**
     * 显示图片信息
     */
    private void showImageInfo(PostMediaBean postMediaBean) {
        // Each row is shown only when its field passes isNotNull, and is then filled through a
        // format string resource. An absent field gets GONE plus empty text, so a value from the
        // previously shown item never lingers. The lens model row is written raw, without a
        // format.
        mMakeTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getMake()) ? View.VISIBLE : View.GONE);
        mMakeTv.setText(GeneralUtils.isNotNull(postMediaBean.getMake()) ? String.format(getResources().getString(R.string.image_detail_make), postMediaBean.getMake()) : "");

        mModelTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getModel()) ? View.VISIBLE : View.GONE);
        mModelTv.setText(GeneralUtils.isNotNull(postMediaBean.getModel()) ? String.format(getResources().getString(R.string.image_detail_model), postMediaBean.getModel()) : "");

        mLensModelTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getLensModel()) ? View.VISIBLE : View.GONE);
        mLensModelTv.setText(GeneralUtils.isNotNull(postMediaBean.getLensModel()) ? postMediaBean.getLensModel() : "");

        mFocalLengthTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getFocalLength()) ? View.VISIBLE : View.GONE);
        mFocalLengthTv.setText(GeneralUtils.isNotNull(postMediaBean.getFocalLength()) ? String.format(getResources().getString(R.string.image_detail_focal_length), postMediaBean.getFocalLength()) : "");

        mFNumberTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getApertureFNumber()) ? View.VISIBLE : View.GONE);
        mFNumberTv.setText(GeneralUtils.isNotNull(postMediaBean.getApertureFNumber()) ? String.format(getResources().getString(R.string.image_detail_F_number), postMediaBean.getApertureFNumber()) : "");

        mExposureTimeTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getExposureTime()) ? View.VISIBLE : View.GONE);
        mExposureTimeTv.setText(GeneralUtils.isNotNull(postMediaBean.getExposureTime()) ? String.format(getResources().getString(R.string.image_detail_exposure_time), postMediaBean.getExposureTime()) : "");

        mExposureBiasValueTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getExposureBiasValue()) ? View.VISIBLE : View.GONE);
        mExposureBiasValueTv.setText(GeneralUtils.isNotNull(postMediaBean.getExposureBiasValue()) ? String.format(getResources().getString(R.string.image_detail_exposure_bias_value), postMediaBean.getExposureBiasValue()) : "");

        mExposureProgramTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getExposureProgram()) ? View.VISIBLE : View.GONE);
        mExposureProgramTv.setText(GeneralUtils.isNotNull(postMediaBean.getExposureProgram()) ? String.format(getResources().getString(R.string.image_detail_exposure_program), postMediaBean.getExposureProgram()) : "");

        mISOSpeedRatingsTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getISOSpeedRatings()) ? View.VISIBLE : View.GONE);
        mISOSpeedRatingsTv.setText(GeneralUtils.isNotNull(postMediaBean.getISOSpeedRatings()) ? String.format(getResources().getString(R.string.image_detail_ISO_speed_ratings), postMediaBean.getISOSpeedRatings()) : "");

        mDataTimeOriginalTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getDateTimeOriginal()) ? View.VISIBLE : View.GONE);
        mDataTimeOriginalTv.setText(GeneralUtils.isNotNull(postMediaBean.getDateTimeOriginal()) ? String.format(getResources().getString(R.string.image_detail_DateTime_original), postMediaBean.getDateTimeOriginal()) : "");
    }

    private void initListener() {
        // Only onPageSelected does work; the other two callbacks are required by the interface and
        // are empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.show(TAG, "onPageSelected : " + i);
                // Example: swiping to index 4 of 6 stores 4 and sets the title to "5/6".
                mSelectedPosition = i;
                mHeadTitleView.setTitle((mSelectedPosition + 1) + "/" + mImageList.size());

                PostMediaBean postMediaBean = mImageList.get(mSelectedPosition);
                // In landscape all overlays stay hidden, so the new item's text and info are only
                // applied on the way back to portrait in onConfigurationChanged.
                if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    showImageDetailStatus(postMediaBean);
                }

                // Releases every video on each page change so a clip from the previous page does
                // not keep playing off screen.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback only fires when the activity handles orientation changes itself; the
        // stored value gates taps and page updates elsewhere.
        mScreenOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
            mImageDetailLayout.setVisibility(View.VISIBLE);
            // Back in portrait, the bars return and the current item's overlays are rebuilt from
            // the flags. Landscape cleared isImageDescShow and isImageInfoShow, so in post mode
            // the description and info panel stay hidden until a tap shows them again.
            showImageDetailStatus(mImageList.get(mSelectedPosition));
        } else {
            // Landscape hides the system bars and every overlay and clears both shown flags,
            // leaving only the media visible.
            hideSoftKeyboard();
            mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
            mImageDescTv.setVisibility(View.GONE);
            mImageDetailLayout.setVisibility(View.GONE);
            mImageInfoLayout.setVisibility(View.GONE);
            isImageDescShow = false;
            isImageInfoShow = false;
        }
    }

    /**
     * Redraws the overlays for one item from the mode and flags. Publish mode shows the
     * description whenever it exists and never the info panel. Post mode hides the watermark for
     * videos and for the viewer's own posts. It then shows the info panel only when the item has
     * data and the panel was left shown, or otherwise shows the description only when it exists
     * and was left shown.
     */
    private void showImageDetailStatus(PostMediaBean postMediaBean) {
        mImageDescTv.setText(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? postMediaBean.getImageDesc() : "");
        if (mType.equals("type_publish")) {
            mImageDescTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? View.VISIBLE : View.GONE);
            mImageInfoLayout.setVisibility(View.GONE);
        } else if (mType.equals("type_post")) {
            mHeadTitleView.hideRight(true, noImageInfo(postMediaBean));
            mWaterImg.setVisibility((postMediaBean.getType().equals("video") || mUserId.equals(VSApplication.getUserId_2())) ? View.GONE : View.VISIBLE);
            if (isImageInfo) {//详情显示
                mImageInfoLayout.setVisibility((noImageInfo(postMediaBean) || !isImageInfoShow) ? View.GONE : View.VISIBLE);
                mImageDescTv.setVisibility(View.GONE);
                // Rows are filled even when the panel stays GONE, so they are ready if a tap
                // reveals it.
                showImageInfo(postMediaBean);
            } else {
                mImageInfoLayout.setVisibility(View.GONE);
                mImageDescTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) && isImageDescShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Taps are ignored in landscape and while mAnim is set. The top bar flips on each tap, and
        // the overlay of the current mode flips with it only if the item has something to show.
        // The new state comes from the overlay's current visibility, and each toolBarAlpha result
        // is stored back as the shown flag.
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT && !mAnim) {//竖向
            PostMediaBean postMediaBean = mImageList.get(position);
            isTopToolShow = toolBarAlpha(mImageDetailLayout, !isTopToolShow);
            if (isImageInfo) {//详情显示
                if (postMediaBean != null && !noImageInfo(postMediaBean)) {
                    isImageInfoShow = toolBarAlpha(mImageInfoLayout, mImageInfoLayout.getVisibility() == View.GONE);
                }
            } else {
                if (GeneralUtils.isNotNull(postMediaBean.getImageDesc())) {
                    isImageDescShow = toolBarAlpha(mImageDescTv, mImageDescTv.getVisibility() == View.GONE);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        // The video player gets first claim on back; if it consumes the press, nothing else runs.
        if (Jzvd.backPress()) {
            return;
        }
        // In landscape, back only forces portrait instead of closing, so leaving from landscape
        // takes two presses.
        if (mScreenOrientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖向
            return;
        }
        finish();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onTitleRightImageClick() {//右侧按钮
        if (mType.equals("type_publish")) {
            // The event carries the index before removal, so receivers must remove the same index
            // from their own list.
            EventBus.getDefault().post(new PublishDeleteEvent(mSelectedPosition));
            if (mSelectedPosition < mImageList.size() && mSelectedPosition >= 0) {
                mImageList.remove(mSelectedPosition);
                mAdapter.notifyDataSetChanged();
            }

            // Example with three items and index 0 selected: removal leaves two, the description
            // of the new item 0 is set, the title becomes "1/2" and setScanScroll stays true.
            // Deleting again leaves one item and sets it false, and deleting the last item calls
            // onBackPressed to leave.
            if (mSelectedPosition < mImageList.size()) {
                String desc = mImageList.get(mSelectedPosition).getImageDesc();
                mImageDescTv.setText(GeneralUtils.isNotNull(desc) ? desc : "");
            }

            if (mImageList.size() > 0) {
                mHeadTitleView.setTitle((mSelectedPosition + 1) + "/" + mImageList.size());
            }

            if (mImageList.size() > 1) {
                mViewPager.setScanScroll(true);
            } else {
                mViewPager.setScanScroll(false);
            }

            if (mImageList.size() == 0) {
                onBackPressed();
            }
        } else if (mType.equals("type_post")) {
            // Post mode: the panel's current visibility decides the direction of the toggle. The
            // panel only opens when the item has shooting data; otherwise the click does nothing.
            PostMediaBean postMediaBean = mImageList.get(mSelectedPosition);
            if (mImageInfoLayout.getVisibility() == View.VISIBLE) {
                isImageInfo = false;
                mImageInfoLayout.setVisibility(View.GONE);
                mImageDescTv.setText(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? postMediaBean.getImageDesc() : "");
                mImageDescTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? View.VISIBLE : View.GONE);
            } else if (mImageInfoLayout.getVisibility() == View.GONE) {
                if (!noImageInfo(postMediaBean)) {
                    isImageInfo = true;
                    mImageInfoLayout.setVisibility(View.VISIBLE);
                    isImageInfoShow = true;
                    mImageDescTv.setVisibility(View.GONE);
                    showImageInfo(postMediaBean);
                }
            }
        }
    }

    @Override
    public void onVideoState(boolean state) {//播放状态-视频
        //播放时隐藏顶部工具栏，否则显示
        isTopToolShow = toolBarAlpha(mImageDetailLayout, !state);
        // Only the overlay of the active mode is toggled together with the bar, and each
        // toolBarAlpha result becomes the new shown flag.
        if (isImageInfo) {
            isImageInfoShow = toolBarAlpha(mImageInfoLayout, !state);
        } else {
            isImageDescShow = toolBarAlpha(mImageDescTv, !state);
        }
    }

    @Override
    public void onVideoNormal() {//暂停、正常
        // Restores the bar and the active overlay only while isTopToolShow is true; otherwise they
        // stay as they are until a tap.
        if (isTopToolShow) {
            isTopToolShow = toolBarAlpha(mImageDetailLayout, true);
            if (isImageInfo) {
                isImageInfoShow = toolBarAlpha(mImageInfoLayout, true);
            } else {
                isImageDescShow = toolBarAlpha(mImageDescTv, true);
            }
        }
    }
}
