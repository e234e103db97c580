/*
 * Shows a pickable city list for one region, domestic or overseas depending on the "left"
 * argument, using a CityResp passed in the fragment arguments. onCreate reads the arguments and
 * registers on EventBus. onViewCreated flattens the grouped city map into a single adapter list,
 * records the adapter position where each initial's group starts, and posts those initials for an
 * index bar. Picking a city from the list, the hot grid or the located-city header posts a
 * CityEvent and finishes the activity. Location results and initial clicks arrive as EventBus
 * events, filtered by location id and by side.
 */
package com.calrifen.travel.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ShowCityAdapter;
import com.calrifen.travel.adapter.ShowCityHotAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.InitialBean;
import com.calrifen.travel.bean.event.CityEvent;
import com.calrifen.travel.bean.event.InitialClickEvent;
import com.calrifen.travel.bean.event.InitialEvent;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bean.response.CityResp;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.utils.FloatingItemDecoration;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCityFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Cities grouped by initial; the map's iteration order sets the order of groups in the list.
     * It stays null unless the arguments carried a resp, yet onViewCreated iterates it.
     */
    private Map<String, List<CityBean>> mCityMap;

    /**
     * Adapter position of each group's first city mapped to its initial, which the floating
     * decoration uses to draw section titles.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> keys = new HashMap<>();

    /**
     * mPosition and isStart are not used here except to be passed back unchanged in every
     * CityEvent.
     */
    private int mPosition;
    /**
     * isLeft chooses the domestic (true) or overseas data, tags every InitialBean, and decides
     * which InitialClickEvents this instance acts on.
     */
    private boolean isStart, isLeft;
    private List<CityBean> mHotList;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.SmoothScroller mSmoothScroller;
    private List<InitialBean> mInitialList = new ArrayList<>();
    private TextView mLocationTv;
    /**
     * Set only by getLocationMessage; the header click reads it.
     */
    private AMapLocation aMapLocation;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_select_city;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onDestroyView unregisters, so onViewCreated registers again when the view is rebuilt on
        // the same instance.
        EventBus.getDefault().register(this);

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mPosition = mBundle.getInt("position", 0);
            // Missing keys default to position 0 and start true.
            isStart = mBundle.getBoolean("start", true);

            CityResp resp = mBundle.getParcelable("resp");
            if (resp != null) {
                // The side flag is read only when a resp is present; otherwise isLeft stays false.
                isLeft = mBundle.getBoolean("left");
                if (isLeft) {
                    mHotList = resp.getHotchina();
                    mCityMap = resp.getChina();
                } else {
                    mHotList = resp.getHotoversea();
                    mCityMap = resp.getOversea();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mLayoutManager = new LinearLayoutManager(getContext());
        this.mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        List<CityBean> mListTrack = new ArrayList<>();
        // The field outlives the view, so it is cleared to avoid duplicate initials when the view
        // is recreated.
        mInitialList.clear();

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Both fixed entries target position 0, the header holding the located city and the hot
        // grid.
        mInitialList.add(new InitialBean(0, "定位", isLeft));
        mInitialList.add(new InitialBean(0, "热门", isLeft));
        for (Map.Entry<String, List<CityBean>> entry : mCityMap.entrySet()) {
            // Positions are offset by one because the header takes adapter position 0; for
            // example, if group "A" has 3 cities it starts at 1 and the next group starts at 4.
            keys.put(mListTrack.size() + 1, entry.getKey());
            mInitialList.add(new InitialBean(mListTrack.size() + 1, entry.getKey(), isLeft));
            mListTrack.addAll(entry.getValue());
        }

        if (getContext() != null) {
            FloatingItemDecoration mDecoration = new FloatingItemDecoration(getContext(), getResources().getColor(R.color.gray_line), 0.5f);
            mDecoration.setKeys(keys);

            // A 30dp section title height converted to pixels for the current screen density.
            mDecoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
            mRecyclerView.addItemDecoration(mDecoration);

            // Snapping to start puts the chosen group's first row at the top instead of merely
            // scrolling it into view.
            mSmoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
        }

        ShowCityAdapter mAdapter = new ShowCityAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mListTrack);
        mAdapter.setOnItemClickListener(this);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_airport, mRecyclerView, false);

        mLocationTv = headerView.findViewById(R.id.mLocationTv);

        RecyclerView mHotRv = headerView.findViewById(R.id.mHotRv);
        mHotRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ShowCityHotAdapter mHotAdapter = new ShowCityHotAdapter();
        mHotRv.setAdapter(mHotAdapter);
        mHotAdapter.setNewData(mHotList);
        mHotAdapter.setOnItemClickListener(this);

        // The header sits above the city data, which is why group offsets add one.
        mAdapter.addHeaderView(headerView);

        mLocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a real located city name proceeds; the failure text and the placeholder
                // text are ignored.
                if (mLocationTv.getText().toString().equals(getResources().getString(R.string.search_location_fail)) || mLocationTv.getText().toString().equals(getResources().getString(R.string.search_location_city)))
                    return;

                // 只有定位成功才能生效
                CityBean mCityBean = new CityBean();
                mCityBean.setCity_name(mLocationTv.getText().toString());
                mCityBean.setCountry(aMapLocation.getCountry());

                // The ic flag becomes 1 when the located country contains "中国", otherwise 0.
                mCityBean.setIc(GeneralUtils.isNotNull(aMapLocation.getCountry()) && aMapLocation.getCountry().contains("中国") ? 1 : 0);

                // Unlike list picks, this event also carries the full location result.
                EventBus.getDefault().post(new CityEvent(mCityBean, mPosition, isStart, aMapLocation));

                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        // Posted last, after the list is built, so the index bar receives this side's complete
        // initial list.
        EventBus.getDefault().post(new InitialEvent(isLeft, mInitialList));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both the city list and the hot grid use this listener; a null item is ignored.
        CityBean mCityBean = (CityBean) adapter.getItem(position);
        if (mCityBean != null) {
            LogUtils.show(TAG, "cityBean.getCity : " + mCityBean.getCity_name() + " position : " + position);

            EventBus.getDefault().post(new CityEvent(mCityBean, mPosition, isStart));

            if (getActivity() != null)
                getActivity().finish();
        }
    }

    // 定位成功返回值会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation message) {
        // Only locations requested with the city location id are handled; other AMapLocation posts
        // are ignored.
        if (message.getLocationType() == Constants.LOCATION_ID_CITY) {
            this.aMapLocation = message;
            LogUtils.show(TAG, "aMapLocation.getCity : " + message.getCity());

            mLocationTv.setText(message.getCity());
        }
    }

    // 定位失败返回值会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent event) {
        if (event.getLocationId() == Constants.LOCATION_ID_CITY) {
            LogUtils.show(TAG, "location fail");
            // Showing the failure text also disables header clicks through the check in the click
            // listener.
            mLocationTv.setText(getResources().getString(R.string.search_location_fail));
        }
    }

    // 点击拼音首字母时滚动到对应位置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInitialClickEvent(InitialClickEvent event) {
        LogUtils.show(TAG, "event.getPosition() : " + event.getPosition() + " " + event.getInitial());

        // Both are created in onViewCreated; the scroller stays null if the context was null
        // there.
        if (mSmoothScroller == null || mLayoutManager == null)
            return;

        // 判断将事件分发给哪些fragment
        if (isLeft && event.isLeft()) {
            mSmoothScroller.setTargetPosition(event.getPosition());
            mLayoutManager.startSmoothScroll(mSmoothScroller);
        } else if (!isLeft && !event.isLeft()) {
            mSmoothScroller.setTargetPosition(event.getPosition());
            mLayoutManager.startSmoothScroll(mSmoothScroller);
        }
    }
}
