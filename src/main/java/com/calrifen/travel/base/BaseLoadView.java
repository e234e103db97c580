/*
 * Adds to the toast view the callbacks a paged list receives when loading fails, comes back empty,
 * ends or completes.
 */
package com.calrifen.travel.base;

public interface BaseLoadView extends BaseView {
    /**
     * 首次加载失败的时候的回调
     */
    void onLoadFirstFail();

    /**
     * 没有数据的时候的回调
     */
    void onLoadEmpty();

    /**
     * 没有更多数据的时候的回调
     */
    void onLoadMoreEnd();

    /**
     * 加载失败的时候的回调
     */
    void onLoadMoreFail();

    /**
     * 加载完成的时候的回调
     */
    void onLoadMoreComplete();

}
