package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.OptionBean;

import java.util.ArrayList;

/**
 * 多选页选好的选项，key 为选项类别
 */
public class HotelMultiEvent {

    private String key;
    private ArrayList<OptionBean> list;

    public HotelMultiEvent(String key, ArrayList<OptionBean> list) {
        this.key = key;
        this.list = list;
    }

    public String getKey() {
        return key;
    }

    public ArrayList<OptionBean> getList() {
        return list;
    }
}
