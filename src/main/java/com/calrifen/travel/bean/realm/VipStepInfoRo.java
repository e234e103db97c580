package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 商家入驻资料步骤的储存Ro
 */
public class VipStepInfoRo extends RealmObject {

    @PrimaryKey
    private String id;
    private String step;
    private String com_name;
    private String bank_name;
    private String bank_no;
    private String bus_license_code;
    private String main_name;
    private String email;
    private String main_tel;
    private String main_mobile;
    private String homepage;
    private String com_address;
    private String id_card;

    public void setId(String id) {
        this.id = id;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMain_tel() {
        return main_tel;
    }

    public void setMain_tel(String main_tel) {
        this.main_tel = main_tel;
    }

    public String getMain_mobile() {
        return main_mobile;
    }

    public void setMain_mobile(String main_mobile) {
        this.main_mobile = main_mobile;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getCom_address() {
        return com_address;
    }

    public void setCom_address(String com_address) {
        this.com_address = com_address;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
