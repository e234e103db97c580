/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptorFactory): builds icon bitmaps from a resource, a bitmap or a view. */
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图标工厂。SDK 自己持有应用的 Context，这里取当前进程的 Application。
 */
public final class BitmapDescriptorFactory {

    /** 资源没有固有尺寸（如纯色 shape）时使用的边长，单位 dp。 */
    private static final int DEFAULT_ICON_DP = 32;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return new BitmapDescriptor(null);
        }
        try {
            return fromDrawable(context, context.getResources().getDrawable(resourceId, context.getTheme()));
        } catch (RuntimeException e) {
            return new BitmapDescriptor(null);
        }
    }

    /**
     * assets 目录下的图片；文件不存在或无法解码时位图为 null。
     */
    public static BitmapDescriptor fromAsset(String assetName) {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return new BitmapDescriptor(null);
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            return new BitmapDescriptor(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return new BitmapDescriptor(null);
        }
    }

    /** 按固有尺寸（没有时用 DEFAULT_ICON_DP）把 drawable 画成位图。 */
    private static BitmapDescriptor fromDrawable(Context context, Drawable drawable) {
        int fallback = Math.round(DEFAULT_ICON_DP * context.getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /**
     * 按 view 自身需要的大小测量、布局后绘制成位图。
     */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return new BitmapDescriptor(null);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return new BitmapDescriptor(null);
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
