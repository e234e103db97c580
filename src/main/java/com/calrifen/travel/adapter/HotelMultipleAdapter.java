/*
 * Binds search result rows with tags and a name, and colors the search key green where it appears
 * in the name. setKey only stores the key, so callers must refresh the adapter before rows change.
 */
package com.calrifen.travel.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.MultipleBean;
import com.calrifen.travel.utils.GeneralUtils;

public class HotelMultipleAdapter extends BaseQuickAdapter<MultipleBean, BaseViewHolder> {

    /**
     * Null until setKey is called; while it is null, or rejected by isNotNull, names are shown
     * without highlighting.
     */
    private String mKey;

    public HotelMultipleAdapter() {
        super(R.layout.item_hotel_multiple);
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleBean item) {
        TextView textView;
        helper.setText(R.id.mTagTv, item.getTags());
        textView = helper.getView(R.id.mNameTv);
        if (GeneralUtils.isNotNull(mKey)) {
            SpannableString spannableString = new SpannableString(item.getName());
            // Case-sensitive, and only the first match is found; for example, name "Sea View
            // Hotel" with key "View" gives start 4 and colors characters 4 to 8.
            int start = item.getName().indexOf(mKey);
            if (start >= 0) {
                // The span covers from start to start plus the key length; the span flag only
                // affects text inserted later at its edges.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_normal)), start, start + mKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(spannableString);
            } else {
                // If the key is not in the name, the plain name is shown and no span is added.
                textView.setText(item.getName());
            }
        } else {
            textView.setText(item.getName());
        }

    }
}
