/*
 * Realm-persisted profile of a single user, keyed by user_id, holding name, avatar address and
 * level icon with plain accessors.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Desc：视界者个人信息Ro
 */
public class ViewerUserRo extends RealmObject {

    //用户ID
    @PrimaryKey
    private String user_id;
    //昵称
    private String user_name;
    //头像地址
    private String headimg;
    //等级图标
    private String level_prc;

    public String getUser_id() {
        return user_id;
    }

    /**
     * user_id is the primary key, so each id maps to at most one stored row, and it cannot change
     * once the object is managed.
     */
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

    public String getLevel_prc() {
        return level_prc;
    }

    public void setLevel_prc(String level_prc) {
        this.level_prc = level_prc;
    }
}
