/*
 * Holds two string values, is_discuss and score, with plain getters and setters; both are null
 * until set and are never validated.
 */
package com.calrifen.travel.bean;

public class CheckScoreBean {
    private String is_discuss;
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
