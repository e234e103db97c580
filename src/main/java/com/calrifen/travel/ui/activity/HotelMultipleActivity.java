/*
 * Search screen that finds matches for typed text within an area code and returns the user's
 * choice. Text changes are debounced through mHandler, whose callback sends the latest text and
 * the area code to the presenter and gives the key to the adapter; results come back through
 * showMultiple. A hotel result opens its detail page with the stay dates from the starting intent.
 * Any other result is posted on EventBus and the screen closes, and Back posts a result with an
 * empty type.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelMultipleAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.MultipleBean;
import com.calrifen.travel.contract.HotelMultipleContract;
import com.calrifen.travel.presenter.HotelMultiplePresenter;
import com.calrifen.travel.utils.DividerItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotelMultipleActivity extends BaseActivity implements HotelMultipleContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private HotelMultiplePresenter mPresenter;
    private HotelMultipleAdapter mAdapter;
    /**
     * Created during construction on the main thread, so searches start there; each message's obj
     * is the text to search for.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String key = (String) message.obj;
            mPresenter.searchMultiple(key, mAreaCode);
            mAdapter.setKey(key);
            return false;
        }
    });
    /**
     * Read from the starting intent's "code" extra and sent with every search.
     */
    private String mAreaCode;
    /**
     * Read from the starting intent and passed on only to HotelDetailActivity.
     */
    private String mInTime, mOutTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAreaCode = getIntent().getStringExtra("code");
        mInTime = getIntent().getStringExtra("inTime");
        mOutTime = getIntent().getStringExtra("outTime");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(androidx.recyclerview.widget.OrientationHelper.VERTICAL);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Draws a divider of the line-size height in the light grey colour between rows.
        mRecyclerView.addItemDecoration(new DividerItem(this, RecyclerView.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_light_bg));
        mAdapter = new HotelMultipleAdapter();
        // 设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping pending messages means only text left unchanged for 800 ms is searched.
                // For example, typing "abc" quickly sends a single search for "abc".
                mHandler.removeCallbacksAndMessages(null);
                Message message = Message.obtain();
                message.obj = s.toString();
                mHandler.sendMessageDelayed(message, 800);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new HotelMultiplePresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_multiple;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    public void onBackPressed() {
        //返回时发送空类型的结果
        MultipleBean bean = new MultipleBean();
        // Posted before the screen closes, so a listener always receives a MultipleBean, here with
        // key_type empty.
        bean.setKey_type("");
        EventBus.getDefault().post(bean);
        super.onBackPressed();
    }

    @Override
    public void showMultiple(List<MultipleBean> list) {
        // Replaces the whole list with the latest search results.
        mAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转 或 发送携带参数
        MultipleBean bean = mAdapter.getItem(position);
        if (bean != null) {
            // Only the "hotel" type keeps this screen open and navigates. Any other type is handed
            // back as the result through EventBus.
            if (bean.getKey_type().equals("hotel")) {
                startActivity(new Intent(this, HotelDetailActivity.class).putExtra("id", bean.getHotel_id()).putExtra("inTime", mInTime).putExtra("outTime", mOutTime));
            } else {
                EventBus.getDefault().post(bean);
                finish();
            }
        }
    }
}
