package com.calrifen.travel.ui.widget.map;

/**
 * 聚合点添加到地图完成的回调，此时地图上的标记已是最新的。
 */
public interface ClusterAddFinishListener {

    void onAddMarkerFinish();
}
