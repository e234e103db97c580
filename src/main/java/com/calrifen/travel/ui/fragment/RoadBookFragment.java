/*
 * Shows a screen with an auto-scrolling advert banner above a vertical list of picks, filled by
 * RoadBookPresenter through the RoadBookContract.View callbacks. onViewCreated sizes the layout.
 * In onActivityCreated, the presenter created in bindPresenter is asked for picks, and it then
 * calls back into showAdvert, showPicks, dismissProgressBar or showErrorView. A tap on the error
 * view asks for the picks again through onClick.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.AdvertAdapter;
import com.calrifen.travel.adapter.RoadBookAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.AdvertBean;
import com.calrifen.travel.bean.PickListBean;
import com.calrifen.travel.contract.RoadBookContract;
import com.calrifen.travel.presenter.RoadBookPresenter;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

public class RoadBookFragment extends BaseFragment implements RoadBookContract.View, View.OnClickListener {
    @BindView(R.id.mAdvertViewPager)
    AutoScrollViewPager mAdvertViewPager;
    @BindView(R.id.mAdvertIndicator)
    CircleIndicator mAdvertIndicator;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RoadBookPresenter mPresenter;
    private RoadBookAdapter mRoadAdapter;

    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_road_book;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the pager's parent in fragment_road_book to be a RelativeLayout; any
        // other parent throws ClassCastException. The height is a third of the width, so a 1080 px
        // wide screen gives a 1080 x 360 banner.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdvertViewPager.getLayoutParams();
        lp.width = getScreenWidth();
        lp.height = getScreenWidth() / 3;
        mAdvertViewPager.setLayoutParams(lp);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRoadAdapter = new RoadBookAdapter(getScreenWidth());
        mRecyclerView.setAdapter(mRoadAdapter);

        // Inflated once against the list's parent only for its layout params and not attached
        // here; it appears only when showErrorView hands it to the adapter.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on bindPresenter having set mPresenter before this point; if it has not run,
        // this call fails with a NullPointerException.
        mPresenter.getPicks();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new RoadBookPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void showAdvert(List<AdvertBean> advertBeans) {
        if(GeneralUtils.isNotNull(advertBeans)){
            mAdvertViewPager.setVisibility(View.VISIBLE);
            AdvertAdapter adapter = new AdvertAdapter(getActivity(),  advertBeans, false);
            mAdvertViewPager.setAdapter(adapter);
            mAdvertIndicator.setViewPager(mAdvertViewPager, adapter, advertBeans.size());
            mAdvertViewPager.startAutoScroll();
            // With more than two adverts the pager opens on the second page: three adverts start
            // at index 1, while one or two stay at index 0.
            if (advertBeans.size() > 2) {
                mAdvertViewPager.setCurrentItem(1);
            }
        }else{
            mAdvertViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPicks(List<PickListBean> newData) {
        mRoadAdapter.setNewData(newData);
    }

    @Override
    public void dismissProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Assigned in onViewCreated and reused for every error, so each failed load shows the same
     * view instance with its listener already set.
     */
    private View mErrorView;
    @Override
    public void showErrorView() {
        mRoadAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onClick(View view) {
        // Only the error view carries this listener, so the case matches only if the root of
        // layout_load_error has the id mErrorLayout; any other id makes the tap do nothing.
        switch (view.getId()) {
            case R.id.mErrorLayout: // 重新加载
                mPresenter.getPicks();
                break;
        }
    }

}
