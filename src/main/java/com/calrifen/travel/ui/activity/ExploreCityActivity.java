/*
 * Shows a destination picker that lists China and overseas areas in two expandable lists, lets the
 * user filter them by keyword, and offers the device's current city as a shortcut. Area data comes
 * from ExploreCityPresenter and returns through the show* view callbacks, which fill the two
 * AreaAdapter instances built in initView. Tapping a group with a p_id expands it, fetching its
 * cities through the presenter on first open. Tapping a leaf item, a city or the location label
 * packs the choice into an ExploreAreaEvent, posts it on EventBus and closes the screen. The
 * current location is read from shared preferences or requested from LocationService after a
 * permission prompt.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.AreaAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.AreaBean;
import com.calrifen.travel.bean.CityBean;
import com.calrifen.travel.bean.event.ExploreAreaEvent;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.ExploreCityContract;
import com.calrifen.travel.presenter.ExploreCityPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreCityActivity extends BaseActivity implements ExploreCityContract.View, AreaAdapter.OnPatentItemClickListener, AreaAdapter.OnChildItemClickListener {

    @BindView(R.id.mCityTv)
    TextView mCityTv;
    @BindView(R.id.mLocationTv)
    TextView mLocationTv;

    @BindView(R.id.mLineView)
    View mLineView;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;

    @BindView(R.id.mChinaTv)
    TextView mChinaTv;
    @BindView(R.id.mOverseasTv)
    TextView mOverseasTv;
    @BindView(R.id.mChinaRv)
    RecyclerView mChinaRv;
    @BindView(R.id.mOverseasRv)
    RecyclerView mOverseasRv;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mRecyclerViewLayout)
    RelativeLayout mRecyclerViewLayout;
    private ExploreCityPresenter mPresenter;
    private List<MultiItemEntity> mChinaList = new ArrayList<>();
    private List<MultiItemEntity> mOverseasList = new ArrayList<>();
    private AreaAdapter mChinaAdapter;
    private AreaAdapter mOverseasAdapter;
    /**
     * Adapter position of the China group that showChinaChild last expanded; it starts at 0 and is
     * used to collapse that group before another one opens.
     */
    private int mLastChinaPosition;
    /**
     * Last known location held as strings; filled from preferences or from a location fix, and
     * cleared to empty when the fix fails.
     */
    private String mLocationLng;
    private String mLocationLat;
    private String mLocationCity;
    private String mLocationCountry;
    /**
     * Same role as mLastChinaPosition, for the overseas list.
     */
    private int mLastOverseasPosition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters and listeners must exist before getArea runs, so that the area lists have
        // somewhere to land.
        initView();
        mPresenter.getArea();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // mPresenter is only assigned here, and onCreate and the text watcher depend on it being
        // set.
        mPresenter = new ExploreCityPresenter(this);
        return mPresenter;
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mSearchTitleLayout)
                .init();
    }

    private void initView() {
        mCityTv.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        // Turning off nested scrolling lets both lists scroll with the enclosing NestedScrollView
        // instead of inside it.
        mChinaRv.setNestedScrollingEnabled(false);
        mOverseasRv.setNestedScrollingEnabled(false);
        // The China tab starts selected with the overseas list hidden; this selected state later
        // decides which list a keyword search targets.
        mChinaTv.setSelected(true);
        mOverseasRv.setVisibility(View.GONE);
        //中国
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mChinaRv.setLayoutManager(manager);
        // Each tab gets its own list and adapter, and the same click callbacks; onParentItemClick
        // tells them apart by the item's type.
        mChinaAdapter = new AreaAdapter(mChinaList);
        mChinaRv.setAdapter(mChinaAdapter);
        mChinaAdapter.setOnPatentItemClickListener(this);
        mChinaAdapter.setOnChildItemClickListener(this);
        //海外
        LinearLayoutManager overseasManager = new LinearLayoutManager(this);
        overseasManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOverseasRv.setLayoutManager(overseasManager);
        mOverseasAdapter = new AreaAdapter(mOverseasList);
        mOverseasRv.setAdapter(mOverseasAdapter);
        mOverseasAdapter.setOnPatentItemClickListener(this);
        mOverseasAdapter.setOnChildItemClickListener(this);

        //获取缓存中位置数据，如果没有，就获取
        SharedPrefManager sharedPrefManager = BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");
        SharedPrefInit sharedPrefInit = sharedPrefManager.getSharedPrefInit();
        mLocationLng = sharedPrefInit.getString("longitude", "");
        mLocationLat = sharedPrefInit.getString("latitude", "");
        mLocationCity = sharedPrefInit.getString("locationCity", "");
        mLocationCountry = sharedPrefInit.getString("locationCountry", "");

        // A cached city is shown straight away; only when it is empty does the permission prompt
        // and location request run.
        if (GeneralUtils.isNotNull(mLocationCity)) {
            mLocationTv.setText(mLocationCity);
        } else {
            //开启定位
            startLocation();
        }

        mKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search type follows whichever tab is selected; onViewClicked always keeps
                // exactly one of them selected.
                String type = "";
                if (mChinaTv.isSelected()) {
                    type = "china";
                } else if (mOverseasTv.isSelected()) {
                    type = "overseas";
                }

                // A non-empty keyword filters through searchArea, while clearing the field reloads
                // the full lists through getArea.
                if (GeneralUtils.isNotNull(s.toString())) {
                    mPresenter.searchArea(type, s.toString());
                } else {
                    mPresenter.getArea();
                }
            }
        });
    }


    @OnClick({R.id.mChinaTv, R.id.mOverseasTv, R.id.mLocationTv})
    public void onViewClicked(View view) {
        ExploreAreaEvent exploreAreaEvent = null;
        switch (view.getId()) {
            case R.id.mChinaTv:
                mChinaTv.setSelected(true);
                mOverseasTv.setSelected(false);
                mChinaRv.setVisibility(View.VISIBLE);
                mOverseasRv.setVisibility(View.GONE);
                break;
            case R.id.mOverseasTv:
                mOverseasTv.setSelected(true);
                mChinaTv.setSelected(false);
                mChinaRv.setVisibility(View.GONE);
                mOverseasRv.setVisibility(View.VISIBLE);
                break;
            // Posts whatever location values are currently held, and these may be empty after a
            // failed fix.
            case R.id.mLocationTv:
                exploreAreaEvent = new ExploreAreaEvent();
                exploreAreaEvent.setName(mLocationCity);
                exploreAreaEvent.setCountry(mLocationCountry);
                exploreAreaEvent.setCity(mLocationCity);
                exploreAreaEvent.setLng(mLocationLng);
                exploreAreaEvent.setLat(mLocationLat);
                sendAreaEvent(exploreAreaEvent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showChina(List<MultiItemEntity> areas) {
        mChinaAdapter.setNewData(areas);
    }

    @Override
    public void showOverseas(List<MultiItemEntity> areas) {
        mOverseasAdapter.setNewData(areas);
    }

    /**
     * Appends the fetched cities to the group at position and then expands it; nothing happens
     * when getItem yields null for that position.
     */
    @Override
    public void showSubChina(List<CityBean> subList, int position) {
        AreaBean item = (AreaBean) mChinaAdapter.getItem(position);
        if (item != null) {
            for (CityBean sub : subList) {
                item.addSubItem(sub);
            }
            showChinaChild(position);
        }
    }

    /**
     * Opens the group at position and closes the previously expanded one, keeping at most one
     * group open. If the remembered group is not expanded, it simply expands. If the remembered
     * open group lies below, collapsing it does not move the clicked one. If it lies above, its
     * children vanish from the flat list, so the clicked position shifts up by the child count:
     * last open at 2 with 3 cities, a click at 6 collapses 2 and then expands 6 - 3 = 3.
     */
    private void showChinaChild(int position) {
        AreaBean lastItem = (AreaBean) mChinaAdapter.getItem(mLastChinaPosition);
        if (lastItem != null && !lastItem.isExpanded()) {
            mChinaAdapter.expand(position, true, true);
            mLastChinaPosition = position;
        } else if (position < mLastChinaPosition) {
            mChinaAdapter.collapse(mLastChinaPosition, false);
            mChinaAdapter.expand(position, true, true);
            mLastChinaPosition = position;
        } else {
            AreaBean itemCollapse = (AreaBean) mChinaAdapter.getItem(mLastChinaPosition);
            if (itemCollapse != null) {
                int size = itemCollapse.getSubItems().size();
                mChinaAdapter.collapse(mLastChinaPosition, false);
                mChinaAdapter.expand(position - itemCollapse.getSubItems().size(), true, true);
                mLastChinaPosition = position - itemCollapse.getSubItems().size();
            }
        }
    }

    /**
     * Mirror of showSubChina for the overseas adapter.
     */
    @Override
    public void showSubOverseas(List<CityBean> subList, int position) {
        AreaBean item = (AreaBean) mOverseasAdapter.getItem(position);
        if (item != null) {
            for (CityBean sub : subList) {
                item.addSubItem(sub);
            }
            showOverseasChild(position);
        }
    }

    /**
     * Same expand and collapse bookkeeping as showChinaChild, applied to the overseas adapter and
     * mLastOverseasPosition.
     */
    private void showOverseasChild(int position) {
        AreaBean lastItem = (AreaBean) mOverseasAdapter.getItem(mLastOverseasPosition);
        if (lastItem != null && !lastItem.isExpanded()) {
            mOverseasAdapter.expand(position, true, true);
            mLastOverseasPosition = position;
        } else if (position < mLastOverseasPosition) {
            mOverseasAdapter.collapse(mLastOverseasPosition, false);
            mOverseasAdapter.expand(position, true, true);
            mLastOverseasPosition = position;
        } else {
            AreaBean itemCollapse = (AreaBean) mOverseasAdapter.getItem(mLastOverseasPosition);
            if (itemCollapse != null) {
                int size = itemCollapse.getSubItems().size();
                mOverseasAdapter.collapse(mLastOverseasPosition, false);
                mOverseasAdapter.expand(position - itemCollapse.getSubItems().size(), true, true);
                mLastOverseasPosition = position - itemCollapse.getSubItems().size();
            }
        }
    }

    @Override
    public void showSearchArea(List<MultiItemEntity> areas, String type) {
        if (type.equals("china")) {
            mChinaAdapter.setNewData(areas);
        } else if (type.equals("overseas")) {
            mOverseasAdapter.setNewData(areas);
        }
    }

    /**
     * 动态申请定位权限
     */
    private void startLocation() {
        // Once granted, LocationService starts with locationId 2, and the outcome reaches this
        // screen through the two EventBus handlers below; if the request is refused, either the
        // settings prompt or a tip message is shown.
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(permissions -> {
                    // 权限申请成功回调。
                    startService(new Intent(this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_CITY));
                })
                .onDenied(permissions -> {
                    // 权限申请失败回调。
                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        new PermissionSetting(this).showSetting(permissions);
                    } else {
                        showMessage(getResources().getString(R.string.permission_tips));
                    }
                })
                .start();
    }

    /**
     * 获取位置信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation aMapLocation) {
        // Only fixes whose location type equals 2 are taken, and all others are ignored; the new
        // values live in fields only and are not written back to preferences here.
        if (aMapLocation.getLocationType() == Constants.LOCATION_ID_CITY) {
            LogUtils.show(TAG, "aMapLocation.getCity : " + aMapLocation.getCity());
            mLocationLng = String.valueOf(aMapLocation.getLongitude());
            mLocationLat = String.valueOf(aMapLocation.getLatitude());
            mLocationCity = aMapLocation.getCity();
            mLocationCountry = aMapLocation.getCountry();
            mLocationTv.setText(aMapLocation.getCity());
        }
    }

    /**
     * 获取位置信息失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent locationFailEvent) {
        // Reacts only to failures tagged with locationId 2, the id this screen passes when it
        // starts LocationService.
        if (locationFailEvent.getLocationId() == Constants.LOCATION_ID_CITY) {
            LogUtils.show(TAG, "location fail");
            mLocationLng = "";
            mLocationLat = "";
            mLocationCity = "";
            mLocationCountry = "";
            mLocationTv.setText(getResources().getString(R.string.search_location_fail));
        }
    }

    @Override
    public void onParentItemClick(AreaBean item, int position) {
        if (item != null) {
            // A non-empty p_id marks a group that toggles open and closed; without one, the item
            // itself is the choice and is sent at once.
            if (GeneralUtils.isNotNull(item.getP_id())) {
                if (item.isExpanded()) {
                    if (item.getType().equals("china")) {
                        mChinaAdapter.collapse(position, true);
                    } else if (item.getType().equals("overseas")) {
                        mOverseasAdapter.collapse(position, true);
                    }
                } else {
                    // Cities already attached are reused; otherwise they are fetched through the
                    // presenter, and showSubChina or showSubOverseas attach them and expand the
                    // group.
                    if (GeneralUtils.isNotNull(item.getSubItems())) {
                        if (item.getType().equals("china")) {
                            showChinaChild(position);
                        } else if (item.getType().equals("overseas")) {
                            showOverseasChild(position);
                        }
                    } else {
                        mPresenter.getCity(item, position);
                    }
                }
            } else {
                ExploreAreaEvent exploreAreaEvent = new ExploreAreaEvent();
                exploreAreaEvent.setName(item.getName());
                exploreAreaEvent.setName_en(item.getName_en());
                exploreAreaEvent.setType(item.getType());
                exploreAreaEvent.setSub_type(item.getSub_type());
                exploreAreaEvent.setTk(item.getTk());
                exploreAreaEvent.setLng(item.getLng());
                exploreAreaEvent.setLat(item.getLat());
                sendAreaEvent(exploreAreaEvent);
            }
        }
    }

    @Override
    public void onChildItemClick(CityBean bean, int position) {
        ExploreAreaEvent exploreAreaEvent = new ExploreAreaEvent();
        exploreAreaEvent.setName(bean.getName());
        exploreAreaEvent.setName_en(bean.getName_en());
        exploreAreaEvent.setType(bean.getType());
        exploreAreaEvent.setSub_type(bean.getSub_type());
        exploreAreaEvent.setTk(bean.getTk());
        exploreAreaEvent.setLng(bean.getLng());
        exploreAreaEvent.setLat(bean.getLat());
        sendAreaEvent(exploreAreaEvent);
    }

    /**
     * Sends the selection out through EventBus and then closes the picker.
     */
    private void sendAreaEvent(ExploreAreaEvent exploreAreaEvent) {
        EventBus.getDefault().post(exploreAreaEvent);
        finish();
    }
}
