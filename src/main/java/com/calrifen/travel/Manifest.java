/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.calrifen.travel;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.calrifen.travel.permission.JPUSH_MESSAGE";
  }
}
