package com.calrifen.travel.bean.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Description: 聊天消息对象
 * itemType 决定列表布局：0 自己的文本、1 他人的文本、2 自己分享的帖子、3 他人分享的帖子
 */
public class ChatBean implements MultiItemEntity {

    private String cid;//消息id
    private String user_id;
    private String user_name;
    private String headimg;
    private List<String> tags;//用户标签，第一个决定徽章
    private String chatcontent;//文本内容
    private String time;
    private ChatPostBean post;//分享的帖子
    private boolean send;//本地刚发送的消息
    private int itemType;

    public String getCid() {
        return cid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getChatcontent() {
        return chatcontent;
    }

    public void setChatcontent(String chatcontent) {
        this.chatcontent = chatcontent;
    }

    public String getTime() {
        return time;
    }

    public ChatPostBean getPost() {
        return post;
    }

    public void setPost(ChatPostBean post) {
        this.post = post;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
