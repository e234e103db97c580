/*
 * Shows a list fetched by OnTheWayPresenter as pages in a ViewPager with a depth transition, a
 * circle indicator, a progress bar and a tappable error layout. When the view is created it
 * requests data for VSApplication.getUserId_2(). The presenter then answers through showRoad,
 * dismissProgressBar or showErrorView, and tapping the error layout sends the same request again.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OnTheWayAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.OnTheWayShowBean;
import com.calrifen.travel.contract.OnTheWayContract;
import com.calrifen.travel.presenter.OnTheWayPresenter;
import com.calrifen.travel.ui.widget.CircleIndicator;
import com.calrifen.travel.utils.DepthPageTransformer;
import com.calrifen.travel.utils.LogUtils;

import java.util.List;

public class OnTheWayFragment extends BaseFragment implements OnTheWayContract.View {

    private OnTheWayPresenter mPresenter;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mIndicator)
    CircleIndicator mIndicator;
    @BindView(R.id.mErrorLayout)
    LinearLayout mErrorLayout;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //动画
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        // The request goes out as soon as the view exists; showRoad later builds its adapter from
        // the pager's width and height as they are at that moment.
        mPresenter.getRoad(VSApplication.getUserId_2());

        // The 20dp top margin is added only when the activity has no navigation bar; the cast
        // requires the pager's parent to be a RelativeLayout.
        if (getActivity() != null && !ImmersionBar.hasNavigationBar(getActivity())) {
            //无导航栏时加顶部边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.base_margin_20dp), 0, 0);
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The presenter receives this fragment as its view and is returned to the base class.
        mPresenter = new OnTheWayPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_on_the_way;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public void showRoad(List<OnTheWayShowBean> list) {
        // The error layout is hidden before the activity check, so it is hidden even when no
        // adapter gets built.
        mErrorLayout.setVisibility(View.GONE);
        if (getActivity() != null && !getActivity().isDestroyed()) {
            LogUtils.show(TAG, "mViewPager.getHeight() : " + mViewPager.getHeight());
            // Pages are built only while the fragment is attached to an activity that is not
            // destroyed, and they are sized from the pager's current dimensions, which are also
            // logged.
            OnTheWayAdapter onTheWayAdapter = new OnTheWayAdapter(getActivity(), list, mViewPager.getWidth(), mViewPager.getHeight());
            mViewPager.setAdapter(onTheWayAdapter);
            // The indicator is given the list size as its page count.
            mIndicator.setViewPager(mViewPager, onTheWayAdapter, list.size());
        }
    }

    @Override
    public void dismissProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.mErrorLayout)
    public void onViewClicked() {
        // Repeats the first request; the error layout stays visible until showRoad hides it.
        mPresenter.getRoad(VSApplication.getUserId_2());
    }
}
