/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the refresh layout interface. */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * The refresh layout as its listeners and headers see it.
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Opens the header and refreshes as if pulled; false when refreshing is off or the layout is busy. */
    boolean autoRefresh();

    /** Loads more as if pulled up at the end; false when loading more is off, ended or the layout is busy. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** success false: loading failed. */
    RefreshLayout finishLoadMore(boolean success);

    /** Ends this load and stops further loads until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshState getState();

    ViewGroup getLayout();
}
