/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the states of the refresh layout. */
package com.scwang.smartrefresh.layout.constant;

/**
 * isTwoLevel marks the states of the second floor (TwoLevelHeader).
 */
public enum RefreshState {
    None(false),
    PullDownToRefresh(false),
    PullUpToLoad(false),
    ReleaseToRefresh(false),
    ReleaseToLoad(false),
    ReleaseToTwoLevel(true),
    TwoLevelReleased(true),
    Refreshing(false),
    Loading(false),
    TwoLevel(true),
    RefreshFinish(false),
    LoadFinish(false),
    TwoLevelFinish(true);

    public final boolean isTwoLevel;

    RefreshState(boolean isTwoLevel) {
        this.isTwoLevel = isTwoLevel;
    }
}
