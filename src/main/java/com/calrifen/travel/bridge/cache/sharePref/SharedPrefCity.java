/*
 * Key names for the hotel city preference file, including current city, domestic and abroad
 * history and a check time.
 */
package com.calrifen.travel.bridge.cache.sharePref;

public class SharedPrefCity extends BaseSharedPreference {

    SharedPrefCity(String fileName) {
        super(fileName);
    }

    public static final String HOTEL_CITY = "hotel_city";

    public static final String HISTORY_HOTEL_CITY = "history_hotel_city_zh";

    public static final String HISTORY_HOTEL_CITY_ABROAD = "history_hotel_city_abroad";

    public static final String HOTEL_CITY_CHECK_TIME = "hotel_city_check_time";


}
