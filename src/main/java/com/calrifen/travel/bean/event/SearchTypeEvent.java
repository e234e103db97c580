/*
 * Carries one search tab's request and its result as a plain value object. The constructor fixes
 * the tab type, the search key and the refresh flag, which have only getters. The result list, the
 * two page numbers, the pre-tag bean and the map parameter are filled in later through setters.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.upload.SearchMapParam;

import java.util.ArrayList;

public class SearchTypeEvent {
    //页签类别
    private String type;
    private String key;
    private ArrayList<SearchResultBean> list;
    private int morePage;
    private int page;
    private boolean refresh;
    private PreTagBean preTagBean;
    private SearchMapParam mapParam;

    /**
     * Only type, key and refresh are set here. The list, preTagBean and mapParam stay null, and
     * morePage and page stay 0, until their setters run.
     */
    public SearchTypeEvent(String type, String key, boolean refresh) {
        this.type = type;
        this.key = key;
        this.refresh = refresh;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public ArrayList<SearchResultBean> getList() {
        return list;
    }

    public void setList(ArrayList<SearchResultBean> list) {
        this.list = list;
    }

    public int getMorePage() {
        return morePage;
    }

    public void setMorePage(int morePage) {
        this.morePage = morePage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public PreTagBean getPreTagBean() {
        return preTagBean;
    }

    public void setPreTagBean(PreTagBean preTagBean) {
        this.preTagBean = preTagBean;
    }

    public SearchMapParam getMapParam() {
        return mapParam;
    }

    public void setMapParam(SearchMapParam mapParam) {
        this.mapParam = mapParam;
    }
}
