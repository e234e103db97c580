/*
 * Contract for the upload map. The Presenter turns the picked LocalMedia list into markers, and
 * the View shows them as ClusterItems and moves the camera using a LatLngBounds.Builder.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.LatLngBounds;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.ui.widget.map.ClusterItem;

import java.util.List;

/**
 * 【上传】 根据选择性的图片生成Marker
 */
public interface PublishMapContract {

    interface Presenter {

        /**
         * 获取Marker数据
         * @param imageList
         */
        void getMarkers(List<LocalMedia> imageList);
    }

    interface View extends BaseView {

        void showMarkers(List<ClusterItem> clusterItems);

        void moveCamera(LatLngBounds.Builder boundsBuilder);
    }
}
