package com.calrifen.travel.bean;

/**
 * 在路上线路信息
 */
public class OnTheWayLineBean {

    private String line_id;
    private String name;
    private String image;
    private String subtitle;
    private String headimg;

    public String getLine_id() {
        return line_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHeadimg() {
        return headimg;
    }
}
