/*
 * Shows guest names whose enabled and selected state come from the bean, labelling names that are
 * neither enabled nor current as not selectable, and reports delete-icon taps as child clicks.
 */
package com.calrifen.travel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.NameBean;

public class OrderNameAdapter extends BaseQuickAdapter<NameBean, BaseViewHolder> {
    public OrderNameAdapter() {
        super(R.layout.item_order_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameBean item) {
        TextView mNameTv = helper.getView(R.id.mNameTv);
        mNameTv.setSelected(item.isSelect());
        // A name stays usable when it is enabled or is the current one; the same test decides the
        // "(不可选)" suffix below.
        mNameTv.setEnabled(item.isEnable() || item.isCurrent());

        // When ic is 1 the full name is shown; otherwise fristname and secname are joined by one
        // space.
        mNameTv.setText((item.getIc() == 1 ? item.getFullname() : item.getFristname() + " " + item
                .getSecname()) + (item.isEnable() || item.isCurrent() ? "" : "(不可选)"));
        helper.addOnClickListener(R.id.mDelImg);
    }
}
