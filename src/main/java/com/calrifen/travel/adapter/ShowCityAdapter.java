/*
 * Binds a city row with the city name, country and English names. The country is blanked when it
 * is "中国", and so are the English city and country names.
 */
package com.calrifen.travel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.utils.GeneralUtils;

public class ShowCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    public ShowCityAdapter() {
        super(R.layout.item_show_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.calrifen.travel.bean.bean.CityBean item) {
        helper.setText(R.id.mCityTv, item.getCity_name());
        // The isNotNull check guards the equals call against a null country.
        helper.setText(R.id.mCountryTv, GeneralUtils.isNotNull(item.getCountry()) && item.getCountry().equals("中国")? "" : item.getCountry());
        // Putting the literal first lets equals handle a null country; the English name is blanked
        // only when it is non-null and the country is "中国".
        helper.setText(R.id.mCityEnTv, GeneralUtils.isNotNull(item.getName_en()) && "中国".equals(item.getCountry())? "" : item.getName_en());
        helper.setText(R.id.mCountryEnTv, GeneralUtils.isNotNull(item.getCountry_en()) && "中国".equals(item.getCountry())? "" : item.getCountry_en());
    }
}
