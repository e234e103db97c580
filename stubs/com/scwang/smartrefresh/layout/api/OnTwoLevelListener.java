/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the second-floor callback. */
package com.scwang.smartrefresh.layout.api;

/**
 * Asked before the second floor opens; true lets it open.
 */
public interface OnTwoLevelListener {
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
