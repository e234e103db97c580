/*
 * Holds the detail of a history entry with pictures: a VR image string with its title, an audio
 * string, and a list of image entries, each a ProPubImageBean carrying its own description and
 * url.
 */
package com.calrifen.travel.bean.bean;

import java.util.ArrayList;

/**
 * 带图模块历史详情页(已绑定区域并拥有VR照片)
 */
public class ProPubDetailBean {
    private String vr;//vr图片
    private String vr_title;
    private String audio;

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

    /**
     * Declared after the accessors above and null until set.
     */
    private ArrayList<ProPubImageBean> images;

    public ArrayList<ProPubImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ProPubImageBean> images) {
        this.images = images;
    }
}
