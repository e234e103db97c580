package com.calrifen.travel.bean.event;

/**
 * 酒店搜索的入住人数：成人数、儿童数和各儿童年龄（逗号分隔）
 */
public class HotelAgeEvent {

    private String adultNum;
    private String childrenNum;
    private String childrenAge;

    public String getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(String adultNum) {
        this.adultNum = adultNum;
    }

    public String getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(String childrenNum) {
        this.childrenNum = childrenNum;
    }

    public String getChildrenAge() {
        return childrenAge;
    }

    public void setChildrenAge(String childrenAge) {
        this.childrenAge = childrenAge;
    }
}
