package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * Description: 聊天入口的一组话题
 */
public class ChatTopicResultBean {

    private String class_id;
    private String name;
    private List<ChatTopicBean> list;

    public String getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public List<ChatTopicBean> getList() {
        return list;
    }
}
