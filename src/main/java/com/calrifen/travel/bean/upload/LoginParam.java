package com.calrifen.travel.bean.upload;

/**
 * 功    能：账号登录参数
 */
public class LoginParam {

    private String account;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
