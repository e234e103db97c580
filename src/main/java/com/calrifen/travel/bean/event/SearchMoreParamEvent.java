/*
 * Pairs a PreTagBean with a SearchMapParam. Both are stored by the constructor without checks, so
 * null arguments stay null, and both are read through getters.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.upload.SearchMapParam;

public class SearchMoreParamEvent {

    private PreTagBean param;
    private SearchMapParam mapParam;

    public SearchMoreParamEvent(PreTagBean param, SearchMapParam mapParam) {
        this.param = param;
        this.mapParam = mapParam;
    }

    public PreTagBean getParam() {
        return param;
    }

    public SearchMapParam getMapParam() {
        return mapParam;
    }
}
