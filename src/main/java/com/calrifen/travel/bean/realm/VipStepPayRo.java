package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 商家入驻付款步骤的储存Ro
 */
public class VipStepPayRo extends RealmObject {

    @PrimaryKey
    private String id;
    private String step;
    private String voucher;
    private String voucher_vip;

    public void setId(String id) {
        this.id = id;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getVoucher_vip() {
        return voucher_vip;
    }

    public void setVoucher_vip(String voucher_vip) {
        this.voucher_vip = voucher_vip;
    }
}
