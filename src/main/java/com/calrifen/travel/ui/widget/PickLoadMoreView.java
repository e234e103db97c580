package com.calrifen.travel.ui.widget;

/**
 * 横向精选列表末尾的加载更多：与横向卷轴列表的相同（一列竖排的加载中、加载失败（点击重试）、没有更多）。
 */
public class PickLoadMoreView extends ReelLoadMoreView {
}
