/*
 * Shows one hotel room's details. onCreate reads the room id, stay dates and a show flag from the
 * launching Intent, sizes the image header to the screen, sets up a three-column service tag grid
 * and asks the presenter for the room. The presenter answers through showRoomImage and
 * showRoomMsg, which fill the pager and the text views. showRoomMsg also stores the price and
 * writes the bed label, and the reserve click later forwards both, together with the Intent
 * values, to HotelOrderActivity.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelDetailTagAdapter;
import com.calrifen.travel.adapter.HotelImageAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.RoomDetailBean;
import com.calrifen.travel.contract.RoomDetailContract;
import com.calrifen.travel.presenter.RoomDetailPresenter;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;

public class RoomDetailActivity extends BaseActivity implements RoomDetailContract.View {

    @BindView(R.id.mImageViewPager)
    AutoScrollViewPager mImageViewPager;
    @BindView(R.id.mImageCountTv)
    TextView mImageCountTv;
    @BindView(R.id.mHotelImageLayout)
    RelativeLayout mHotelImageLayout;
    @BindView(R.id.mRoomNameTv)
    TextView mRoomNameTv;
    @BindView(R.id.mBedTypeTv)
    TextView mBedTypeTv;
    @BindView(R.id.mAreaTv)
    TextView mAreaTv;
    @BindView(R.id.mCountTv)
    TextView mCountTv;
    @BindView(R.id.mFloorTv)
    TextView mFloorTv;
    @BindView(R.id.mInternetTv)
    TextView mInternetTv;
    @BindView(R.id.mWindowTv)
    TextView mWindowTv;
    @BindView(R.id.mBreakfastTv)
    TextView mBreakfastTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPriceTv)
    TextView mPriceTv;
    @BindView(R.id.mReserveTv)
    TextView mReserveTv;
    @BindView(R.id.mCloseImg)
    ImageView mCloseImg;
    @BindView(R.id.mServiceLayout)
    LinearLayout mServiceLayout;

    /**
     * Assigned only in bindPresenter, while onCreate calls getRoomDetail on it, so bindPresenter
     * must have run before that call or it throws NullPointerException.
     */
    private RoomDetailPresenter mPresenter;

    private HotelDetailTagAdapter mAdapter;
    private String mRoomId;
    /**
     * Filled by showRoomMsg with the raw price, not the formatted label, and forwarded as the
     * order's price extra; it stays null until that callback runs.
     */
    private String mPrice;
    /**
     * The check-in and check-out values are only carried from the launching Intent to the order
     * screen; nothing else here reads them.
     */
    private String mInTime;
    private String mOutTime;
    private boolean mShow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRoomId = getIntent().getStringExtra("roomId");
        mInTime = getIntent().getStringExtra("inTime");
        mOutTime = getIntent().getStringExtra("outTime");
        // A missing "show" extra counts as false, so reserving is disabled unless the caller asks
        // for it.
        mShow = getIntent().getBooleanExtra("show", false);

        if (mShow) {
            mReserveTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so surrounding
            // views keep their positions whichever way the flag goes.
            mReserveTv.setVisibility(View.INVISIBLE);
        }

        // The header width is the screen width minus a 10dp margin on each side, and the image
        // height is half that width. For a 1080px screen where the margin resolves to 30px, the
        // width is 1020, the height 510, and the outer layout is 570 once both margins are added
        // back.
        int width = DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2;
        // This cast needs mHotelImageLayout's parent to be a LinearLayout, and the pager cast
        // below needs its parent to be a RelativeLayout; changing either parent in the layout
        // makes the cast throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHotelImageLayout.getLayoutParams();
        int height = (int) (width / 2f);
        params.height = height + getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2;
        mHotelImageLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) mImageViewPager.getLayoutParams();
        pagerParams.width = width;
        pagerParams.height = height;
        mImageViewPager.setLayoutParams(pagerParams);

        // Three service tags per row. The adapter starts empty and is filled only when showRoomMsg
        // runs.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HotelDetailTagAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The request is made once per creation, and its results arrive later through
        // showRoomImage and showRoomMsg.
        mPresenter.getRoomDetail(mRoomId);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new RoomDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_room_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status bar text and treats the scroll view as the title bar, so its content
        // clears the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mScrollView).init();
    }

    @Override
    public void showRoomImage(ArrayList<PostMediaBean> imageList) {
        HotelImageAdapter adapter = new HotelImageAdapter(this, imageList);
        mImageViewPager.setAdapter(adapter);
        // The label fills the hotel_detail_image_count format with the list size, so five images
        // give that text with 5; a null list would throw at size().
        mImageCountTv.setText(String.format(getResources().getString(R.string.hotel_detail_image_count), imageList.size()));
    }

    @Override
    public void showRoomMsg(RoomDetailBean data) {
        // Saved separately because mPriceTv holds only the formatted price text, while the order
        // screen needs the plain value.
        mPrice = data.getPrice();

        mRoomNameTv.setText(data.getName());

        // With a bed size, the label joins type and size with a slash: type A and size B give
        // "A/B". Without one, it shows the type alone. The reserve click reads this text back as
        // the bedType extra.
        if (GeneralUtils.isNotNull(data.getBed_size())) {
            mBedTypeTv.setText(String.format("%s/%s", data.getBed_type(), data.getBed_size()));
        } else {
            mBedTypeTv.setText(data.getBed_type());
        }
        // Area, floor, internet and window fall back to the shared room_detail_no_msg string when
        // GeneralUtils.isNotNull rejects the value. An area of 25 is shown as 25 followed by the
        // area unit suffix.
        mAreaTv.setText(GeneralUtils.isNotNull(data.getArea()) ? String.format("%s平米", data.getArea()) : getResources().getString(R.string.room_detail_no_msg));
        // Occupancy is always shown with the person suffix appended, so 2 becomes 2 followed by
        // that suffix.
        mCountTv.setText(String.format("%s人", data.getMax_occupancy()));
        mFloorTv.setText(GeneralUtils.isNotNull(data.getFloor()) ? data.getFloor() : getResources().getString(R.string.room_detail_no_msg));
        mInternetTv.setText(GeneralUtils.isNotNull(data.getInternet()) ? data.getInternet() : getResources().getString(R.string.room_detail_no_msg));
        mWindowTv.setText(GeneralUtils.isNotNull(data.getWindow_type()) ? data.getWindow_type() : getResources().getString(R.string.room_detail_no_msg));
        mBreakfastTv.setText(data.getBreakfast());

        mPriceTv.setText(String.format(getResources().getString(R.string.hotel_map_price), data.getPrice()));

        // The grid receives the service list as it is. The whole service section is set to GONE
        // when isNotNull rejects the list, so it takes no space.
        mAdapter.setNewData(data.getService());
        mServiceLayout.setVisibility(GeneralUtils.isNotNull(data.getService()) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.mReserveTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens order confirmation with the Intent's dates and room id, plus the price and bed
            // label set by showRoomMsg. Before that callback runs, the price is null and the bed
            // label is whatever text the layout starts with.
            case R.id.mReserveTv:
                //订单确认页
                startActivity(new Intent(this, HotelOrderActivity.class)
                        .putExtra("inTime", mInTime)
                        .putExtra("outTime", mOutTime)
                        .putExtra("price", mPrice)
                        .putExtra("bedType", mBedTypeTv.getText().toString())
                        .putExtra("roomId", mRoomId));
                break;
        }
    }
}
