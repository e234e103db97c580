/*
 * Pairs an up flag with a user id string, both fixed at construction and exposed only by getters.
 */
package com.calrifen.travel.bean.event;

public class TouchActionEvent {
    private boolean up;
    private String userId;

    public TouchActionEvent(boolean up, String userId) {
        this.up = up;
        this.userId = userId;
    }

    public boolean isUp() {
        return up;
    }

    public String getUserId() {
        return userId;
    }
}
