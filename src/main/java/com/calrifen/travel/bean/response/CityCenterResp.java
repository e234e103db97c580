package com.calrifen.travel.bean.response;

/**
 * 城市中心点：城市名和经纬度（经度|纬度）
 */
public class CityCenterResp {

    private String keyword;
    private String loc;

    public String getKeyword() {
        return keyword;
    }

    public String getLoc() {
        return loc;
    }
}
