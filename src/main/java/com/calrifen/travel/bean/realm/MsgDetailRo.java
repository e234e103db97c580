package com.calrifen.travel.bean.realm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 消息详情储存Ro，字段与 Migration 第6版建立的结构一致
 * is_view：0 未读 1 已读；type 为消息列表的布局类型
 */
public class MsgDetailRo extends RealmObject implements MultiItemEntity {

    @PrimaryKey
    private String primaryKey;
    private String message_id;
    private String message_user;
    private String message_type;
    private String user_id;
    private String headimg;
    private String level_prc;
    private String title;
    private String content;
    private String time;
    private String post_id;
    private String postimg;
    private String post_type;
    private int is_view;
    private int type;

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_user(String message_user) {
        this.message_user = message_user;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPostimg() {
        return postimg;
    }

    public String getPost_type() {
        return post_type;
    }

    public int getIs_view() {
        return is_view;
    }

    public void setIs_view(int is_view) {
        this.is_view = is_view;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
