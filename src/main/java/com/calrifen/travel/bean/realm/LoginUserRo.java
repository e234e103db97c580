/*
 * Realm model for a user's login record, keyed by user_id. It holds a login flag plus the account,
 * login name, name, nickname, level, token and avatar string fields, each with a plain getter and
 * setter.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoginUserRo extends RealmObject {
    /**
     * As the primary key, user_id identifies the row, so saving with copyToRealmOrUpdate for the
     * same id overwrites the stored record. Realm does not allow changing it on a managed object.
     */
    @PrimaryKey
    private String user_id;
    /**
     * False by default, so a newly created record reads as logged out until this is set.
     */
    private boolean loginStatus;//是否登录

    private String account;
    private String loginName;//用于登录有关
    private String name;
    private String nick_name;//用于展示有关
    private String level;//用户等级
    private String token;//用于请求使用
    private String headimgrul;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHeadimgrul() {
        return headimgrul;
    }

    public void setHeadimgrul(String headimgrul) {
        this.headimgrul = headimgrul;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
