/*
 * Detail data for an upload: a vr string with its title, an audio string and a list of
 * ProImageParam images. Every field stays null until its setter runs, and setImages keeps the
 * caller's list itself, not a copy, so later changes to that list show here.
 */
package com.calrifen.travel.bean.upload;

import java.util.ArrayList;

public class ProDetailParam {

    private String vr;
    private String vr_title;
    private String audio;
    private ArrayList<ProImageParam> images;

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    public String getVr_title() {
        return vr_title;
    }

    public void setVr_title(String vr_title) {
        this.vr_title = vr_title;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public ArrayList<ProImageParam> getImages() {
        return images;
    }

    public void setImages(ArrayList<ProImageParam> images) {
        this.images = images;
    }
}
