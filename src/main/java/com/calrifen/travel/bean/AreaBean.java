package com.calrifen.travel.bean;

import com.calrifen.travel.adapter.AreaAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 城市选择页的区域对象（省份、国家），可展开显示其下的城市 CityBean
 * type、sub_type 由所在分组 GetAreaBean 填入，p_id 用于查询下级城市
 */
public class AreaBean extends AbstractExpandableItem<CityBean> implements MultiItemEntity {

    private String p_id;
    private String name;
    private String name_en;
    private String type;
    private String sub_type;
    private String tk;
    private String lng;
    private String lat;

    public String getP_id() {
        return p_id;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getTk() {
        return tk;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    @Override
    public int getItemType() {
        return AreaAdapter.TYPE_LEVEL_AREA;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
