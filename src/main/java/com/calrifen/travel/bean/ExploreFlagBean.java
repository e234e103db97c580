package com.calrifen.travel.bean;

/**
 * 足迹旗帜
 */
public class ExploreFlagBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
