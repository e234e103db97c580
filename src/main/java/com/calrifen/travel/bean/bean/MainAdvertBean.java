package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 首页的广告模块
 */
public class MainAdvertBean extends MainPageBaseBean {

    private List<AdvertBean> data;

    public List<AdvertBean> getData() {
        return data;
    }
}
