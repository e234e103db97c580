/*
 * Lets the user review and edit a hotel's check-in and check-out times, policy text, bed and extra
 * charges, and pet and foreign-guest choices, then save them. onCreate reads a HotelInfoBean from
 * the launching intent's "hotel" extra and pre-fills only the fields whose values pass
 * GeneralUtils.isNotNull. Clicking either time row opens a 24-hour picker that writes a
 * zero-padded time into the matching text view. The next button hands every current field value to
 * HotelReservePresenter. When the presenter reports success through saveHotelSuccess, the screen
 * either refreshes rooms or opens hotel management, then broadcasts a close event and finishes.
 */
package com.calrifen.travel.ui.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.event.HotelCloseEvent;
import com.calrifen.travel.bean.event.RoomRefreshEvent;
import com.calrifen.travel.contract.HotelReserveContract;
import com.calrifen.travel.presenter.HotelReservePresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class HotelReserveActivity extends BaseActivity implements HotelReserveContract.View {

    @BindView(R.id.mForeignGroup)
    RadioGroup mForeignGroup;
    @BindView(R.id.mPetGroup)
    RadioGroup mPetGroup;
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mEntryTimeTv)
    TextView mEntryTimeTv;
    @BindView(R.id.mLeaveTimeTv)
    TextView mLeaveTimeTv;
    @BindView(R.id.mPolicyEdit)
    EditText mPolicyEdit;
    @BindView(R.id.mBedEdit)
    EditText mBedEdit;
    @BindView(R.id.mExtraEdit)
    EditText mExtraEdit;

    /**
     * Created in bindPresenter and used by the next button; the presenter gets this activity as
     * its view so it can call saveHotelSuccess back.
     */
    private HotelReservePresenter mPresenter;
    /**
     * Read once in onCreate and checked again in saveHotelSuccess, so the activity must be started
     * with a "hotel" extra; its is_create value picks the post-save path.
     */
    private HotelInfoBean mHotelInfoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHotelInfoBean = getIntent().getParcelableExtra("hotel");
        // Each field below is overwritten only when the bean holds a value that
        // GeneralUtils.isNotNull accepts, so a missing value keeps whatever the layout shows.
        if (GeneralUtils.isNotNull(mHotelInfoBean.getCheck_in_time()))
            mEntryTimeTv.setText(mHotelInfoBean.getCheck_in_time());
        if (GeneralUtils.isNotNull(mHotelInfoBean.getCheck_out_time()))
            mLeaveTimeTv.setText(mHotelInfoBean.getCheck_out_time());
        if (GeneralUtils.isNotNull(mHotelInfoBean.getHotel_policy()))
            mPolicyEdit.setText(mHotelInfoBean.getHotel_policy());
        if (GeneralUtils.isNotNull(mHotelInfoBean.getBed_charge()))
            mBedEdit.setText(mHotelInfoBean.getBed_charge());
        if (GeneralUtils.isNotNull(mHotelInfoBean.getExtra_charge()))
            mExtraEdit.setText(mHotelInfoBean.getExtra_charge());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_reserve;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps a typed reference as well as returning it, because onViewClicked needs
        // saveHotelInfo, which belongs to HotelReservePresenter.
        mPresenter = new HotelReservePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses dark status-bar text, offsets the bar for the title view, and enables keyboard
        // handling so the edit fields stay reachable while typing.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView).keyboardEnable(true).init();
    }

    @OnClick({R.id.mEntryTimeLayout, R.id.mLeaveTimeLayout, R.id.mNextTv})
    public void onViewClicked(View view) {
        // 当前时间，作为时间选择框的初始时分
        final Calendar mycalendar = Calendar.getInstance();
        // One handler serves all three clickable views; the two time rows differ only in which
        // text view their picker writes to.
        switch (view.getId()) {
            case R.id.mEntryTimeLayout:
                new TimePickerDialog(
                        this,
                        AlertDialog.THEME_HOLO_LIGHT,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                                String hourStr = "";
                                // Pads single digits so the hour is always two characters, e.g.
                                // hour 9 becomes "09" while 14 stays "14".
                                if (i >= 10) {
                                    hourStr = String.valueOf(i);
                                } else
                                    hourStr = "0" + String.valueOf(i);
                                String minuteStr = "";
                                // Same padding for minutes: 5 becomes "05" and 30 stays "30".
                                if (i1 >= 10) {
                                    minuteStr = String.valueOf(i1);
                                } else
                                    minuteStr = "0" + String.valueOf(i1);
                                // Both padded parts fill the hotel_create_time_hour format,
                                // replacing whatever entry time was shown before.
                                mEntryTimeTv.setText(String.format(getResources().getString(R.string.hotel_create_time_hour), hourStr, minuteStr));
                            }
                        },
                        mycalendar.get(Calendar.HOUR_OF_DAY),
                        mycalendar.get(Calendar.MINUTE),
                        true //是否是24小时制
                ).show();
                break;
            case R.id.mLeaveTimeLayout:
                // Mirrors the entry-time picker but writes to mLeaveTimeTv, using the same format
                // resource.
                new TimePickerDialog(
                        this,
                        AlertDialog.THEME_HOLO_LIGHT,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                                String hourStr = "";
                                if (i >= 10) {
                                    hourStr = String.valueOf(i);
                                } else
                                    hourStr = "0" + String.valueOf(i);
                                String minuteStr = "";
                                if (i1 >= 10) {
                                    minuteStr = String.valueOf(i1);
                                } else
                                    minuteStr = "0" + String.valueOf(i1);
                                mLeaveTimeTv.setText(String.format(getResources().getString(R.string.hotel_create_time_hour), hourStr, minuteStr));
                            }
                        },
                        mycalendar.get(Calendar.HOUR_OF_DAY),
                        mycalendar.get(Calendar.MINUTE),
                        true //是否是24小时制
                ).show();
                break;
            case R.id.mNextTv:
                // Sends the current text of all five fields as plain strings, with no checks made
                // here.
                mPresenter.saveHotelInfo(mEntryTimeTv.getText().toString(), mLeaveTimeTv.getText().toString(), mPolicyEdit.getText().toString(), mBedEdit.getText().toString(), mExtraEdit.getText().toString(),
                        mPetGroup.getCheckedRadioButtonId() == R.id.mPetYesBox ? "1" : "0",
                        mForeignGroup.getCheckedRadioButtonId() == R.id.mForeignYesBox ? "1" : "0");
                break;
        }
    }

    @Override
    public void saveHotelSuccess() {
        // Only an is_create value of exactly 1 posts a room refresh; any other value, including 0,
        // starts HotelManageActivity instead.
        if (mHotelInfoBean.getIs_create() == 1) {
            EventBus.getDefault().post(new RoomRefreshEvent(true));
        } else {
            startActivity(new Intent(this, HotelManageActivity.class));
        }
        // Posted in both branches before finishing, so any other screen listening for
        // HotelCloseEvent can close along with this one.
        EventBus.getDefault().post(new HotelCloseEvent(true));
        finish();
    }
}
