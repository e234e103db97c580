/*
 * Carries paths for one of two jobs, picked by the constructor: a save path, an output path and an
 * AMap location, or a video path with an image path. Fields the chosen constructor does not set
 * stay null, and with no setters the object cannot change after it is built.
 */
package com.calrifen.travel.bean.bean;

import com.amap.api.location.AMapLocation;

public class WaterBean {

    private String savePath;
    private String outPath;
    private String videoPath;
    private String imagePath;
    private AMapLocation aMapLocation;

    public WaterBean(String savePath, String outPath, AMapLocation aMapLocation) {
        this.savePath = savePath;
        this.outPath = outPath;
        this.aMapLocation = aMapLocation;
    }

    public WaterBean(String videoPath, String imagePath) {
        this.videoPath = videoPath;
        this.imagePath = imagePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    public String getOutPath() {
        return outPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
