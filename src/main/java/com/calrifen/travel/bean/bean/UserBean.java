package com.calrifen.travel.bean.bean;

import android.os.Parcel;

/**
 * 用户信息：在 UserBaseBean 的基本信息之外加上简介、粉丝数和商家信息
 */
public class UserBean extends UserBaseBean {

    private String intro;
    private int fans_count;
    private BusinessBean com_data;//商家信息

    public UserBean() {
    }

    public String getIntro() {
        return intro;
    }

    public int getFans_count() {
        return fans_count;
    }

    public BusinessBean getCom_data() {
        return com_data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.intro);
        dest.writeInt(this.fans_count);
        dest.writeParcelable(this.com_data, flags);
    }

    protected UserBean(Parcel in) {
        super(in);
        this.intro = in.readString();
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
