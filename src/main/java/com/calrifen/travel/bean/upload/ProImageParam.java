/*
 * One image in an upload, pairing its url with a description text; both are plain strings that
 * stay null until set.
 */
package com.calrifen.travel.bean.upload;

public class ProImageParam {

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
