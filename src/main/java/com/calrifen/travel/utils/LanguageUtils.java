package com.calrifen.travel.utils;

import java.util.Locale;

/**
 * 当前系统语言
 */
public class LanguageUtils {

    /**
     * True when the default locale's language is Chinese (any region or script).
     */
    public static boolean is_zh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * True when the default locale's language is Japanese.
     */
    public static boolean is_ja() {
        return "ja".equals(Locale.getDefault().getLanguage());
    }
}
