/*
 * Binds each category as a title over its own horizontal list, built by handing the category's
 * items and the screen width to a fresh PickLineAdapter.
 */
package com.calrifen.travel.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.PickListBean;

/**
 * 展示分类布局
 */

public class RoadBookAdapter extends BaseQuickAdapter<PickListBean, BaseViewHolder> {


    private int mScreenWidth;

    public RoadBookAdapter(int screenWidth) {
        super(R.layout.item_road_book);
        mScreenWidth = screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder holder, PickListBean item) {
        holder.setText(R.id.mPickNameTv,item.getClass_name());
        RecyclerView recyclerView=holder.getView(R.id.mPickRecycleView);
        // A new layout manager and adapter are made on each bind, so a recycled row never shows
        // another category's items, and its scroll position starts over.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PickLineAdapter adapter=new PickLineAdapter(mContext,item.getList(),mScreenWidth);
        recyclerView.setAdapter(adapter);
    }

}
