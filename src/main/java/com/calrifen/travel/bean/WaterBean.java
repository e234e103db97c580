/*
 * Carries the inputs for watermarking. One constructor sets the image and video output paths plus
 * an AMapLocation with address details. The other sets the source video and image paths. Each
 * constructor leaves the other's fields null, and there are no setters, so the set of fields
 * filled at construction stays fixed.
 */
package com.calrifen.travel.bean;

import com.amap.api.location.AMapLocation;

public class WaterBean {
    /**
     * 图片路径
     */
    private String imagePath;
    /**
     * 视频路径
     */
    private String videoPath;
    /**
     * 图片水印保存路径
     */
    private String savePath;
    /**
     * 视频水印保存路径
     */
    private String outPath;
    /**
     * 包含地址信息的高德地图对象
     */
    private AMapLocation aMapLocation;

    /**
     * Use this form when location-based watermarking is needed. imagePath and videoPath stay null.
     */
    public WaterBean(String savePath, String outPath, AMapLocation aMapLocation) {
        this.savePath = savePath;
        this.outPath = outPath;
        this.aMapLocation = aMapLocation;
    }

    /**
     * videoPath comes first and imagePath second, so swapped arguments would go unnoticed by the
     * compiler. The save paths and the location stay null.
     */
    public WaterBean(String videoPath,String imagePath) {
        this.videoPath = videoPath;
        this.imagePath = imagePath;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Returns null when the object was built with the two-path constructor.
     */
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
