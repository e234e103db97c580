/*
 * Carries four message counters, for new friends, system notices, comments and upvotes, as plain
 * ints with no range checks. Each reads 0 until set, and no total is kept across them.
 */
package com.calrifen.travel.bean.bean;

public class MsgCountBean {
    private int newfriend;
    private int system;
    private int comment;
    private int upvote;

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
