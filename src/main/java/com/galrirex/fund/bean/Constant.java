/*
 * Collects the integer request and result codes shared between screens, plus one string key.
 */
package com.galrirex.fund.bean;

public class Constant {

	/** 登录返回码 */
	public static final int REQUEST_FROM_LOGIN = 100;
	
	/** 注册返回码 */
	public static final int RESULT_FROM_REGISTER = 101;
	
	/** 找回密码页面 */
	public static final int RESULT_FROM_FINDPASS = 102;
	
	/** 模拟跟投登录 */
	public static final int REQUEST_FROM_SIMULATE = 103;
    /**买卖登录 */
	public static final int RESULT_FROM_BUY_SALE = 104;
	
	/** 开户登录*/
	public static final int BARGAINING_LOGIN = 116;
	
	/**
	 * The integer codes here run from 100 to 118 and no two share a value, so a returned code
	 * identifies exactly one flow; a new code must take an unused value such as 119.
	 */
	public static final int PHOTO_REQUEST_ZOOM = 105; 		// 缩放返回码
	public static final int PHOTO_REQUEST_GRAPH = 106; 		// 相机返回码
	public static final int PHOTO_REQUEST_UPLOAD= 107;		// 上传返回码
	public static final int PHOTO_REQUEST_CUT = 108; 		// 裁剪返回码
	
	public static final int TAKE_PHOTO_SUCCESS = 109; 		// 拍摄成功
	public static final int TAKE_PHOTO_FAIL = 110; 			// 拍摄失败
	
	public static final int RESULT_FROM_REGISTER_FINISH = 111; // 注册后的返回码
	public static final int RESULT_FROM_FOLLOW = 112;		//关注时候的登录跳转
	
	public static final int REQUEST_RECOMMAND = 113; //推荐基金的跳转
	
	public static final int RESULT_FROM_DETAIL = 114; //推荐基金详情的跳转
	public static final int TUTOR_BIND_PHONE=115;//导师绑定手机
	
	/**
	 * 117 and 118 follow BARGAINING_LOGIN's 116, which is declared earlier, out of numeric order.
	 */
	public static final int NOTICE_FUNDDETAIL_LOGIN=117;//登录后返回基金详情
	public static final int NOTICE_FUNDDETAIL_BIND=118;//去绑定手机
	
	/** 帖子评论时间 */
	public static final String POST_COMMENT_DATE = "POST_COMMENT_DATE";

}
