/*
 * Binds sort options into a list, passing the given data straight to BaseQuickAdapter. A checked
 * value of exactly 1 shows the select image and marks the name selected; any other value hides the
 * image with INVISIBLE, so its space is kept. The shown name follows the app language: Chinese
 * uses the plain name, Japanese the Japanese name, and every other language the English name.
 */
package com.calrifen.travel.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.SortBean;
import com.calrifen.travel.utils.LanguageUtils;

import java.util.List;

public class ReelSortAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
    public ReelSortAdapter(@Nullable List<SortBean> data) {
        super(R.layout.item_reel_sort, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull SortBean item) {
        helper.getView(R.id.mSelectImg).setVisibility(item.getChecked()==1?View.VISIBLE:View.INVISIBLE);
        helper.getView(R.id.mSortNameTv).setSelected(item.getChecked()==1);

        if (LanguageUtils.is_zh()) {
            helper.setText(R.id.mSortNameTv, item.getName());
        } else {
            if (LanguageUtils.is_ja()) {
                helper.setText(R.id.mSortNameTv, item.getName_jp());
            } else {
                helper.setText(R.id.mSortNameTv, item.getName_en());
            }
        }
    }
}
