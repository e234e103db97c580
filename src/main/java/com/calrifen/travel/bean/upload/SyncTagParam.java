package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

import java.util.List;

/**
 * 功    能：同步用户标签参数
 */
public class SyncTagParam extends BaseParam {

    private List<String> show_tags;
    private List<String> hide_tags;

    public void setShow_tags(List<String> show_tags) {
        this.show_tags = show_tags;
    }

    public void setHide_tags(List<String> hide_tags) {
        this.hide_tags = hide_tags;
    }
}
