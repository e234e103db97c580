package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户基本信息
 */
public class UserBaseBean implements Parcelable {

    private String userId;
    private String userName;
    private String headImg;
    private String levelImg;
    private String star;
    private String isFollow;
    private String description;
    private int level;

    public UserBaseBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    public String getStar() {
        return star;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.headImg);
        dest.writeString(this.levelImg);
        dest.writeString(this.star);
        dest.writeString(this.isFollow);
        dest.writeString(this.description);
        dest.writeInt(this.level);
    }

    protected UserBaseBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.headImg = in.readString();
        this.levelImg = in.readString();
        this.star = in.readString();
        this.isFollow = in.readString();
        this.description = in.readString();
        this.level = in.readInt();
    }

    public static final Creator<UserBaseBean> CREATOR = new Creator<UserBaseBean>() {
        @Override
        public UserBaseBean createFromParcel(Parcel source) {
            return new UserBaseBean(source);
        }

        @Override
        public UserBaseBean[] newArray(int size) {
            return new UserBaseBean[size];
        }
    };
}
