/*
 * Drives a form for creating or editing a hotel's basic details: photos, names, business or travel
 * type, domestic or abroad range, child policy, room count and a location that can be picked on a
 * map. onCreate registers with EventBus, builds the photo grid with its "add" tile, then fills the
 * form from a HotelInfoBean passed in the intent or asks the presenter to load one, which comes
 * back through showHotelInfo. Picked photos, map choices and close requests arrive as EventBus
 * events handled on the main thread. Saving takes two steps: the presenter's checkRequired
 * validates and then calls checkSuccess, which gathers every field for saveHotelInfo, and
 * saveHotelSuccess routes by the publish flag. mLat and mLng are shared state written by
 * showHotelInfo and getMapEvent and read by both save steps.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PublishHotelPicAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.bean.HotelPicBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.event.HotelCloseEvent;
import com.calrifen.travel.bean.event.MapEvent;
import com.calrifen.travel.bean.event.RoomRefreshEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.HotelCreateContract;
import com.calrifen.travel.presenter.HotelCreatePresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* @describe 旅行酒店简介
*/
public class HotelCreateActivity extends BaseActivity implements HotelCreateContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mImageRv)
    RecyclerView mImageRv;
    @BindView(R.id.mTypeGroup)
    RadioGroup mTypeGroup;
    @BindView(R.id.mRangeGroup)
    RadioGroup mRangeGroup;
    @BindView(R.id.mChildrenLayout)
    LinearLayout mChildrenLayout;
    @BindView(R.id.mHotelNameEdit)
    EditText mHotelNameEdit;
    @BindView(R.id.mCountryEdit)
    EditText mCountryEdit;
    @BindView(R.id.mProvinceEdit)
    EditText mProvinceEdit;
    @BindView(R.id.mCityEdit)
    EditText mCityEdit;
    @BindView(R.id.mDistrictEdit)
    EditText mDistrictEdit;
    @BindView(R.id.mAddressEdit)
    EditText mAddressEdit;
    @BindView(R.id.mChildrenAgeFromEdit)
    EditText mChildrenAgeFromEdit;
    @BindView(R.id.mChildrenAgeToEdit)
    EditText mChildrenAgeToEdit;
    @BindView(R.id.mChildFreeGroup)
    RadioGroup mChildFreeGroup;
    @BindView(R.id.mMinAgeEdit)
    EditText mMinAgeEdit;
    @BindView(R.id.mRoomCountEdit)
    EditText mRoomCountEdit;
    @BindView(R.id.mHotelNameEnEdit)
    EditText mHotelNameEnEdit;
    /**
     * Assigned in bindPresenter and used by onCreate, the save handlers and getHotelCloseEvent.
     */
    private HotelCreatePresenter mPresenter;
    private PublishHotelPicAdapter mAdapter;
    /**
     * Kept as a field so the same "add photo" tile can be attached again after it was dropped at
     * nine photos.
     */
    private View mFooterView;
    private ImageView mPublishAddImg;

    //数据
    private HotelInfoBean mHotelInfoBean;
    /**
     * Coordinates as strings, null until showHotelInfo or a MapEvent supplies them; they go to the
     * presenter unchanged.
     */
    private String mLat;
    private String mLng;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_create;
    }

    /**
     * Recomputes the tile size for the new screen width so three tiles still fit per row after
     * rotation; e.g. width 1080 px with 15dp = 45 px and 10dp = 30 px gives (1080 - 90 - 60) / 3 =
     * 310 px per tile.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mWidth = DisplayUtil.getScreenWidth(this);
        // Both the adapter and the add tile are created in initView; the guards skip resizing when
        // it has not run.
        if (mAdapter != null) {
            mAdapter.setSize(this, mWidth);
        }
        if (mPublishAddImg != null) {
            //获取图片的宽度
            int mImageWidth = (mWidth - getResources().getDimensionPixelOffset(R.dimen.base_margin_15dp) * 2 - getResources().getDimensionPixelOffset(R.dimen.base_margin_10dp) * 2) / 3;
            //上下左右的宽度
            int mSpace = getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mPublishAddImg.getLayoutParams();
            mParams.height = mImageWidth;
            mParams.width = mImageWidth;
            mParams.setMargins(mSpace, mSpace, mSpace, mSpace);
            mPublishAddImg.setLayoutParams(mParams);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any data loads so SelectMediaEvent, MapEvent and
        // HotelCloseEvent are never missed while the activity is alive.
        EventBus.getDefault().register(this);
        // Must run before showHotelInfo, which writes into mAdapter.
        this.initView();
        //获取酒店数据
        mHotelInfoBean = getIntent().getParcelableExtra("hotel");
        // The "hotel" extra is optional; without it the presenter fetches the data and answers
        // through showHotelInfo.
        if (mHotelInfoBean == null) {
            mPresenter.getHotelInfo();
        } else {
            showHotelInfo(mHotelInfoBean);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelCreatePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView).keyboardEnable(true).init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        // The children section starts hidden and appears only when the abroad option is checked in
        // mRangeGroup.
        mChildrenLayout.setVisibility(View.GONE);
        //设置 RecyclerView
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mImageRv.setLayoutManager(mLayoutManager);
        mImageRv.setNestedScrollingEnabled(false);
        List<HotelPicBean> mDatas = new ArrayList<>();
        mAdapter = new PublishHotelPicAdapter(this, mDatas, "hotel", DisplayUtil.getScreenWidth(this));
        // Lets the user reorder photos by dragging; the resulting order of getData is the order
        // checkSuccess sends.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mImageRv);
        //开启拖拽
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mImageRv.setAdapter(mAdapter);
        mImageRv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //获取页脚
        //获取图片的宽度
        int mImageWidth = (DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.base_margin_15dp) * 2 - getResources().getDimensionPixelOffset(R.dimen.base_margin_10dp) * 2) / 3;
        //上下左右的宽度
        int mSpace = getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);
        // Inflated with the grid as parent but not attached, so its layout params are valid; the
        // cast below assumes mPublishAddImg sits in a RelativeLayout in item_publish_hotel_add.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.item_publish_hotel_add, mImageRv, false);
        mPublishAddImg = mFooterView.findViewById(R.id.mPublishAddImg);
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mPublishAddImg.getLayoutParams();
        mParams.height = mImageWidth;
        mParams.width = mImageWidth;
        mParams.setMargins(mSpace, mSpace, mSpace, mSpace);
        mPublishAddImg.setLayoutParams(mParams);
        mPublishAddImg.setImageResource(R.drawable.publish_add_photo);
        mPublishAddImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mPublishAddImg.setBackgroundResource(R.drawable.shape_hotel_gray_bg);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker may add only what keeps the total at nine; e.g. with 4 photos it gets
                // maxCount 5. Its result returns as a SelectMediaEvent, not as an activity result.
                startActivity(new Intent(HotelCreateActivity.this, SelectMediaActivity.class)
                        .putExtra("publish", true)
                        .putExtra("single", true)
                        .putExtra("hotel", true)
                        .putExtra("maxCount", Constants.HOTEL_IMAGE_NUM - mAdapter.getData().size())
                        .putExtra("selectType",1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
            }
        });
        // As a flow footer, the add tile sits in the grid as the last cell instead of taking a
        // full-width row.
        mAdapter.addFooterView(mFooterView);
        mAdapter.setFooterViewAsFlow(true);
        // Checking the abroad option shows the children fields; any other choice hides them.
        mRangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mChildrenLayout.setVisibility(checkedId == R.id.mAbroadBox ? View.VISIBLE : View.GONE);
            }
        });
        // The title's right text saves without publishing (false), while mNextTv passes true.
        mTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                mPresenter.checkRequired(mHotelNameEdit.getText().toString(), mLng, mLat, mCountryEdit.getText().toString(), mProvinceEdit.getText().toString(), mCityEdit.getText().toString(), mDistrictEdit.getText().toString(), mAddressEdit.getText().toString(), false);
            }
        });
    }

    /**
     * Tapping a photo does nothing; only child views such as the remove control react.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Any child-view click removes that photo; the bounds check ignores positions outside the
     * photo list, such as the footer's.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < mAdapter.getData().size()) {
            //移除
            mAdapter.remove(position);
            LogUtils.show(TAG, "mAdapter.getFooterLayoutCount() : " + mAdapter.getFooterLayoutCount());
            // The footer is gone only after it was removed at nine photos, so removing one
            // re-opens a slot and brings it back.
            if (mAdapter.getFooterLayoutCount() == 0) {
                //添加尾布局
                mAdapter.addFooterView(mFooterView);
                mAdapter.setFooterViewAsFlow(true);
            }
        }
    }

    @OnClick({R.id.mMapSelectTv, R.id.mNextTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMapSelectTv:
                // The chosen place comes back as a MapEvent handled in getMapEvent.
                startActivity(new Intent(this, HotelCreateMapActivity.class));
                break;
            case R.id.mNextTv:
                mPresenter.checkRequired(mHotelNameEdit.getText().toString(), mLng, mLat, mCountryEdit.getText().toString(), mProvinceEdit.getText().toString(), mCityEdit.getText().toString(), mDistrictEdit.getText().toString(), mAddressEdit.getText().toString(), true);
                break;
        }
    }

    /**
     * Called by the presenter once checkRequired passes; publish is passed through to
     * saveHotelInfo and back to saveHotelSuccess.
     */
    @Override
    public void checkSuccess(boolean publish) {
        // A freshly picked photo gets its pic_id only when its upload ends, so the hotel is not
        // saved while one is still uploading.
        if (mAdapter.isUpload()) {
            showMessage(R.string.draft_wait);
            return;
        }
        //获取图片对象
        List<String> pics = new ArrayList<>();
        for (HotelPicBean bean : mAdapter.getData()) {
            // Only photos with a pic_id are sent; one whose upload failed has none.
            if (GeneralUtils.isNotNull(bean.getPic_id())) {
                pics.add(bean.getPic_id());
            }
        }
        // Radio choices are encoded as strings: type "bus" or "tour", range "1" for domestic else
        // "0", children free "1" or "0"; the id list goes as List.toString, e.g. "[12, 15]", or ""
        // when empty.
        mPresenter.saveHotelInfo(mHotelNameEdit.getText().toString(),
                GeneralUtils.isNotNull(pics) ? pics.toString() : "",
                mTypeGroup.getCheckedRadioButtonId() == R.id.mBusinessBox ? "bus" : "tour",
                mRangeGroup.getCheckedRadioButtonId() == R.id.mZhBox ? "1" : "0",
                mChildrenAgeFromEdit.getText().toString(),
                mChildrenAgeToEdit.getText().toString(),
                mChildFreeGroup.getCheckedRadioButtonId() == R.id.mFreeYesBox ? "1" : "0",
                mMinAgeEdit.getText().toString(),
                mRoomCountEdit.getText().toString(),
                mLng,
                mLat,
                mCountryEdit.getText().toString(),
                mProvinceEdit.getText().toString(),
                mCityEdit.getText().toString(),
                mDistrictEdit.getText().toString(),
                mAddressEdit.getText().toString(),
                mHotelNameEnEdit.getText().toString(),
                publish);
    }

    @Override
    public void saveHotelSuccess(boolean publish) {
        // Publishing opens HotelPublishActivity and keeps this screen; a plain save refreshes
        // rooms when is_create is 1, otherwise opens HotelManageActivity, and both then finish.
        if (publish) {
            startActivity(new Intent(HotelCreateActivity.this, HotelPublishActivity.class).putExtra("hotel", mHotelInfoBean));
        } else {
            if (mHotelInfoBean.getIs_create() == 1) {
                EventBus.getDefault().post(new RoomRefreshEvent(true));
            } else {
                startActivity(new Intent(HotelCreateActivity.this, HotelManageActivity.class));
            }
            finish();
        }
    }

    @Override
    public void showHotelInfo(HotelInfoBean bean) {
        // Stored so saveHotelSuccess can pass it on or read is_create; fields that are null in the
        // bean leave the form's current input untouched.
        mHotelInfoBean = bean;
        if (GeneralUtils.isNotNull(bean.getName())) {
            mHotelNameEdit.setText(bean.getName());
        }
        if (GeneralUtils.isNotNull(bean.getName_en())) {
            mHotelNameEnEdit.setText(bean.getName_en());
        }
        if (GeneralUtils.isNotNull(bean.getPics())) {
            mAdapter.setNewData(bean.getPics());
        }
        // At exactly nine photos the add tile is removed so no more can be picked.
        if (mAdapter.getData().size() == Constants.HOTEL_IMAGE_NUM) {
            if (mAdapter.getFooterLayoutCount() > 0) {
                mAdapter.removeAllFooterView();
            }
        }
        if (GeneralUtils.isNotNull(bean.getHotel_type())) {
            mTypeGroup.check(bean.getHotel_type().equals("bus") ? R.id.mBusinessBox : R.id.mTravelBox);
        }
        // An ic of 1 checks the domestic option, any other value abroad; the group's listener then
        // shows or hides the children section.
        if (GeneralUtils.isNotNull(bean.getIc()))
            mRangeGroup.check(bean.getIc() == 1 ? R.id.mZhBox : R.id.mAbroadBox);
        if (GeneralUtils.isNotNull(bean.getIc()))
            mRangeGroup.check(bean.getIc() == 1 ? R.id.mZhBox : R.id.mAbroadBox);
        if (GeneralUtils.isNotNull(bean.getChildren_age_from()))
            mChildrenAgeFromEdit.setText(String.valueOf(bean.getChildren_age_from()));
        if (GeneralUtils.isNotNull(bean.getChildren_age_to()))
            mChildrenAgeToEdit.setText(String.valueOf(bean.getChildren_age_to()));
        if (GeneralUtils.isNotNull(bean.getIs_children_free()))
            mChildFreeGroup.check(bean.getIs_children_free() == 1 ? R.id.mFreeYesBox : R.id.mFreeNoBox);
        if (GeneralUtils.isNotNull(bean.getMin_age()))
            mMinAgeEdit.setText(String.valueOf(bean.getMin_age()));
        if (GeneralUtils.isNotNull(bean.getRooms())) {
            mRoomCountEdit.setText(bean.getRooms());
        }
        // Coordinates are taken only as a pair, so a bean with one of them keeps the previous
        // values.
        if (GeneralUtils.isNotNull(bean.getLat()) && GeneralUtils.isNotNull(bean.getLng())) {
            mLng = bean.getLng();
            mLat = bean.getLat();
        }
        if (GeneralUtils.isNotNull(bean.getCountry())) {
            mCountryEdit.setText(bean.getCountry());
        }
        if (GeneralUtils.isNotNull(bean.getProvince())) {
            mProvinceEdit.setText(bean.getProvince());
        }
        if (GeneralUtils.isNotNull(bean.getCity())) {
            mCityEdit.setText(bean.getCity());
        }
        if (GeneralUtils.isNotNull(bean.getDistrict())) {
            mDistrictEdit.setText(bean.getDistrict());
        }
        if (GeneralUtils.isNotNull(bean.getAddress())) {
            mAddressEdit.setText(bean.getAddress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        List<LocalMedia> selectList = event.getSelectList();
        LogUtils.show(TAG, "onActivityResult : " + selectList.size());
        if (GeneralUtils.isNotNull(selectList)) {
            List<HotelPicBean> images = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                HotelPicBean bean = new HotelPicBean();
                bean.setUrl(localMedia.getPath());
                images.add(bean);
            }
            mAdapter.addData(images);
            // e.g. 4 existing plus 5 picked makes 9, so the add tile is removed.
            if (mAdapter.getData().size() == Constants.HOTEL_IMAGE_NUM) {
                if (mAdapter.getFooterLayoutCount() > 0) {
                    mAdapter.removeAllFooterView();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapEvent(MapEvent event) {
        if (GeneralUtils.isNotNull(event.getCountry())) {
            mCountryEdit.setText(event.getCountry());
        }
        if (GeneralUtils.isNotNull(event.getProvince())) {
            mProvinceEdit.setText(event.getProvince());
        }
        if (GeneralUtils.isNotNull(event.getCity())) {
            mCityEdit.setText(event.getCity());
        }
        if (GeneralUtils.isNotNull(event.getDistrict())) {
            mDistrictEdit.setText(event.getDistrict());
        }
        if (GeneralUtils.isNotNull(event.getAddress())) {
            mAddressEdit.setText(event.getAddress());
        }
        if (GeneralUtils.isNotNull(event.getLat())) {
            mLat = event.getLat();
        }
        if (GeneralUtils.isNotNull(event.getLng())) {
            mLng = event.getLng();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelCloseEvent(HotelCloseEvent event) {
        if (event.isClose()) {
            finish();
        } else {
            mPresenter.getHotelInfo();
        }
    }
}
