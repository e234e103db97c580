/*
 * Bundles a list of LocalMedia with two flags, detail and head. All three are given to the
 * constructor, and each can later be replaced through its setter.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.LocalMedia;

import java.util.ArrayList;

public class SelectMediaEvent {

    private boolean detail;

    private boolean head;

    private ArrayList<LocalMedia> selectList;

    /**
     * The list is stored as the same reference that was passed in, so later changes to the
     * caller's list show through getSelectList.
     */
    public SelectMediaEvent(boolean detail, boolean head, ArrayList<LocalMedia> selectList) {
        this.detail = detail;
        this.head = head;
        this.selectList = selectList;
    }

    public boolean isDetail() {
        return detail;
    }

    public ArrayList<LocalMedia> getSelectList() {
        return selectList;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public void setSelectList(ArrayList<LocalMedia> selectList) {
        this.selectList = selectList;
    }
}
