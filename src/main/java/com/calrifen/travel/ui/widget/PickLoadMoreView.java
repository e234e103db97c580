package com.calrifen.travel.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.calrifen.travel.R;

/**
 * 横向精选列表末尾的加载更多：一列竖排的加载中、加载失败（点击重试）、没有更多。
 */
public class PickLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_pick_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.mLoadMoreLoadingView;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.mLoadMoreFailView;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.mLoadMoreEndView;
    }
}
