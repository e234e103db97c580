package com.calrifen.travel.ui.widget.map;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.calrifen.travel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类：保存起终点和已画到地图上的线段，removeFromMap 时一并删除。
 */
public abstract class RouteOverlay {
    /**
     * Every polyline this overlay put on the map, so removeFromMap can take them all off.
     */
    private List<Polyline> allPolyLines = new ArrayList<Polyline>();
    private Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Whether turn-node icons are drawn. Subclasses that put node markers on the map read it;
     * the driving overlay draws only lines.
     */
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * 去掉路线上所有的线段。
     */
    public void removeFromMap() {
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    /**
     * 路线的范围，用于把镜头移到能看到整条路线。
     */
    protected abstract LatLngBounds getLatLngBounds();

    /**
     * 路线宽度，单位px。
     */
    public abstract float getRouteWidth();

    /**
     * 路段节点图标控制显示接口。
     *
     * @param visible true为显示节点图标，false为不显示。
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null) {
            return;
        }
        allPolyLines.add(mAMap.addPolyline(options));
    }

    /**
     * 驾车路线的颜色，与地图上其余路线相同。
     */
    protected int getDriveColor() {
        return ContextCompat.getColor(mContext, R.color.green_map_line);
    }
}
