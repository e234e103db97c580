/*
 * Shows the options passed in the starting intent as a three-column grid and lets the user switch
 * each one's checked flag with a tap. Tapping the title's right-hand text posts every option,
 * checked or not, as a HotelMultiEvent tagged with the caller's key, then closes the screen. The
 * extras "key", "list" and "title" are read once in onCreate, and all selection state lives in the
 * adapter's items.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelMultiSelectAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.event.HotelMultiEvent;
import com.calrifen.travel.ui.widget.HeadTitleView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HotelSelectActivity extends BaseActivity {

    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private HotelMultiSelectAdapter mAdapter;
    /**
     * Value of the "key" extra, echoed unchanged in the posted event so the receiver can tell
     * which selection came back; null if the extra is missing.
     */
    private String mKey;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotel_select;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mTitleView and mRecyclerView are used right after, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mKey = getIntent().getStringExtra("key");
        ArrayList list = getIntent().getParcelableArrayListExtra("list");
        mTitleView.setTitle(getIntent().getStringExtra("title"));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HotelMultiSelectAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The adapter holds the very OptionBean objects that the taps toggle, so the event later
        // carries those edited flags.
        mAdapter.setNewData(list);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OptionBean item = mAdapter.getItem(position);
                if(item != null){
                    // A checked value of 1 becomes 0 and any other value becomes 1, so an
                    // unexpected 2 reads as unchecked and turns to checked.
                    item.setChecked(item.getChecked() == 1 ? 0 : 1);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        mTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                // The new ArrayList gives the receiver its own list, but its OptionBean elements
                // are the same objects the adapter shows.
                EventBus.getDefault().post(new HotelMultiEvent(mKey,new ArrayList<>(mAdapter.getData())));
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mTitleView)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter backs this screen, so it returns null.
        return null;
    }
}
