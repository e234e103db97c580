/*
 * Holds a single success flag that the constructor sets and isSuccess returns.
 */
package com.calrifen.travel.bean.event;

public class TravelPublishEvent {
    private boolean success;

    public TravelPublishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
