package com.calrifen.travel.bean.event;

/**
 * 视频列表的列数变化
 */
public class ReelRowChangeEvent {

    private int row;

    public void setRow(int row) {
        this.row = row;
    }
}
