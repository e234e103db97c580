/*
 * Binds tag chips in a RecyclerView, each showing a tag name chosen by device language, a selected
 * background and an underline that is visible only when selected. Row width comes from mSize,
 * which the constructor sets and setSize replaces with a full rebind. A size of 0 switches rows to
 * fixed padding and leaves their width to the layout.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.utils.LanguageUtils;

import java.util.List;

public class FocusTagAdapter extends BaseQuickAdapter<PreTagBean, BaseViewHolder> {

    /**
     * Row width in pixels; 0 means padded rows sized by the layout instead of a fixed width.
     */
    private int mSize;

    public FocusTagAdapter(@Nullable List<PreTagBean> data, int mSize) {
        super(R.layout.item_focus_tag, data);
        this.mSize = mSize;
    }

    public void setSize(int size) {
        mSize = size;
        // Rebinds every row so rows already on screen pick up the new width.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PreTagBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.mItemLayout);
        if (mSize == 0) {
            relativeLayout.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp),
                    mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_8dp),
                    mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp),
                    mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_8dp));
        } else {
            // The cast only succeeds when mItemLayout is the row's root view, because only the
            // root gets its params from the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.width = mSize;
            relativeLayout.setLayoutParams(layoutParams);
        }

        // Chinese shows name, Japanese shows name_jp, and any other language falls back to
        // name_en.
        if (LanguageUtils.is_zh()) {
            helper.setText(R.id.mTagTv, item.getName());
        } else if (LanguageUtils.is_ja()) {
            helper.setText(R.id.mTagTv, item.getName_jp());
        } else {
            helper.setText(R.id.mTagTv, item.getName_en());
        }

        // The background state and the underline both read the same flag, so they always change
        // together.
        helper.getView(R.id.mItemLayout).setSelected(item.isSelected());
        helper.getView(R.id.mLineView).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }


}
