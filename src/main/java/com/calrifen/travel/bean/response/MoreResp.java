package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.UserBean;

import java.util.List;

/**
 * 更多用户：模块名称、图标和一页用户
 */
public class MoreResp {

    private String name;
    private String logo;
    private MoreData data;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public MoreData getData() {
        return data;
    }

    /**
     * 一页用户
     */
    public static class MoreData {

        private int curpage;
        private int more_page;
        private List<UserBean> list;

        public int getCurpage() {
            return curpage;
        }

        public int getMore_page() {
            return more_page;
        }

        public List<UserBean> getList() {
            return list;
        }
    }
}
