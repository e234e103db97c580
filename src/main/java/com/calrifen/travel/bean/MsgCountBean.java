/*
 * Holds four int message counters with getters and setters. Because they are primitive ints, a
 * count that is never set reads as 0 rather than null, so callers cannot tell an absent count from
 * a real zero.
 */
package com.calrifen.travel.bean;

public class MsgCountBean {
    private int comment;//评论
    private int newfriend;//关注
    private int system;//系统消息
    private int upvote;//点赞数

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getNewfriend() {
        return newfriend;
    }

    public void setNewfriend(int newfriend) {
        this.newfriend = newfriend;
    }

    public int getUpvote() {
        return upvote;
    }

    public void setUpvote(int upvote) {
        this.upvote = upvote;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }
}
