/*
 * Immutable message whose hidden flag is set once by the constructor.
 */
package com.calrifen.travel.bean.event;

public class ExploreHideEvent {

    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    public ExploreHideEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
