package com.calrifen.travel.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 坐标纠偏：GPS 的 WGS-84 坐标与高德地图使用的 GCJ-02（火星坐标）互转，以及大陆范围判断。
 * Uses the public GCJ-02 approximation formulas on the Krasovsky 1940 ellipsoid; points outside
 * China's bounding box are left unchanged, as GCJ-02 is the same as WGS-84 there.
 */
public class GpsCorrect {

    private static final double PI = 3.14159265358979324;
    private static final double A = 6378245.0; // 长半轴
    private static final double EE = 0.00669342162296594323; // 偏心率平方

    /**
     * 中国大陆（含海南岛）的粗略边界，按边界顺序排列的经纬点，用于 {@link #PtInPolygon}。
     * Coarse on purpose (about 100 km): it tells mainland from Taiwan, Korea, Japan and the
     * neighbouring countries, not border towns.
     */
    public static final List<LatLng> MAINLAND = Collections.unmodifiableList(buildMainland());

    private static List<LatLng> buildMainland() {
        // {longitude, latitude}, clockwise from the northern tip near Mohe.
        double[][] points = {
                {122.5, 53.6}, {125.6, 53.1}, {127.5, 50.3}, {130.7, 48.9}, {134.8, 48.4},
                {133.1, 45.1}, {131.1, 44.4}, {130.7, 42.4}, {128.1, 41.9}, {126.9, 41.7},
                {125.3, 40.5}, {124.3, 39.8},
                // Bohai and Yellow Sea coast
                {121.6, 38.8}, {121.2, 40.8}, {119.6, 39.9}, {117.7, 38.9}, {118.9, 37.6},
                {120.7, 37.8}, {122.7, 37.4}, {120.4, 36.0}, {119.3, 34.8}, {120.9, 32.6},
                {121.9, 31.7},
                // East China Sea and South China Sea coast, Hainan
                {122.0, 30.8}, {122.2, 29.9}, {121.5, 28.6}, {120.7, 27.4}, {119.7, 25.5},
                {118.1, 24.4}, {116.6, 23.2}, {114.2, 22.2}, {113.2, 22.0}, {111.6, 21.5},
                {110.2, 20.2}, {111.1, 19.7}, {110.5, 18.0}, {108.6, 18.2}, {108.6, 19.3},
                {109.7, 21.4}, {108.0, 21.5},
                // Vietnam, Laos, Myanmar
                {106.7, 22.0}, {105.8, 22.9}, {104.0, 22.5}, {102.3, 22.5}, {101.7, 22.4},
                {101.2, 21.2}, {100.2, 21.4}, {99.5, 22.1}, {99.0, 22.9}, {98.6, 24.1},
                {97.7, 24.0}, {97.5, 24.8}, {98.7, 25.9}, {98.5, 27.0}, {97.4, 28.2},
                // Himalaya
                {95.3, 29.2}, {93.9, 28.0}, {92.0, 27.8}, {91.6, 28.0}, {89.6, 28.2},
                {88.8, 27.6}, {88.1, 27.9}, {86.9, 28.0}, {85.3, 28.3}, {84.1, 28.6},
                {82.4, 30.0}, {81.0, 30.2}, {79.8, 30.9}, {78.8, 31.6}, {79.0, 33.0},
                {78.4, 34.5}, {77.8, 35.5}, {76.0, 35.9}, {75.4, 36.9}, {74.6, 37.1},
                // Central Asia
                {74.9, 38.5}, {73.5, 39.5}, {75.6, 40.6}, {76.9, 41.0}, {78.3, 41.5},
                {80.2, 42.2}, {80.8, 43.2}, {80.5, 44.1}, {80.4, 45.1}, {82.6, 45.2},
                {82.3, 46.1}, {83.0, 47.2}, {85.7, 47.1}, {86.0, 48.5}, {87.3, 49.2},
                // Mongolia
                {87.8, 49.1}, {88.0, 48.4}, {90.1, 47.8}, {91.0, 46.6}, {93.5, 45.0},
                {95.3, 44.3}, {96.4, 42.7}, {100.0, 42.6}, {101.8, 42.5}, {104.5, 41.9},
                {105.2, 41.6}, {107.5, 42.4}, {110.4, 42.6}, {111.9, 43.7}, {113.6, 44.7},
                {116.0, 45.7}, {117.4, 46.6}, {119.9, 46.7}, {119.7, 47.2}, {117.8, 47.6},
                // Russia along the Argun
                {116.7, 49.8}, {117.8, 49.5}, {119.3, 50.2}, {120.1, 51.7}, {121.0, 53.2}
        };
        List<LatLng> list = new ArrayList<>(points.length);
        for (double[] point : points) {
            list.add(new LatLng(point[1], point[0]));
        }
        return list;
    }

    /**
     * WGS-84（GPS、照片 EXIF）转 GCJ-02（高德地图显示）
     */
    public static LatLng transformFromWGSToGCJ(LatLng wgLoc) {
        if (outOfChina(wgLoc.latitude, wgLoc.longitude)) {
            return new LatLng(wgLoc.latitude, wgLoc.longitude);
        }
        double[] delta = delta(wgLoc.latitude, wgLoc.longitude);
        return new LatLng(wgLoc.latitude + delta[0], wgLoc.longitude + delta[1]);
    }

    /**
     * The inverse of {@link #transformFromWGSToGCJ}: GCJ-02 (a location from AMap) back to
     * WGS-84, e.g. for writing GPS EXIF. Iterates until the forward transform of the result is
     * within about a centimetre of the input.
     */
    public static LatLng reverseFromWGSToGCJ(LatLng gcLoc) {
        if (outOfChina(gcLoc.latitude, gcLoc.longitude)) {
            return new LatLng(gcLoc.latitude, gcLoc.longitude);
        }
        double lat = gcLoc.latitude;
        double lng = gcLoc.longitude;
        for (int i = 0; i < 10; i++) {
            double[] delta = delta(lat, lng);
            double dLat = gcLoc.latitude - (lat + delta[0]);
            double dLng = gcLoc.longitude - (lng + delta[1]);
            lat += dLat;
            lng += dLng;
            if (Math.abs(dLat) < 1e-7 && Math.abs(dLng) < 1e-7) {
                break;
            }
        }
        return new LatLng(lat, lng);
    }

    /**
     * 判断点是否在多边形内（射线法）；落在边上的点算作在内。
     */
    public static boolean PtInPolygon(LatLng point, List<LatLng> polygon) {
        int count = polygon.size();
        if (count < 3) {
            return false;
        }
        double x = point.longitude;
        double y = point.latitude;
        boolean inside = false;
        for (int i = 0, j = count - 1; i < count; j = i++) {
            double xi = polygon.get(i).longitude, yi = polygon.get(i).latitude;
            double xj = polygon.get(j).longitude, yj = polygon.get(j).latitude;
            if (onSegment(x, y, xi, yi, xj, yj)) {
                return true;
            }
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static boolean onSegment(double x, double y, double x1, double y1, double x2, double y2) {
        double cross = (x - x1) * (y2 - y1) - (y - y1) * (x2 - x1);
        return Math.abs(cross) < 1e-12
                && x >= Math.min(x1, x2) && x <= Math.max(x1, x2)
                && y >= Math.min(y1, y2) && y <= Math.max(y1, y2);
    }

    /**
     * {dLat, dLng} that GCJ-02 adds to a WGS-84 point.
     */
    private static double[] delta(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLng};
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
