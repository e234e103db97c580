package com.calrifen.travel.bean;

import java.util.List;

/**
 * 精选路书分类及其路线列表
 */
public class PickListBean {

    private String class_name;
    private List<PickDetailBean> list;

    public String getClass_name() {
        return class_name;
    }

    public List<PickDetailBean> getList() {
        return list;
    }
}
