/*
 * Pairs a subType string with a list of related PreTagBean entries. Both come from the
 * constructor, have no setters and are returned as stored.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.PreTagBean;

import java.util.List;

/**
 * 查看预制点
 */
public class RelatedTagEvent {

    private String subType;
    private List<PreTagBean> relatedTagsList;

    public RelatedTagEvent(String subType, List<PreTagBean> relatedTagsList) {
        this.subType = subType;
        this.relatedTagsList = relatedTagsList;
    }

    public String getSubType() {
        return subType;
    }

    public List<PreTagBean> getRelatedTagsList() {
        return relatedTagsList;
    }
}
