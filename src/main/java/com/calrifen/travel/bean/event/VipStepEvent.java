/*
 * Carries a step index plus optional payment and application details. The two constructors differ
 * only in whether all, payType and payResp are filled at creation, and both set index. Every field
 * has a setter, so the event can be built in either form and then completed field by field before
 * it is used.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.CheckBusBean;

public class VipStepEvent {
    private int index;
    private boolean all;
    private String payType;
    private boolean update;
    private String industry;
    private String apply_user_type;
    private String show_type;
    private CheckBusBean payResp;

    /**
     * Leaves all false and payType and payResp null. Neither constructor sets industry,
     * apply_user_type, show_type or update, so those keep their defaults until their setters run.
     */
    public VipStepEvent(int index) {
        this.index = index;
    }

    /**
     * Sets index, all, payType and payResp, and the remaining fields keep their defaults.
     */
    public VipStepEvent(int index, boolean all, String payType, CheckBusBean payResp) {
        this.index = index;
        this.all = all;
        this.payType = payType;
        this.payResp = payResp;
    }

    public int getIndex() {
        return index;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getApply_user_type() {
        return apply_user_type;
    }

    public void setApply_user_type(String apply_user_type) {
        this.apply_user_type = apply_user_type;
    }

    public CheckBusBean getPayResp() {
        return payResp;
    }

    public void setPayResp(CheckBusBean payResp) {
        this.payResp = payResp;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
