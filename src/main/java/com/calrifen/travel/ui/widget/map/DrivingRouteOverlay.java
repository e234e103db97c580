/*
 * Builds an AMap driving-route overlay from a list of route steps. The constructor stores the map,
 * the steps, the start and end points and any through points, and addToMap later flattens every
 * step's polyline into one line. If coloring is on and the steps carry traffic segments, it draws
 * a second, per-point colored line instead. getLatLngBounds frames the start, end and through
 * points, and the static helpers measure distance over a sphere and interpolate between two
 * points.
 */
package com.calrifen.travel.ui.widget.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.calrifen.travel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层类。
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private Context mContext;
    private List<DriveStep> drivePaths;
    private List<LatLonPoint> throughPointList;
    private PolylineOptions mPolylineOptions;
    private PolylineOptions mPolylineOptionsColor;
    private List<TMC> tmcs;
    private boolean isColorfulLine = true;
    private List<LatLng> mLatLngOfPath;
    private float mWidth = 8;

    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param context
     * @param amap
     * @param drivePaths
     * @param start
     * @param end
     * @param throughPointList 必传入出起点与终点坐标。
     */
    public DrivingRouteOverlay(Context context, AMap amap, List<DriveStep> drivePaths,
                               LatLonPoint start,
                               LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context);
        this.mContext = context;
        this.mAMap = amap;
        this.drivePaths = drivePaths;
        this.throughPointList = throughPointList;
        // startPoint, endPoint and mAMap are not declared here, so they belong to RouteOverlay;
        // getLatLngBounds reads the two points, so both must be non-null.
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
    }

    /**
     * 自定义路线颜色接口
     *
     * @param setIsColorfulLine
     */
    public void setIsColorfulLine(boolean setIsColorfulLine) {
        this.isColorfulLine = setIsColorfulLine;
    }

    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    public void setRouteWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void addToMap() {
        // Runs before the guards, so the plain options are rebuilt with the current color and
        // width even when nothing is drawn.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            // A width of 0 or missing steps draws nothing.
            if (mWidth == 0 || drivePaths == null) {
                return;
            }

            // Both lists are rebuilt on each call, so calling addToMap again does not append to
            // the previous path.
            mLatLngOfPath = new ArrayList<>();
            tmcs = new ArrayList<TMC>();
            for (DriveStep drivePath : drivePaths) {
                List<LatLonPoint> latlonPoints = drivePath.getPolyline();
                List<TMC> tmcss = drivePath.getTMCs();
                tmcs.addAll(tmcss);
                for (LatLonPoint latlonpoint : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(latlonpoint));
                    mLatLngOfPath.add(convertToLatLng(latlonpoint));
                }
            }
            // The traffic line is used only when coloring is enabled and at least one step
            // returned traffic segments; otherwise the single-color line is drawn.
            if(isColorfulLine && tmcs.size() > 0){
                colorWayUpdate(tmcs);
                showColorPolyline();
            }else {
                showPolyline();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 初始化线段属性
     */
    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getDriveColor()).width(getRouteWidth());

    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    private void showColorPolyline() {
        addPolyLine(mPolylineOptionsColor);
    }

    /**
     * The first point of the first segment gets the drive color. After that, each segment adds its
     * points from index 1 onward, skipping its first point. For example, segments of 3 and 2
     * points yield 1 + 2 + 1 = 4 line points, each later point colored by its segment's status.
     */
    private void colorWayUpdate(List<TMC> trafficPaths) {
        if (mAMap == null) {
            return;
        }
        if (trafficPaths == null || trafficPaths.size() <= 0) {
            return;
        }
        mPolylineOptionsColor = null;
        mPolylineOptionsColor = new PolylineOptions();
        mPolylineOptionsColor.width(getRouteWidth());
        List<Integer> colorList = new ArrayList<>();
        mPolylineOptionsColor.add(AMapUtil.convertToLatLng(trafficPaths.get(0).getPolyline().get(0)));
        colorList.add(getDriveColor());
        for (int i = 0; i < trafficPaths.size(); i++) { // 获取分段坐标点
            TMC segment = trafficPaths.get(i); // 取出其中一段
            int segmentColor = getColor(segment.getStatus()); // 路况状态
            List<LatLonPoint> segmentCoords = segment.getPolyline(); // 该段上的所有坐标点
            for (int j = 1; j < segmentCoords.size(); j++) { // 构建polylineOption
                mPolylineOptionsColor.add(AMapUtil.convertToLatLng(segmentCoords.get(j)));
                colorList.add(segmentColor);
            }
        }
        // Appends one more drive-color entry after the loop, before the list is passed as
        // per-point colors.
        colorList.add(getDriveColor());
        mPolylineOptionsColor.colorValues(colorList); // 设置每段路的不同颜色
    }

    private int getColor(String status) {
        return mContext.getResources().getColor(R.color.green_map_line);

    }


    /**
     * 经纬度转化
     *
     * @param latLonPoint
     * @return
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    @Override
    protected LatLngBounds getLatLngBounds() {
        // The bounds cover only the start, end and through points, not the intermediate path
        // points, so a route that bends outside them can extend past the framed area.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).getLatitude(),
                        throughPointList.get(i).getLongitude()));
            }
        }
        return b.build();
    }

    /**
     * 求2点距离
     *
     * @param centerPoint
     * @param targetPoint
     * @return 米
     */
    public static int calculateDistance(LatLng centerPoint, LatLng targetPoint) {
        return calculateDistance(centerPoint.longitude, centerPoint.latitude, targetPoint.longitude, targetPoint.latitude);
    }

    /**
     * Interpolates linearly in degrees using p = dist / d. For example, d = 1000 m and dist = 250
     * gives p = 0.25, a point a quarter of the way from centerPoint toward targetPoint; dist
     * larger than d extrapolates beyond the target.
     */
    public static LatLng getPointForDis(LatLng centerPoint, LatLng targetPoint, double dist) {
        int d = calculateDistance(centerPoint, targetPoint);
        double p = dist / d;
        double lat = centerPoint.latitude + (targetPoint.latitude - centerPoint.latitude) * p;
        double lng = centerPoint.longitude + (targetPoint.longitude - centerPoint.longitude) * p;
        return new LatLng(lat, lng);
    }

    /**
     * 由两点单位向量间的弦长求2点距离
     *
     * @param longitude1 经度（度）
     * @param latitude1  纬度（度）
     * @param longitude2 经度（度）
     * @param latitude2  纬度（度）
     * @return 米
     */
    public static int calculateDistance(double longitude1, double latitude1,
                                        double longitude2, double latitude2) {

        // Converts degrees to radians, then maps each point to a unit vector on the sphere.
        longitude1 = longitude1 * (Math.PI / 180.0);
        latitude1 = latitude1 * (Math.PI / 180.0);
        longitude2 = longitude2 * (Math.PI / 180.0);
        latitude2 = latitude2 * (Math.PI / 180.0);

        double[] array1 = new double[3];
        double[] array2 = new double[3];

        double cos_latitude1 = Math.cos(latitude1);

        array1[0] = cos_latitude1 * Math.cos(longitude1);
        array1[1] = cos_latitude1 * Math.sin(longitude1);
        array1[2] = Math.sin(latitude1);

        double cos_latitude2 = Math.cos(latitude2);

        array2[0] = cos_latitude2 * Math.cos(longitude2);
        array2[1] = cos_latitude2 * Math.sin(longitude2);
        array2[2] = Math.sin(latitude2);

        // This is the straight-line chord length between the two unit vectors. The arc angle is
        // 2·asin(chord/2), so asin(chord/2) multiplied by the Earth's diameter gives the arc
        // length times the radius.
        double distance = Math.sqrt((array1[0] - array2[0]) * (array1[0] - array2[0]) + (array1[1] - array2[1]) * (array1[1] - array2[1]) + (array1[2] - array2[2]) * (array1[2] - array2[2]));

        // 乘以地球直径（米）
        return (int) (Math.asin(distance / 2) * 1.27420015798544E07);
    }

    @Override
    public void removeFromMap() {
        // Failures from the base removal are printed, not thrown.
        try {
            super.removeFromMap();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


}
