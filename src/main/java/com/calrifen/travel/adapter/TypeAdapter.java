/*
 * Shows each tag type name in the device language and bolds the ones marked as checked.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.utils.LanguageUtils;

public class TypeAdapter extends BaseQuickAdapter<TagTypeBean, BaseViewHolder> {

    public TypeAdapter() {
        super(R.layout.item_search_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagTypeBean item) {
        TextView tvTitle = helper.getView(R.id.mTypeNameTv);
        // Fake bold is a paint flag and does not redraw the view by itself, hence the
        // postInvalidate. Only checked == 1 bolds.
        tvTitle.getPaint().setFakeBoldText(item.getChecked() == 1);
        tvTitle.postInvalidate();
        // Chinese uses name, Japanese uses name_jp and every other language uses name_en, with no
        // fallback when the chosen field is empty.
        if (LanguageUtils.is_zh())
            tvTitle.setText(item.getName());
        else if (LanguageUtils.is_ja())
            tvTitle.setText(item.getName_jp());
        else
            tvTitle.setText(item.getName_en());
    }
}
