/*
 * Immutable message carrying one flag fixed at construction, read back through isTop.
 */
package com.calrifen.travel.bean.event;

//视口精选移动到顶部事件
public class EliteScrollTopEvent {
    private boolean isTop;

    public EliteScrollTopEvent(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isTop() {
        return isTop;
    }
}
