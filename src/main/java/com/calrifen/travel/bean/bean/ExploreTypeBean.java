package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 足迹中某一类（城市或国家）的统计：数量和旗帜列表
 */
public class ExploreTypeBean {

    private String count;
    private List<ExploreFlagBean> list;

    public String getCount() {
        return count;
    }

    public List<ExploreFlagBean> getList() {
        return list;
    }
}
