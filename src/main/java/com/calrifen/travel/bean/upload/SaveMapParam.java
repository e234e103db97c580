/*
 * Holds the merchant certification form on top of BaseParam. It covers company name, description
 * and addresses, contact numbers, business licence data, the main contact, a step value, post_id
 * and a banner. All thirteen fields are strings with plain accessors, so none is validated and any
 * unset field stays null.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：保存智慧商家认证
 */
public class SaveMapParam extends BaseParam {

    private String com_name;
    private String com_desc;
    /**
     * address and com_address are two independent fields; setting one never fills the other.
     */
    private String address;
    private String mobile;
    private String weixin;
    /**
     * bus_license and bus_license_code are kept apart, and StepInfoParam declares the same two
     * names.
     */
    private String bus_license;
    private String bus_license_code;
    private String main_name;
    private String main_mobile;
    /**
     * step is a string, as in MapPayParam, so its values are not restricted here.
     */
    private String step;
    private String com_address;
    /**
     * post_id matches the field of the same name in CheckMapStepParam and MapPayParam.
     */
    private String post_id;

    private String banner;

    /**
     * The accessors follow a different order from the field declarations, so look members up by
     * name rather than by position.
     */
    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCom_desc() {
        return com_desc;
    }

    public void setCom_desc(String com_desc) {
        this.com_desc = com_desc;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getBus_license() {
        return bus_license;
    }

    public void setBus_license(String bus_license) {
        this.bus_license = bus_license;
    }

    public String getBus_license_code() {
        return bus_license_code;
    }

    public void setBus_license_code(String bus_license_code) {
        this.bus_license_code = bus_license_code;
    }

    public String getMain_name() {
        return main_name;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public String getMain_mobile() {
        return main_mobile;
    }

    public void setMain_mobile(String main_mobile) {
        this.main_mobile = main_mobile;
    }

    public String getCom_address() {
        return com_address;
    }

    public void setCom_address(String com_address) {
        this.com_address = com_address;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
