package com.calrifen.travel.bean.upload;

/**
 * 功    能：注册参数
 */
public class RegisterParam {

    private String name;
    private String password;
    private String account;

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
