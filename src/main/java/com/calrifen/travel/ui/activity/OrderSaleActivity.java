/*
 * Shows sales orders in three tabbed pages (done, unpaid and closed), each an OrderSaleFragment
 * told its status through a "status" argument. Titles and fragments are built in matching order,
 * handed to FragmentAdapter, and the tab strip is tied to the ViewPager, while setTabWidth sizes
 * each tab to its text. The title list sets both the number of tabs and how many pages stay
 * loaded; no presenter backs the screen.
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
import com.calrifen.travel.ui.fragment.OrderSaleFragment;
import com.calrifen.travel.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*
 * 销售订单
 * */
public class OrderSaleActivity extends BaseActivity {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_sale;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Returning null: nothing on this screen loads data itself; it only assembles pages.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used straight after this call, so it must come first.
        super.onCreate(savedInstanceState);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//固定宽度，适合配置较少tab
        //初始化item标题tab
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.sale_order_done));
        titles.add(getResources().getString(R.string.sale_order_pay));
        titles.add(getResources().getString(R.string.sale_order_close));
        //设置item标题
        for (int i = 0; i < titles.size(); i++) {
            // Tab positions 0, 1 and 2 follow the title order done, pay, close.
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        //设置Item之间的间距
        setTabWidth(mTabLayout, getResources().getDimensionPixelSize(R.dimen.base_margin_10dp));
        //fragment的list
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets its own Bundle; reusing one would leave all three reading the last
        // status written. Positions match the titles: "done", "unpaid", "close".
        OrderSaleFragment orderSaleFragment = new OrderSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", "done");
        orderSaleFragment.setArguments(bundle);
        fragments.add(orderSaleFragment);

        orderSaleFragment = new OrderSaleFragment();
        bundle = new Bundle();
        bundle.putString("status", "unpaid");
        orderSaleFragment.setArguments(bundle);
        fragments.add(orderSaleFragment);

        orderSaleFragment = new OrderSaleFragment();
        bundle = new Bundle();
        bundle.putString("status", "close");
        orderSaleFragment.setArguments(bundle);
        fragments.add(orderSaleFragment);
        //给ViewPager设置适配器
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // With the offscreen limit set to titles.size(), 3 here, both other pages stay alive while
        // one is shown.
        mViewPager.setAdapter(fragmentAdapter);
        //设置缓存加载的页面数
        mViewPager.setOffscreenPageLimit(titles.size());
        //给TabLayout设置ViewPager通过tab关联起来
        mTabLayout.setupWithViewPager(mViewPager);
        //tab点击事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping tab 1 logs 1 and shows the "unpaid" page.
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
        // Dark status-bar text with 0.1f as the second argument; titleBar needs a view with id
        // mTitleView in this layout.
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleView).init();
    }


    /**
     * 设置TabLayout每个tab的宽度与左右间距
     */
    private void setTabWidth(final TabLayout tabLayout, final int leftDip) {
        // Posted so it runs after onCreate and after layout, on the tab views present at that
        // point.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        // Reads each tab view's private textView by reflection; a missing field
                        // stops the loop with the earlier tabs already changed.
                        Field textViewField = child.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);
                        TextView textView = (TextView) textViewField.get(child);
                        child.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        // Zero width means the text is not laid out yet; measure(0, 0) uses
                        // UNSPECIFIED specs and yields the natural text width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        // Equal margins on both sides leave neighbouring tabs 2 × leftDip apart,
                        // e.g. 20dp for the 10dp dimension.
                        params.leftMargin = leftDip;
                        params.rightMargin = leftDip;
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
