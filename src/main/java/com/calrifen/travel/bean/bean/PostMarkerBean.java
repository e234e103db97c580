/*
 * Pairs an AMap LatLonPoint with the ExplorePostBean placed there, so a map marker can lead back
 * to its post; it is a plain holder with no JSON or parcel handling.
 */
package com.calrifen.travel.bean.bean;

import com.amap.api.services.core.LatLonPoint;

/**
 * 地图marker
 */

public class PostMarkerBean {
    private LatLonPoint      latLonPoint;//marker经纬度
    private ExplorePostBean postBean;//探索帖子对象

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public ExplorePostBean getPostBean() {
        return postBean;
    }

    public void setPostBean(ExplorePostBean postBean) {
        this.postBean = postBean;
    }
}
