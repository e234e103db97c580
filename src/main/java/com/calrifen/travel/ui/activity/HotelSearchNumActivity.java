/*
 * Collects guest numbers for a hotel search: an adult count, up to three children, and an age for
 * each child, then posts the result and closes. Counts live only in the text of the count views
 * and are parsed back on every click. Each child's age comes from an 18-entry list in an overlay.
 * Tapping an age row records which slot is being filled in mSelectAgeItem, and onItemClick stores
 * the picked OptionBean in that slot. The Next button checks that every shown child has an age,
 * then sends a HotelAgeEvent over EventBus.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelAgeAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.event.HotelAgeEvent;
import com.calrifen.travel.utils.DividerItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 酒店搜索人数
 */

public class HotelSearchNumActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

	@BindView(R.id.mAdultMinusTv)
	TextView mAdultMinusTv;
	@BindView(R.id.mAdultCountTv)
	TextView mAdultCountTv;
	@BindView(R.id.mChildrenMinusTv)
	TextView mChildrenMinusTv;
	@BindView(R.id.mChildrenCountTv)
	TextView mChildrenCountTv;
	/**
	 * mAgeLayout is the overlay that holds mAgeRv. It is visible only while an age is being
	 * picked, and tapping it or pressing back hides it.
	 */
	@BindView(R.id.mAgeLayout)
	RelativeLayout mAgeLayout;
	@BindView(R.id.mAgeOneLayout)
	RelativeLayout mAgeOneLayout;
	@BindView(R.id.mAgeOneTv)
	TextView mAgeOneTv;
	@BindView(R.id.mAgeTwoLayout)
	RelativeLayout mAgeTwoLayout;
	@BindView(R.id.mAgeTwoTv)
	TextView mAgeTwoTv;
	@BindView(R.id.mAgeRv)
	RecyclerView mAgeRv;
	@BindView(R.id.mAgeThreeLayout)
	RelativeLayout mAgeThreeLayout;
	@BindView(R.id.mAgeThreeTv)
	TextView mAgeThreeTv;

	private HotelAgeAdapter mAgeAdapter;
	/**
	 * Only 0, 1 or 2 is ever stored here. onItemClick reads it to decide which of the three age
	 * fields gets the pick.
	 */
	private int mSelectAgeItem = 0; // 0 1 2 第几个年龄选择
    /**
     * Holds the same instance found in the adapter's list, whose key is the age as text, from "0"
     * to "17".
     */
    private OptionBean mOneAgeBean; //第一个年龄
    private OptionBean mTwoAgeBean; //第二个年龄
    private OptionBean mThreeAgeBean;//第三个年龄


	@Override
	protected BasePresenter bindPresenter() {
		return null;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_hotel_search_num;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with all three age rows hidden, as for zero children.
		showChildrenLayout(0);

		List<OptionBean> dateList = new ArrayList<>();
		// Builds entries with keys "0".."17". Key 0 uses the baby label, and any other i fills the
		// age format with i; for example, i = 5 formats hotel_search_num_age with 5.
		for (int i = 0; i < 18; i++) {
			OptionBean dateBean = new OptionBean();
			dateBean.setChecked(0);
			dateBean.setKey(String.valueOf(i));
			dateBean.setName(i==0?getResources().getString(R.string.hotel_search_baby):String.format(getResources().getString(R.string.hotel_search_num_age), i));
            dateList.add(dateBean);
		}

		LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
		layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
		mAgeRv.setLayoutManager(layoutmanager);
		mAgeRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));
		mAgeAdapter = new HotelAgeAdapter();
		mAgeRv.setAdapter(mAgeAdapter);
		mAgeAdapter.setNewData(dateList);
		mAgeAdapter.setOnItemClickListener(this);
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView).init();
	}

	@Override
	public void onBackPressed() {
		// While the overlay is open, back only closes it instead of leaving the screen.
		if (mAgeLayout.getVisibility() == View.VISIBLE) {
			mAgeLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@OnClick({R.id.mAdultMinusTv, R.id.mAdultPlusTv, R.id.mChildrenMinusTv, R.id.mChildrenPlusTv, R.id.mAgeOneTv, R.id.mAgeLayout, R.id.mAgeThreeTv, R.id.mAgeTwoTv, R.id.mNextTv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
            case R.id.mAgeOneTv:
                // Re-checks only the option whose key matches this slot's saved age, so the list
                // shows slot one's previous pick rather than another slot's. If nothing is saved
                // yet, every option is left unchecked.
                for (OptionBean bean : mAgeAdapter.getData()) {
                    bean.setChecked((mOneAgeBean != null && bean.getKey().equals(mOneAgeBean.getKey())) ? 1 : 0);
                }
                mAgeAdapter.notifyDataSetChanged();
                mAgeLayout.setVisibility(View.VISIBLE);
                mSelectAgeItem = 0;
                break;
            case R.id.mAgeTwoTv:
                for (OptionBean bean : mAgeAdapter.getData()) {
                    bean.setChecked((mTwoAgeBean != null && bean.getKey().equals(mTwoAgeBean.getKey())) ? 1 : 0);
                }
                mAgeAdapter.notifyDataSetChanged();
                mAgeLayout.setVisibility(View.VISIBLE);
                mSelectAgeItem = 1;
                break;
            case R.id.mAgeThreeTv:
                for (OptionBean bean : mAgeAdapter.getData()) {
                    bean.setChecked((mThreeAgeBean != null && bean.getKey().equals(mThreeAgeBean.getKey())) ? 1 : 0);
                }
                mAgeAdapter.notifyDataSetChanged();
                mAgeLayout.setVisibility(View.VISIBLE);
                mSelectAgeItem = 2;
                break;
            case R.id.mAgeLayout:
                mAgeLayout.setVisibility(View.GONE);
                break;
		case R.id.mAdultMinusTv:
			// The displayed text must be an integer, otherwise parseInt throws.
			int adultMinusCount = Integer.parseInt(mAdultCountTv.getText().toString());
			// Floors the count at 0. For example, at 1 it becomes 0 and the minus button is
			// disabled; at 0 nothing changes and minus stays disabled.
			if (adultMinusCount > 0) {
				mAdultCountTv.setText(String.valueOf(--adultMinusCount));
			}
			mAdultMinusTv.setEnabled(adultMinusCount!= 0);
			break;
		case R.id.mAdultPlusTv:
			int adultPlusCount = Integer.parseInt(mAdultCountTv.getText().toString());
			mAdultCountTv.setText(String.valueOf(++adultPlusCount));
			mAdultMinusTv.setEnabled(true);
			break;
		case R.id.mChildrenMinusTv:
			int childMinusCount = Integer.parseInt(mChildrenCountTv.getText().toString());
			if (childMinusCount > 0) {
				mChildrenCountTv.setText(String.valueOf(--childMinusCount));
			}
			mChildrenMinusTv.setEnabled(childMinusCount!= 0);
			// Shows one age row per remaining child. An age already picked for a row that is now
			// hidden stays in its field and text, and reappears if the count goes up again.
			showChildrenLayout(childMinusCount);
			break;
		case R.id.mChildrenPlusTv:
			int childPlusCount = Integer.parseInt(mChildrenCountTv.getText().toString());
			// Caps children at 3. At 3 the text is unchanged, and the rows are shown again for 3.
			if (childPlusCount < 3) {
				mChildrenCountTv.setText(String.valueOf(++childPlusCount));
			}
			mChildrenMinusTv.setEnabled(true);
			showChildrenLayout(childPlusCount);
			break;
			case R.id.mNextTv:
				// Counts are sent as the displayed text, while childrenAge joins the slot keys
				// with commas; for example, keys 3 and 0 give "3,0".
				HotelAgeEvent mEvent = new HotelAgeEvent();
				mEvent.setAdultNum(mAdultCountTv.getText().toString());
				mEvent.setChildrenNum(mChildrenCountTv.getText().toString());
				int childrenNum = Integer.parseInt(mChildrenCountTv.getText().toString());
			// Each shown child needs an age. If one is missing, a hint is displayed and the method
			// returns without posting or closing.
			if (childrenNum == 1 && mOneAgeBean == null){
				showMessage(R.string.hotel_search_num_age_hint);
				return;
			}
			if (childrenNum == 2 && (mOneAgeBean == null || mTwoAgeBean == null)){
				showMessage(R.string.hotel_search_num_age_hint);
				return;
			}
			if (childrenNum == 3 && (mOneAgeBean == null || mTwoAgeBean == null || mThreeAgeBean == null) ){
				showMessage(R.string.hotel_search_num_age_hint);
				return;
			}
			// With zero children no age is set on the event.
			switch (childrenNum){
				case 1:
					mEvent.setChildrenAge(mOneAgeBean.getKey());
					break;
				case 2:
					mEvent.setChildrenAge(mOneAgeBean.getKey() + "," +  mTwoAgeBean.getKey());
					break;
				case 3:
					mEvent.setChildrenAge(mOneAgeBean.getKey() + "," +  mTwoAgeBean.getKey() + "," + mThreeAgeBean.getKey());
					break;
			}
			// Posts to the default EventBus before finishing, so subscribers receive the counts as
			// this screen closes.
			EventBus.getDefault().post(mEvent);
			finish();
			break;
		}
	}

	/**
	 * A count outside 0–3 leaves every row's visibility unchanged.
	 */
	private void showChildrenLayout(int count) {
		switch (count) {
		case 0:
			mAgeOneLayout.setVisibility(View.GONE);
			mAgeTwoLayout.setVisibility(View.GONE);
			mAgeThreeLayout.setVisibility(View.GONE);
			break;
		case 1:
            mAgeOneLayout.setVisibility(View.VISIBLE);
            mAgeTwoLayout.setVisibility(View.GONE);
            mAgeThreeLayout.setVisibility(View.GONE);
			break;
		case 2:
            mAgeOneLayout.setVisibility(View.VISIBLE);
            mAgeTwoLayout.setVisibility(View.VISIBLE);
            mAgeThreeLayout.setVisibility(View.GONE);
			break;
		case 3:
            mAgeOneLayout.setVisibility(View.VISIBLE);
            mAgeTwoLayout.setVisibility(View.VISIBLE);
            mAgeThreeLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// A null item is skipped, so a click that yields no entry changes nothing.
		OptionBean bean = mAgeAdapter.getItem(position);
		if (bean != null) {
			// Keeps a single selection: every entry is cleared, then only the tapped one is
			// checked.
			for (OptionBean item : mAgeAdapter.getData()) {
				item.setChecked(0);
			}
			bean.setChecked(1);
			mAgeAdapter.notifyDataSetChanged();
			// Stores the pick in the slot chosen when its row was tapped, updating both that row's
			// text and its saved bean.
			switch (mSelectAgeItem) {
			case 0:
				mAgeOneTv.setText(bean.getName());
                mOneAgeBean = bean;
				break;
			case 1:
				mAgeTwoTv.setText(bean.getName());
                mTwoAgeBean = bean;
				break;
			case 2:
				mAgeThreeTv.setText(bean.getName());
                mThreeAgeBean = bean;
				break;
			}
			// Closes the overlay once an age is picked.
			mAgeLayout.setVisibility(View.GONE);
		}
	}
}
