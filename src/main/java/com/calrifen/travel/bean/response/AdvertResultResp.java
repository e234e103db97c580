/*
 * Holder for AdvertRo records grouped into four named RealmList slots (init, index, business and
 * preferred), plus a map from string keys to further RealmLists. The setters store the given
 * reference and the getters return it, with no copying or checks, so a caller that edits a
 * returned list changes what this object holds.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.realm.AdvertRo;

import io.realm.RealmList;

import java.util.Map;

public class AdvertResultResp {
    private RealmList<AdvertRo> init;
    private RealmList<AdvertRo> index;
    private RealmList<AdvertRo> business;
    private RealmList<AdvertRo> preferred;
    /**
     * Keyed groups beyond the four fixed ones; null until set, and each value is returned as the
     * same RealmList instance that was stored.
     */
    private Map<String,RealmList<AdvertRo>> other;

    public RealmList<AdvertRo> getInit() {
        return init;
    }

    public void setInit(RealmList<AdvertRo> init) {
        this.init = init;
    }

    public RealmList<AdvertRo> getIndex() {
        return index;
    }

    public void setIndex(RealmList<AdvertRo> index) {
        this.index = index;
    }

    public RealmList<AdvertRo> getBusiness() {
        return business;
    }

    public void setBusiness(RealmList<AdvertRo> business) {
        this.business = business;
    }

    public RealmList<AdvertRo> getPreferred() {
        return preferred;
    }

    public void setPreferred(RealmList<AdvertRo> preferred) {
        this.preferred = preferred;
    }

    public Map<String, RealmList<AdvertRo>> getOther() {
        return other;
    }

    public void setOther(Map<String, RealmList<AdvertRo>> other) {
        this.other = other;
    }
}
