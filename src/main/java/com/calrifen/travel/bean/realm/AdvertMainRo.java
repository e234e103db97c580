/*
 * Realm-persisted record that groups AdvertRo items under one name, together with a position
 * string and a count of consecutive showings. Every field is reached only through plain getters
 * and setters.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AdvertMainRo extends RealmObject {

    //方位
    private String index;

    //分类名称
    @PrimaryKey
    private String name;

    //广告列表
    private RealmList<AdvertRo> adverts;

    //连续显示的次数
    private int showIndex;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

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

    /**
     * No range check here: any int is stored, and a new record starts at 0.
     */
    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }
}
