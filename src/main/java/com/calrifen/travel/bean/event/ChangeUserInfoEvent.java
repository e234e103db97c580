/*
 * Mutable holder for changed profile data: a banner image string and a CompanyParam. Both start
 * null, and any field left unset stays null for whoever reads the event.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.upload.CompanyParam;

/**
 * 修改用户信息
 */
public class ChangeUserInfoEvent {

    private String banner;//背景图
    private CompanyParam companyInfo;//公司信息

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public CompanyParam getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyParam companyInfo) {
        this.companyInfo = companyInfo;
    }
}
