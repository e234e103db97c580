package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.bean.bean.BusinessBean;

/**
 * 用户信息
 */
public class UserBean implements Parcelable {

    private String userId;
    private String userName;
    private String headImg;
    private String levelImg;
    private String star;
    private int level;
    private int following_count;
    private int fans_count;
    private BusinessBean com_data;//商家信息

    public UserBean() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getStar() {
        return star;
    }

    public int getLevel() {
        return level;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public BusinessBean getCom_data() {
        return com_data;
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
        dest.writeInt(this.level);
        dest.writeInt(this.following_count);
        dest.writeInt(this.fans_count);
        dest.writeParcelable(this.com_data, flags);
    }

    protected UserBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.headImg = in.readString();
        this.levelImg = in.readString();
        this.star = in.readString();
        this.level = in.readInt();
        this.following_count = in.readInt();
        this.fans_count = in.readInt();
        this.com_data = in.readParcelable(BusinessBean.class.getClassLoader());
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
