/*
 * Binds a hot-city cell with the city name and its country, hiding the country label when the
 * country is "中国".
 */
package com.calrifen.travel.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.utils.GeneralUtils;

public class ShowCityHotAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    public ShowCityHotAdapter(){
        super(R.layout.item_show_city_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.calrifen.travel.bean.bean.CityBean item) {
        helper.setText(R.id.mCityTv, item.getCity_name());
        helper.setText(R.id.mCountryTv, GeneralUtils.isNotNull(item.getCountry()) && item.getCountry().equals("中国")? "" : item.getCountry());
        // Hiding the view rather than only blanking its text frees the label's space; the
        // literal-first equals also covers a null country.
        helper.getView(R.id.mCountryTv).setVisibility("中国".equals(item.getCountry()) ? View.GONE : View.VISIBLE);
    }
}
