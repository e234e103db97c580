package com.calrifen.travel.ui.widget.map;

import com.amap.api.maps.model.LatLng;
import com.calrifen.travel.bean.bean.LocalMedia;

/**
 * 聚合点元素：地图上的位置和它对应的媒体。
 */
public interface ClusterItem {
    /**
     * 返回聚合元素的地理位置（GCJ-02）
     */
    LatLng getPosition();

    /**
     * 返回聚合元素对应的图片或视频，可能为null
     */
    LocalMedia getLocalMedia();
}
