/*
 * Carries one cid string, set in the constructor with no setter.
 */
package com.calrifen.travel.bean.event;

public class TravelTypeEvent {
    private String cid;

    public TravelTypeEvent(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}
