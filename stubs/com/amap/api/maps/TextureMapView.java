/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.TextureMapView): the same plain view as the MapView stand-in. */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 基于 TextureView 的地图视图，用法与 {@link MapView} 相同。
 * <p>
 * The TextureView flavour of the map view; here it is the same plain view as the MapView stand-in.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
