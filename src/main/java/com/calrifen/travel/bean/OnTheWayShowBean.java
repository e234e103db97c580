/*
 * Wraps a single list of OnTheWayLineBean entries; the list is null until setLineBeanList stores
 * one.
 */
package com.calrifen.travel.bean;

import java.util.List;

import com.calrifen.travel.bean.bean.OnTheWayLineBean;

public class OnTheWayShowBean {
    private List<OnTheWayLineBean> lineBeanList;

    public List<OnTheWayLineBean> getLineBeanList() {
        return lineBeanList;
    }

    public void setLineBeanList(List<OnTheWayLineBean> lineBeanList) {
        this.lineBeanList = lineBeanList;
    }
}
