package com.calrifen.travel.bean.bean;

import java.util.ArrayList;

/**
 * 用户主页地图中的一项（国家、城市或足迹）：说明和旗帜图片
 */
public class MapDetailBean {

    private String msg;
    private ArrayList<String> urls;

    public String getMsg() {
        return msg;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }
}
