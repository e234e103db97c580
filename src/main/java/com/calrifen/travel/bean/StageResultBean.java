/*
 * Describes a stage result: an active time and an expire time as longs, a theme name, a
 * StageListBean holding the list, and an is_start int. It has plain accessors and no logic.
 */
package com.calrifen.travel.bean;

public class StageResultBean {
    /**
     * Both times are longs and are 0 until set, so an unset time cannot be told apart from an
     * explicit 0.
     */
    private long active_time;
    private long expire_time;
    private String pick_name;//阶段主题 日本
    private StageListBean list;
    /**
     * is_start is an int, not a boolean, and is 0 until set.
     */
    private int is_start;

    public long getActive_time() {
        return active_time;
    }

    public void setActive_time(long active_time) {
        this.active_time = active_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getPick_name() {
        return pick_name;
    }

    public void setPick_name(String pick_name) {
        this.pick_name = pick_name;
    }

    public StageListBean getList() {
        return list;
    }

    public void setList(StageListBean list) {
        this.list = list;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }
}
