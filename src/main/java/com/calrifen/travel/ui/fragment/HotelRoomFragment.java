/*
 * Shows one hotel's room list, either its on-sale or its off-sale set as chosen by the "sale"
 * argument, and turns row menu taps and EventBus broadcasts into presenter calls. Arguments read
 * in onCreate feed the adapter built in onViewCreated. The fragment registers on the default
 * EventBus in onViewCreated and unregisters in onDestroyView, so its subscribers only run while a
 * view exists. Per-row actions and batch events both end in presenter calls that pass the hotel
 * status, and presenter callbacks either post a refresh event or open a VIP screen.
 */
package com.calrifen.travel.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelRoomAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.event.RoomBatchEvent;
import com.calrifen.travel.bean.event.RoomManageEvent;
import com.calrifen.travel.bean.event.RoomRefreshEvent;
import com.calrifen.travel.bean.event.RoomSelectEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.contract.HotelRoomContract;
import com.calrifen.travel.presenter.HotelRoomPresenter;
import com.calrifen.travel.ui.activity.HotelRoomCreateActivity;
import com.calrifen.travel.ui.activity.VipApplyActivity;
import com.calrifen.travel.ui.activity.VipClauseActivity;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelRoomFragment extends BaseFragment implements HotelRoomContract.View, HotelRoomAdapter.OnMenuClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Replaced in onCreate by the "list" argument; stays an empty list only when no arguments were
     * supplied.
     */
    private List<RoomInfoBean> mList = new ArrayList<>();
    private HotelRoomAdapter mAdapter;
    /**
     * Decides which broadcasts this instance acts on: events whose sale flag differs are ignored
     * or, for batch events, only applied to edit mode.
     */
    private boolean inSale;
    /**
     * Forwarded unchanged to every changeRoomStatus call.
     */
    private int hotelStatus;
    private HotelRoomPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getParcelableArrayList returns null when the key is absent, so callers must
            // put "list" whenever they pass arguments.
            mList = bundle.getParcelableArrayList("list");
            inSale = bundle.getBoolean("sale");
            hotelStatus = bundle.getInt("status");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistering in onDestroyView; EventBus throws if the
        // same subscriber is registered twice, so this must not move to a callback that can run
        // again without a matching unregister.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Built after onCreate so the adapter receives the sale flag read from the arguments.
        mAdapter = new HotelRoomAdapter(inSale);
        mAdapter.setNewData(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnMenuClickListener(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelRoomPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotel_room;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemMenuClick(View v, RoomInfoBean item, int position) {
        // The clicked child view id inside the row selects the action; ids not listed fall through
        // with no effect.
        switch (v.getId()) {
            case R.id.mCheckTv://选择
                item.setSelect(!item.isSelect());
                // Passing the item as payload lets the adapter do a partial rebind of just that
                // row.
                mAdapter.notifyItemChanged(position, item);
                if (item.isSelect()) {
                    // Only a newly selected row gets focus on its price field; getViewByPosition
                    // returns null when the row is not currently laid out, which the check below
                    // skips.
                    EditText mPriceEdit = (EditText) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mPriceEdit);
                    if (mPriceEdit != null) {
                        mPriceEdit.setFocusable(true);
                        mPriceEdit.setFocusableInTouchMode(true);
                        mPriceEdit.requestFocus();
                        // Deferred with post so the caret is moved to the end of the text after
                        // focus handling and the pending row update have run.
                        mPriceEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                mPriceEdit.setSelection(mPriceEdit.getText().length());
                            }
                        });
                    }
                }
                // True only if every row is selected; for an empty list it stays true. Example:
                // three rows with two selected gives false.
                boolean isAllCheck = true;
                for (RoomInfoBean bean : mAdapter.getData()) {
                    if (!bean.isSelect()) {
                        isAllCheck = false;
                    }
                }
                // The fragment's own getRoomSelectEvent also receives this event, and whether it
                // reapplies selection depends on how these flags compare with its isSale and
                // isFromList checks.
                EventBus.getDefault().post(new RoomSelectEvent(isAllCheck, false, true));
                break;
            case R.id.mEditTv://编辑
                startActivity(new Intent(getActivity(), HotelRoomCreateActivity.class).putExtra("roomId", item.getRoom_id()));
                break;
            case R.id.mDelTv://删除
                List<RoomInfoBean> delList = new ArrayList<>();
                delList.add(item);
                // Status code 3 is sent for delete, 2 for taking off sale and 1 for putting on
                // sale, always as a one-item list.
                mPresenter.changeRoomStatus(delList, 3, hotelStatus);
                break;
            case R.id.mCopyTv://复制
                mPresenter.copyRoom(item.getRoom_id());
                break;
            case R.id.mOutSaleTv://下架
                List<RoomInfoBean> outList = new ArrayList<>();
                outList.add(item);
                mPresenter.changeRoomStatus(outList, 2, hotelStatus);
                break;
            case R.id.mInSaleTv://上架
                List<RoomInfoBean> inList = new ArrayList<>();
                inList.add(item);
                mPresenter.changeRoomStatus(inList, 1, hotelStatus);
                break;
            case R.id.mMoreImg://展开
                // Keeps at most one row menu open: tapping an open menu closes it, and opening one
                // first closes every other row's menu.
                RoomInfoBean bean = mAdapter.getItem(position);
                if (bean != null) {
                    if (bean.isShowMenu()) {
                        bean.setShowMenu(false);
                    } else {
                        for (RoomInfoBean room : mAdapter.getData()) {
                            room.setShowMenu(false);
                        }
                        bean.setShowMenu(true);
                    }
                    // A full refresh is needed because rows other than the tapped one may have had
                    // their menu closed.
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Posts a RoomRefreshEvent so subscribers reload the room list after a presenter operation
     * succeeds.
     */
    @Override
    public void refreshRoomSuccess() {
        //通知刷新房间列表
        EventBus.getDefault().post(new RoomRefreshEvent(true, 1));
    }

    @Override
    public void updateVip(String msg) {
        // Confirming dismisses the dialog and asks the presenter for the business check step,
        // whose result comes back through checkBusSuccess.
        new CommonDialog.Builder(getActivity())
                .setMessage(msg)
                .setSureButton(R.string.travel_publish_check_sure)
                .setOnSureClickListener((Dialog dialog) -> {
                    dialog.dismiss();
                    mPresenter.checkBusStep();
                }).create().show();
    }

    @Override
    public void checkBusSuccess(CheckBusResp response, CheckBusBean mData) {
        // Step "1" with no industry set opens the clause screen; any other combination opens the
        // apply screen, both carrying the response. getCur_step must be non-null here.
        if (response.getCur_step().equals("1") && GeneralUtils.isNull(mData.getIndustry())) {
            startActivity(new Intent(getActivity(), VipClauseActivity.class)
                    .putExtra("checkBus", response));
        } else {
            startActivity(new Intent(getActivity(), VipApplyActivity.class)
                    .putExtra("checkBus", response));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomBatchEvent(RoomBatchEvent event) {
        // Edit mode is applied before the sale-flag check, so every subscribed fragment switches
        // mode, while only the matching one performs the batch action.
        mAdapter.setEdit(event.isEdit());
        if (!event.isEdit()) {
            if (inSale != event.isSale()) {
                return;
            }
            // The event type is passed straight through as the status code, so these constants act
            // as the same codes used by the single-row menu.
            if (event.getType() == RoomBatchEvent.IN_SALE || event.getType() == RoomBatchEvent.OUT_SALE || event.getType() == RoomBatchEvent.DELETE) {
                List<RoomInfoBean> mBatchList = new ArrayList<>();
                for (RoomInfoBean bean : mAdapter.getData()) {
                    if (bean.isSelect()) {
                        mBatchList.add(bean);
                    }
                }
                // Sent even when no row is selected, in which case the list is empty.
                mPresenter.changeRoomStatus(mBatchList, event.getType(), hotelStatus);
            } else if (event.getType() == RoomBatchEvent.UPDATE) {
                // Sends every row, selected or not, to the presenter.
                mPresenter.updateRoom(mAdapter.getData());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomManageEvent(RoomManageEvent event) {
        // Only the fragment showing the same sale set takes the new list; the other keeps its
        // current data.
        if (event.isInSale() != inSale) {
            return;
        }
        mAdapter.setNewData(event.getList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomSelectEvent(RoomSelectEvent event) {
        // A select-all broadcast sets every row of the matching sale set to the same state; events
        // flagged as coming from the list are skipped here.
        if (event.isSale() == inSale && !event.isFromList()) {
            for (RoomInfoBean bean : mAdapter.getData()) {
                bean.setSelect(event.isAll());
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
