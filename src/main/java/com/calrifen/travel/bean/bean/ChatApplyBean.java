/*
 * Holds one topic application record: the proposed topic's name, description and image, how far
 * its vote has progressed, who proposed it, and the latest voters. It is a plain data holder whose
 * only members are getters and setters; it does not implement Parcelable, so it cannot be written
 * into a Parcel directly.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * Description: 话题申请记录对象
 */
public class ChatApplyBean {
    private String name; // 申请话题名
    private String chat_desc; // 申请话题描述
    private String prc_url; // 图片Url
    /**
     * Votes gathered so far; count_limit_vote holds the total that is needed, and nothing in this
     * class compares the two.
     */
    private int count_vote; // 投票数量

    private String chat_type; // 申请类型
    private String chat_id; // 申请话题Id
    private String time; // 申请/被推荐时间
    /**
     * The vote state is kept as an int flag rather than a boolean.
     */
    private int is_vote; // 是否已投票
    private UserBaseBean user; // 推荐人信息
    /**
     * Stays null until it is set; getVoteuser returns this same list object, so any change made
     * through it alters the bean.
     */
    private List<UserBaseBean> voteuser; // 最新推荐人列表信息
    private int count_limit_vote; // 同意所需总共投票数量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public int getCount_vote() {
        return count_vote;
    }

    public void setCount_vote(int count_vote) {
        this.count_vote = count_vote;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public List<UserBaseBean> getVoteuser() {
        return voteuser;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setVoteuser(List<UserBaseBean> voteuser) {
        this.voteuser = voteuser;
    }

    public int getCount_limit_vote() {
        return count_limit_vote;
    }

    public void setCount_limit_vote(int count_limit_vote) {
        this.count_limit_vote = count_limit_vote;
    }

    public String getChat_desc() {
        return chat_desc;
    }

    public void setChat_desc(String chat_desc) {
        this.chat_desc = chat_desc;
    }
}
