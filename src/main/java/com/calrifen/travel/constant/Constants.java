/*
 * Holds the shared keys, upload and post type tags, numeric location IDs, limits and URL prefixes
 * used across the app. Every field is a compile-time constant except USER_VIDEO_TIME and
 * HAVE_ADVERT, which are mutable static fields that any code can reassign.
 */
package com.calrifen.travel.constant;

/**
 * 常值变量
 */
public class Constants {
    //http response 用于获取result数据
    public static final String RESULT = "result";
    public static final String PUT = "PUT";
    public static final String _METHOD = "_method";
    /**
     * The value ends with "parm=", so callers append the parameter value directly to it.
     */
    public static final String URL_QR_CODE = "http://www.appsite.example/index/index?parm=";
    public static final String UPLOAD_FILE_TYPE_VIDEO = "video";
    public static final String UPLOAD_FILE_TYPE_VIDEO_COVER = "video_cover";
    public static final String UPLOAD_FILE_TYPE_AUDIO = "audio";
    public static final String UPLOAD_FILE_TYPE_VR = "vr";
    public static final String UPLOAD_FILE_TYPE_PHOTO = "photo";
    public static final String UPLOAD_FILE_TYPE_PRO_COVER = "cover";
    /**
     * Each PRO_FILE_TYPE value is a "pro_" prefixed string, such as "pro_video" against "video".
     * This keeps these tags distinct from the UPLOAD_FILE_TYPE values.
     */
    public static final String PRO_FILE_TYPE_VIDEO = "pro_video";
    public static final String PRO_FILE_TYPE_VIDEO_COVER = "pro_video_cover";
    public static final String PRO_FILE_TYPE_AUDIO = "pro_audio";
    public static final String PRO_FILE_TYPE_COVER = "pro_cover";
    public static final String PRO_FILE_TYPE_VR = "pro_vr";
    public static final String PRO_FILE_TYPE_IMG_FIRST = "pro_img_first";
    public static final String PRO_FILE_TYPE_IMG_SECOND = "pro_img_second";
    public static final String PRO_FILE_TYPE_IMG_THIRD = "pro_img_third";
    /**
     * The IDs run from 1 to 10 with no gaps or repeats, so each one identifies a single location.
     */
    public static final int LOCATION_ID_MAIN = 1;
    public static final int LOCATION_ID_CITY = 2;
    public static final int LOCATION_ID_POST_MAP = 3;
    public static final int LOCATION_ID_SEARCH = 4;
    public static final int LOCATION_ID_TRAVEL_CAMERA = 5;
    public static final int LOCATION_ID_EXPLORE = 6;
    public static final int LOCATION_ID_PUBLISH = 7;
    public static final int LOCATION_ID_HOTEL = 8;
    public static final int LOCATION_ID_SEARCH_HOTEL = 9;
    public static final int LOCATION_ID_SELECT_MEDIA = 10;
    /**
     * The field has no initializer and is not final, so it reads 0 until some code assigns it.
     */
    public static int USER_VIDEO_TIME;
    /**
     * The VIP limit of 120 is larger than the normal limit of 59.
     */
    public static final int VIDEO_MAX_TIME_VIP = 120;
    public static final int VIDEO_MAX_TIME_NORMAL = 59;

    public static final int HOTEL_IMAGE_NUM = 9;
    public static final int HOTEL_ROOM_IMAGE_NUM = 6;
    public static final int ROW_BIG = 6;
    public static final int ROW_NORMAL = 5;
    public static final int ROW_SMALL = 4;

    public static final String ID_CARD_DEMO = "http://www.appsite.example/idcard";
    public static final String IMAGE_DETAIL_TYPE_PUBLISH = "type_publish";
    public static final String IMAGE_DETAIL_TYPE_POST = "type_post";

    /**
     * The photo, vr and video tags reuse the same strings as the matching UPLOAD_FILE_TYPE values,
     * so value comparisons match across both sets. POST_TYPE_PRO is "mix" instead.
     */
    public static final String POST_TYPE_PHOTO = "photo";
    public static final String POST_TYPE_VR = "vr";
    public static final String POST_TYPE_VIDEO = "video";
    public static final String POST_TYPE_PRO = "mix";
    public static final String POST_TYPE_MULTI_MEDIA = "multimedia";
    public static final String INTRODUCE = "http://show.appsite.example/introduce";
    public static final String VIP_ADD = "https://item.taobao.com/item.htm?spm=a2126o.11854294.0.0.643f4831tF5as6&id=581707420578";
    public static final String VIP_RIGHT_TIPS = "http://www.appsite.example/#reviews";

    public static final String APP_TYPE = "ANDROID";
    /**
     * The field starts as true and is not final, so code can switch it at runtime.
     */
    public static boolean HAVE_ADVERT = true; //是否带广告
}
