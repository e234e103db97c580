/*
 * Plain holder, not Parcelable, pairing a comment flag with a score. Both are Strings and start
 * null.
 */
package com.calrifen.travel.bean.bean;

public class CheckScoreBean {
    private String is_discuss;//0：未评论 1：已评论
    private String score;

    public String getIs_discuss() {
        return is_discuss;
    }

    public void setIs_discuss(String is_discuss) {
        this.is_discuss = is_discuss;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
