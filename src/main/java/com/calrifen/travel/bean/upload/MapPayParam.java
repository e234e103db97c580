/*
 * Holds the payment-save fields as plain strings: user id, token, step, payment order number,
 * voucher and post_id. It does not extend BaseParam, so it declares user_id and token as its own
 * fields.
 */
package com.calrifen.travel.bean.upload;

/**
 * 功    能：保存图智幕支付参数
 */
public class MapPayParam {

    private String user_id;
    private String token;
    private String step;

    private String tb_order_no;//支付宝返回的订单标识
    /**
     * voucher and post_id have no checks here; either one stays null until its setter is called.
     */
    private String voucher;

    private String post_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTb_order_no() {
        return tb_order_no;
    }

    public void setTb_order_no(String tb_order_no) {
        this.tb_order_no = tb_order_no;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
