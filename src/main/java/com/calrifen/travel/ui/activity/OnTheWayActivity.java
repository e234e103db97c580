/*
 * Shows a screen of roads: a header image and a carousel of the top road's lines sit above a
 * vertical list of roads, and tapping a list item opens OnTheWayMoreActivity. onCreate sizes the
 * views, builds the list and asks OnTheWayPresenter for data by user id; the presenter replies
 * through showTitle, showTopRoad and showRoad. Scrolling the outer NestedScrollView fades the
 * header image out and the title bar in, and it swaps the title and status-bar colours. All sizes
 * come from the screen width and are recomputed on configuration change, which also passes the new
 * sizes to any adapters that already exist.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OnTheWayAdapter;
import com.calrifen.travel.adapter.RoadAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.response.RoadResp;
import com.calrifen.travel.contract.OnTheWayContract;
import com.calrifen.travel.presenter.OnTheWayPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class OnTheWayActivity extends BaseActivity implements OnTheWayContract.View, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mTitleBackImg)
    ImageView mTitleBackImg;
    @BindView(R.id.mHeadTitleTv)
    TextView mHeadTitleTv;
    @BindView(R.id.mTitleLayout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.mTopImg)
    ImageView mTopImg;
    @BindView(R.id.mSubTitleTv)
    TextView mSubTitleTv;
    @BindView(R.id.mTopTitleTv)
    TextView mTopTitleTv;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    //大于此值不再渐变
    private float mSpace;
    @BindView(R.id.mScrollLayout)
    LinearLayout mScrollLayout;

    /**
     * Assigned only in bindPresenter, and onCreate dereferences it right after super.onCreate, so
     * it must be set by then.
     */
    private OnTheWayPresenter mPresenter;
    private OnTheWayAdapter mAdapter;
    /**
     * Stays null until showTopRoad runs, which is why initSize checks it before resizing.
     */
    private RoadAdapter mRoadAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_on_the_way;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new OnTheWayPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initSize runs before initView creates mAdapter, so its adapter branches are skipped at
        // launch and only take effect on later configuration changes.
        initSize();
        initView();
        mPresenter.getRoad(VSApplication.getUserId_2());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
    }

    //初始化图片大小
    private void initSize() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopImg.getLayoutParams();
        // The header image is 60% of the screen width tall; for example, a 1080 px screen gives
        // 648 px.
        layoutParams.height = (int) (screenWidth * 0.6f);
        mTopImg.setLayoutParams(layoutParams);

        // mSpace is the status bar height plus the title bar height. Padding the content by it
        // keeps the first content below the overlaid title bar, and the fade runs over the same
        // scroll distance.
        mSpace = ImmersionBar.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
        mScrollLayout.setPadding(0, (int) mSpace, 0, getResources().getDimensionPixelSize(R.dimen.base_margin_30dp));

        //每页占可用宽度的3/7
        int width = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2) / 7f);
        // With a 1080 px screen and a 30 px margin, width = (1080 - 60) / 7 = 145 and top = 87 * 2
        // = 174, so the pager is 145 * 3 + 174 = 609 px tall.
        int top = (int) ((width * 3 / 5f) * 2);
        RelativeLayout.LayoutParams roadLayoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        roadLayoutParams.height = width * 3 + top;
        mViewPager.setLayoutParams(roadLayoutParams);

        //设置ViewPager
        int margin = getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mViewPager.setClipToPadding(false);
        // Side padding of two widths plus a margin leaves a 1080 - 2 * 320 = 440 px page in that
        // example, about three widths. With clipToPadding off, the neighbouring pages show inside
        // the padding.
        mViewPager.setPadding(margin + width * 2, 0, width * 2 + margin, 0);
        mViewPager.setPageMargin(margin);

        if(mRoadAdapter!=null){
            mRoadAdapter.setSize(width*3, top);
        }

        // Three list columns share the width left after five margins: (1080 - 150) / 3 = 310 px in
        // the example. initView uses the same formula.
        int itemWidth = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3f);
        if (mAdapter != null) {
            mAdapter.setSize(itemWidth);
        }
    }

    //初始化页面
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        int itemWidth = (int) ((DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 5) / 3f);
        mAdapter = new OnTheWayAdapter(itemWidth);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        //由外层NestedScrollView负责滚动
        mRecyclerView.setNestedScrollingEnabled(false);

        //初始化透明渐变
        mTitleLayout.getBackground().mutate().setAlpha(0);
        // scrollY is mapped onto the 0..mSpace range. With mSpace 216 and scrollY 108, percent is
        // 0.5, so the image alpha is 0.5 and the bar alpha is 114. Beyond mSpace both values stay
        // pinned.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //透明度设置
                if (scrollY < mSpace) {
                    float percent = ((float) scrollY / mSpace);
                    //原图标逐渐透明
                    mTopImg.setAlpha(1 - percent);
                    // mutate() keeps this alpha change from spreading to other views that share
                    // the same background drawable.
                    mTitleLayout.getBackground().mutate().setAlpha((int) (percent * 229.5f));
                } else {
                    mTopImg.setAlpha(0f);
                    //原图标透明后设置最大值90%的透明
                    mTitleLayout.getBackground().mutate().setAlpha(229);
                }
                // Once a third of mSpace has been scrolled (72 px when mSpace is 216), the title
                // turns black_normal, the back icon becomes title_back and the status-bar font
                // turns dark. Scrolling back below that point restores the white set.
                if (scrollY < mSpace / 3.0f) {
                    mHeadTitleTv.setTextColor(getResources().getColor(R.color.white));
                    mTitleBackImg.setImageResource(R.drawable.title_back_white);
                    mImmersionBar.statusBarDarkFont(false, 0.1f).init();
                } else {
                    mHeadTitleTv.setTextColor(getResources().getColor(R.color.black_normal));
                    mTitleBackImg.setImageResource(R.drawable.title_back);
                    mImmersionBar.statusBarDarkFont(true, 0.1f).init();
                }
            }
        });
    }

    //设置沉浸栏效果
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Matches the scroll listener's starting state, with light status-bar font while the title
        // bar is still transparent over the image.
        mImmersionBar.statusBarDarkFont(false, 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    public void showTitle(String title, String subTitle) {
        mHeadTitleTv.setText(title);
        mSubTitleTv.setText(subTitle);
    }

    @Override
    public void showTopRoad(RoadResp.RoadBean roadBean) {
        mTopTitleTv.setText(roadBean.getName());
        //每页占可用宽度的3/7
        int width = (int) ((DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2) / 7f);
        int top = (int) ((width * 3 / 5f) * 2);
        RelativeLayout.LayoutParams roadLayoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        roadLayoutParams.height = width * 3 + top;
        mViewPager.setLayoutParams(roadLayoutParams);

        //设置ViewPager
        int margin = getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(margin + width * 2, 0, width * 2 + margin, 0);
        mViewPager.setPageMargin(margin);

        // Later configuration changes update this size and top through setSize in initSize.
        mRoadAdapter = new RoadAdapter(this, roadBean.getData(), width*3, top);
        mViewPager.setAdapter(mRoadAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = position%roadBean.getData().size();
                // Loads the selected line's image centre-cropped and blurred into the header. The
                // current image serves as the placeholder, so the header never goes blank between
                // pages.
                GlideApp.with(OnTheWayActivity.this).load(roadBean.getData().get(pos).getImage())
                        .transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(14, 5)))
                        .dontAnimate()
                        .placeholder(mTopImg.getDrawable())
                        .into(mTopImg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置从第998个开始，这样左右都留有缓存页
        if(GeneralUtils.isNotNull(roadBean.getData())&&roadBean.getData().size()>1) {
            // With zero or one line, the pager is left at its first item.
            mViewPager.setCurrentItem(998);
        }
    }

    @Override
    public void showRoad(List<RoadResp.RoadBean> listData) {
        // setNewData replaces the whole list rather than appending to it.
        mAdapter.setNewData(listData);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RoadResp.RoadBean bean = mAdapter.getItem(position);
        // getItem can return null for a position outside the data, in which case the click is
        // ignored.
        if (bean != null) {
            // Sends the road's name and cid under the keys "title" and "cid", which the receiving
            // activity must read back under the same keys.
            startActivity(new Intent(this, OnTheWayMoreActivity.class)
                    .putExtra("title", bean.getName())
                    .putExtra("cid", bean.getCid()));
        }
    }
}
