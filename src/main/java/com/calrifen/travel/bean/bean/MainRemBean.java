package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 首页的推荐模块
 */
public class MainRemBean extends MainPageBaseBean {

    private List<RemBean> data;

    public List<RemBean> getData() {
        return data;
    }

    /**
     * 推荐的帖子或用户
     */
    public static class RemBean {

        private String type;
        private String name;
        private String name_jp;
        private String name_en;
        private String post_id;
        private String post_type;
        private String user_id;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getName_jp() {
            return name_jp;
        }

        public String getName_en() {
            return name_en;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getPost_type() {
            return post_type;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
