package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 首页的关注模块
 */
public class MainFollowBean extends MainPageBaseBean {

    private String logo;
    private List<FollowUserBean> data;

    public String getLogo() {
        return logo;
    }

    public List<FollowUserBean> getData() {
        return data;
    }
}
