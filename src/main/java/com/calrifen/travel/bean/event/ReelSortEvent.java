/*
 * Carries a list of SortBean entries, set by the constructor and returned as the same reference by
 * getSorts.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.SortBean;

import java.util.List;

/**
 * 切换动态排序
 */
public class ReelSortEvent {

    private List<SortBean> sorts;

    public ReelSortEvent(List<SortBean> sorts) {
        this.sorts = sorts;
    }

    public List<SortBean> getSorts() {
        return sorts;
    }

}
