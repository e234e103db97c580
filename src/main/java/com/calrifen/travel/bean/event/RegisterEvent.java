package com.calrifen.travel.bean.event;

/**
 * 注册成功，带回账号和密码用于登录
 */
public class RegisterEvent {

    private String account;
    private String password;

    public RegisterEvent(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
