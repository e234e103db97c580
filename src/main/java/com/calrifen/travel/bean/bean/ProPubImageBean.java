/*
 * One picture of such a detail page: a url string and a description string behind plain accessors.
 */
package com.calrifen.travel.bean.bean;

/**
 * 带图模块历史详情页(图片)
 */
public class ProPubImageBean {
    private String photodesc;
    private String url;

    public String getPhotodesc() {
        return photodesc;
    }

    public void setPhotodesc(String photodesc) {
        this.photodesc = photodesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
