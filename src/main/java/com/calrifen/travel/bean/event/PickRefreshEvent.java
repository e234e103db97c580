package com.calrifen.travel.bean.event;

/**
 * 路书创建、编辑或删除后刷新
 */
public class PickRefreshEvent {

    private String pickId;
    private boolean refresh;
    private boolean edit;
    private boolean del;

    public String getPickId() {
        return pickId;
    }

    public void setPickId(String pickId) {
        this.pickId = pickId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }
}
