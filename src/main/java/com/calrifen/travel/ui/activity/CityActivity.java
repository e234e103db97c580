/*
 * Lets the user pick an area from two expandable lists, one for China and one for overseas, or use
 * their current location, and hands the choice back through EventBus before closing with a fade.
 * Intent extras set the mode: explore and travel post their own event types, scope posts a
 * ScopeEvent on a group tap, and the default posts a SearchCityEvent and saves the keyword through
 * the presenter. The presenter fills the lists through the CityContract.View callbacks. Group
 * lists arrive first with one empty child list per group, and each child list is filled the first
 * time its group is tapped. Which list view is visible is the shared state every click handler
 * reads to pick its adapter.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.CityAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AreaBean;
import com.calrifen.travel.bean.event.ExploreAreaEvent;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bean.event.ScopeEvent;
import com.calrifen.travel.bean.event.SearchCityEvent;
import com.calrifen.travel.bean.event.TravelAreaEvent;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.CityContract;
import com.calrifen.travel.presenter.CityPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.ui.widget.NestedExpandableListView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择城市Activity
 *
 */

public class CityActivity extends BaseActivity implements CityContract.View, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.mHistoryTv)
    TextView mHistoryTv;
    @BindView(R.id.mVoiceImg)
    ImageView mVoiceImg;
    @BindView(R.id.mLocationLayout)
    LinearLayout mLocationLayout;
    @BindView(R.id.mLocationTv)
    TextView mLocationTv;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;
    @BindView(R.id.mChinaTv)
    TextView mChinaTv;
    @BindView(R.id.mOverseasTv)
    TextView mOverseasTv;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mRecyclerViewLayout)
    RelativeLayout mRecyclerViewLayout;
    @BindView(R.id.mChinaListView)
    NestedExpandableListView mChinaListView;            //国内列表
    @BindView(R.id.mOverseasListView)
    NestedExpandableListView mOverseasListView;         //国外列表

    private CityPresenter presenter;
    private String mUserId;
    private boolean mIsExplore;                 //是否是首页探索的选择城市
    private boolean mIsTravel;                  //是否是行程
    private boolean scope;                      //是否是选取范围
    /**
     * These lists are passed by reference to the adapters built in initView, so they are always
     * cleared and refilled in place, never replaced; each children list must hold one entry per
     * group index.
     */
    private List<AreaBean> mChinaGroupList = new ArrayList<>();             //国内一级列表
    private List<List<AreaBean>> mChinaChildrenList = new ArrayList<>();    //国内二级列表
    private List<AreaBean> mOverseasGroupList = new ArrayList<>();          //国外一级列表
    private List<List<AreaBean>> mOverseasChildrenList = new ArrayList<>(); //国外二级列表
    private CityAdapter mChinaAdapter;
    private CityAdapter mOverseasAdapter;
    /**
     * Set only by getLocationMessage; it stays null when the label came from the cached
     * locationCity, and the click handlers then fall back to that cached string.
     */
    private AMapLocation mAMapLocation;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept in a field as well as returned, because onCreate, the text watcher and the click
        // handlers call it directly.
        presenter = new CityPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // Registered before initView, which may start LocationService, so the AMapLocation or
        // LocationFailEvent subscribers are in place before a result can arrive; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        mUserId = getIntent().getStringExtra("userId");
        // Explore is tested before travel in every handler, so if a caller sets both, explore
        // wins.
        mIsExplore = getIntent().getBooleanExtra("explore", false);
        mIsTravel = getIntent().getBooleanExtra("travel", false);
        scope = getIntent().getBooleanExtra("scope", false);

        initView();

        // Scope mode queries by the current key text; every other mode loads the top level of the
        // area tree.
        if (scope) {
            presenter.getScope(mKeyEditText.getText().toString());
        } else {
            // 获取省市树
            presenter.getArea();
        }
    }

    private void initView() {
        // Scope mode hides the current-location row; its only exit is a group tap in onGroupClick.
        mLocationLayout.setVisibility((scope ? View.GONE : View.VISIBLE));
        mHistoryTv.setVisibility(View.GONE);
        mVoiceImg.setVisibility(View.INVISIBLE);
        mKeyEditText.setHint(R.string.explore_city);

        //isRight 为 true 时选择海外，否则选择国内
        if (getIntent().getBooleanExtra("isRight", false)) {
            selectTag(mOverseasTv, mChinaTv, View.GONE, View.VISIBLE);
        } else {
            selectTag(mChinaTv, mOverseasTv, View.VISIBLE, View.GONE);
        }

        // Both adapters get the scope flag and the field lists themselves, so the clear/addAll
        // calls followed by notifyDataSetChanged are what refresh the views.
        mChinaAdapter = new CityAdapter(this, mChinaGroupList, mChinaChildrenList, scope);
        mChinaListView.setAdapter(mChinaAdapter);
        mChinaListView.setOnGroupClickListener(this);
        mChinaListView.setOnChildClickListener(this);

        mOverseasAdapter = new CityAdapter(this, mOverseasGroupList, mOverseasChildrenList, scope);
        mOverseasListView.setAdapter(mOverseasAdapter);
        mOverseasListView.setOnGroupClickListener(this);
        mOverseasListView.setOnChildClickListener(this);

        // A non-empty cached city skips locating entirely, so no location request is made and
        // mAMapLocation stays null for this screen.
        String locationCity = SharedPrefManager.getInstance().getSharedPrefInit().getString("locationCity", "");
        if (GeneralUtils.isNotNull(locationCity)) {
            mLocationTv.setText(locationCity);
        } else {
            // 获取地理位置
            startLocation();
        }

        mKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The selected tab decides which list the search targets; showSearchArea later
                // routes the result by this same string.
                String type = "";
                if (mChinaTv.isSelected()) {
                    type = "china";
                } else if (mOverseasTv.isSelected()) {
                    type = "overseas";
                }

                // Scope mode re-queries on every edit; other modes search while isNotNull accepts
                // the text and reload the full tree once it does not, such as after clearing the
                // field.
                if (scope) {
                    presenter.getScope(mKeyEditText.getText().toString());
                } else {
                    if (GeneralUtils.isNotNull(editable.toString())) {
                        presenter.searchArea(mUserId, type, editable.toString());
                    } else {
                        presenter.getArea();
                    }
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, with the search title layout treated as the title bar.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mSearchTitleLayout).init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops location events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();

        // overridePendingTransition must follow finish for the fade to replace the default exit
        // animation; every exit path in this class keeps that order.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.mChinaTv, R.id.mOverseasTv, R.id.mLocationTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mChinaTv:
                // Tab selection drives both the search type in afterTextChanged and which adapter
                // the click handlers read.
                selectTag(mChinaTv, mOverseasTv, View.VISIBLE, View.GONE);
                break;
            case R.id.mOverseasTv:
                selectTag(mOverseasTv, mChinaTv, View.GONE, View.VISIBLE);
                break;
            case R.id.mLocationTv:          //选择了当前位置
                String locationText = mLocationTv.getText().toString();

                // Taps are ignored while the label shows the searching text or the failure text,
                // so only a real city name is ever sent.
                if (GeneralUtils.isNotNull(locationText) && !locationText.equals(getResources().getString(R.string.search_location)) && !locationText.equals(getResources().getString(R.string.search_location_fail))) {
                    if (mIsExplore) {
                        // With a live location the region is found by testing the point against
                        // GpsCorrect.MAINLAND: a point inside gives "china", anything outside
                        // gives "overseas", and the coordinates go along as strings.
                        if (mAMapLocation != null) {
                            LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                            sendExploreEvent(new ExploreAreaEvent(mAMapLocation.getCity(), (GpsCorrect.PtInPolygon(latLng, GpsCorrect.MAINLAND) ? "china" : "overseas"), String.valueOf(mAMapLocation.getLongitude()), String.valueOf(mAMapLocation.getLatitude())));
                        } else {
                            // Without a live location only the cached city name is known, so
                            // region and coordinates are sent as empty strings.
                            String locationCity = SharedPrefManager.getInstance().getSharedPrefInit().getString("locationCity", "");
                            sendExploreEvent(new ExploreAreaEvent(locationCity, "", "", ""));
                        }
                    } else if (mIsTravel) {
                        if (mAMapLocation != null) {
                            sendTravelAreaEvent(new TravelAreaEvent(mAMapLocation.getCity()));
                        } else {
                            String locationCity = SharedPrefManager.getInstance().getSharedPrefInit().getString("locationCity", "");
                            sendTravelAreaEvent(new TravelAreaEvent(locationCity));
                        }
                    } else {
                        // Default mode posts the label text itself and records it as a search
                        // keyword for mUserId before closing.
                        EventBus.getDefault().post(new SearchCityEvent(locationText));
                        presenter.saveSearchKeyword(mUserId, locationText);

                        finish();

                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
        }
    }

    /**
     * 切换选择国内海外
     *
     * @param selected
     * @param noSelect
     * @param chinaVisibility
     * @param overseasVisibility
     */
    private void selectTag(TextView selected, TextView noSelect, int chinaVisibility, int overseasVisibility) {
        // Setting both tabs keeps exactly one selected; every caller passes one VISIBLE and one
        // GONE for the China and overseas lists.
        selected.setSelected(true);
        noSelect.setSelected(false);
        mChinaListView.setVisibility(chinaVisibility);
        mOverseasListView.setVisibility(overseasVisibility);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.makeText(message);
    }

    /**
     * 获取国内省市树一级
     *
     * @param areaList
     */
    @Override
    public void showChina(List<AreaBean> areaList) {
        // Replaces the groups in place and rebuilds one empty child list per group, e.g. 34 groups
        // give 34 empty lists; onGroupClick treats an empty list as not yet loaded, so cities
        // loaded earlier are dropped and fetched again on the next tap.
        mChinaGroupList.clear();
        mChinaGroupList.addAll(areaList);

        mChinaChildrenList.clear();
        for (int i = 0; i < mChinaGroupList.size(); i++) {
            mChinaChildrenList.add(new ArrayList<>());
        }
        mChinaAdapter.notifyDataSetChanged();
    }

    /**
     * 获取海外省市树一级
     *
     * @param areaList
     */
    @Override
    public void showOverseas(List<AreaBean> areaList) {
        // Same rebuild as showChina, for the overseas groups and adapter.
        mOverseasGroupList.clear();
        mOverseasGroupList.addAll(areaList);

        mOverseasChildrenList.clear();
        for (int i = 0; i < mOverseasGroupList.size(); i++) {
            mOverseasChildrenList.add(new ArrayList<>());
        }
        mOverseasAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubChina(List<AreaBean> areaList, int groupPosition) {
        // Appends to the child list of that group; onGroupClick requests cities only while this
        // list is empty, so a group normally loads once until showChina resets it.
        mChinaChildrenList.get(groupPosition).addAll(areaList);
        mChinaAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubOverseas(List<AreaBean> areaList, int groupPosition) {
        // Overseas counterpart of showSubChina, appending to the list at groupPosition.
        mOverseasChildrenList.get(groupPosition).addAll(areaList);
        mOverseasAdapter.notifyDataSetChanged();
    }

    @Override
    public void noSubArea(AreaBean areaBean) {
        // An area with no sub-areas is a final choice, taking the same three exits as a child tap
        // in onChildClick.
        if (mIsExplore) {       //首页探索
            sendExploreEvent(new ExploreAreaEvent(areaBean.getName(), areaBean.getType(), "", ""));
        } else if (mIsTravel) {   //行程
            sendTravelAreaEvent(new TravelAreaEvent(areaBean.getName()));
        } else {
            EventBus.getDefault().post(new SearchCityEvent(areaBean.getName()));
            presenter.saveSearchKeyword(mUserId, areaBean.getName());

            finish();

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void showSearchArea(List<AreaBean> areaList, String type) {
        // Routes by the type string built in afterTextChanged; any other value is ignored. The
        // result replaces the whole group list of that side and resets its children.
        if (type.equals("china")) {
            showChina(areaList);
        } else if (type.equals("overseas")) {
            showOverseas(areaList);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // In scope mode the group itself is the choice, read from whichever list is visible;
        // nothing is posted if neither list is visible.
        if (scope) {
            AreaBean areaBean = null;
            if (mChinaListView.getVisibility() == View.VISIBLE) {
                areaBean = mChinaAdapter.getGroup(groupPosition);
            } else if (mOverseasListView.getVisibility() == View.VISIBLE) {
                areaBean = mOverseasAdapter.getGroup(groupPosition);
            }
            if (areaBean != null) {
                EventBus.getDefault().post(new ScopeEvent(areaBean));
                finish();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else {
            //二级列表为空时加载城市
            if (mChinaListView.getVisibility() == View.VISIBLE && mChinaChildrenList.get(groupPosition).isEmpty()) {
                // A group whose children are already loaded just toggles; the flag passed is true
                // in explore or travel mode.
                presenter.getCity(mChinaAdapter.getGroup(groupPosition), groupPosition, (mIsExplore || mIsTravel));
            } else if (mOverseasListView.getVisibility() == View.VISIBLE && mOverseasChildrenList.get(groupPosition).isEmpty()) {
                presenter.getCity(mOverseasAdapter.getGroup(groupPosition), groupPosition, (mIsExplore || mIsTravel));
            }
        }
        // Returning false lets ExpandableListView run its default expand or collapse, even right
        // after a city load was requested.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AreaBean areaBean = null;
        // The child is read from whichever list selectTag left visible, so the positions match
        // that adapter.
        if (mChinaListView.getVisibility() == View.VISIBLE) {      //国内列表
            areaBean = mChinaAdapter.getChild(groupPosition, childPosition);
        } else if (mOverseasListView.getVisibility() == View.VISIBLE) {       //海外列表
            areaBean = mOverseasAdapter.getChild(groupPosition, childPosition);
        }

        if (areaBean != null) {
            if (mIsExplore) {       //首页探索
                sendExploreEvent(new ExploreAreaEvent(areaBean.getName(), areaBean.getType(), "", ""));
            } else if (mIsTravel) {   //行程
                sendTravelAreaEvent(new TravelAreaEvent(areaBean.getName()));
            } else {
                EventBus.getDefault().post(new SearchCityEvent(areaBean.getName()));
                presenter.saveSearchKeyword(mUserId, areaBean.getName());

                finish();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        return false;
    }

    /**
     * 首页探索
     *
     * @param exploreAreaEvent ExploreAreaEvent
     */
    private void sendExploreEvent(ExploreAreaEvent exploreAreaEvent) {
        // Posts first, then closes with the shared fade exit, so subscribers get the choice as
        // this screen goes away.
        EventBus.getDefault().post(exploreAreaEvent);
        finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 行程
     *
     * @param travelAreaEvent TravelAreaEvent
     */
    private void sendTravelAreaEvent(TravelAreaEvent travelAreaEvent) {
        EventBus.getDefault().post(travelAreaEvent);
        finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 获取定位
     */
    private void startLocation() {
        // Asks for the location permission group; on grant, LocationService starts with locationId
        // 2, the id locationFailMessage filters on.
        AndPermission.with(this).permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startService(new Intent(CityActivity.this, LocationService.class).putExtra("locationId", Constants.LOCATION_ID_CITY));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // A permanent denial opens the settings prompt; an ordinary denial only
                        // shows a toast, and the label keeps its current text.
                        if (AndPermission.hasAlwaysDeniedPermission(CityActivity.this, permissions)) {
                            new PermissionSetting(CityActivity.this).showSetting(permissions);
                        } else {
                            showMessage(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    /**
     * 定位回调
     *
     * @param aMapLocation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation aMapLocation) {
        // Only results whose getLocationType() is 2 update the label and mAMapLocation; any other
        // result is dropped and the label keeps its prior text.
        if (aMapLocation.getLocationType() == Constants.LOCATION_ID_CITY) {
            LogUtils.show(TAG, "aMapLocation.getCity : " + aMapLocation.getCity());
            mLocationTv.setText(aMapLocation.getCity());
            mAMapLocation = aMapLocation;
        }
    }

    /**
     * 定位失败
     *
     * @param locationFailEvent LocationFailEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent locationFailEvent) {
        // Failures for other location ids are ignored; this one shows the failure text, which
        // onViewClicked refuses to send as a city.
        if (locationFailEvent.getLocationId() == Constants.LOCATION_ID_CITY) {
            LogUtils.show(TAG, "location fail");
            mLocationTv.setText(getResources().getString(R.string.search_location_fail));
        }
    }
}
