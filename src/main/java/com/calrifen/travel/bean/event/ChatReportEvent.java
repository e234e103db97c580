/*
 * Carries one int position, fixed by the constructor and read only through getPosition.
 */
package com.calrifen.travel.bean.event;

public class ChatReportEvent {

    private int position;

    public ChatReportEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
