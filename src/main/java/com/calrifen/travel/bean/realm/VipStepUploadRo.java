package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 商家入驻证件上传步骤的储存Ro
 */
public class VipStepUploadRo extends RealmObject {

    @PrimaryKey
    private String id;
    private String step;
    private String id_card_front;
    private String id_card_back;
    private String id_card_person;
    private String bus_license;
    private String ensure;

    public void setId(String id) {
        this.id = id;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getId_card_person() {
        return id_card_person;
    }

    public void setId_card_person(String id_card_person) {
        this.id_card_person = id_card_person;
    }

    public String getBus_license() {
        return bus_license;
    }

    public void setBus_license(String bus_license) {
        this.bus_license = bus_license;
    }

    public String getEnsure() {
        return ensure;
    }

    public void setEnsure(String ensure) {
        this.ensure = ensure;
    }
}
