/*
 * Page of ClusterItem results, set once in the constructor together with its page number and a
 * morePage flag. There are no setters, and the getter returns the list instance passed in, not a
 * copy.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.ui.widget.map.ClusterItem;

import java.util.List;

public class MediaGpsResp  {
    private int page;
    /**
     * A boolean, unlike the int more_page fields in the other responses.
     */
    private boolean morePage;
    private List<ClusterItem> clusterItemList;

    public MediaGpsResp(int page,boolean morePage,List<ClusterItem> clusterItemList){
        this.page=page;
        this.morePage=morePage;
        this.clusterItemList=clusterItemList;
    }

    public int getPage() {
        return page;
    }

    public boolean isMorePage() {
        return morePage;
    }

    public List<ClusterItem> getClusterItemList() {
        return clusterItemList;
    }
}
