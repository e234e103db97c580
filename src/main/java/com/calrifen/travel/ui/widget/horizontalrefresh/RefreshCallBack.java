/*
 * Two callbacks, one for a refresh started from the left side and one from the right.
 */
package com.calrifen.travel.ui.widget.horizontalrefresh;

public interface RefreshCallBack {
    void onLeftRefreshing();
    void onRightRefreshing();
}
