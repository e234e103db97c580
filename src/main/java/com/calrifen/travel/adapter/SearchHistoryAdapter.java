/*
 * Shows saved search keywords as items of equal, fixed width in R.layout.item_search_history. Taps
 * on the delete icon reach the owner through the adapter's child click listener rather than the
 * item click.
 */
package com.calrifen.travel.adapter;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mWidth;

    public SearchHistoryAdapter(int width) {
        super(R.layout.item_search_history);
        this.mWidth = width;
    }

    /**
     * Replaces the width and rebinds every item, so rows already on screen pick up the new value.
     */
    public void setSize(int width) {
        this.mWidth = width;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout relativeLayout = helper.getView(R.id.mSearchHistoryItemLayout);
        //注意：这里这里使用的是RecyclerView的布局参数RecyclerView.LayoutParams
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
        // Each bind overwrites the item root's width in pixels, so every item ends up with the
        // current mWidth.
        linearParams.width = mWidth;
        relativeLayout.setLayoutParams(linearParams);

        helper.setText(R.id.mKeywordTv, item);
        helper.addOnClickListener(R.id.mDelImg);
    }
}
