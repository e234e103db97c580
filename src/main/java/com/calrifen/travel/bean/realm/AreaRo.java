/*
 * Realm model keyed by name that stores a list of point lists. Each list is an ordered run of
 * lat/lng points, so one named area can hold several separate point sequences.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AreaRo extends RealmObject {
    @PrimaryKey
    private String name;
    private RealmList<AreaPointListRo> areaPointList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<AreaPointListRo> getAreaPointList() {
        return areaPointList;
    }

    public void setAreaPointList(RealmList<AreaPointListRo> areaPointList) {
        this.areaPointList = areaPointList;
    }
}
