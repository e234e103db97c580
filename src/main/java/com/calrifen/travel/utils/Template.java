/*
 * Holds the string codes for template layouts and the int codes for template states. Each group is
 * bound to a source-retention annotation, so lint can flag a parameter or field marked with it
 * that receives a value outside the group. TemplateUtils switches on the string codes to choose a
 * list layout.
 */
package com.calrifen.travel.utils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Template {

    public static final String TEMPLATE_TYPE_ONE = "1";
    public static final String TEMPLATE_TYPE_TWO = "2";
    public static final String TEMPLATE_TYPE_THREE = "3";
    public static final String TEMPLATE_TYPE_THREE_TOP = "3_1";
    public static final String TEMPLATE_TYPE_THREE_BOTTOM = "3_2";
    public static final String TEMPLATE_TYPE_FOUR = "4";
    public static final String TEMPLATE_TYPE_FOUR_TOP = "4_1";
    public static final String TEMPLATE_TYPE_FOUR_BOTTOM = "4_2";
    public static final String TEMPLATE_TYPE_FIVE = "5";
    public static final String TEMPLATE_TYPE_SIX = "6";
    public static final String TEMPLATE_TYPE_SEVEN = "7";
    public static final String TEMPLATE_TYPE_EIGHT = "8";

    /**
     * The annotation lists all twelve string codes, including the plain "3" and "4" and their
     * "_1"/"_2" variants, so any of them passes the lint check even where a switch handles only
     * some.
     */
    @StringDef({TEMPLATE_TYPE_ONE, TEMPLATE_TYPE_TWO, TEMPLATE_TYPE_THREE, TEMPLATE_TYPE_THREE_BOTTOM, TEMPLATE_TYPE_THREE_TOP, TEMPLATE_TYPE_FOUR,
            TEMPLATE_TYPE_FOUR_BOTTOM, TEMPLATE_TYPE_FOUR_TOP, TEMPLATE_TYPE_FIVE, TEMPLATE_TYPE_SIX, TEMPLATE_TYPE_SEVEN, TEMPLATE_TYPE_EIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateType {
    }

    public static final int STATE_ADD = 0;                       // 添加状态
    public static final int STATE_USED = 1;                      // 使用中
    public static final int STATE_DISABLE = 2;                   // 不可用

    /**
     * The values 0, 1 and 2 are the only accepted states; the annotation is dropped at compile
     * time, so nothing checks the range at runtime.
     */
    @IntDef({STATE_ADD, STATE_USED, STATE_DISABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateState {
    }
}
