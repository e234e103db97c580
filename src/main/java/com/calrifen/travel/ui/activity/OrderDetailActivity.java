/*
 * Loads one order by the "orderId" intent extra and shows it read-only: hotel, status, price,
 * order number, room, dates, contact details and guests. onCreate prepares the guest list and asks
 * OrderDetailPresenter for the order; the answer comes back through showOrderDetail, which fills
 * the views and keeps the response in mResp. The click handler copies the order number to the
 * clipboard or opens the room page from mResp, so the room link relies on showOrderDetail having
 * run.
 */
package com.calrifen.travel.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OrderPeopleAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.response.OrderDetailResp;
import com.calrifen.travel.contract.OrderDetailContract;
import com.calrifen.travel.presenter.OrderDetailPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;

public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mPeopleRv)
    RecyclerView mPeopleRv;
    @BindView(R.id.mStatusTv)
    TextView mStatusTv;
    @BindView(R.id.mPriceTv)
    TextView mPriceTv;
    @BindView(R.id.mOrderNoTv)
    TextView mOrderNoTv;
    @BindView(R.id.mRoomNameTv)
    TextView mRoomNameTv;
    @BindView(R.id.mDateTv)
    TextView mDateTv;
    @BindView(R.id.mBedTypeTv)
    TextView mBedTypeTv;
    @BindView(R.id.mRoomCountTv)
    TextView mRoomCountTv;
    @BindView(R.id.mCountTipsTv)
    TextView mCountTipsTv;
    @BindView(R.id.mCntCodeEdit)
    EditText mCntCodeEdit;
    @BindView(R.id.mTelEdit)
    EditText mTelEdit;
    @BindView(R.id.mEmailEdit)
    EditText mEmailEdit;
    @BindView(R.id.mEmailLayout)
    LinearLayout mEmailLayout;

    private OrderDetailPresenter mPresenter;
    /**
     * The last response passed to showOrderDetail; null until the order has loaded.
     */
    private OrderDetailResp mResp;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept in mPresenter because onCreate calls it directly after super.onCreate.
        mPresenter = new OrderDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which goes to the presenter unchanged.
        String orderId = getIntent().getStringExtra("orderId");
        // The count tip is never shown on this read-only screen.
        mCountTipsTv.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPeopleRv.setLayoutManager(linearLayoutManager);
        // Vertical guest list with a divider base_line_size pixels high, coloured gray_light_bg,
        // between rows.
        mPeopleRv.addItemDecoration(new DividerItem(this, LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));

        mPresenter.getOrderDetail(orderId);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .titleBar(R.id.mTitleView).init();
    }

    @Override
    public void showOrderDetail(OrderDetailResp resp) {
        // Stored for the room-detail click, which needs the room id and the raw check-in and
        // check-out values.
        mResp = resp;
        //酒店名称
        mTitleView.setTitle(resp.getHotel_name());
        //状态
        mStatusTv.setText(resp.getStatustext());
        //总价
        mPriceTv.setText(String.format(getResources().getString(R.string.hotel_map_price), resp.getPrice()));
        //订单编号
        mOrderNoTv.setText(resp.getOrder_no());
        //房型名称
        mRoomNameTv.setText(resp.getRoom_name());
        //床型
        mBedTypeTv.setText(resp.getBed_type());
        //房间数量
        mRoomCountTv.setText(String.format("%s间", resp.getBuy_no()));
        //区号
        mCntCodeEdit.setText(resp.getCnt_code());
        // Contact fields are filled but disabled, so they only display the values.
        mCntCodeEdit.setEnabled(false);
        //手机号
        mTelEdit.setText(resp.getMobile());
        mTelEdit.setEnabled(false);
        //邮箱
        if (GeneralUtils.isNotNull(resp.getEmail())) {
            mEmailEdit.setText(resp.getEmail());
        } else {
            // With no email, the whole row is hidden rather than left blank; the text field is
            // disabled either way.
            mEmailLayout.setVisibility(View.GONE);
        }
        mEmailEdit.setEnabled(false);

        //入住时间
        long inTime = resp.getIn_time() * 1000L;
        //离店时间
        long outTime = resp.getOut_time() * 1000L;
        // The response times are in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow. The
        // text reads check-in month, day and weekday, a dash, the same for check-out, then 共 and
        // the getTimeDistance value placed in hotel_search_distance.
        String dateText = GeneralUtils.formatTime(inTime, "MM月dd日") + "(" + GeneralUtils.getDayOfWeek(inTime, true) + ")—"
                + GeneralUtils.formatTime(outTime, "MM月dd日") + "(" + GeneralUtils.getDayOfWeek(outTime, true) + ")共"
                + String.format(getResources().getString(R.string.hotel_search_distance), GeneralUtils.getTimeDistance(inTime, outTime));
        mDateTv.setText(dateText);
        //住客信息
        OrderPeopleAdapter adapter = new OrderPeopleAdapter(resp.getNames(), false);
        // A new adapter over resp.getNames() replaces any earlier one each time a detail arrives.
        mPeopleRv.setAdapter(adapter);
    }

    @OnClick({R.id.mCopyTv, R.id.mRoomLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCopyTv://复制
                // getSystemService may return null, in which case nothing is copied and no message
                // shows; otherwise the text now in mOrderNoTv is copied and showMessage reports
                // success.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", mOrderNoTv.getText().toString()));
                    showMessage(R.string.comment_copy_success);
                }
                break;
            case R.id.mRoomLayout://房间详情
                // Passes the raw second values rather than the millisecond ones used for display,
                // plus show=false and the room id; nothing happens until showOrderDetail sets mResp.
                if (mResp != null) {
                    startActivity(new Intent(this, RoomDetailActivity.class).putExtra("show", false)
                            .putExtra("inTime", mResp.getIn_time()).putExtra("outTime", mResp.getOut_time())
                            .putExtra("roomId", mResp.getRoom_id()));
                }
                break;
        }
    }
}
