package com.calrifen.travel.base;

/**
 * 接口请求参数的公共部分：登录用户的 token 和 user_id
 * 各接口的 *Param 继承它，再加上自己的字段；只需这两项的接口直接使用本类。
 */
public class BaseParam {

    private String token;
    private String user_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
