/*
 * Carries one AreaBean, fixed by the constructor and read through getAreaBean.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.AreaBean;

public class ScopeEvent {

    private AreaBean areaBean;

    public ScopeEvent(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public AreaBean getAreaBean() {
        return areaBean;
    }

}
