/*
 * Shows a travel-line screen with three parts: an advert banner sized to a 3:1 ratio, a horizontal
 * strip of tag types kept in step with a ViewPager that holds one TravelTypeFragment per type, and
 * a menu entry whose behaviour depends on three permission flags. onCreate builds the views, sizes
 * the banner and asks TravelLinePresenter for data with an empty argument. The presenter answers
 * through showAdvert, showTravelType and getHotelStatus. The last TravelLineResp is kept in mResp
 * and read later by the menu click handler and the popup builder, so that logic depends on
 * showTravelType having run. Tapping a tag moves the pager, and every page change re-checks the
 * tag and posts its cid on EventBus.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.AdvertAdapter;
import com.calrifen.travel.adapter.SearchFragmentAdapter;
import com.calrifen.travel.adapter.TypeAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.bean.TravelLineAllBean;
import com.calrifen.travel.bean.bean.TravelTemplateBean;
import com.calrifen.travel.bean.event.TravelTypeEvent;
import com.calrifen.travel.bean.response.TravelLineResp;
import com.calrifen.travel.contract.TravelLineContract;
import com.calrifen.travel.presenter.TravelLinePresenter;
import com.calrifen.travel.ui.fragment.TravelTypeFragment;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the presenter's view callbacks, item clicks from the tag strip, and plain clicks from
 * the rows of the popup menu.
 */
public class TravelLineActivity extends BaseActivity implements TravelLineContract.View, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mMenuTv)
    TextView mMenuTv;
    @BindView(R.id.mAdvertLayout)
    RelativeLayout mAdvertLayout;
    @BindView(R.id.mAdvertViewPager)
    AutoScrollViewPager mAdvertViewPager;
    @BindView(R.id.mAdvertIndicator)
    CircleIndicator mAdvertIndicator;
    @BindView(R.id.mTravelTypeRv)
    RecyclerView mTravelTypeRv;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mBaseLayout)
    RelativeLayout mBaseLayout;

    private TypeAdapter mTypeAdapter;
    /**
     * Assigned only in bindPresenter; onCreate and the click handlers call it directly.
     */
    private TravelLinePresenter mPresenter;

    /**
     * Built by initPopupWindow only when the flags are not a single-permission or all-zero case;
     * it stays null otherwise, and both showPopupWindow and closePopupWindow check for null.
     */
    private PopupWindow mMenuWindow;
    /**
     * Latest response from showTravelType; its pb_advert, pb_hotel and pb_order strings, compared
     * against "1" and "0", decide what the menu entry does.
     */
    private TravelLineResp mResp;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_travel_line;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Banner size depends on the screen width, so it is computed here and again on every
        // configuration change.
        initSize();

        mPresenter.getTravelLine("");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or size change alters the screen width, so the banner's 3:1 dimensions are
        // recomputed against the new width.
        initSize();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new TravelLinePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    private void initView() {
        // The title comes from the "title" extra of the launching intent.
        mTitleTv.setText(getIntent().getStringExtra("title"));

        //初始化RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mTravelTypeRv.setLayoutManager(manager);
        mTypeAdapter = new TypeAdapter();
        mTravelTypeRv.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(this);

        //初始化ViewPager
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages and tags share indices because showTravelType builds one fragment per tag,
                // in list order.
                TagTypeBean typeBean = mTypeAdapter.getItem(position);
                if(typeBean != null) {
                    //同步选中的TagType标签并通知对应页面
                    for(TagTypeBean bean : mTypeAdapter.getData()) {
                        // Exactly one tag stays checked: all are cleared, the page's tag is set to
                        // 1, and the whole list is redrawn.
                        bean.setChecked(0);
                    }
                    typeBean.setChecked(1);
                    mTypeAdapter.notifyDataSetChanged();

                    // Keeps the selected tag visible in the horizontal strip when the pager is
                    // swiped.
                    mTravelTypeRv.smoothScrollToPosition(position);
                    // Broadcasts the selected type's cid so subscribers can react to the newly
                    // visible page.
                    EventBus.getDefault().post(new TravelTypeEvent(typeBean.getCid()));
                    LogUtils.show(TAG, "onPageSelected : " + position + " cid : " + typeBean.getCid());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化广告栏固定比例尺寸
     */
    private void initSize() {
        // Banner width is the screen width minus a 5dp margin on each side; for example, a 1080px
        // screen with a 15px margin gives 1050px.
        int bannerWidth = DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) * 2;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mAdvertLayout.getLayoutParams();
        // Height is a third of the width with the fraction dropped: 1050px gives 350px.
        int bannerHeight = (int) (bannerWidth / 3f);//按3比1算
        // The outer layout adds both margins back, so with the numbers above it becomes 380px
        // tall, leaving a margin above and below the pager.
        linearParams.height = getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) * 2 + bannerHeight;
        mAdvertLayout.setLayoutParams(linearParams);

        // The pager itself gets the exact banner size inside its RelativeLayout parent.
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mAdvertViewPager.getLayoutParams();
        rlParams.width = bannerWidth;
        rlParams.height = bannerHeight;
        mAdvertViewPager.setLayoutParams(rlParams);
    }

    @OnClick({R.id.mMenuTv, R.id.mOrderTv, R.id.mPlaneTv, R.id.mHotelTv, R.id.mPlaneSpeTv, R.id.mHotelSpeTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // If exactly one flag is "1" and the other two are "0", that action runs directly:
            // publish, a hotel status check, or sales orders. Any other mix falls through to
            // showPopupWindow. With all flags "0" the entry is invisible and mMenuWindow is null,
            // so that call only runs a no-op close.
            case R.id.mMenuTv://多个权限时弹出下拉窗选择，只有一个权限则直接跳转，没有权限不显示入口
                if(mResp.getPb_advert().equals("1") && mResp.getPb_hotel().equals("0") && mResp.getPb_order().equals("0")) {
                    startActivity(new Intent(this, TravelOrderActivity.class));

                } else if(mResp.getPb_advert().equals("0") && mResp.getPb_hotel().equals("1") && mResp.getPb_order().equals("0")) {
                    // Navigation waits for the presenter, which answers through getHotelStatus.
                    mPresenter.checkHotelStatus();

                } else if(mResp.getPb_advert().equals("0") && mResp.getPb_hotel().equals("0") && mResp.getPb_order().equals("1")) {
                    startActivity(new Intent(this, OrderSaleActivity.class));

                } else {
                    showPopupWindow();
                }
                break;
            case R.id.mOrderTv:
                startActivity(new Intent(this, OrderActivity.class));
                break;
            // Both plane views open the same screen; both hotel views below do the same for hotel
            // search.
            case R.id.mPlaneTv:
            case R.id.mPlaneSpeTv:
                startActivity(new Intent(this, PlaneTicketActivity.class));
                break;
            case R.id.mHotelTv:
            case R.id.mHotelSpeTv:
                startActivity(new Intent(this, HotelSearchActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each popup row closes the window before acting, so the window is not left open over
            // the next screen.
            case R.id.mPublishTv://发布行程
                closePopupWindow();
                startActivity(new Intent(this, TravelOrderActivity.class));
                break;
            case R.id.mHotelManageTv://酒店管理
                closePopupWindow();
                // Follows the same route as the single-permission hotel case: the result arrives
                // in getHotelStatus.
                mPresenter.checkHotelStatus();
                break;
            case R.id.mSalesOrderTv://销售的客人列表
                closePopupWindow();
                startActivity(new Intent(this, OrderSaleActivity.class));
                break;
        }
    }

    @Override
    public void showAdvert(List<AdvertBean> bannerList) {
        // A new adapter is set on every call, replacing any earlier banner list.
        AdvertAdapter adapter = new AdvertAdapter(this, bannerList, false);
        mAdvertViewPager.setAdapter(adapter);
        // A single banner hides the indicator and does not auto-scroll; two or more show the
        // indicator, sized to the list, and start scrolling.
        if(bannerList.size() > 1) {//大于一页才出计数器、自动滚动
            mAdvertIndicator.setVisibility(View.VISIBLE);
            mAdvertIndicator.setViewPager(mAdvertViewPager, adapter, bannerList.size());
            mAdvertViewPager.startAutoScroll();
        } else {
            mAdvertIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTravelType(TravelLineResp resp) {
        // Stored first because the menu click handler and the popup builder read it later.
        mResp = resp;

        // Tags and pages are built only on the first response, while the adapter is still empty;
        // later calls only refresh the menu entry.
        if(GeneralUtils.isNull(mTypeAdapter.getData())) {
            //初始化标签类型RecyclerView
            List<TagTypeBean> typeList = resp.getClass_list();
            ArrayList<TravelTemplateBean> templateList = resp.getTemplate();
            TravelLineAllBean all = resp.getAll();
            mTypeAdapter.setNewData(typeList);

            List<Fragment> fragmentList = new ArrayList<Fragment>();
            // The pager starts on the last tag whose checked flag is 1, or on the first page when
            // none is checked.
            int selectedIndex = 0;
            for(int i = 0; i < typeList.size(); i++) {
                TagTypeBean typeBean = typeList.get(i);
                TravelTypeFragment fragment = new TravelTypeFragment();
                //传参：标签类型cid；选中的类型另传行程模板和全部数据
                Bundle bundle = new Bundle();
                bundle.putString("cid", typeBean.getCid());
                // Only a checked type receives the template list (when it is not rejected by
                // isNotNull) and the "all" data (when non-null); every other fragment gets just
                // its cid.
                if(typeBean.getChecked() == 1 && GeneralUtils.isNotNull(templateList)) {
                    bundle.putParcelableArrayList("template", templateList);
                }
                if(typeBean.getChecked() == 1 && all != null) {
                    bundle.putParcelable("all", all);
                }
                fragment.setArguments(bundle);

                fragmentList.add(fragment);
                if(typeBean.getChecked() == 1) {
                    selectedIndex = i;
                }
            }
            //初始化View Pager
            SearchFragmentAdapter viewPagerAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(viewPagerAdapter);
            // Keeps every type page alive instead of recreating fragments on swipe; for example,
            // five types keep all five fragments loaded.
            mViewPager.setOffscreenPageLimit(typeList.size());
            mViewPager.setCurrentItem(selectedIndex);
        }

        // Made visible on every response; the all-"0" branch below hides it again as INVISIBLE,
        // which keeps its space in the layout.
        mMenuTv.setVisibility(View.VISIBLE);
        //显示旅行管理
        if(mResp.getPb_advert().equals("1") && mResp.getPb_hotel().equals("0") && mResp.getPb_order().equals("0")) {
            mMenuTv.setText(R.string.travel_line_publish);

        } else if(mResp.getPb_advert().equals("0") && mResp.getPb_hotel().equals("1") && mResp.getPb_order().equals("0")) {
            mMenuTv.setText(R.string.hotel_manage_menu);

        } else if(mResp.getPb_advert().equals("0") && mResp.getPb_hotel().equals("0") && mResp.getPb_order().equals("1")) {
            mMenuTv.setText(R.string.travel_line_publish_order);

        }  else if(mResp.getPb_advert().equals("0") && mResp.getPb_hotel().equals("0") && mResp.getPb_order().equals("0")) {
            mMenuTv.setVisibility(View.INVISIBLE);

        } else {
            // Rebuilt on every response that reaches this branch, replacing the previous window
            // object.
            initPopupWindow();
        }
    }

    @Override
    public void getHotelStatus(HotelInfoBean hotel) {
        // Any value other than 1 opens the create screen, passing the returned bean as the "hotel"
        // extra.
        if(hotel.getIs_create() == 1) {//已有酒店，酒店管理
            startActivity(new Intent(this, HotelManageActivity.class));

        } else {//还没创建酒店
            Intent intent = new Intent(this, HotelCreateActivity.class);
            intent.putExtra("hotel", hotel);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter instanceof TypeAdapter) {//TagType标签点击
            // Moving the pager fires onPageSelected, which updates the checked tag and posts the
            // event, so this handler does no syncing itself.
            mViewPager.setCurrentItem(position, true);
        }
    }


    private void initPopupWindow() {
        // The parent is passed only for layout params; false keeps the view detached until the
        // window shows it.
        View view = getLayoutInflater().inflate(R.layout.popup_window_travel_line_menu, mBaseLayout, false);
        TextView publishTv = view.findViewById(R.id.mPublishTv);
        TextView hotelManageTv = view.findViewById(R.id.mHotelManageTv);
        TextView salesOrderTv = view.findViewById(R.id.mSalesOrderTv);

        publishTv.setOnClickListener(this);
        hotelManageTv.setOnClickListener(this);
        salesOrderTv.setOnClickListener(this);

        // Each row appears only when its flag is exactly "1".
        publishTv.setVisibility(mResp.getPb_advert().equals("1") ? View.VISIBLE : View.GONE);
        hotelManageTv.setVisibility(mResp.getPb_hotel().equals("1") ? View.VISIBLE : View.GONE);
        salesOrderTv.setVisibility(mResp.getPb_order().equals("1") ? View.VISIBLE : View.GONE);

        mMenuWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuWindow.setOutsideTouchable(true);
    }

    // 弹出popupWindow
    private void showPopupWindow() {

        if(mMenuWindow != null) {
            mMenuWindow.setFocusable(true);
            LogUtils.show(TAG, "mMenuWindow.isShowing() : " + mMenuWindow.isShowing());
        }

        // The menu entry toggles the window. If the window is showing, or was never built, the
        // else branch calls closePopupWindow, which dismisses only a window that is showing.
        if(mMenuWindow != null && !mMenuWindow.isShowing()) {
            // The window is anchored at the top-end corner of the base layout and pushed down by
            // the status-bar height plus 25dp; for example, 72px + 75px = 147px on a density-3
            // screen.
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);

            int margin = getResources().getDimensionPixelSize(R.dimen.base_margin_25dp);
            mMenuWindow.showAtLocation(mBaseLayout,
                    Gravity.END | Gravity.TOP,
                    0,
                    margin + statusBarHeight);
        } else {
            closePopupWindow();
        }
    }

    // 关闭弹窗
    private void closePopupWindow() {
        // Leaves a null or already hidden window alone.
        if(mMenuWindow != null && mMenuWindow.isShowing()) {
            mMenuWindow.dismiss();
        }
    }
}
