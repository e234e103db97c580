/*
 * Declares the three flight ticket kinds (one-way, return, multi-leg) as int constants, grouped by
 * the PlaneType annotation.
 */
package com.calrifen.travel.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlaneTicket {
    /**
     * The annotation has source retention, so it only limits which ints lint accepts and does not
     * exist at run time.
     */
    @IntDef({TYPE_ONE_WAY, TYPE_RETURN, TYPE_MULTI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaneType{

    }

    public static final int TYPE_ONE_WAY = 0;

    public static final int TYPE_RETURN = 1;

    public static final int TYPE_MULTI = 2;
}
