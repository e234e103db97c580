/*
 * Renders selectable tag chips in the device language and forwards taps on each chip to the
 * adapter's child-click listener.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;

public class UserPageTopTagAdapter extends BaseQuickAdapter<PreTagBean, BaseViewHolder> {

    public UserPageTopTagAdapter() {
        super(R.layout.item_user_page_top_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreTagBean item) {
        TextView tvTag = helper.getView(R.id.mTopTagTv);
        // Chinese always uses name. Japanese uses name_jp when present and otherwise falls through
        // to name_en, with name as the last resort. Example: a Japanese device with name_jp
        // missing but name_en set shows name_en.
        if (LanguageUtils.is_zh())
            tvTag.setText(item.getName());
        else if (LanguageUtils.is_ja() && GeneralUtils.isNotNull(item.getName_jp()))
            tvTag.setText(item.getName_jp());
        else if (GeneralUtils.isNotNull(item.getName_en()))
            tvTag.setText(item.getName_en());
        else
            tvTag.setText(item.getName());
        tvTag.getPaint().setFakeBoldText(item.isSelected());
        tvTag.setSelected(item.isSelected());
        tvTag.setEnabled(item.isEnable());
        // Registers mTopTagTv for child clicks, so its taps reach the listener set with
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.mTopTagTv);
    }
}
