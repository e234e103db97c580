/*
 * Key names and a time constant for the advert preference file.
 */
package com.calrifen.travel.bridge.cache.sharePref;

public class SharedPrefAdvert extends BaseSharedPreference {

    SharedPrefAdvert(String fileName) {
        super(fileName);
    }

    public static final String ADVERT_UPDATE_TIME = "advertUpdateTime";

    public static final String BACK_ADVERT_START_TIME = "back_advert_start_time";

    /**
     * 5 * 60 * 1000 = 300000 milliseconds, five minutes.
     */
    public static final long TIME_INTERVAL = 5 * 60 * 1000L;


}
