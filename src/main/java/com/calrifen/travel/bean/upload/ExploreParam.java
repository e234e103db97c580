package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：探索地图参数
 */
public class ExploreParam extends BaseParam {

    private String loc;
    private String ruler;
    private String keyword;
    private String tk;

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setRuler(String ruler) {
        this.ruler = ruler;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }
}
