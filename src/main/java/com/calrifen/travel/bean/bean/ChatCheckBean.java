/*
 * Carries the data for deciding whether a user may apply for a topic: the user's current counts of
 * travel notes, footnotes and chat messages, each next to the threshold it must meet, plus a
 * ready-made is_chat flag and a level. The class only stores these values; it never compares a
 * count with its condition.
 */
package com.calrifen.travel.bean.bean;

/**
 * Description: 话题申请对象
 */
public class ChatCheckBean {
    /**
     * Eligibility arrives as an int flag, and callers read it directly rather than working it out
     * from the counts below.
     */
    private int is_chat; // 是否能申请
    private int days; // 注册天数
    /**
     * Each count_* field pairs with the condition_count_* field after it, so a screen can show,
     * for example, count_post 3 against condition_count_post 5.
     */
    private int count_post; // 发送游记
    private int condition_count_post; // 申请条件游记
    private int count_footnote; // 发送注释
    private int condition_count_footnote; // 申请条件注释
    private int count_chat_room; // 聊天室条数
    private int condition_count_chat_room; // 申请条件聊天
    /**
     * Level is kept as a string, unlike the integer counts around it.
     */
    private String level;

    public int getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(int is_chat) {
        this.is_chat = is_chat;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getCount_post() {
        return count_post;
    }

    public void setCount_post(int count_post) {
        this.count_post = count_post;
    }

    public int getCondition_count_post() {
        return condition_count_post;
    }

    public void setCondition_count_post(int condition_count_post) {
        this.condition_count_post = condition_count_post;
    }

    public int getCount_footnote() {
        return count_footnote;
    }

    public void setCount_footnote(int count_footnote) {
        this.count_footnote = count_footnote;
    }

    public int getCondition_count_footnote() {
        return condition_count_footnote;
    }

    public void setCondition_count_footnote(int condition_count_footnote) {
        this.condition_count_footnote = condition_count_footnote;
    }

    public int getCount_chat_room() {
        return count_chat_room;
    }

    public void setCount_chat_room(int count_chat_room) {
        this.count_chat_room = count_chat_room;
    }

    public int getCondition_count_chat_room() {
        return condition_count_chat_room;
    }

    public void setCondition_count_chat_room(int condition_count_chat_room) {
        this.condition_count_chat_room = condition_count_chat_room;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
