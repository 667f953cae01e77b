/*
 * Shared constants: a preference key name, an image cache folder name, integer request and result
 * codes, extra keys for a photo chooser, and APP_VERSION, which AppUtils.ParameterToJson sends as
 * the ver parameter.
 */
package com.galrirex.fund.app;

public class Constant {

    public static final String POST_COMMENT_DATE = "POST_COMMENT_DATE";

    public static final String IMAGE_CACHE_DIRECTORY = "images";
    /**
     * The codes run from 100 to 118 with no repeats, so a receiver can tell them apart by value
     * alone; a new code needs a value not already used here.
     */
    public static final int REQUEST_FROM_LOGIN = 100;
    public static final int RESULT_FROM_REGISTER = 101;
    public static final int RESULT_FROM_FINDPASS = 102;
    public static final int REQUEST_FROM_SIMULATE = 103;
    public static final int RESULT_FROM_BUY_SALE = 104;
    /**拍照相关开始**/
    // 截取图片 返回数据
    public static final int PHOTO_REQUEST_ZOOM = 105;
    // 相册获取图片 返回数据
    public static final int PHOTO_REQUEST_GRAPH = 106;
    // 上传图片
    public static final int PHOTO_REQUEST_UPLOAD = 107;
    // 获取图片
    public static final int PHOTO_REQUEST_CUT = 108;

    public static final int TAKE_PHOTO_SUCCESS = 109;

    public static final int TAKE_PHOTO_FAIL = 110;
    /**拍照相关结束**/
    public static final int RESULT_FROM_REGISTER_FINISH=111;
    public static final int RESULT_FROM_FOLLOW=112;
    public static final int REQUEST_RECOMMAND=113;
    public static final int RESULT_FROM_DETAIL=114;
    public static final int TUTOR_BIND_PHONE=115;
    public static final int BARGAINING_LOGIN=116;
    public static final int NOTICE_FUNDDETAIL_LOGIN=117;

    /**买入基金成功后通知详情页绑定微信拨弹成功**/
    public static final int NOTICE_FUNDDETAIL_BIND=118;
    public static final String EXTRA_PHOTO_LIMIT = "com.ns.mutiphotochoser.extra.PHOTO_LIMIT";
    public static final String EXTRA_PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";
    public static final String APP_VERSION = "4.4.0";
}
