/*
 * Key names for the user preference file; no behaviour is added to the base class.
 */
package com.calrifen.travel.bridge.cache.sharePref;

public class SharePreUser extends BaseSharedPreference {

    /**
     * These five keys are static but not final, so any assignment changes the key that every later
     * read and write uses.
     */
    public static String USER_TOKEN = "userToken";
    public static String USER_ID = "userId";
    public static String USER_NAME = "userName";
    public static String USER_HEAD_IMG = "userHeadImg";
    public static String USER_LEVEL = "userLevel";

    public static final String CLICK_BUSINESS_INFO = "business_info";

    public static final String CLICK_USER_HEAD_IMAGE = "click_user_head_image";

    public static final String CLICK_HEAD_IMAGE = "click_head_image";

    public static final String CLICK_QR_CODE = "click_qr_code";


    public static final String SEARCH_KEYWORD_LIST = "search_keyword_";

    /**
     * Public, unlike its sibling wrappers, so this one can also be built outside the package.
     */
    public SharePreUser(String fileName) {
        super(fileName);
    }
}
