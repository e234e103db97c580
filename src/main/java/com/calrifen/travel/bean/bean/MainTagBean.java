/*
 * A page response that holds only a list of tag entries in data, beside the fields of
 * MainPageBaseBean. The list is null until set.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

public class MainTagBean extends MainPageBaseBean{
    private List<PreTagBean> data;

    public List<PreTagBean> getData() {
        return data;
    }

    public void setData(List<PreTagBean> data) {
        this.data = data;
    }
}
