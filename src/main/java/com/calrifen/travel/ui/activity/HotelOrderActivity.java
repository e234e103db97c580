/*
 * Drives a hotel booking form. The launching intent supplies the room id, unit price, bed type and
 * check-in/check-out times in seconds, which fill the header before the presenter's createOrder
 * request is sent. When the presenter answers through showCreateMsg, the contact fields,
 * room-count options, saved-guest list and a one-row guest list are built. One overlay panel
 * (mSelectLayout holding mSelectRv) serves as both the room-count picker and the saved-guest
 * picker, with the adapter swapped each time it opens. Reserving sends the form and guest rows to
 * saveOrder, and saveOrderSuccess re-enables the button and navigates away.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelSingleSelectAdapter;
import com.calrifen.travel.adapter.OrderNameAdapter;
import com.calrifen.travel.adapter.OrderPeopleAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.NameBean;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.response.OrderCreateResp;
import com.calrifen.travel.contract.HotelOrderContract;
import com.calrifen.travel.presenter.HotelOrderPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店订单
 */
public class HotelOrderActivity extends BaseActivity implements HotelOrderContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mRoomNameTv)
    TextView mRoomNameTv;
    @BindView(R.id.mDateTv)
    TextView mDateTv;
    @BindView(R.id.mBedTypeTv)
    TextView mBedTypeTv;
    @BindView(R.id.mRoomCountTv)
    TextView mRoomCountTv;
    @BindView(R.id.mPriceTv)
    TextView mPriceTv;
    @BindView(R.id.mSelectTitle)
    TextView mSelectTitle;
    @BindView(R.id.mSelectRv)
    RecyclerView mSelectRv;
    @BindView(R.id.mReserveTv)
    TextView mReserveTv;
    @BindView(R.id.mBottomLayout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.mSelectLayout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.mCntCodeEdit)
    EditText mCntCodeEdit;
    @BindView(R.id.mTelEdit)
    EditText mTelEdit;
    @BindView(R.id.mEmailEdit)
    EditText mEmailEdit;
    @BindView(R.id.mPeopleRv)
    RecyclerView mPeopleRv;
    @BindView(R.id.mArrowImg)
    ImageView mArrowImg;

    /**
     * Sent to both createOrder and saveOrder.
     */
    private String mRoomId;
    /**
     * Unit price string from the intent. It is multiplied by the chosen room count, so it is
     * parsed as an integer when a count is picked.
     */
    private String mPrice;
    private HotelSingleSelectAdapter mRoomCountAdapter;
    private OrderNameAdapter mNameAdapter;
    private OrderPeopleAdapter mPeopleAdapter;
    /**
     * Index in mPeopleAdapter of the guest row whose picker was opened last. A click in the
     * saved-guest list writes the chosen name into this row.
     */
    private int mNamePosition;
    /**
     * Saved names whose deletion was requested, keyed by the position passed to delName.
     */
    private final Map<Integer, NameBean> mDelNames = new HashMap<>();

    private HotelOrderPresenter mPresenter;
    /**
     * Name format from the create response. With 1, rows use a full name; with 0, they use first
     * and second names. The value is passed to saveOrder.
     */
    private int mIc;
    /**
     * Times are epoch seconds held as strings, as the conversion in onCreate shows.
     */
    private String mInTime;
    private String mOutTime;

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelOrderPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_order;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, keyboard-aware resizing so the edit fields stay visible, and
        // status-bar padding applied to the title view.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mTitleView)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getIntent().getStringExtra("roomId");
        mPrice = getIntent().getStringExtra("price");
        mInTime = getIntent().getStringExtra("inTime");
        mOutTime = getIntent().getStringExtra("outTime");

        mArrowImg.setVisibility(View.GONE);

        mPriceTv.setText(String.format(getResources().getString(R.string.hotel_map_price), mPrice));
        mBedTypeTv.setText(getIntent().getStringExtra("bedType"));
        // The default of one room matches the single empty guest row that showCreateMsg creates.
        mRoomCountTv.setText("1间");

        if (GeneralUtils.isNotNull(mInTime) && GeneralUtils.isNotNull(mOutTime)) {
            // Seconds become milliseconds for the formatters, e.g. 1700000000 becomes
            // 1700000000000.
            long mInTimeInt = Long.parseLong(mInTime) * 1000;
            long mOutTimeInt = Long.parseLong(mOutTime) * 1000;
            // Builds check-in date and weekday, a dash, check-out date and weekday, then the count
            // from getTimeDistance inserted through the hotel_search_distance format.
            String date = GeneralUtils.formatTime(mInTimeInt, "MM月dd日") + "(" + GeneralUtils.getDayOfWeek(mInTimeInt, true) + ")"
                    +"—"+ GeneralUtils.formatTime(mOutTimeInt, "MM月dd日") + "(" + GeneralUtils.getDayOfWeek(mOutTimeInt, true) + ")"
                    + "共" + String.format(getResources().getString(R.string.hotel_search_distance), GeneralUtils.getTimeDistance(mInTimeInt, mOutTimeInt));
            mDateTv.setText(date);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectRv.setLayoutManager(layoutManager);
        mSelectRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));
        LinearLayoutManager peopleLayoutManager = new LinearLayoutManager(this);
        peopleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPeopleRv.setLayoutManager(peopleLayoutManager);
        mPeopleRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));

        // Top padding of a quarter of the screen height keeps the panel's list in the lower part.
        // A tap in the padded area reaches mSelectLayout's own click case, which hides the panel.
        mSelectLayout.setPadding(0, DisplayUtil.getScreenHeight(this)/4, 0, 0);

        // Adapters exist only after this request is answered in showCreateMsg.
        mPresenter.createOrder(mRoomId);
    }

    @Override
    public void onBackPressed() {
        // When the picker panel is open, back closes it instead of leaving the screen.
        if (mSelectLayout.getVisibility() == View.VISIBLE) {
            mSelectLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.mRoomCountLayout, R.id.mSelectLayout, R.id.mReserveTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRoomCountLayout:
                mSelectTitle.setText("选择房间数");
                // Both pickers share mSelectRv, so the adapter is swapped in each time the panel
                // opens.
                mSelectRv.setAdapter(mRoomCountAdapter);
                mSelectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mSelectLayout:
                mSelectLayout.setVisibility(View.GONE);
                break;
            case R.id.mReserveTv:
                if (mPeopleAdapter == null) {
                    break;
                }
                // Blocks repeated submissions until saveOrderSuccess turns the button back on.
                mReserveTv.setEnabled(false);
                mPresenter.saveOrder(mRoomId, mInTime, mOutTime, mTelEdit.getText().toString(), mCntCodeEdit.getText().toString(), mEmailEdit.getText().toString(), mIc, mPeopleAdapter.getData());
                break;
        }
    }

    @Override
    public void showCreateMsg(OrderCreateResp resp) {
        // Kept for the saveOrder call and for new guest rows.
        mIc = resp.getIc();

        //顶部信息栏
        mTitleView.setTitle(resp.getHotel_name());
        mRoomNameTv.setText(resp.getRoom_name());

        // Prefills the contact fields from the response. The user may edit them before reserving.
        mCntCodeEdit.setText(resp.getCnt_code());
        mTelEdit.setText(resp.getMobile());
        mEmailEdit.setText(resp.getEmail());

        //房间数列表
        mRoomCountAdapter = new HotelSingleSelectAdapter();
        List<OptionBean> mList = new ArrayList<>();
        // Options run from 1 to max_room_no, with keys "1", "2", …. If the maximum is 0 or less,
        // the list is empty.
        for (int i = 1; i <= resp.getMax_room_no(); i++) {
            OptionBean optionBean = new OptionBean();
            optionBean.setKey(String.valueOf(i));
            optionBean.setName(i + "间");
            optionBean.setChecked(0);
            mList.add(optionBean);
        }
        mRoomCountAdapter.setNewData(mList);
        mRoomCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every option is unchecked, then only the tapped one is checked.
                for (OptionBean bean : mRoomCountAdapter.getData()) {
                    bean.setChecked(0);
                }
                OptionBean bean = mRoomCountAdapter.getData().get(position);
                bean.setChecked(1);
                mRoomCountAdapter.notifyDataSetChanged();
                mRoomCountTv.setText(bean.getName());
                mSelectLayout.setVisibility(View.GONE);
                int count = Integer.parseInt(bean.getKey());
                // The total is unit price times count, e.g. a price of "300" with 3 rooms shows
                // 900.
                mPriceTv.setText(String.format(getResources().getString(R.string.hotel_map_price), String.valueOf(Integer.parseInt(mPrice) * count)));

                // Guest rows are kept equal to the room count. Missing rows are appended as empty
                // NameBeans carrying ic, and extra rows are removed from the end. For example,
                // going from 1 row to 3 rooms adds two rows; going from 3 to 1 removes two.
                if (count > mPeopleAdapter.getData().size()) {
                    LogUtils.show(TAG, "count : "+mPeopleAdapter.getData().size());
                    for (int i = mPeopleAdapter.getData().size(); i < count; i++) {
                        LogUtils.show(TAG, "count : "+i);
                        NameBean nameBean = new NameBean();
                        nameBean.setIc(resp.getIc());
                        mPeopleAdapter.addData(nameBean);
                    }
                } else if (count < mPeopleAdapter.getData().size()) {
                    while (count < mPeopleAdapter.getData().size()) {
                        NameBean removed = mPeopleAdapter.getData().get(mPeopleAdapter.getData().size()-1);
                        for (NameBean saved : mNameAdapter.getData()) {
                            if (removed.getIc() == 1 && GeneralUtils.isNotNull(removed.getFullname()) && removed.getFullname().equals(saved.getFullname()) && !saved.isEnable()) {
                                saved.setEnable(true);
                            } else if (removed.getIc() == 0 && GeneralUtils.isNotNull(removed.getFristname()) && GeneralUtils.isNotNull(removed.getSecname())
                                    && removed.getFristname().equals(saved.getFristname()) && removed.getSecname().equals(saved.getSecname()) && !saved.isEnable()) {
                                saved.setEnable(true);
                            }
                        }
                        mPeopleAdapter.remove(mPeopleAdapter.getData().size()-1);
                    }
                    mNameAdapter.notifyDataSetChanged();
                }
            }
        });

        //常订列表
        mNameAdapter = new OrderNameAdapter();
        // Every saved name starts enabled, meaning not yet assigned to a guest row, and gets the
        // response's ic so comparisons use the right name fields.
        for (NameBean nameBean : resp.getNames()) {
            nameBean.setIc(resp.getIc());
            nameBean.setEnable(true);
        }
        mNameAdapter.setNewData(resp.getNames());
        mNameAdapter.setOnItemChildClickListener(this);
        mNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // beforeBean is the guest row being filled and nameBean is the tapped saved name.
                // A disabled name is already used by another row and is ignored.
                NameBean beforeBean = mPeopleAdapter.getItem(mNamePosition);
                NameBean nameBean = mNameAdapter.getItem(position);
                if (beforeBean != null && nameBean != null && nameBean.isEnable()) {
                    // Clears all highlights and re-enables the saved name this row held before,
                    // matched by full name when ic is 1 or by both name parts when ic is 0. This
                    // frees that name for other rows.
                    for (NameBean bean : mNameAdapter.getData()) {
                        bean.setSelect(false);

                        if (beforeBean.getIc() == 1 && GeneralUtils.isNotNull(beforeBean.getFullname()) && beforeBean.getFullname().equals(bean.getFullname()) && !bean.isEnable()) {
                            bean.setEnable(true);
                        } else if (beforeBean.getIc() == 0 && GeneralUtils.isNotNull(beforeBean.getFristname()) && GeneralUtils.isNotNull(beforeBean.getSecname())
                                && beforeBean.getFristname().equals(bean.getFristname()) && beforeBean.getSecname().equals(bean.getSecname()) && !bean.isEnable()) {
                            bean.setEnable(true);
                        }
                    }

                    // The new choice is marked as taken so no other row can pick it.
                    nameBean.setSelect(true);
                    nameBean.setEnable(false);
                    mNameAdapter.notifyDataSetChanged();

                    // Only the fields for the current name format are copied into the guest row.
                    if (resp.getIc() == 1) {
                        beforeBean.setFullname(nameBean.getFullname());
                    } else {
                        beforeBean.setFristname(nameBean.getFristname());
                        beforeBean.setSecname(nameBean.getSecname());
                    }

                    mPeopleAdapter.notifyDataSetChanged();
                    mSelectLayout.setVisibility(View.GONE);
                }
            }
        });

        //住客列表
        NameBean nameBean = new NameBean();
        nameBean.setIc(resp.getIc());
        List<NameBean> nameBeans = new ArrayList<>();
        nameBeans.add(nameBean);

        mPeopleAdapter = new OrderPeopleAdapter(nameBeans, true);
        mPeopleRv.setAdapter(mPeopleAdapter);
        mPeopleAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void saveOrderSuccess(boolean isSuccess, String link) {
        // The button is re-enabled whatever the outcome. On success, the screen opens the returned
        // link in WebViewActivity or, with no link, OrderActivity, then finishes so back does not
        // return to the form.
        mReserveTv.setEnabled(true);
        if (isSuccess) {
            if (GeneralUtils.isNotNull(link)) {
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("link", link));
            } else {
                startActivity(new Intent(this, OrderActivity.class));
            }
            finish();
        }
    }

    @Override
    public void delNameSuccess(int position) {
        // Removes the saved name that was requested at this position, wherever it now sits.
        NameBean bean = mDelNames.remove(position);
        int index = bean != null ? mNameAdapter.getData().indexOf(bean) : -1;
        if (index >= 0) {
            mNameAdapter.remove(index);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.mPeopleImg:
                NameBean nameBean = mPeopleAdapter.getItem(position);
                if (nameBean != null) {
                    if (GeneralUtils.isNotNull(mNameAdapter.getData())) {
                        // Highlights the saved name this row currently holds: a disabled entry
                        // whose name fields match, marked both current and selected.
                        if (nameBean.getIc() == 1 && GeneralUtils.isNotNull(nameBean.getFullname())) {
                            for (NameBean bean : mNameAdapter.getData()) {
                                bean.setSelect(false);
                                bean.setCurrent(false);
                                if (nameBean.getFullname().equals(bean.getFullname()) && !bean.isEnable()) {
                                    bean.setCurrent(true);
                                    bean.setSelect(true);
                                }
                            }
                        } else if (nameBean.getIc() == 0 && GeneralUtils.isNotNull(nameBean.getFristname()) && GeneralUtils.isNotNull(nameBean.getSecname())) {
                            for (NameBean bean : mNameAdapter.getData()) {
                                bean.setSelect(false);
                                bean.setCurrent(false);
                                if (nameBean.getFristname().equals(bean.getFristname()) && nameBean.getSecname().equals(bean.getSecname()) && !bean.isEnable()) {
                                    bean.setCurrent(true);
                                    bean.setSelect(true);
                                }
                            }
                        }
                        // Remembers which row the saved-name click will fill.
                        mNamePosition = position;
                        mSelectTitle.setText("选择住客");
                        mSelectRv.setAdapter(mNameAdapter);
                        mSelectLayout.setVisibility(View.VISIBLE);
                    } else {
                        // With no saved names, a message is shown instead of an empty picker.
                        showMessage("暂无可供选择的入住人姓名，请手动填写");
                    }
                }
                break;
            case R.id.mDelImg:
                NameBean bean = mNameAdapter.getItem(position);
                if (bean != null) {
                    // Deletion goes through the presenter. The row is removed later in
                    // delNameSuccess, found through the bean recorded for this position.
                    mDelNames.put(position, bean);
                    mPresenter.delName(bean.getName_id(), position);
                }
                break;
        }
    }
}
