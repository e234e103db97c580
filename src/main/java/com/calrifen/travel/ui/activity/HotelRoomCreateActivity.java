/*
 * Lets the user edit one hotel room, loaded by the "roomId" extra, and submit it for saving.
 * onCreate builds the photo grid and option list, then asks the presenter for the room; the
 * presenter answers with showRoomInfo, which fills the form and builds the three single-choice
 * pickers, and later with saveRoomSuccess. The photo picker and the room-service screen are
 * started from here and send their results back as EventBus events, so the activity stays
 * registered until onDestroy. The chosen keys and the service list are kept in fields and read
 * only when the next button submits. The photo grid is capped at six, with an add tile that is
 * removed at six and put back after a delete.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelSingleSelectAdapter;
import com.calrifen.travel.adapter.PublishHotelPicAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.HotelPicBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.event.HotelMultiEvent;
import com.calrifen.travel.bean.event.RoomRefreshEvent;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.HotelRoomCreateContract;
import com.calrifen.travel.presenter.HotelRoomCreatePresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the click listener for the photo grid's items and child
 * views.
 */
public class HotelRoomCreateActivity extends BaseActivity implements HotelRoomCreateContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mRoomNameEdit)
    EditText mRoomNameEdit;
    @BindView(R.id.mImageRv)
    RecyclerView mImageRv;
    @BindView(R.id.mPeopleCountEdit)
    EditText mPeopleCountEdit;
    @BindView(R.id.mMeasureEdit)
    EditText mMeasureEdit;
    @BindView(R.id.mFloorEdit)
    EditText mFloorEdit;
    @BindView(R.id.mPriceEdit)
    EditText mPriceEdit;
    @BindView(R.id.mCountEdit)
    EditText mCountEdit;
    @BindView(R.id.mBedTypeTv)
    TextView mBedTypeTv;
    @BindView(R.id.mBedSizeEdit)
    EditText mBedSizeEdit;
    @BindView(R.id.mSelectTitle)
    TextView mSelectTitle;
    @BindView(R.id.mSelectRv)
    RecyclerView mSelectRv;
    @BindView(R.id.mSelectLayout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.mRoomFacTv)
    TextView mRoomFacTv;
    @BindView(R.id.mBroadbandTv)
    TextView mBroadbandTv;
    @BindView(R.id.mWindowTv)
    TextView mWindowTv;
    @BindView(R.id.mBreakfastGroup)
    RadioGroup mBreakfastGroup;

    /**
     * Assigned in bindPresenter; onCreate calls it right after super.onCreate returns, so
     * bindPresenter must have run by then.
     */
    private HotelRoomCreatePresenter mPresenter;
    private PublishHotelPicAdapter mAdapter;
    /**
     * The three picker adapters are created only in showRoomInfo and stay null until the room has
     * loaded.
     */
    private HotelSingleSelectAdapter mBedTypeAdapter;
    private HotelSingleSelectAdapter mBroadbandAdapter;
    private HotelSingleSelectAdapter mWindowAdapter;
    /**
     * Keys of the chosen bed type, broadband and window options. They start from the server's
     * checked items, change on picker taps, stay null if nothing is checked, and are passed as
     * they are to saveRoomInfo.
     */
    private String mRoomId, mBedType, mInternet, mWindowType;
    /**
     * Set by showRoomService, either from the loaded room or from a "service" HotelMultiEvent.
     */
    private ArrayList<OptionBean> mRoomServiceList;
    /**
     * Kept as a field so the same add tile can be added back after removeAllFooterView dropped it
     * at six photos.
     */
    private View mFooterView;

    /**
     * Last loaded room; HotelSelectActivity receives the current mRoomServiceList instead.
     */
    private RoomInfoBean mRoomInfoBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_room_create;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything is started, so picker results posted while this screen is in
        // the background still arrive.
        EventBus.getDefault().register(this);
        // May be null if the extra is missing; it is passed unchanged to both getRoomInfo and
        // saveRoomInfo.
        mRoomId = getIntent().getStringExtra("roomId");
        // The grid adapter and footer must exist before getRoomInfo, because showRoomInfo writes
        // into them.
        initView();
        mPresenter.getRoomInfo(mRoomId);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelRoomCreatePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text, padding for the title bar, and keyboardEnable so the form moves up
        // when the soft keyboard opens.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleView)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null)
            mAdapter.dispose();
        super.onDestroy();
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mImageRv.setLayoutManager(manager);
        mImageRv.setNestedScrollingEnabled(false);
        ArrayList<HotelPicBean> list = new ArrayList<>();
        mAdapter = new PublishHotelPicAdapter(this, list, "room", DisplayUtil.getScreenWidth(this));
        // Photos can be dragged to reorder; the submit loop reads getData in grid order, so a drag
        // changes the order of the sent ids.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mImageRv);
        mAdapter.enableDragItem(helper);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mImageRv.setAdapter(mAdapter);
        mImageRv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Tile side is the screen width minus two 15dp and two 10dp margins, split into three
        // columns. Example at 3x density on a 1080px screen: (1080 - 90 - 60) / 3 = 310px.
        int width = (DisplayUtil.getScreenWidth(this)
                - getResources().getDimensionPixelOffset(R.dimen.base_margin_15dp) * 2
                - getResources().getDimensionPixelOffset(R.dimen.base_margin_10dp) * 2) / 3;
        // 5dp margin on every side of the add tile.
        int margin = getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);

        mFooterView = LayoutInflater.from(this).inflate(R.layout.item_publish_hotel_add, mImageRv, false);
        ImageView mPublishAddImg = mFooterView.findViewById(R.id.mPublishAddImg);
        // The cast needs the add image's parent in item_publish_hotel_add to be a RelativeLayout;
        // any other parent throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPublishAddImg.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        layoutParams.setMargins(margin, margin, margin, margin);
        mPublishAddImg.setLayoutParams(layoutParams);
        mPublishAddImg.setImageResource(R.drawable.publish_add_photo);
        mPublishAddImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mPublishAddImg.setBackgroundResource(R.drawable.shape_hotel_gray_bg);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // maxCount is what is left of the six-photo limit, e.g. 4 photos in the grid allow
                // 2 more.
                startActivity(new Intent(HotelRoomCreateActivity.this, SelectMediaActivity.class)
                        .putExtra("publish", true)
                        .putExtra("single", true)
                        .putExtra("hotel", true)
                        .putExtra("maxCount", Constants.HOTEL_ROOM_IMAGE_NUM - mAdapter.getData().size())
                        .putExtra("selectType", 1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
            }
        });
        // Flow mode lays the add tile out as one more grid cell after the photos, not as a
        // full-width row.
        mAdapter.addFooterView(mFooterView);
        mAdapter.setFooterViewAsFlow(true);

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(RecyclerView.VERTICAL);
        mSelectRv.setLayoutManager(linearManager);
        mSelectRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));
    }

    /**
     * Tapping a photo does nothing; only child clicks, handled below, change the grid.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the photo data, such as a stale index.
        if (position >= 0 && position < mAdapter.getData().size()) {
            mAdapter.remove(position);
            LogUtils.show(TAG, "mAdapter.getFooterLayoutCount() : " + mAdapter.getFooterLayoutCount());
            // If the tile was removed at six photos, a delete brings it back; e.g. 6 photos,
            // delete one, 5 photos plus the add tile.
            if (mAdapter.getFooterLayoutCount() == 0) {
                mAdapter.addFooterView(mFooterView);
                mAdapter.setFooterViewAsFlow(true);
            }
        }
    }

    @OnClick({R.id.mNextTv, R.id.mBedTypeLayout, R.id.mBroadbandLayout, R.id.mSelectLayout, R.id.mRoomFacLayout, R.id.mWindowLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the overlay itself closes the picker without changing any choice.
            case R.id.mSelectLayout:
                mSelectLayout.setVisibility(View.GONE);
                break;
            // Bed type, broadband and window share one overlay list; each case swaps in its
            // adapter and title before showing it.
            case R.id.mBedTypeLayout:
                mSelectTitle.setText(getResources().getText(R.string.hotel_room_bed_type_title));
                mSelectRv.setAdapter(mBedTypeAdapter);
                mSelectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mBroadbandLayout:
                mSelectTitle.setText(getResources().getText(R.string.hotel_room_broadband_title));
                mSelectRv.setAdapter(mBroadbandAdapter);
                mSelectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mRoomFacLayout:
                // Room services are multi-choice and handled on a separate screen; the result
                // comes back as a HotelMultiEvent with key "service".
                startActivity(new Intent(this, HotelSelectActivity.class)
                        .putExtra("key", "service")
                        .putParcelableArrayListExtra("list", mRoomServiceList)
                        .putExtra("title", getResources().getString(R.string.hotel_room_service_title)));
                break;
            case R.id.mWindowLayout:
                mSelectTitle.setText(getResources().getText(R.string.hotel_room_window_title));
                mSelectRv.setAdapter(mWindowAdapter);
                mSelectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mNextTv:
                // A freshly picked photo gets its pic_id only when its upload ends, so the room is
                // not saved while one is still uploading.
                if (mAdapter.isUpload()) {
                    showMessage(R.string.draft_wait);
                    break;
                }
                // Only photos that have a pic_id are sent; one whose upload failed has none.
                List<String> list = new ArrayList<>();
                for (HotelPicBean bean : mAdapter.getData()) {
                    if (GeneralUtils.isNotNull(bean.getPic_id()))
                        list.add(bean.getPic_id());
                }
                // Ids are sent in List.toString form, e.g. ids 12 and 15 become "[12, 15]"; if
                // isNotNull rejects the list, an empty string is sent.
                mPresenter.saveRoomInfo(mRoomId, mRoomNameEdit.getText().toString(),
                        GeneralUtils.isNotNull(list) ? list.toString() : "",
                        mPeopleCountEdit.getText().toString(),
                        mMeasureEdit.getText().toString(),
                        mFloorEdit.getText().toString(),
                        mPriceEdit.getText().toString(),
                        mCountEdit.getText().toString(),
                        mBedType,
                        mBedSizeEdit.getText().toString(),
                        mRoomServiceList,
                        mInternet,
                        mWindowType,
                        mBreakfastGroup.getCheckedRadioButtonId() == R.id.mBreakfastYesBox ? "1" : "0");
                break;
        }
    }

    @Override
    public void showRoomInfo(RoomInfoBean mRoomInfoBean) {
        // Stored as the last loaded room.
        this.mRoomInfoBean = mRoomInfoBean;
        if (GeneralUtils.isNotNull(mRoomInfoBean.getName()))
            mRoomNameEdit.setText(mRoomInfoBean.getName());
        // Server photos replace the grid data only when the list passes isNotNull; otherwise the
        // grid keeps what it has.
        if (GeneralUtils.isNotNull(mRoomInfoBean.getPics())) {
            mAdapter.setNewData(mRoomInfoBean.getPics());
        }
        // A room that already has six photos hides the add tile.
        if (mAdapter.getData().size() == Constants.HOTEL_ROOM_IMAGE_NUM) {
            if (mAdapter.getFooterLayoutCount() > 0)
                mAdapter.removeAllFooterView();
        }
        if (GeneralUtils.isNotNull(mRoomInfoBean.getMax_occupancy()))
            mPeopleCountEdit.setText(mRoomInfoBean.getMax_occupancy());
        if (GeneralUtils.isNotNull(mRoomInfoBean.getArea()))
            mMeasureEdit.setText(mRoomInfoBean.getArea());
        if (GeneralUtils.isNotNull(mRoomInfoBean.getFloor()))
            mFloorEdit.setText(mRoomInfoBean.getFloor());
        if (GeneralUtils.isNotNull(mRoomInfoBean.getPrice()))
            mPriceEdit.setText(mRoomInfoBean.getPrice());
        if (GeneralUtils.isNotNull(mRoomInfoBean.getStock()))
            mCountEdit.setText(String.valueOf(mRoomInfoBean.getStock()));
        if (GeneralUtils.isNotNull(mRoomInfoBean.getBed_size()))
            mBedSizeEdit.setText(mRoomInfoBean.getBed_size());
        if (GeneralUtils.isNotNull(mRoomInfoBean.getBreakfast()))
            mBreakfastGroup.check(mRoomInfoBean.getBreakfast() == 1 ? R.id.mBreakfastYesBox : R.id.mBreakfastNoBox);
        if (GeneralUtils.isNotNull(mRoomInfoBean.getBed_type())) {
            // There is no break, so if several options are checked the last one fills the label
            // and key.
            for (OptionBean bean : mRoomInfoBean.getBed_type()) {
                if (bean.getChecked() == 1) {
                    mBedTypeTv.setText(bean.getName());
                    mBedType = bean.getKey();
                }
            }
        }
        if (GeneralUtils.isNotNull(mRoomInfoBean.getService())) {
            showRoomService(mRoomInfoBean.getService());
        }
        if (GeneralUtils.isNotNull(mRoomInfoBean.getInternet())) {
            for (OptionBean bean : mRoomInfoBean.getInternet()) {
                if (bean.getChecked() == 1) {
                    mBroadbandTv.setText(bean.getName());
                    mInternet = bean.getKey();
                }
            }
        }
        if (GeneralUtils.isNotNull(mRoomInfoBean.getWindow_type())) {
            for (OptionBean bean : mRoomInfoBean.getWindow_type()) {
                if (bean.getChecked() == 1) {
                    mWindowTv.setText(bean.getName());
                    mWindowType = bean.getKey();
                }
            }
        }

        // Each picker clears every option's checked flag, checks the tapped one, refreshes the
        // list, copies its name and key into the form and closes the overlay, so at most one
        // option stays checked.
        mBedTypeAdapter = new HotelSingleSelectAdapter();
        mBedTypeAdapter.setNewData(mRoomInfoBean.getBed_type());
        mBedTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (OptionBean bean : mBedTypeAdapter.getData()) {
                    bean.setChecked(0);
                }
                OptionBean bean = mBedTypeAdapter.getData().get(position);
                bean.setChecked(1);
                mBedTypeAdapter.notifyDataSetChanged();
                mBedTypeTv.setText(bean.getName());
                mBedType = bean.getKey();
                mSelectLayout.setVisibility(View.GONE);
            }
        });
        // Same single-choice handling as the bed type picker, writing mBroadbandTv and mInternet.
        mBroadbandAdapter = new HotelSingleSelectAdapter();
        mBroadbandAdapter.setNewData(mRoomInfoBean.getInternet());
        mBroadbandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (OptionBean bean : mBroadbandAdapter.getData()) {
                    bean.setChecked(0);
                }
                OptionBean bean = mBroadbandAdapter.getData().get(position);
                bean.setChecked(1);
                mBroadbandAdapter.notifyDataSetChanged();
                mBroadbandTv.setText(bean.getName());
                mInternet = bean.getKey();
                mSelectLayout.setVisibility(View.GONE);
            }
        });
        // Same single-choice handling, writing mWindowTv and mWindowType.
        mWindowAdapter = new HotelSingleSelectAdapter();
        mWindowAdapter.setNewData(mRoomInfoBean.getWindow_type());
        mWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (OptionBean bean : mWindowAdapter.getData()) {
                    bean.setChecked(0);
                }
                OptionBean bean = mWindowAdapter.getData().get(position);
                bean.setChecked(1);
                mWindowAdapter.notifyDataSetChanged();
                mWindowTv.setText(bean.getName());
                mWindowType = bean.getKey();
                mSelectLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Saves the full option list for submission and shows only the checked names. Example: checked
     * names A and B give "[A, B]", and with the brackets removed the label reads "A, B".
     */
    private void showRoomService(ArrayList<OptionBean> list) {
        mRoomServiceList = list;
        List<String> checkedList = new ArrayList<>();
        for (OptionBean bean : mRoomServiceList) {
            if (bean.getChecked() == 1) {
                checkedList.add(bean.getName());
            }
        }
        // replace removes every bracket, including any inside an option name.
        mRoomFacTv.setText(checkedList.toString()
                .replace("[", "")
                .replace("]", ""));
    }

    @Override
    public void saveRoomSuccess(String msg) {
        // Posts the refresh event before finishing so that subscribers can reload room data.
        EventBus.getDefault().post(new RoomRefreshEvent(true, 1));
        finish();
    }

    //图片选择返回事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        // Each picked file becomes a HotelPicBean with only its url set, and the beans are added
        // after the existing photos.
        List<LocalMedia> selectList = event.getSelectList();
        LogUtils.show(TAG, "onActivityResult : " + selectList.size());
        if (GeneralUtils.isNotNull(selectList)) {
            List<HotelPicBean> list = new ArrayList<>();
            for (LocalMedia media : selectList) {
                HotelPicBean bean = new HotelPicBean();
                bean.setUrl(media.getPath());
                list.add(bean);
            }
            mAdapter.addData(list);
            // Reaching exactly six photos removes the add tile, so no more can be picked until one
            // is deleted.
            if (mAdapter.getData().size() == Constants.HOTEL_ROOM_IMAGE_NUM) {
                if (mAdapter.getFooterLayoutCount() > 0)
                    mAdapter.removeAllFooterView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotelMultiEvent(HotelMultiEvent event) {
        // Only the "service" key is handled here; events with other keys are ignored.
        switch (event.getKey()) {
            case "service":
                showRoomService(event.getList());
                break;
        }
    }
}
