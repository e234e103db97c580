/*
 * Wraps one success flag, fixed at construction and read through isSuccess.
 */
package com.calrifen.travel.bean.event;

public class TravelPhotoEvent {
    private boolean success;

    public TravelPhotoEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
