/*
 * Bundles adverts, tag types, templates, one aggregate bean and three strings into a single
 * response. Each accessor only stores or returns its own field, so there is no order or dependency
 * between calls.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.bean.TravelLineAllBean;
import com.calrifen.travel.bean.bean.TravelTemplateBean;

import java.util.ArrayList;
import java.util.List;

public class TravelLineResp {
    private List<AdvertBean> advert;
    private List<TagTypeBean> class_list;
    /**
     * This field is declared as ArrayList, unlike the List fields above it, so setTemplate rejects
     * other List types at compile time and getTemplate returns an ArrayList directly.
     */
    private ArrayList<TravelTemplateBean> template;
    /**
     * This field holds a single object, not a list, and is null until it is set.
     */
    private TravelLineAllBean all;
    /**
     * The three pb_ strings are independent of each other, and each stays null when it is never
     * set.
     */
    private String pb_hotel;
    private String pb_advert;
    private String pb_order;

    public List<AdvertBean> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdvertBean> advert) {
        this.advert = advert;
    }

    public List<TagTypeBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<TagTypeBean> class_list) {
        this.class_list = class_list;
    }

    public ArrayList<TravelTemplateBean> getTemplate() {
        return template;
    }

    public void setTemplate(ArrayList<TravelTemplateBean> template) {
        this.template = template;
    }

    public TravelLineAllBean getAll() {
        return all;
    }

    public void setAll(TravelLineAllBean all) {
        this.all = all;
    }

    public String getPb_hotel() {
        return pb_hotel;
    }

    public void setPb_hotel(String pb_hotel) {
        this.pb_hotel = pb_hotel;
    }

    public String getPb_advert() {
        return pb_advert;
    }

    public void setPb_advert(String pb_advert) {
        this.pb_advert = pb_advert;
    }

    public String getPb_order() {
        return pb_order;
    }

    public void setPb_order(String pb_order) {
        this.pb_order = pb_order;
    }
}
