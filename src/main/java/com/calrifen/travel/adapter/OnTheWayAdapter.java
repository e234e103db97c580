/*
 * Binds titled groups, each holding a nested three-column grid of the group's entries, which is
 * filled by OnTheWayItemAdapter using a width set at construction or through setSize. Taps on a
 * group's "more" view go to the adapter's child-click listener.
 */
package com.calrifen.travel.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.response.RoadResp;

/**
 * 在路上列表适配器
 */
public class OnTheWayAdapter extends BaseQuickAdapter<RoadResp.RoadBean, BaseViewHolder> {
    /**
     * Passed to every nested OnTheWayItemAdapter when a group is bound.
     */
    private int mWidth;

    public OnTheWayAdapter(int width) {
        super(R.layout.item_on_the_way);
        mWidth = width;
    }

    /**
     * notifyDataSetChanged rebinds all groups, so each nested adapter is rebuilt with the new
     * width.
     */
    public void setSize(int width) {
        mWidth = width;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RoadResp.RoadBean item) {
        // A new GridLayoutManager and adapter are created on every bind, so a recycled row always
        // shows the current group's data rather than the previous group's.
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // 创建GridLayoutManager对象
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        // 3:把每一行的Item分成3列,这个由 spanCount 参数决定
        mRecyclerView.setLayoutManager(manager);

        // 设置适配器
        OnTheWayItemAdapter mRecyclerViewAdapter = new OnTheWayItemAdapter(item.getData(),mWidth);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        helper.setText(R.id.mTitleTv,item.getName());
        // Taps on the "more" view reach the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.mMoreTv);
    }
}
