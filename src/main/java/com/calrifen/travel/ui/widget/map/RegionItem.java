package com.calrifen.travel.ui.widget.map;

import com.amap.api.maps.model.LatLng;
import com.calrifen.travel.bean.bean.LocalMedia;

/**
 * 自定义聚合元素对象需要实现ClusterItem类。
 */
public class RegionItem implements ClusterItem {
    /**
     * A cluster item that holds a map position and its media. Both are returned exactly as they
     * were passed in.
     */
    private LatLng mLatLng;
    private LocalMedia  localMedia;
    public RegionItem(LatLng latLng, LocalMedia localMedia){
        mLatLng = latLng;
        this.localMedia = localMedia;
    }
    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public LocalMedia getLocalMedia() {
        return localMedia;
    }
}
