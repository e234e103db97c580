/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): what a header may ask of its layout. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();

    RefreshKernel setState(RefreshState state);

    /** Releasing past this share of the header height refreshes (1 by default). */
    RefreshKernel setHeaderTriggerRate(float rate);

    /** open: slides the content away to show the second floor (state TwoLevel); else closes the header. */
    RefreshKernel startTwoLevel(boolean open);

    /** Slides the content back over the second floor. */
    RefreshKernel finishTwoLevel();
}
