/*
 * Holds a business profile of sixteen string fields, including counts and a score kept as text,
 * and moves it between Android components as a Parcelable. isNotNull lets callers test whether any
 * profile data arrived at all. writeToParcel and the Parcel constructor move all sixteen strings
 * in one fixed order, with CREATOR as the entry point for rebuilding from a Parcel. There is no
 * validation; each setter stores exactly what it is given.
 */
package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.utils.GeneralUtils;

public class BusinessBean implements Parcelable {

    private String com_name;
    private String mobile;
    private String address;
    private String weibo;
    private String weixin;
    private String description;
    private String banner_url;
    private String homepage;

    /**
     * The score and counters are strings, so callers that need numbers must parse them. A missing
     * value stays null rather than becoming zero.
     */
    private   String total_score;
    private  String fans_count;
    private  String   count_good;
    private  String hot_count;
    private  String headimg;
    private  String username;
    private  String   share_url;
    private  String   levelImg;

    /**
     * Returns true as soon as any of fourteen fields passes GeneralUtils.isNotNull, checked left
     * to right with short-circuit evaluation. share_url and levelImg take no part. A bean whose
     * only set fields are those two still returns false, while a bean with just mobile set returns
     * true.
     */
    public boolean isNotNull() {
        return GeneralUtils.isNotNull(com_name) || GeneralUtils.isNotNull(mobile) || GeneralUtils.isNotNull(address)
                || GeneralUtils.isNotNull(weibo) || GeneralUtils.isNotNull(weixin) || GeneralUtils.isNotNull(description)
                || GeneralUtils.isNotNull(banner_url) || GeneralUtils.isNotNull(homepage) ||GeneralUtils.isNotNull(total_score) ||GeneralUtils.isNotNull(fans_count)
                || GeneralUtils.isNotNull(count_good) || GeneralUtils.isNotNull(hot_count) || GeneralUtils.isNotNull(headimg)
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
     * Empty constructor; all sixteen fields start null.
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
        // This order defines the wire layout: sixteen strings written by position with no names,
        // from com_name to levelImg. The Parcel constructor reads them in the same sequence.
        // Swapping two lines on one side would silently move values into the wrong fields, such as
        // a mobile number landing in address.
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
     * Protected, so subclasses can reuse it. It must mirror writeToParcel exactly, reading one
     * string per field in the order written.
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
     * Android finds this static CREATOR field by name when unparceling. newArray only allocates an
     * array of nulls of the requested size.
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
