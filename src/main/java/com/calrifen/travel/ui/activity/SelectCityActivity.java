/*
 * Lets the user pick a city for flights (type 0) or hotels (type 1) and reports the choice to
 * other screens over EventBus. onCreate reads the launch extras, builds the static UI in initView
 * and asks the presenter for the city data; the presenter answers through showCity, which builds
 * the two tab fragments, wires the search box and starts location. Letter indexes come back as
 * InitialEvent posts that fill mLeftList and mRightList, while typing triggers a presenter search
 * whose results arrive in showCity. Picking a search result posts a CityEvent and closes the
 * screen.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.FragmentAdapter;
import com.calrifen.travel.adapter.InitialAdapter;
import com.calrifen.travel.adapter.SearchCityAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.InitialBean;
import com.calrifen.travel.bean.event.CityEvent;
import com.calrifen.travel.bean.event.InitialClickEvent;
import com.calrifen.travel.bean.event.InitialEvent;
import com.calrifen.travel.bean.response.CityResp;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.SelectCityContract;
import com.calrifen.travel.presenter.SelectCityPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.ui.fragment.SelectCityFragment;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市选择
 */
public class SelectCityActivity extends BaseActivity implements SelectCityContract.View, BaseQuickAdapter.OnItemClickListener {

    //机票
    public final static int TYPE_AIRPORT = 0;
    //酒店
    public final static int TYPE_HOTEL = 1;

    @BindView(R.id.mHistoryTv)
    TextView mHistoryTv;
    @BindView(R.id.mVoiceImg)
    ImageView mVoiceImg;
    @BindView(R.id.mTitleBackImg)
    ImageView mTitleBackImg;
    @BindView(R.id.mCancelTv)
    TextView mCancelTv;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mInitialRv)
    RecyclerView mInitialRv;
    @BindView(R.id.mSearchRv)
    RecyclerView mSearchRv;

    /**
     * Assigned in bindPresenter, not here; onCreate relies on it being set by the time
     * super.onCreate returns.
     */
    private SelectCityPresenter mPresenter; //presenter
    /**
     * Filled in initView with two entries for either known type, so showCity's page limit is 2;
     * any other type leaves it empty.
     */
    private List<String> mTitles;   //左边和右边对应的tab下的标题名称
    /**
     * Each InitialEvent replaces the letters of its side.
     */
    private List<InitialBean> mLeftList = new ArrayList<>();
    private List<InitialBean> mRightList = new ArrayList<>();
    private int mType;    //0:机票,1:酒店
    /**
     * Copied unchanged into each fragment's arguments and into the CityEvent, so the receiver can
     * tell which slot the chosen city belongs to.
     */
    private int mPosition;//写顺序,默认0
    /**
     * Index of the page shown first once showCity installs the pager adapter.
     */
    private int mCurrentItem; //写当前的选项
    private InitialAdapter mInitialAdapter;
    private SearchCityAdapter mSearchAdapter;
    /**
     * Defaults to true when the "start" extra is missing; like mPosition it is only passed through
     * to the fragments and the CityEvent.
     */
    private boolean isStart;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so that InitialEvent posts arriving during setup are not
        // lost; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        mPosition = getIntent().getIntExtra("position",0);
        mCurrentItem = getIntent().getIntExtra("currentItem",0);
        mType = getIntent().getIntExtra("type",0);
        isStart = getIntent().getBooleanExtra("start",true);
        initView();
        // An unknown type requests nothing, so showCity is never called and the pager stays empty.
        if(mType == TYPE_AIRPORT){
            mPresenter.getAirport();
        }else if(mType == TYPE_HOTEL){
            mPresenter.getHotelCity();
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SelectCityPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.1f).titleBar(R.id.mSearchTitleLayout).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showCity(CityResp resp) {
        //展示tab下的内容
        //初始化Fragment
        List<Fragment> mFragments = new ArrayList<>();
        //tab左边内容
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        // Both fragments get the same response and flags and differ only in "left", which decides
        // which half of the data each one shows.
        Bundle bundle = new Bundle();
        bundle.putParcelable("resp",resp);
        bundle.putBoolean("left",true);
        bundle.putBoolean("start",isStart);
        bundle.putInt("position",mPosition);
        selectCityFragment.setArguments(bundle);
        mFragments.add(selectCityFragment);

        //tab右边内容
        SelectCityFragment rightFragment = new SelectCityFragment();
        Bundle rightBundle = new Bundle();
        rightBundle.putParcelable("resp",resp);
        rightBundle.putBoolean("left",false);
        rightBundle.putBoolean("start",isStart);
        rightBundle.putInt("position",mPosition);
        rightFragment.setArguments(rightBundle);
        mFragments.add(rightFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragments,mTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // With two titles this keeps both pages alive instead of recreating one when the user
        // swipes away from it.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        // Links the tabs to the pager, which rebuilds the tabs from the adapter's titles, after
        // which the page given by mCurrentItem is selected.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mCurrentItem);

        //编辑框获取焦点或失去焦点
        mKeyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mTitleBackImg.setVisibility(View.GONE);
                    mCancelTv.setVisibility(View.VISIBLE);
                    mSearchRv.setVisibility(View.VISIBLE);
                }else{
                    mTitleBackImg.setVisibility(View.VISIBLE);
                    mCancelTv.setVisibility(View.GONE);
                    mSearchRv.setVisibility(View.GONE);
                }
            }
        });

        //取消搜索
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, so an empty search is sent and
                // the highlight key is reset to "" before focus drops and the list hides.
                mKeyEditText.setText("");
                mKeyEditText.clearFocus();
                hideSoftKeyboard();
            }
        });

        //获取位置
        startLocation();
    }

    @Override
    public void showSearchCity(List<CityBean> cityBeans) {
        //展示搜索内容
        mSearchAdapter.setNewData(cityBeans);
    }

    private void initView() {
        mHistoryTv.setVisibility(View.GONE);
        mTitleBackImg.setVisibility(View.VISIBLE);
        mCancelTv.setVisibility(View.GONE);
        mVoiceImg.setVisibility(View.INVISIBLE);

        // The flight hint text is used for hotels too.
        mKeyEditText.setHint(R.string.plane_ticket_search_hint);    //搜索内容提示文字

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //初始化TabLayout的title
        mTitles = new ArrayList<>();
        if(mType == TYPE_AIRPORT){
            mTitles.add(getResources().getString(R.string.plane_ticket_city_left));
            mTitles.add(getResources().getString(R.string.plane_ticket_city_right));
        }else if(mType == TYPE_HOTEL){
            mTitles.add(getResources().getString(R.string.hotel_city_left));
            mTitles.add(getResources().getString(R.string.hotel_city_right));
        }
        // These tabs are temporary, because setupWithViewPager in showCity rebuilds the tabs from
        // the pager adapter.
        for(int i = 0; i < mTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(i)));
        }

        //设置字母列表和搜索列表的布局
        LinearLayoutManager initialManager = new LinearLayoutManager(this);
        initialManager.setOrientation(RecyclerView.VERTICAL);
        mInitialRv.setLayoutManager(initialManager);

        LinearLayoutManager searchManager = new LinearLayoutManager(this);
        searchManager.setOrientation(RecyclerView.VERTICAL);
        mSearchRv.setLayoutManager(searchManager);
        // Kept hidden until the search box gains focus.
        mSearchRv.setVisibility(View.GONE);

        //适配器
        mSearchAdapter = new SearchCityAdapter();
        mSearchRv.setAdapter(mSearchAdapter);

        //点击监听
        mSearchAdapter.setOnItemClickListener(this);

        // Height given to the letter index is the screen height minus the title bar, the bottom
        // bar, a 30dp margin and any navigation bar; for example 1920 - 144 - 150 - 90 - 126 =
        // 1410 pixels.
        int totalHeight = DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.search_title_height)
                - getResources().getDimensionPixelSize(R.dimen.base_bottom_height)
                - getResources().getDimensionPixelSize(R.dimen.base_margin_30dp);
        int navigationBarHeight = 0;
        if(ImmersionBar.hasNavigationBar(this)){
            navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        }
        mInitialAdapter = new InitialAdapter(totalHeight - navigationBarHeight);
        mInitialRv.setAdapter(mInitialAdapter);
        // The activity listens to both adapters; onItemClick tells them apart by their class.
        mInitialAdapter.setOnItemClickListener(this);

        // Tab 0 shows the left letters and any other tab the right ones; the adapter gets the list
        // itself, so later additions show on the next setNewData call.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换字母展示
                if(tab.getPosition() == 0){
                    mInitialAdapter.setNewData(mLeftList);
                }else {
                    mInitialAdapter.setNewData(mRightList);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //编辑框的输入监听
        mKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the text, sends one presenter query with the full
                // current text.
                if(mType == TYPE_AIRPORT){
                    mPresenter.searchAirport(s.toString());
                }else if(mType == TYPE_HOTEL){
                    mPresenter.searchHotelCity(s.toString());
                }
                // Kept in step with the query so the adapter can mark the matching part of each
                // result.
                mSearchAdapter.setKey(s.toString());//标红用
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter instanceof InitialAdapter){
            //tab中的item点击
            InitialBean initialBean = (InitialBean) adapter.getData().get(position);
            if(initialBean != null){
                // Only broadcasts the letter, its position and its side; the activity itself does
                // nothing further with the click.
                EventBus.getDefault().post(new InitialClickEvent(initialBean.getPosition(),initialBean.isLeft(),initialBean.getInitial()));
            }
        }else if(adapter instanceof SearchCityAdapter){
            //选择的城市后退出
            CityBean cityBean = (CityBean) adapter.getItem(position);
            if(cityBean != null){
                LogUtils.show(TAG,"cityBean.getCity : " + cityBean.getCity_name() + " position : " + position);
                // The chosen city travels with the caller's position and start flag; the activity
                // then closes, so the event is the only result it gives back.
                EventBus.getDefault().post(new CityEvent(cityBean,mPosition,isStart));
                finish();
            }
        }
    }

    /**
     * 描述: 获取定位权限并启动定位服务
     */
    private void startLocation(){
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The extra 2 is passed to the service unchanged and is not interpreted
                        // here.
                        startService(new Intent(SelectCityActivity.this, LocationService.class).putExtra("locationId",Constants.LOCATION_ID_CITY));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // When the user has blocked the request from being asked again, the
                        // settings prompt is shown; otherwise a short message explains why the
                        // permission is needed.
                        if (AndPermission.hasAlwaysDeniedPermission(SelectCityActivity.this, permissions)) {
                            new PermissionSetting(SelectCityActivity.this).showSetting(permissions);
                        } else {
                            showMessage(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    /**
     * 描述: tab的字母
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInitialEvent(InitialEvent initialEvent){
        // The visible list is refreshed with the letters of whichever side the current page shows.
        if(initialEvent.isLeft()){
            mLeftList.clear();
            mLeftList.addAll(initialEvent.getInitialList());
        }else{
            mRightList.clear();
            mRightList.addAll(initialEvent.getInitialList());
        }
        mInitialAdapter.setNewData(mViewPager.getCurrentItem() == 0 ? mLeftList : mRightList);
    }
}
