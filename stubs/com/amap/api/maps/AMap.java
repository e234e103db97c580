/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap): a tile-less map that keeps overlays, camera and listeners. */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器，由 {@link MapView#getMap()} 取得。
 * <p>
 * The map controller of a MapView. It keeps the markers, lines, areas, camera and listeners, projects them with
 * Web Mercator (256-pixel world at zoom 0) and draws them plainly; there are no map tiles. Callbacks the SDK
 * sends from its render thread arrive here on the main looper.
 */
public class AMap {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** SDK 的初始视角：北京天安门，缩放 10。 */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.90923, 116.397428);
    private static final float DEFAULT_ZOOM = 10f;
    private static final double TILE_SIZE = 256.0;
    private static final double EARTH_RADIUS = 6378137.0;
    private static final double MAX_LATITUDE = 85.0511287798;

    private final MapView mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final List<Polygon> mPolygons = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition mCamera = new CameraPosition(DEFAULT_TARGET, DEFAULT_ZOOM);
    private CustomMapStyleOptions mCustomMapStyle;
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private AMapLocationClient mLocationClient;
    private Location mMyLocation;
    private boolean mDestroyed;

    private OnMapLoadedListener mOnMapLoadedListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private final Marker.Host mMarkerHost = new Marker.Host() {
        @Override
        public void removeMarker(Marker marker) {
            mMarkers.remove(marker);
            mView.invalidate();
        }

        @Override
        public View makeInfoWindow(Marker marker) {
            if (mInfoWindowAdapter == null) {
                return null;
            }
            View view = mInfoWindowAdapter.getInfoWindow(marker);
            return view != null ? view : mInfoWindowAdapter.getInfoContents(marker);
        }

        @Override
        public void invalidateMap() {
            mView.invalidate();
        }
    };

    AMap(MapView view) {
        mView = view;
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** @return true 表示已处理；false 时地图显示该标记的信息窗 */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** @param status 1 地图已画完；0 地图尚无大小，bitmap 为 null */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        mCustomMapStyle = options;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    // ---------------------------------------------------------------- camera

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** 没有动画：视角立即改变，变化回调随后在主线程发出。 */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        LatLng target = mCamera.target;
        float zoom = mCamera.zoom;
        if (update.bounds != null) {
            LatLngBounds bounds = update.bounds;
            double west = bounds.southwest.longitude;
            double lngSpan = bounds.northeast.longitude - west;
            if (lngSpan < 0) {
                lngSpan += 360.0;
            }
            double north = mercatorY(bounds.northeast.latitude);
            double south = mercatorY(bounds.southwest.latitude);
            target = new LatLng(latitudeOf((north + south) / 2), west + lngSpan / 2);
            int width = mView.getWidth() - 2 * update.padding;
            int height = mView.getHeight() - 2 * update.padding;
            // 地图还没有大小时只移动中心点
            if (width > 0 && height > 0) {
                double zoomX = lngSpan > 0 ? log2(width / (TILE_SIZE * lngSpan / 360.0)) : MAX_ZOOM;
                double zoomY = south - north > 0 ? log2(height / (TILE_SIZE * (south - north))) : MAX_ZOOM;
                zoom = (float) Math.min(zoomX, zoomY);
            }
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        mCamera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        mView.invalidate();
        final CameraPosition position = mCamera;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(position);
                    mOnCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /**
     * 当前缩放级别下地图中心处一个像素对应的米数。
     */
    public float getScalePerPixel() {
        return (float) (Math.cos(Math.toRadians(mCamera.target.latitude)) * 2 * Math.PI * EARTH_RADIUS
                / worldSize());
    }

    // ---------------------------------------------------------------- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkerHost);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                mPolylines.remove(holder[0]);
                mView.invalidate();
            }
        });
        mPolylines.add(holder[0]);
        mView.invalidate();
        return holder[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        mPolygons.add(polygon);
        mView.invalidate();
        return polygon;
    }

    /** 删除所有标记、折线和多边形；定位点保留。 */
    public void clear() {
        for (Marker marker : new ArrayList<>(mMarkers)) {
            marker.remove();
        }
        mPolylines.clear();
        mPolygons.clear();
        mView.invalidate();
    }

    /**
     * 位于地图可见范围内的可见标记。地图还没有大小时，全部可见标记都算在内。
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<>();
        int width = mView.getWidth();
        int height = mView.getHeight();
        for (Marker marker : mMarkers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            if (width == 0 || height == 0) {
                result.add(marker);
                continue;
            }
            PointF point = toScreen(marker.getPosition());
            if (point.x >= 0 && point.x <= width && point.y >= 0 && point.y <= height) {
                result.add(marker);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- listeners

    /**
     * 地图视图布局完成后（已布局则立即）在主线程回调一次。
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView.isLaidOut()) {
                    fireMapLoaded(listener);
                    return;
                }
                mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                fireMapLoaded(listener);
                            }
                        });
                    }
                });
            }
        });
    }

    private void fireMapLoaded(OnMapLoadedListener listener) {
        if (!mDestroyed && mOnMapLoadedListener == listener) {
            listener.onMapLoaded();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    // ---------------------------------------------------------------- my location

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style != null ? style : new MyLocationStyle();
        mView.invalidate();
    }

    /**
     * 打开时用 {@link AMapLocationClient} 定位一次：定位成功则显示定位点并回调
     * OnMyLocationChangeListener；定位失败不回调。
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            stopMyLocation();
            mMyLocation = null;
            mView.invalidate();
            return;
        }
        if (mLocationClient != null) {
            return;
        }
        mLocationClient = new AMapLocationClient(mView.getContext().getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (mDestroyed || location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    return;
                }
                mMyLocation = location;
                mView.invalidate();
                if (mOnMyLocationChangeListener != null) {
                    mOnMyLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
        mLocationClient.startLocation();
    }

    private void stopMyLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    // ---------------------------------------------------------------- screenshot

    /**
     * 在主线程把地图视图画成位图交给 listener；地图还没有大小时交出 null。
     */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || listener == null) {
                    return;
                }
                Bitmap bitmap = null;
                if (mView.getWidth() > 0 && mView.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
                    mView.draw(new Canvas(bitmap));
                }
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, bitmap != null ? 1 : 0);
            }
        });
    }

    // ---------------------------------------------------------------- called by MapView

    /** 点击：信息窗、标记（上层优先）、地图，依次判断。 */
    void onTap(float x, float y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            View window = marker.getInfoWindowView();
            if (window != null && marker.isVisible() && infoWindowRect(marker, window).contains(x, y)) {
                if (mOnInfoWindowClickListener != null) {
                    mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
                return;
            }
        }
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (marker.isVisible() && marker.getPosition() != null && iconRect(marker).contains(x, y)) {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** 拖动平移 dx、dy 像素。 */
    void scrollBy(float dx, float dy) {
        if (!mUiSettings.isScrollGesturesEnabled()) {
            return;
        }
        mCamera = new CameraPosition(fromScreen(mView.getWidth() / 2f - dx, mView.getHeight() / 2f - dy), mCamera.zoom);
        mView.invalidate();
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCamera);
        }
    }

    /** 拖动结束。 */
    void onScrollEnd() {
        if (mUiSettings.isScrollGesturesEnabled() && mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChangeFinish(mCamera);
        }
    }

    void onDestroy() {
        mDestroyed = true;
        stopMyLocation();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (Polygon polygon : mPolygons) {
            Path path = pathOf(polygon.getPoints());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(polygon.getFillColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(polygon.getStrokeWidth());
            mPaint.setColor(polygon.getStrokeColor());
            path.close();
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        for (Polyline line : mPolylines) {
            mPaint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            List<Integer> colors = line.getColorValues();
            for (int i = 1; i < points.size(); i++) {
                PointF a = toScreen(points.get(i - 1));
                PointF b = toScreen(points.get(i));
                mPaint.setColor(colors != null && i < colors.size() ? colors.get(i) : line.getColor());
                canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
            }
        }
        if (mMyLocation != null && mMyLocationStyle.isMyLocationShowing()) {
            PointF p = toScreen(new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude()));
            float radius = 6 * mView.getResources().getDisplayMetrics().density;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(0x3A, 0x8B, 0xFF));
            canvas.drawCircle(p.x, p.y, radius, mPaint);
        }
        for (Marker marker : mMarkers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            BitmapDescriptor icon = marker.getOptions().getIcon();
            RectF rect = iconRect(marker);
            if (icon != null && icon.getBitmap() != null) {
                canvas.drawBitmap(icon.getBitmap(), rect.left, rect.top, null);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.rgb(0xE8, 0x4C, 0x3D));
                canvas.drawOval(rect, mPaint);
            }
        }
        for (Marker marker : mMarkers) {
            View window = marker.getInfoWindowView();
            if (window != null && marker.isVisible()) {
                RectF rect = infoWindowRect(marker, window);
                canvas.save();
                canvas.translate(rect.left, rect.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
    }

    // ---------------------------------------------------------------- projection

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, mCamera.zoom);
    }

    /** 经纬度到地图视图内的像素坐标。 */
    private PointF toScreen(LatLng latLng) {
        double dx = (latLng.longitude - mCamera.target.longitude) / 360.0;
        dx -= Math.floor(dx + 0.5);
        double dy = mercatorY(latLng.latitude) - mercatorY(mCamera.target.latitude);
        return new PointF((float) (mView.getWidth() / 2.0 + dx * worldSize()),
                (float) (mView.getHeight() / 2.0 + dy * worldSize()));
    }

    /** 地图视图内的像素坐标到经纬度。 */
    private LatLng fromScreen(float x, float y) {
        double lng = mCamera.target.longitude + (x - mView.getWidth() / 2.0) / worldSize() * 360.0;
        double my = mercatorY(mCamera.target.latitude) + (y - mView.getHeight() / 2.0) / worldSize();
        return new LatLng(latitudeOf(Math.max(0, Math.min(1, my))), lng);
    }

    private RectF iconRect(Marker marker) {
        MarkerOptions options = marker.getOptions();
        BitmapDescriptor icon = options.getIcon();
        float width;
        float height;
        if (icon != null && icon.getBitmap() != null) {
            width = icon.getBitmap().getWidth();
            height = icon.getBitmap().getHeight();
        } else {
            width = height = 24 * mView.getResources().getDisplayMetrics().density;
        }
        PointF p = toScreen(options.getPosition());
        float left = p.x - options.getAnchorU() * width;
        float top = p.y - options.getAnchorV() * height;
        return new RectF(left, top, left + width, top + height);
    }

    /** 信息窗按自身需要的大小测量、布局，画在图标上方居中。 */
    private RectF infoWindowRect(Marker marker, View window) {
        if (window.getWidth() == 0 && window.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            window.measure(spec, spec);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        }
        RectF icon = iconRect(marker);
        float left = icon.centerX() - window.getWidth() / 2f;
        float top = icon.top - window.getHeight();
        return new RectF(left, top, left + window.getWidth(), icon.top);
    }

    private Path pathOf(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    /** 纬度到墨卡托 y，北极 0、南极 1。 */
    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
