/*
 * Realm model keyed by name that stores a list of AdvertRo entries and the index of the one
 * currently shown, so a rotating banner can resume where it left off.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 实现轮播滚动
 */
public class AdvertTurnRo extends RealmObject {

    @PrimaryKey
    private String name;
    private RealmList<AdvertRo> adverts;//广告帖子
    /**
     * Read as an index into adverts, so valid values run from 0 to adverts.size() - 1. A new
     * object starts at 0.
     */
    private int showIndex;//展示的帖子索引

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<AdvertRo> getAdverts() {
        return adverts;
    }

    public void setAdverts(RealmList<AdvertRo> adverts) {
        this.adverts = adverts;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }
}
