package com.calrifen.travel.bean;

import java.util.List;

/**
 * Wraps a single list of pick details; it is null when the key is absent.
 */
public class PickShowBean {
    private List<PickDetailBean> list;

    public List<PickDetailBean> getList() {
        return list;
    }

    public void setList(List<PickDetailBean> list) {
        this.list = list;
    }
}
