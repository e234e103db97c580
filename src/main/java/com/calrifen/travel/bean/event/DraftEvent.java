/*
 * Carries one flag, stored as isDel from the constructor's delete argument.
 */
package com.calrifen.travel.bean.event;

public class DraftEvent {

    private boolean isDel;

    public DraftEvent(boolean delete) {
        this.isDel = delete;
    }

    public boolean isDel(){
        return isDel;
    }

}
