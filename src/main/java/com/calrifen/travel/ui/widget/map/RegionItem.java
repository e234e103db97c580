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
    private com.luck.picture.lib.entity.LocalMedia pickedMedia;
    public RegionItem(LatLng latLng, LocalMedia localMedia){
        mLatLng = latLng;
        this.localMedia = localMedia;
    }

    /**
     * An item of the publish map: the media picked for a post (its index is already set as its
     * position); getLocalMedia is null for it.
     */
    public RegionItem(LatLng latLng, com.luck.picture.lib.entity.LocalMedia pickedMedia, int index){
        mLatLng = latLng;
        this.pickedMedia = pickedMedia;
    }

    public com.luck.picture.lib.entity.LocalMedia getPickedMedia() {
        return pickedMedia;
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
