/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.CustomMapStyleOptions): a custom map style (the stand-in map keeps but does not render it). */
package com.amap.api.maps.model;

/**
 * 自定义地图样式数据。
 */
public class CustomMapStyleOptions {

    private byte[] mStyleData;

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        mStyleData = styleData;
        return this;
    }

    public byte[] getStyleData() {
        return mStyleData;
    }
}
