/* Stand-in for the PictureSelector fork (com.luck.picture.lib.config.PictureConfig): selection modes and the result's extra keys. */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** The chosen media: an ArrayList of LocalMedia (Parcelable and Serializable). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Which button of the gallery ended it: 0 the normal choice, else one of the CLICK_* codes. */
    public static final String EXTRA_RESULT_CLICK = "extra_result_click";
    /** With CLICK_MAP: the name of the folder that was listed. */
    public static final String EXTRA_RESULT_FOLDER = "extra_result_folder";

    public static final int CLICK_TRAVEL_CAMERA = 10000;
    public static final int CLICK_DRAFTS = 10010;
    public static final int CLICK_PROFESSION = 10086;
    public static final int CLICK_MAP = 10100;

    private PictureConfig() {
    }
}
