/*
 * Carries one clean flag, fixed by the constructor and read through isClean.
 */
package com.calrifen.travel.bean.event;

public class ClearSelectEvent {

    private boolean clean;

    public ClearSelectEvent(boolean clean) {
        this.clean = clean;
    }

    public boolean isClean() {
        return clean;
    }
}
