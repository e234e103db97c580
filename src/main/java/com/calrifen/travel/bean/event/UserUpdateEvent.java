package com.calrifen.travel.bean.event;

/**
 * 用户修改了昵称或头像
 */
public class UserUpdateEvent {

    private String nickName;
    private String imageUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
