/*
 * Realm model wrapping one ordered list of AreaPointRo coordinates. AreaRo keeps several of these
 * per area.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AreaPointListRo extends RealmObject {
    private RealmList<AreaPointRo> pointRos;

    public RealmList<AreaPointRo> getPointRos() {
        return pointRos;
    }

    public void setPointRos(RealmList<AreaPointRo> pointRos) {
        this.pointRos = pointRos;
    }
}
