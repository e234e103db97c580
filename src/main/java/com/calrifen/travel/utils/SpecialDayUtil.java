package com.calrifen.travel.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 日历上的特殊日子：节日名称，以及国务院公布的放假（休）和调休上班（班）日期。
 * Years whose arrangement is in the table below use it; for other years only the statutory
 * holidays themselves (全国年节及纪念日放假办法) count as days off and no day as a swapped work day.
 */
public class SpecialDayUtil {

    private static volatile SpecialDayUtil sInstance;

    /** 公历节日，键为 MMdd */
    private static final Map<String, String> SOLAR_FESTIVALS = new HashMap<>();
    /** 农历节日，键为 MMdd（非闰月） */
    private static final Map<String, String> LUNAR_FESTIVALS = new HashMap<>();

    static {
        SOLAR_FESTIVALS.put("0101", "元旦");
        SOLAR_FESTIVALS.put("0214", "情人节");
        SOLAR_FESTIVALS.put("0308", "妇女节");
        SOLAR_FESTIVALS.put("0312", "植树节");
        SOLAR_FESTIVALS.put("0401", "愚人节");
        SOLAR_FESTIVALS.put("0501", "劳动节");
        SOLAR_FESTIVALS.put("0504", "青年节");
        SOLAR_FESTIVALS.put("0601", "儿童节");
        SOLAR_FESTIVALS.put("0701", "建党节");
        SOLAR_FESTIVALS.put("0801", "建军节");
        SOLAR_FESTIVALS.put("0910", "教师节");
        SOLAR_FESTIVALS.put("1001", "国庆节");
        SOLAR_FESTIVALS.put("1224", "平安夜");
        SOLAR_FESTIVALS.put("1225", "圣诞节");

        LUNAR_FESTIVALS.put("0101", "春节");
        LUNAR_FESTIVALS.put("0115", "元宵节");
        LUNAR_FESTIVALS.put("0505", "端午节");
        LUNAR_FESTIVALS.put("0707", "七夕");
        LUNAR_FESTIVALS.put("0815", "中秋节");
        LUNAR_FESTIVALS.put("0909", "重阳节");
        LUNAR_FESTIVALS.put("1208", "腊八节");
    }

    /**
     * Published arrangements per year: the days-off ranges (pairs of yyyyMMdd, inclusive; a range
     * belongs to the year whose holiday it is, even when it starts in December before) and the
     * weekend days worked instead.
     */
    private static final Map<Integer, String[][]> ARRANGEMENTS = new HashMap<>();

    static {
        ARRANGEMENTS.put(2019, new String[][]{
                {"20181230", "20190101", "20190204", "20190210", "20190405", "20190407", "20190501", "20190504",
                        "20190607", "20190609", "20190913", "20190915", "20191001", "20191007"},
                {"20181229", "20190202", "20190203", "20190428", "20190505", "20190929", "20191012"}});
        ARRANGEMENTS.put(2020, new String[][]{
                {"20200101", "20200101", "20200124", "20200202", "20200404", "20200406", "20200501", "20200505",
                        "20200625", "20200627", "20201001", "20201008"},
                {"20200119", "20200426", "20200509", "20200628", "20200927", "20201010"}});
        ARRANGEMENTS.put(2021, new String[][]{
                {"20210101", "20210103", "20210211", "20210217", "20210403", "20210405", "20210501", "20210505",
                        "20210612", "20210614", "20210919", "20210921", "20211001", "20211007"},
                {"20210207", "20210220", "20210425", "20210508", "20210918", "20210926", "20211009"}});
        ARRANGEMENTS.put(2022, new String[][]{
                {"20220101", "20220103", "20220131", "20220206", "20220403", "20220405", "20220430", "20220504",
                        "20220603", "20220605", "20220910", "20220912", "20221001", "20221007"},
                {"20220129", "20220130", "20220402", "20220424", "20220507", "20221008", "20221009"}});
        ARRANGEMENTS.put(2023, new String[][]{
                {"20221231", "20230102", "20230121", "20230127", "20230405", "20230405", "20230429", "20230503",
                        "20230622", "20230624", "20230929", "20231006"},
                {"20230128", "20230129", "20230423", "20230506", "20230625", "20231007", "20231008"}});
        ARRANGEMENTS.put(2024, new String[][]{
                {"20231230", "20240101", "20240210", "20240217", "20240404", "20240406", "20240501", "20240505",
                        "20240608", "20240610", "20240915", "20240917", "20241001", "20241007"},
                {"20240204", "20240218", "20240407", "20240428", "20240511", "20240914", "20240929", "20241012"}});
        ARRANGEMENTS.put(2025, new String[][]{
                {"20250101", "20250101", "20250128", "20250204", "20250404", "20250406", "20250501", "20250505",
                        "20250531", "20250602", "20251001", "20251008"},
                {"20250126", "20250208", "20250427", "20250928", "20251011"}});
        ARRANGEMENTS.put(2026, new String[][]{
                {"20260101", "20260103", "20260215", "20260223", "20260404", "20260406", "20260501", "20260505",
                        "20260619", "20260621", "20260925", "20260927", "20261001", "20261007"},
                {"20260104", "20260214", "20260228", "20260509", "20260920", "20261010"}});
    }

    private final Set<String> mHolidays = new HashSet<>(); // yyyyMMdd 放假
    private final Set<String> mWorkDays = new HashSet<>(); // yyyyMMdd 调休上班

    private SpecialDayUtil() {
        for (String[][] arrangement : ARRANGEMENTS.values()) {
            String[] ranges = arrangement[0];
            for (int i = 0; i + 1 < ranges.length; i += 2) {
                Calendar day = parse(ranges[i]);
                Calendar end = parse(ranges[i + 1]);
                while (!day.after(end)) {
                    mHolidays.add(key(day));
                    day.add(Calendar.DATE, 1);
                }
            }
            for (String workDay : arrangement[1]) {
                mWorkDays.add(workDay);
            }
        }
    }

    public static SpecialDayUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpecialDayUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpecialDayUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The festival on this day ("春节", "中秋节", "清明", "国庆节", ...), lunar festivals first;
     * "" when there is none.
     */
    public String getHolidayName(Calendar calendar) {
        LunarDayUtil lunar = new LunarDayUtil(calendar);
        if (lunar.getLunarDay() > 0 && !lunar.isLeapMonth()) {
            String name = LUNAR_FESTIVALS.get(String.format(Locale.US, "%02d%02d", lunar.getLunarMonth(), lunar.getLunarDay()));
            if (name != null) {
                return name;
            }
            if (isNewYearsEve(calendar)) {
                return "除夕";
            }
        }
        if (calendar.get(Calendar.MONTH) == Calendar.APRIL && calendar.get(Calendar.DATE) == getQingMingDay(calendar.get(Calendar.YEAR))) {
            return "清明";
        }
        String name = SOLAR_FESTIVALS.get(String.format(Locale.US, "%02d%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        return name == null ? "" : name;
    }

    /**
     * 是否放假（休）
     */
    public boolean isGovHoliday(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        if (hasArrangement(calendar)) {
            return mHolidays.contains(key(calendar));
        }
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        if ((month == 1 && day == 1) || (month == 10 && day <= 3)
                || (month == 5 && (day == 1 || (day == 2 && year >= 2025)))
                || (month == 4 && day == getQingMingDay(year))) {
            return true;
        }
        LunarDayUtil lunar = new LunarDayUtil(calendar);
        if (lunar.getLunarDay() <= 0 || lunar.isLeapMonth()) {
            return false;
        }
        int lunarMonth = lunar.getLunarMonth();
        int lunarDay = lunar.getLunarDay();
        return (lunarMonth == 1 && lunarDay <= 3)
                || (lunarMonth == 5 && lunarDay == 5)
                || (lunarMonth == 8 && lunarDay == 15)
                || (year >= 2025 && isNewYearsEve(calendar));
    }

    /**
     * 是否调休上班（班）：a weekend day worked in exchange for a longer holiday.
     */
    public boolean isGovHolidayWork(Calendar calendar) {
        return hasArrangement(calendar) && mWorkDays.contains(key(calendar));
    }

    /**
     * True when the table covers this day: its year is listed, or it is a late-December day whose
     * next year's New Year holiday is listed.
     */
    private boolean hasArrangement(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        if (ARRANGEMENTS.containsKey(year)) {
            return true;
        }
        String key = key(calendar);
        return calendar.get(Calendar.MONTH) == Calendar.DECEMBER && ARRANGEMENTS.containsKey(year + 1)
                && (mHolidays.contains(key) || mWorkDays.contains(key));
    }

    /**
     * 除夕：农历年的最后一天，即次日为正月初一
     */
    private boolean isNewYearsEve(Calendar calendar) {
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.DATE, 1);
        LunarDayUtil lunar = new LunarDayUtil(next);
        return lunar.getLunarMonth() == 1 && lunar.getLunarDay() == 1 && !lunar.isLeapMonth();
    }

    /**
     * 清明的公历日（四月几日）：[Y×0.2422 + C] − [Y/4]，Y 为年份后两位，C 为 4.81（21 世纪）或 5.59（20 世纪）。
     */
    private static int getQingMingDay(int year) {
        int y = year % 100;
        double c = year >= 2000 ? 4.81 : 5.59;
        return (int) (y * 0.2422 + c) - y / 4;
    }

    private static Calendar parse(String yyyyMMdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyyMMdd.substring(6, 8)));
        return calendar;
    }

    private static String key(Calendar calendar) {
        return String.format(Locale.US, "%04d%02d%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }
}
