/*
 * Lists numbered VIP terms whose title and body arrive as HTML markup and are rendered as styled
 * text.
 */
package com.calrifen.travel.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.VipClauseBean;

//VIP条款
public class VipClauseAdapter extends BaseQuickAdapter<VipClauseBean, BaseViewHolder> {

    public VipClauseAdapter() {
        super(R.layout.item_vip_clause);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipClauseBean item) {
        helper.setText(R.id.mNumTv, item.getNum());
        // Html.fromHtml turns the tags in the title and content into spans, while the number is
        // set as plain text.
        helper.setText(R.id.mTitleTv, Html.fromHtml(item.getTitle()));
        helper.setText(R.id.mContentTv, Html.fromHtml(item.getContent()));
    }
}
