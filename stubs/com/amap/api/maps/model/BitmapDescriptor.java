/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptor): the bitmap of a marker icon. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * 图标位图，由 {@link BitmapDescriptorFactory} 生成；位图无法生成时为 null。
 */
public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
