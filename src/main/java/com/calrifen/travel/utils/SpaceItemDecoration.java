package com.calrifen.travel.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even spacing for the cells of a vertical grid whose adapter adds headers before and footers
 * (e.g. the load-more row) after its items. Headers and footers get no spacing. Each column gets
 * space on its outer edges and half of it on each inner edge, so all gaps are equal; every cell
 * gets space below it, and the first row also above.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace; // 间距
    private final int mHeaderCount; // 头部数量
    private final int mFooterCount; // 尾部数量

    public SpaceItemDecoration(int space, int headerCount, int footerCount) {
        this.mSpace = space;
        this.mHeaderCount = headerCount;
        this.mFooterCount = footerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || position < mHeaderCount || position >= count - mFooterCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // Column i of n gets left = space - i*space/n and right = (i+1)*space/n, which makes the
        // outer edges space wide and every inner gap space wide.
        outRect.left = mSpace - spanIndex * mSpace / spanCount;
        outRect.right = (spanIndex + 1) * mSpace / spanCount;
        outRect.top = position - mHeaderCount < spanCount ? mSpace : 0;
        outRect.bottom = mSpace;
    }
}
