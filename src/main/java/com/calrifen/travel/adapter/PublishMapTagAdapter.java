/*
 * Binds each map tag to a row showing its name, its icon loaded by Glide from getPrc_url(), and a
 * selection mark.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

public class PublishMapTagAdapter extends BaseQuickAdapter<PreTagBean, BaseViewHolder> {
    public PublishMapTagAdapter(@Nullable List<PreTagBean> data) {
        super(R.layout.item_publish_map_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreTagBean item) {
        helper.setText(R.id.mTypeTv, item.getName());
        GlideApp.with(mContext)
                .load(item.getPrc_url())
                .into((ImageView) helper.getView(R.id.mTagIconImg));
        //选择标志
        helper.getView(R.id.mSelectImg).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
