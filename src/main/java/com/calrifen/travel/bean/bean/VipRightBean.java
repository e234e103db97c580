package com.calrifen.travel.bean.bean;

/**
 * 商家权益
 */
public class VipRightBean {

    private int drawRes;
    private String name;
    private boolean select;
    private int position;

    public VipRightBean(int drawRes, String name, boolean select, int position) {
        this.drawRes = drawRes;
        this.name = name;
        this.select = select;
        this.position = position;
    }

    public int getDrawRes() {
        return drawRes;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }
}
