/*
 * Mutable payload for hotel list data, built with a type code and then filled through setters: a
 * HotelListParam, a hotel list, page counters, a string map and a CityBean. The type is meant to
 * be one of TYPE_INIT, TYPE_LIST or TYPE_MAP, though the field accepts any int. Every field except
 * type stays null or 0 until its setter is called.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.upload.HotelListParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class HotelListEvent {

    /**
     * Kept only in source (RetentionPolicy.SOURCE), so it leaves no trace in compiled classes or
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType {

    }

    /**
     * The type codes are 0, 1 and 2. setType can switch the code after construction.
     */
    public static final int TYPE_INIT = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_MAP = 2;

    private int type;
    private HotelListParam param;
    private ArrayList<HotelListBean> list;
    private int page;
    private int morePage;
    private HashMap<String, String> hashMap;
    private CityBean cityBean;

    public HotelListEvent(int type) {
        this.type = type;
    }

    public void setParam(HotelListParam param) {
        this.param = param;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public void setList(ArrayList<HotelListBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setMorePage(int morePage) {
        this.morePage = morePage;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HotelListParam getParam() {
        return param;
    }

    public ArrayList<HotelListBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getMorePage() {
        return morePage;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public CityBean getCityBean() {
        return cityBean;
    }
}
