/*
 * Records a click on one initial: its position, which side it came from (isLeft) and the initial
 * string. All three are fixed at construction and read through getters.
 */
package com.calrifen.travel.bean.event;

/**
 * 点击酒店搜索首字母
 */
public class InitialClickEvent {

    private int position;
    private boolean isLeft;
    private String initial;

    public InitialClickEvent(int position, boolean isLeft, String initial) {
        this.position = position;
        this.isLeft = isLeft;
        this.initial = initial;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public String getInitial() {
        return initial;
    }
}
