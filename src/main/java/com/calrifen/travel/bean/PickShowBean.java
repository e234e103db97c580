package com.calrifen.travel.bean;

import com.calrifen.travel.bean.bean.PickBean;

import java.util.List;

/**
 * Wraps a single list of picks; it is null when the key is absent.
 */
public class PickShowBean {
    private List<PickBean> list;

    public List<PickBean> getList() {
        return list;
    }

    public void setList(List<PickBean> list) {
        this.list = list;
    }
}
