/*
 * Holds a template check result as an int limit, a template id and a list of Integers. It has no
 * Parcel support and nothing that checks the list against the limit.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

public class TemplateCheckBean {
    /*    max_no	最大值
    tp_id	模板
    list	使用情况数组，已发布记录存在数组中*/
    private int max_no;
    private String tp_id;
    /**
     * The list may be null if it was never set, and getList returns it by reference.
     */
    private List<Integer> list;

    public TemplateCheckBean(){

    }

    public int getMax_no() {
        return max_no;
    }

    public void setMax_no(int max_no) {
        this.max_no = max_no;
    }

    public String getTp_id() {
        return tp_id;
    }

    public void setTp_id(String tp_id) {
        this.tp_id = tp_id;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
