package com.calrifen.travel.bean;

import java.util.List;

import com.calrifen.travel.bean.bean.UserBaseBean;

/**
 * 舞台数据：舞台上的用户和观众
 */
public class StageListBean {

    private List<StageBean> stage;
    private List<UserBaseBean> viewer;

    public List<StageBean> getStage() {
        return stage;
    }

    public void setStage(List<StageBean> stage) {
        this.stage = stage;
    }

    public List<UserBaseBean> getViewer() {
        return viewer;
    }

    public void setViewer(List<UserBaseBean> viewer) {
        this.viewer = viewer;
    }
}
