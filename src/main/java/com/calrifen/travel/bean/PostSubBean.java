package com.calrifen.travel.bean;

import com.calrifen.travel.bean.bean.UserBaseBean;

/**
 * 相关帖子信息
 */
public class PostSubBean {

    private String post_id;
    private String title;
    private String post_type;
    private String count_good;
    private String count_comments;
    private String post_img;
    private String width;
    private String height;
    private UserBaseBean user;

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getCount_good() {
        return count_good;
    }

    public String getCount_comments() {
        return count_comments;
    }

    public String getPost_img() {
        return post_img;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public UserBaseBean getUser() {
        return user;
    }
}
