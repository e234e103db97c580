/*
 * Keys for BridgeFactory's map: the package prefix plus a name, e.g. "com.calrifen.travel.HTTP".
 */
package com.calrifen.travel.bridge;

/**
 * 接口注册
 */

public class Bridges {

    public static final String LOCAL_FILE_STORAGE = "com.calrifen.travel." + "LOCAL_FILE_STORAGE";
    public static final String SHARED_PREFERENCE = "com.calrifen.travel." + "SHARED_PREFERENCE";
    public static final String HTTP = "com.calrifen.travel." + "HTTP";
    public static final String DATA_BASE = "com.calrifen.travel." + "DATABASE";

}
