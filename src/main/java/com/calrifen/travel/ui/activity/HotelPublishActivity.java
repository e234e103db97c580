/*
 * Edits one hotel's details, taken from the "hotel" Parcelable extra: the phone number in three
 * parts, star rating, opening date, floors, description, postcode and four checklists of facility
 * and service options. All fields then go to HotelPublishPresenter for saving. Registration with
 * EventBus lets the picker screen replace a checklist by posting a HotelMultiEvent keyed by list
 * name, and lets a HotelCloseEvent with its close flag set end this screen. The star rating comes
 * from an in-page overlay list, and its key string is held in mStar. The title-bar save and the
 * next button make the same save call and differ only in the final flag, which saveHotelSuccess
 * uses to choose between moving on to the reservation screen and finishing.
 */
package com.calrifen.travel.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.event.HotelCloseEvent;
import com.calrifen.travel.bean.event.HotelMultiEvent;
import com.calrifen.travel.bean.event.RoomRefreshEvent;
import com.calrifen.travel.contract.HotelPublishContract;
import com.calrifen.travel.presenter.HotelPublishPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelPublishActivity extends BaseActivity implements HotelPublishContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mSelectLayout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.mCountryCodeEdit)
    EditText mCountryCodeEdit;
    @BindView(R.id.mAreaCodeEdit)
    EditText mAreaCodeEdit;
    @BindView(R.id.mTelephoneEdit)
    EditText mTelephoneEdit;
    @BindView(R.id.mStarTv)
    TextView mStarTv;
    @BindView(R.id.mTimeTv)
    TextView mTimeTv;
    @BindView(R.id.mFloorEdit)
    EditText mFloorEdit;
    @BindView(R.id.mDescEdit)
    EditText mDescEdit;
    @BindView(R.id.mFacilitiesTv)
    TextView mFacilitiesTv;
    @BindView(R.id.mServicesTv)
    TextView mServicesTv;
    @BindView(R.id.mRoomFacTv)
    TextView mRoomFacTv;
    @BindView(R.id.mActFacTv)
    TextView mActFacTv;
    @BindView(R.id.mSelectTitle)
    TextView mSelectTitle;
    @BindView(R.id.mSelectRv)
    RecyclerView mSelectRv;
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mZipCodeEdit)
    EditText mZipCodeEdit;


    /**
     * Each list holds every option with its checked flag, not only the chosen ones. A list is
     * replaced as a whole from the hotel bean or from a HotelMultiEvent, and the same object is
     * sent both to the picker screen and to the presenter.
     */
    private ArrayList<OptionBean> mHotelFacList = new ArrayList<>();
    private ArrayList<OptionBean> mHotelSerList = new ArrayList<>();
    private ArrayList<OptionBean> mRoomFacList = new ArrayList<>();
    private ArrayList<OptionBean> mActFacList = new ArrayList<>();

    private HotelSingleSelectAdapter mStarAdapter;
    /**
     * Star key from "0" to "5", set by the overlay or read from the hotel; it stays null until one
     * of those sets it and is passed to the presenter as it is.
     */
    private String mStar;
    private HotelPublishPresenter mPresenter;
    /**
     * Read in onCreate and dereferenced by showHotelInfo without a null check, so the "hotel"
     * extra must be present; saveHotelSuccess forwards the same bean to HotelReserveActivity.
     */
    private HotelInfoBean mHotelInfoBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_publish;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelPublishPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView).keyboardEnable(true).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts for the life of the screen and is paired with the unregister in
        // onDestroy. Picker results and close events therefore still arrive while this screen sits
        // under a later one.
        EventBus.getDefault().register(this);
        mHotelInfoBean = getIntent().getParcelableExtra("hotel");
        initView();
        showHotelInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectRv.setLayoutManager(layoutManager);
        // Divider between star rows, one base_line_size thick in the light grey background colour.
        mSelectRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));
        mStarAdapter = new HotelSingleSelectAdapter();
        mSelectRv.setAdapter(mStarAdapter);
        mStarAdapter.setOnItemClickListener(this);

        // Builds six star options keyed "0" to "5", with "0" checked at first. The keys match the
        // strings showHotelInfo switches on, so the overlay and the loaded value share one
        // encoding.
        List<OptionBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            OptionBean optionBean = new OptionBean();
            optionBean.setChecked(i == 0 ? 1 : 0);
            optionBean.setKey(String.valueOf(i));
            switch (i) {
                case 0:
                    optionBean.setName(getResources().getString(R.string.hotel_create_star_no));
                    break;
                case 1:
                    optionBean.setName(getResources().getString(R.string.hotel_create_star_one));
                    break;
                case 2:
                    optionBean.setName(getResources().getString(R.string.hotel_create_star_two));
                    break;
                case 3:
                    optionBean.setName(getResources().getString(R.string.hotel_create_star_three));
                    break;
                case 4:
                    optionBean.setName(getResources().getString(R.string.hotel_create_star_four));
                    break;
                case 5:
                    optionBean.setName(getResources().getString(R.string.hotel_create_star_five));
                    break;
            }

            list.add(optionBean);
        }

        mStarAdapter.setNewData(list);
        mSelectTitle.setText(getResources().getText(R.string.hotel_create_star_title));

        // Passes false as the last argument, so on success saveHotelSuccess finishes this screen
        // instead of opening the reservation step.
        mTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                mPresenter.saveHotelInfo(mCountryCodeEdit.getText().toString(), mAreaCodeEdit.getText().toString(), mTelephoneEdit.getText().toString(), mStar, mTimeTv.getText().toString(), mFloorEdit.getText().toString(), mDescEdit.getText().toString(), mHotelFacList, mHotelSerList, mRoomFacList, mActFacList, mZipCodeEdit.getText().toString(), false);
            }
        });
    }

    /**
     * Copies each field of the hotel that passes GeneralUtils.isNotNull into the form; the others
     * keep their layout defaults. The phone is split on '-'. For example, "86-10-12345678" fills
     * country "86", area "10" and number "12345678", while "12345678" alone fills only the
     * country-code box, and parts past the third are dropped.
     */
    private void showHotelInfo() {
        if (GeneralUtils.isNotNull(mHotelInfoBean.getTel())) {
            String[] tels = mHotelInfoBean.getTel().split("-");
            if (tels.length > 0) {
                mCountryCodeEdit.setText(tels[0]);
            }
            if (tels.length > 1) {
                mAreaCodeEdit.setText(tels[1]);
            }
            if (tels.length > 2) {
                mTelephoneEdit.setText(tels[2]);
            }
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getStar())) {
            // mStar is set even when the string is not one of "0" to "5"; in that case mStarTv is
            // left unchanged.
            mStar = mHotelInfoBean.getStar();
            switch (mHotelInfoBean.getStar()) {
                case "0":
                    mStarTv.setText(getResources().getString(R.string.hotel_create_star_no));
                    break;
                case "1":
                    mStarTv.setText(getResources().getString(R.string.hotel_create_star_one));
                    break;
                case "2":
                    mStarTv.setText(getResources().getString(R.string.hotel_create_star_two));
                    break;
                case "3":
                    mStarTv.setText(getResources().getString(R.string.hotel_create_star_three));
                    break;
                case "4":
                    mStarTv.setText(getResources().getString(R.string.hotel_create_star_four));
                    break;
                case "5":
                    mStarTv.setText(getResources().getString(R.string.hotel_create_star_five));
                    break;
            }
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getOpening_time())) {
            mTimeTv.setText(mHotelInfoBean.getOpening_time());
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getFloors())) {
            mFloorEdit.setText(mHotelInfoBean.getFloors());
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getHoteldesc())) {
            mDescEdit.setText(mHotelInfoBean.getHoteldesc());
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getPostcode())) {
            mZipCodeEdit.setText(mHotelInfoBean.getPostcode());
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getHotel_facilities())) {
            // The field now refers to the bean's own list; showNameList displays only its entries
            // with checked equal to 1.
            mHotelFacList = mHotelInfoBean.getHotel_facilities();
            showNameList(mHotelInfoBean.getHotel_facilities(), mFacilitiesTv);
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getHotel_service())) {
            mHotelSerList = mHotelInfoBean.getHotel_service();
            showNameList(mHotelInfoBean.getHotel_service(), mServicesTv);
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getRoom_facilities())) {
            mRoomFacList = mHotelInfoBean.getRoom_facilities();
            showNameList(mHotelInfoBean.getRoom_facilities(), mRoomFacTv);
        }
        if (GeneralUtils.isNotNull(mHotelInfoBean.getActivity_facilities())) {
            mActFacList = mHotelInfoBean.getActivity_facilities();
            showNameList(mHotelInfoBean.getActivity_facilities(), mActFacTv);
        }
    }

    /**
     * Joins the names of checked options by stripping the brackets from List.toString. Checked
     * options A and B give "A, B"; with none checked the view gets an empty string.
     */
    private void showNameList(ArrayList<OptionBean> list, TextView tv) {
        List<String> nameList = new ArrayList<>();
        for (OptionBean bean : list) {
            if (bean.getChecked() == 1) {
                nameList.add(bean.getName());
            }
        }
        tv.setText(nameList.toString().replace("[", "").replace("]", ""));
    }

    /**
     * Each checklist row opens HotelSelectActivity with the list's key, the full current list and
     * a title. The choice comes back as a HotelMultiEvent carrying the same key, not as an
     * activity result.
     */
    @OnClick({R.id.mActFacLayout, R.id.mTimeLayout, R.id.mStarLayout, R.id.mFacLayout, R.id.mServiceLayout, R.id.mRoomFacLayout, R.id.mNextTv, R.id.mSelectLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActFacLayout:
                startActivity(new Intent(this, HotelSelectActivity.class).putExtra("key", "activity_facilities").putParcelableArrayListExtra("list", mActFacList).putExtra("title", getResources().getString(R.string.hotel_create_activity_facilities_title)));
                break;
            case R.id.mTimeLayout:
                // The picker starts on today's date. DatePicker months are zero-based, so month +
                // 1 is formatted, and picking March writes 3.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mTimeTv.setText(String.format(getResources().getString(R.string.hotel_create_time), year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.mStarLayout:
                // The star row only reveals the overlay; the choice is made in onItemClick, and
                // tapping the overlay itself hides it again.
                mSelectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mFacLayout:
                startActivity(new Intent(this, HotelSelectActivity.class).putExtra("key", "hotel_facilities").putParcelableArrayListExtra("list", mHotelFacList).putExtra("title", getResources().getString(R.string.hotel_create_facilities_title)));
                break;
            case R.id.mServiceLayout:
                startActivity(new Intent(this, HotelSelectActivity.class).putExtra("key", "hotel_service").putParcelableArrayListExtra("list", mHotelSerList).putExtra("title", getResources().getString(R.string.hotel_create_services_title)));
                break;
            case R.id.mRoomFacLayout:
                startActivity(new Intent(this, HotelSelectActivity.class).putExtra("key", "room_facilities").putParcelableArrayListExtra("list", mRoomFacList).putExtra("title", getResources().getString(R.string.hotel_create_room_facilities_title)));
                break;
            case R.id.mNextTv:
                // Same call as the title-bar save, but with true, so success leads to the
                // reservation step.
                mPresenter.saveHotelInfo(mCountryCodeEdit.getText().toString(), mAreaCodeEdit.getText().toString(), mTelephoneEdit.getText().toString(), mStar, mTimeTv.getText().toString(), mFloorEdit.getText().toString(), mDescEdit.getText().toString(), mHotelFacList, mHotelSerList, mRoomFacList, mActFacList, mZipCodeEdit.getText().toString(), true);
                break;
            case R.id.mSelectLayout:
                mSelectLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Single select: every option is cleared first and then the tapped one is checked, so exactly
     * one stays checked. The tapped option's name fills mStarTv and its key becomes mStar; tapping
     * position 3 gives key "3". The overlay then closes.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (OptionBean bean : mStarAdapter.getData()) {
            bean.setChecked(0);
        }
        OptionBean optionBean = mStarAdapter.getData().get(position);
        optionBean.setChecked(1);
        mStarAdapter.notifyDataSetChanged();
        mStarTv.setText(optionBean.getName());
        mStar = optionBean.getKey();
        mSelectLayout.setVisibility(View.GONE);
    }

    /**
     * With isNext true, it posts HotelCloseEvent(false), which this screen's own handler ignores,
     * and opens the reservation screen while staying open. Otherwise, an is_create of 1 posts
     * RoomRefreshEvent(true), and any other value opens HotelManageActivity. A
     * HotelCloseEvent(true) then goes out, which this screen also receives, and finish ends it.
     */
    @Override
    public void saveHotelSuccess(boolean isNext) {
        if (isNext) {
            EventBus.getDefault().post(new HotelCloseEvent(false));
            startActivity(new Intent(this, HotelReserveActivity.class).putExtra("hotel", mHotelInfoBean));
        } else {
            if (mHotelInfoBean.getIs_create() == 1) {
                EventBus.getDefault().post(new RoomRefreshEvent(true));
            } else {
                startActivity(new Intent(this, HotelManageActivity.class));
            }
            EventBus.getDefault().post(new HotelCloseEvent(true));
            finish();
        }
    }

    /**
     * Runs on the main thread because it writes to views. A key matching none of the four cases is
     * ignored, so the key strings must equal those sent in onViewClicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelMultiEvent(HotelMultiEvent event) {
        switch (event.getKey()) {
            case "hotel_facilities":
                mHotelFacList = event.getList();
                showNameList(event.getList(), mFacilitiesTv);
                break;
            case "hotel_service":
                mHotelSerList = event.getList();
                showNameList(event.getList(), mServicesTv);
                break;
            case "room_facilities":
                mRoomFacList = event.getList();
                showNameList(event.getList(), mRoomFacTv);
                break;
            case "activity_facilities":
                mActFacList = event.getList();
                showNameList(event.getList(), mActFacTv);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelCloseEvent(HotelCloseEvent event) {
        // Finishes only when the flag is set, so the HotelCloseEvent(false) from the next step
        // leaves this screen open.
        if (event.isClose()) {
            finish();
        }
    }
}
