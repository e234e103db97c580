package com.calrifen.travel.bean.bean;

/**
 * 商家入驻可选的行业
 */
public class IndustryBean {

    private int imageRes;
    private String name;
    private String type;
    private boolean select;

    public IndustryBean(int imageRes, String name, String type, boolean select) {
        this.imageRes = imageRes;
        this.name = name;
        this.type = type;
        this.select = select;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
