/*
 * Holds a tag response: a list of TagsRemBean items, two lists of tag strings and a type string.
 * It has only getters and setters, does not implement Parcelable, and hands its lists out by
 * reference.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

public class TagsBean {
    private List<TagsRemBean> rem_tags;
    private List<String> show_tags;
    private List<String> hide_tags;
    private String type;

    public List<TagsRemBean> getRem_tags() {
        return rem_tags;
    }

    public void setRem_tags(List<TagsRemBean> rem_tags) {
        this.rem_tags = rem_tags;
    }

    public List<String> getShow_tags() {
        return show_tags;
    }

    public void setShow_tags(List<String> show_tags) {
        this.show_tags = show_tags;
    }

    public List<String> getHide_tags() {
        return hide_tags;
    }

    public void setHide_tags(List<String> hide_tags) {
        this.hide_tags = hide_tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
