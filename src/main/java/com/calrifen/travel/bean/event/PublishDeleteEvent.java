/*
 * Carries one list position, fixed by the constructor and read through getPosition.
 */
package com.calrifen.travel.bean.event;

/**
 * 删除草稿
 */
public class PublishDeleteEvent {

    private int position;

    public PublishDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
