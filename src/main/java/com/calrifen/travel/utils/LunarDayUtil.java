package com.calrifen.travel.utils;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.Calendar;

/**
 * 农历日期：把公历日期换算为农历月、日（含闰月），用于日历格子下方的农历日显示。
 * The conversion is the platform's ICU Chinese calendar (API 24+); on older systems the lunar
 * day stays empty.
 */
public class LunarDayUtil {

    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int lunarMonth; // 农历月 1-12，0 表示未知
    private int lunarDay; // 农历日 1-30，0 表示未知
    private boolean leapMonth; // 是否闰月

    public LunarDayUtil(Calendar calendar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ChineseCalendar chinese = new ChineseCalendar();
            chinese.setTimeInMillis(calendar.getTimeInMillis());
            lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
            lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
            leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        }
    }

    /**
     * The lunar day's name, e.g. "初一", "十五", "廿三", "三十"; "" when it is unknown.
     */
    public String toStringSimpleDay() {
        if (lunarDay <= 0) {
            return "";
        }
        switch (lunarDay) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                return DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10 - 1];
        }
    }

    int getLunarMonth() {
        return lunarMonth;
    }

    int getLunarDay() {
        return lunarDay;
    }

    boolean isLeapMonth() {
        return leapMonth;
    }
}
