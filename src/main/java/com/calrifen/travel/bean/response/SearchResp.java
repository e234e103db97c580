/*
 * Gathers search results along with hot-search entries, tag types, two paging ints and two
 * parameter objects, one of them a type from the upload package. The accessors only store and
 * return the references they are given.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchHotBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.upload.SearchMapParam;

import java.util.ArrayList;
import java.util.List;

public class SearchResp{
    /**
     * Each element is a SearchBean parameterised with SearchHotBean, so the type of the hot
     * entries is fixed here at the declaration.
     */
    private List<SearchBean<SearchHotBean>> hotsearch;
    private List<TagTypeBean> class_list;
    /**
     * This field is declared as ArrayList rather than List, so setList accepts only an ArrayList
     * and getList exposes ArrayList methods without a cast.
     */
    private ArrayList<SearchResultBean> list;
    private int more_page;
    private int curpage;
    private PreTagBean param;
    /**
     * This field is null until it is set, and param likewise stays null when it is never assigned.
     */
    private SearchMapParam map_param;

    public List<SearchBean<SearchHotBean>> getHotsearch() {
        return hotsearch;
    }

    public void setHotsearch(List<SearchBean<SearchHotBean>> hotsearch) {
        this.hotsearch = hotsearch;
    }

    public List<TagTypeBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<TagTypeBean> class_list) {
        this.class_list = class_list;
    }

    public ArrayList<SearchResultBean> getList() {
        return list;
    }

    public void setList(ArrayList<SearchResultBean> list) {
        this.list = list;
    }

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public PreTagBean getParam() {
        return param;
    }

    public void setParam(PreTagBean param) {
        this.param = param;
    }

    public SearchMapParam getMap_param() {
        return map_param;
    }

    public void setMap_param(SearchMapParam map_param) {
        this.map_param = map_param;
    }
}
