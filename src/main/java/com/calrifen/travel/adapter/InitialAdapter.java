/*
 * Lays out the index letters as a vertical strip that shares one fixed total height equally among
 * its rows.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.InitialBean;

public class InitialAdapter extends BaseQuickAdapter<InitialBean, BaseViewHolder> {
    private int height;

    public InitialAdapter(int height) {
        super(R.layout.item_initial);
        this.height = height;
    }

    @Override
    protected void convert(BaseViewHolder helper, InitialBean item) {
        TextView textView = helper.getView(R.id.mTextView);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
        // Integer division: a height of 1000 over 26 letters gives 38 px per row, and the 12 px
        // left over stay unused. An empty list divides by 1. The cast requires the TextView to be
        // the row's root view.
        layoutParams.height = height / (getData().size() > 0 ? getData().size() : 1);
        layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.plane_ticket_initial_width);
        textView.setLayoutParams(layoutParams);
        textView.setText(item.getInitial());
    }
}
