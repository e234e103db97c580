/*
 * Shows the user's orders as five swipeable pages under a fixed-width tab strip, one OrderFragment
 * per order status. onCreate builds a title list and a fragment list in matching order, hands both
 * to FragmentAdapter, ties the tab strip to the ViewPager and has setTabWidth size each tab to its
 * text. The titles list sets both the tab count and the number of pages kept loaded, so a new
 * status needs a title and a fragment at the same index. No presenter backs this screen; each
 * fragment gets its status through a "status" argument.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.FragmentAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.ui.fragment.OrderFragment;
import com.calrifen.travel.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*
 * 我的订单
 * */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Returning null leaves this screen without a presenter; it only assembles pages.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used right after this call, so it must come first.
        super.onCreate(savedInstanceState);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//固定宽度，适合配置较少tab
        //初始化item标题tab
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.order_all));
        titles.add(getResources().getString(R.string.order_pay));
        titles.add(getResources().getString(R.string.order_travel));
        titles.add(getResources().getString(R.string.order_done));
        titles.add(getResources().getString(R.string.order_evaluate));
        //设置item标题
        for (int i = 0; i < titles.size(); i++) {
            // Tab i gets titles.get(i); the fragment built at the same position below is the page
            // for that status.
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        //设置Item之间的间距
        setTabWidth(mTabLayout, getResources().getDimensionPixelSize(R.dimen.base_margin_10dp));
        //fragment的list
        List<Fragment> fragments = new ArrayList<>();
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        // Each page gets a fresh Bundle; sharing one Bundle would leave every fragment reading the
        // last status written into it.
        bundle.putString("status", "all");
        orderFragment.setArguments(bundle);
        fragments.add(orderFragment);

        orderFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "unpaid");
        orderFragment.setArguments(bundle);
        fragments.add(orderFragment);

        orderFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "notrip");
        orderFragment.setArguments(bundle);
        fragments.add(orderFragment);

        orderFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "done");
        orderFragment.setArguments(bundle);
        fragments.add(orderFragment);

        orderFragment = new OrderFragment();
        bundle = new Bundle();
        bundle.putString("status", "unappraise");
        orderFragment.setArguments(bundle);
        // The order here must match the titles: all, unpaid, notrip, done, unappraise pair with
        // order_all through order_evaluate.
        fragments.add(orderFragment);
        //给ViewPager设置适配器
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // With the offscreen limit set to titles.size(), 5 here, every other page (at most 4 away)
        // stays alive, so swiping back does not rebuild a fragment.
        mViewPager.setAdapter(fragmentAdapter);
        //设置缓存加载的页面数
        mViewPager.setOffscreenPageLimit(titles.size());
        //给TabLayout设置ViewPager通过tab关联起来
        mTabLayout.setupWithViewPager(mViewPager);
        //tab点击事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs the index and moves the pager to it, so tapping tab 2 shows the "notrip"
                // page.
                LogUtils.show(TAG, "onTabSelected : " + tab.getPosition());
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Asks for dark status-bar text with 0.1f as the second argument; titleBar needs a view
        // with id mTitleView in this layout.
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleView).init();
    }


    /**
     * 设置TabLayout每个tab的宽度与左右间距
     */
    private void setTabWidth(final TabLayout tabLayout, final int leftDip) {
        // post defers the work until the tab strip has been attached and laid out, so text widths
        // are usually real by then.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is taken as the LinearLayout that holds one view
                    // per tab.
                    LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        // Each tab view's private textView field is read by reflection; if it is
                        // absent, NoSuchFieldException ends the loop and the tabs already handled
                        // keep their new sizes.
                        Field textViewField = child.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);
                        TextView textView = (TextView) textViewField.get(child);
                        // With padding removed, a tab is exactly as wide as its text.
                        child.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        // A width of 0 means the text is not laid out yet; measure(0, 0) passes
                        // UNSPECIFIED specs and gives the text's natural width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        // Margins go on both sides, so neighbouring tabs sit 2 × leftDip apart,
                        // e.g. 20dp with the 10dp dimension.
                        params.leftMargin = leftDip;
                        params.rightMargin = leftDip;
                        // setLayoutParams asks for a new layout so the new width and margins take
                        // effect.
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
