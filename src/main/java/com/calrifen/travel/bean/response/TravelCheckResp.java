/*
 * Holds two longs, one int, and lists of tag types and template checks, stored and returned
 * unchanged by its accessors. No code checks that these fields agree with one another.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.bean.TemplateCheckBean;

import java.util.List;

public class TravelCheckResp {
    /**
     * Both startdate and maxenddate are longs while maxday is an int, and each defaults to 0 when
     * it is not set.
     */
    private long startdate;
    private int maxday;
    private long maxenddate;
    /**
     * Both lists start null and are shared by reference, not copied, through their accessors.
     */
    private List<TagTypeBean> class_list;
    private List<TemplateCheckBean> template;

    public long getStartdate() {
        return startdate;
    }

    public void setStartdate(long startdate) {
        this.startdate = startdate;
    }

    public int getMaxday() {
        return maxday;
    }

    public void setMaxday(int maxday) {
        this.maxday = maxday;
    }

    public List<TagTypeBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<TagTypeBean> class_list) {
        this.class_list = class_list;
    }

    public List<TemplateCheckBean> getTemplate() {
        return template;
    }

    public void setTemplate(List<TemplateCheckBean> template) {
        this.template = template;
    }

    public long getMaxenddate() {
        return maxenddate;
    }

    public void setMaxenddate(long maxenddate) {
        this.maxenddate = maxenddate;
    }
}
