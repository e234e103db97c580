/*
 * Binds city search results into rows of R.layout.item_search_city and tints the first match of
 * the current search key inside each city name. The owner sets the key with setKey, and convert
 * reads it for every row it binds. Rows whose country equals one fixed string show only the city
 * name and abbreviation. All other rows also show the country and the English names.
 */
package com.calrifen.travel.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.utils.GeneralUtils;

public class SearchCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    /**
     * Search text to highlight. A value that GeneralUtils.isNotNull rejects turns highlighting
     * off. setKey only stores it and does not rebind rows that are already shown.
     */
    private String mKey;

    public SearchCityAdapter() {
        super(R.layout.item_search_city);
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        TextView textView = helper.getView(R.id.mCityTv);
        if (GeneralUtils.isNotNull(mKey)) {
            SpannableString spannableString = new SpannableString(item.getCity_name());
            // indexOf is case-sensitive and finds only the first match. For example, with the name
            // "Shanghai" and the key "ha", index is 1, so the span covers characters 1 up to 3
            // (exclusive).
            int index = item.getCity_name().indexOf(mKey);
            if (index >= 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_normal));
                spannableString.setSpan(colorSpan, index, index + mKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                // With no match, plain text is set, which also replaces any span left over from a
                // recycled row.
                textView.setText(item.getCity_name());
            }
        } else {
            textView.setText(item.getCity_name());
        }

        helper.setText(R.id.mCityABTv, item.getAb());
        // The abbreviation view collapses when GeneralUtils.isNotNull rejects the value, so rows
        // without one leave no gap.
        helper.getView(R.id.mCityABTv).setVisibility(GeneralUtils.isNotNull(item.getAb()) ? View.VISIBLE : View.GONE);
        // Country, English city name and English country name are blanked and collapsed for rows
        // whose country equals the fixed string, and shown otherwise. Each text and visibility
        // pair repeats the same equality test.
        helper.setText(R.id.mCountryTv, item.getCountry().equals("\u4e2d\u56fd") ? "" : item.getCountry());
        helper.getView(R.id.mCountryTv).setVisibility(item.getCountry().equals("\u4e2d\u56fd") ? View.GONE : View.VISIBLE);
        helper.setText(R.id.mCityEnTv, item.getCountry().equals("\u4e2d\u56fd") ? "" : item.getName_en());
        helper.getView(R.id.mCityEnTv).setVisibility(item.getCountry().equals("\u4e2d\u56fd") ? View.GONE : View.VISIBLE);
        helper.setText(R.id.mCountryEnTv, item.getCountry().equals("\u4e2d\u56fd") ? "" : item.getCountry_en());
        helper.getView(R.id.mCountryEnTv).setVisibility(item.getCountry().equals("\u4e2d\u56fd") ? View.GONE : View.VISIBLE);
    }
}
