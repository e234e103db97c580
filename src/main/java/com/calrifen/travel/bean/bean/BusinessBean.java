/*
 * Carries a merchant's profile as plain strings (contact channels, descriptive text, links,
 * counters and images) and moves between Android components as a Parcelable. isNotNull lets
 * callers check whether any profile data arrived at all. writeToParcel stores the sixteen fields
 * and the protected Parcel constructor restores them in one fixed order, which CREATOR relies on
 * when it rebuilds instances.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.utils.GeneralUtils;

/**
 * 商家个人信息对象
 * ”com_name“:"",
 * "mobile":"",
 * "address":"",
 * "weibo":"",
 * "weixin":"",
 * "description":"",
 * "banner_url":"",
 * "homepage":""
 */
public class BusinessBean implements Parcelable {
    private String com_name; // 店名
    private String mobile; // 手机
    private String address; // 地址
    private String weibo; // 微博链接
    private String weixin; // 微信
    private String description; // app详情页介绍
    private String banner_url; // Banner图的链接
    private String homepage; // 商家个人主页地址链接
    /**
     * Scores and counts are held as strings, so callers must parse them before doing any
     * arithmetic.
     */
    private String total_score; // 总评分
    private String fans_count; // 粉丝数
    private String count_good; // 点赞数
    private String hot_count; // 关注数
    private String headimg; // 头像url
    private String username; // 姓名
    private String share_url; // 分享链接
    private String levelImg; // 认证图标

    /**
     * Checks the first fourteen fields from left to right with GeneralUtils.isNotNull and returns
     * true at the first one that passes. share_url and levelImg are never checked, so a bean that
     * holds only those two returns false. For example, a bean with only address set returns true
     * after checking com_name, mobile and address.
     */
    public boolean isNotNull() {
        return GeneralUtils.isNotNull(com_name)
                || GeneralUtils.isNotNull(mobile)
                || GeneralUtils.isNotNull(address)
                || GeneralUtils.isNotNull(weibo)
                || GeneralUtils.isNotNull(weixin)
                || GeneralUtils.isNotNull(description)
                || GeneralUtils.isNotNull(banner_url)
                || GeneralUtils.isNotNull(homepage)
                || GeneralUtils.isNotNull(total_score)
                || GeneralUtils.isNotNull(fans_count)
                || GeneralUtils.isNotNull(count_good)
                || GeneralUtils.isNotNull(hot_count)
                || GeneralUtils.isNotNull(headimg)
                || GeneralUtils.isNotNull(username);
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    /**
     * This empty constructor lets a bean be created first and filled through its setters
     * afterwards.
     */
    public BusinessBean() {
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public String getHot_count() {
        return hot_count;
    }

    public void setHot_count(String hot_count) {
        this.hot_count = hot_count;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.com_name);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.weibo);
        dest.writeString(this.weixin);
        dest.writeString(this.description);
        dest.writeString(this.banner_url);
        dest.writeString(this.homepage);
        dest.writeString(this.total_score);
        dest.writeString(this.fans_count);
        dest.writeString(this.count_good);
        dest.writeString(this.hot_count);
        dest.writeString(this.headimg);
        dest.writeString(this.username);
        dest.writeString(this.share_url);
        dest.writeString(this.levelImg);
    }

    /**
     * Restores the fields in the same sequence as writeToParcel, so adding a field needs matching
     * edits on both sides, or every later value lands in the wrong field.
     */
    protected BusinessBean(Parcel in) {
        this.com_name = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.weibo = in.readString();
        this.weixin = in.readString();
        this.description = in.readString();
        this.banner_url = in.readString();
        this.homepage = in.readString();
        this.total_score = in.readString();
        this.fans_count = in.readString();
        this.count_good = in.readString();
        this.hot_count = in.readString();
        this.headimg = in.readString();
        this.username = in.readString();
        this.share_url = in.readString();
        this.levelImg = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel hands the Parcel to the protected
     * constructor above.
     */
    public static final Creator<BusinessBean> CREATOR = new Creator<BusinessBean>() {
        @Override
        public BusinessBean createFromParcel(Parcel source) {
            return new BusinessBean(source);
        }

        @Override
        public BusinessBean[] newArray(int size) {
            return new BusinessBean[size];
        }
    };
}
