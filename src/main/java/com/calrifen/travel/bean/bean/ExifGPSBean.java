package com.calrifen.travel.bean.bean;

/**
 * 照片 EXIF 中的 GPS 信息（度分秒格式及南北、东西标识）
 */
public class ExifGPSBean {

    private String latitude;
    private String latRef;
    private String longitude;
    private String lngRef;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatRef() {
        return latRef;
    }

    public void setLatRef(String latRef) {
        this.latRef = latRef;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLngRef() {
        return lngRef;
    }

    public void setLngRef(String lngRef) {
        this.lngRef = lngRef;
    }
}
