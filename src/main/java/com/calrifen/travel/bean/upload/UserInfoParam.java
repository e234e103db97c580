package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：修改个人信息参数
 */
public class UserInfoParam extends BaseParam {

    private String nick_name;
    private String intro;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
