/*
 * Models one comment: its ids, author details, title, text, date and counts, plus an optional list
 * of reply comments in parent. The doc block shows the JSON shape these fields follow. Replies are
 * themselves CommentBean objects, so a thread nests through this one type. The class implements
 * Parcelable: writeToParcel and the Parcel constructor move its String and int fields in one
 * matching order, and CREATOR builds new instances from that stream.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field is reached only through its getter and setter pair; none of the accessors checks or
 * converts a value.
 */
public class CommentBean implements Parcelable{
    /**
     "id": "3724879",          //评论id
     "post_id": 986857,        //动态id
     "user_id": 220182,        //用户id
     "username": "traveler",   //用户昵称
     "is_good": "0",           //用户是否已赞该评论  1：已赞；0：未赞
     "headimg": "http://...",  //用户头像
     "level_prc":,             //用户等级
     "date": "2017-06-13",      //评论日期
     "count_reply" : "3"       //评论回复数
     "count_good" : "326"      //评论喜欢数
     "parentId": "3724879",    //评论id
     */

    private String id;
    /**
     * post_id and user_id are Strings here, although the JSON sample shows them as bare numbers.
     * Any comparison on them is a text comparison.
     */
    private String post_id;
    private String user_id;
    private String username;
    private String is_good;
    private String headimg;
    private String level_prc;
    private String score;
    private String discussTitle;
    private String discussContent;
    private String date;
    /**
     * count_reply and count_good are ints, although the sample shows them as quoted strings. Both
     * are 0 on a new instance.
     */
    private int count_reply;
    private int count_good;
    private String parentId;
    //一级评论的回复列表
    private List<CommentBean> parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIs_good() {
        return is_good;
    }

    public void setIs_good(String is_good) {
        this.is_good = is_good;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public void setLevel_prc(String level_prc) {
        this.level_prc = level_prc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDiscussTitle() {
        return discussTitle;
    }

    public void setDiscussTitle(String discussTitle) {
        this.discussTitle = discussTitle;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount_reply() {
        return count_reply;
    }

    public void setCount_reply(int count_reply) {
        this.count_reply = count_reply;
    }

    public int getCount_good() {
        return count_good;
    }

    public void setCount_good(int count_good) {
        this.count_good = count_good;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are visible in this
     * bean.
     */
    public List<CommentBean> getParent() {
        return parent;
    }

    /**
     * Stores the given reference without copying it. A null is stored as is.
     */
    public void setParent(List<CommentBean> parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.post_id);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.is_good);
        dest.writeString(this.headimg);
        dest.writeString(this.level_prc);
        dest.writeString(this.score);
        dest.writeString(this.discussTitle);
        dest.writeString(this.discussContent);
        dest.writeString(this.date);
        dest.writeInt(this.count_reply);
        dest.writeInt(this.count_good);
        dest.writeString(this.parentId);
    }

    /**
     * The empty constructor leaves the Strings and parent null and both counts at 0.
     */
    public CommentBean() {
    }

    /**
     * Mirrors writeToParcel step for step. Eleven readString calls are followed by two readInt
     * calls and then the last readString for parentId.
     */
    protected CommentBean(Parcel in) {
        this.id = in.readString();
        this.post_id = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.is_good = in.readString();
        this.headimg = in.readString();
        this.level_prc = in.readString();
        this.score = in.readString();
        this.discussTitle = in.readString();
        this.discussContent = in.readString();
        this.date = in.readString();
        this.count_reply = in.readInt();
        this.count_good = in.readInt();
        this.parentId = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor. newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
