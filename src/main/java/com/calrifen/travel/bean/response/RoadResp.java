package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.OnTheWayLineBean;

import java.util.List;

/**
 * 在路上：标题、副标题和线路分类
 */
public class RoadResp {

    private String title;
    private String sutitle;
    private List<RoadBean> list;

    public String getTitle() {
        return title;
    }

    public String getSutitle() {
        return sutitle;
    }

    public List<RoadBean> getList() {
        return list;
    }

    /**
     * 一个线路分类
     */
    public static class RoadBean {

        private String cid;
        private String name;
        private List<OnTheWayLineBean> data;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public List<OnTheWayLineBean> getData() {
            return data;
        }
    }
}
