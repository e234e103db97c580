/*
 * Holds one hot-search entry of three strings, a keyword type, a path and a place name, with plain
 * getters and setters.
 */
package com.calrifen.travel.bean;

public class SearchHotBean {

    private String sub_type;//关键字 公园
    private String prc_rul;//路径
    private String name;//地点

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getPrc_rul() {
        return prc_rul;
    }

    public void setPrc_rul(String prc_rul) {
        this.prc_rul = prc_rul;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
