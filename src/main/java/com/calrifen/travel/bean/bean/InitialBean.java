/*
 * Holds an initial letter together with a position and a left-alignment flag. Unlike the
 * parcelable beans beside it, it has no no-argument constructor, so every instance is created with
 * all three values given.
 */
package com.calrifen.travel.bean.bean;

public class InitialBean {

    //正确位置
    private int position;
    //首字母
    private String initial;
    //是否左对齐
    private boolean isLeft;

    public InitialBean(int position, String initial, boolean isLeft) {
        this.position = position;
        this.initial = initial;
        this.isLeft = isLeft;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }
}
