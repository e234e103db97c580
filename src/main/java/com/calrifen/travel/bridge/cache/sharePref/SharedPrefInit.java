/*
 * Key names for the preference file holding start-up data such as location, screen size, domain,
 * tags and footprint values.
 */
package com.calrifen.travel.bridge.cache.sharePref;

public class SharedPrefInit extends BaseSharedPreference {

    public static final String LOCAL_PRE_TAG = "local_pre_tag";

    public static final String SCREEN_SIZE = "screen_size";

    public static final String LOCATION_COUNTRY = "locationCountry";

    public static final String LOCATION_CITY = "locationCity";

    public static final String LOCATION_LATITUDE = "latitude";

    public static final String LOCATION_LONGITUDE = "longitude";

    /**
     * Same string as EXPIRE_TIME, so both constants read and write one shared entry in this file.
     */
    public static final String MAIN_INIT_EXPIRE_TIME = "expire_time";

    public static final String DOMAIN_NAME = "domainName";

    public static final String TAGS_SUB = "sub_tag";

    public static final String TAGS_CHECK_TIME = "check_time";

    public static final  String TAGS_SUB_CHECK_TIME = "sub_check_time";

    public static final String TRAVEL_FOOT_PRINT = "travel_foot_print";

    /**
     * Equal to MAIN_INIT_EXPIRE_TIME; saving under either key overwrites the value read through
     * the other.
     */
    public static final String EXPIRE_TIME = "expire_time";

    public static final String REEL_MEDIA_ROW = "reel_media_row";

    public static final String REEL_ROW = "reel_row";

    /**
     * Public, so instances can also be built outside the package.
     */
    public SharedPrefInit(String fileName) {
        super(fileName);
    }
}
