package com.calrifen.travel.bean.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 酒店列表的筛选参数，序列化后放入 Bundle 传给地图页
 */
public class HotelHashMapBean implements Serializable {

    private HashMap<String, String> hashMap;

    public HotelHashMapBean(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }
}
