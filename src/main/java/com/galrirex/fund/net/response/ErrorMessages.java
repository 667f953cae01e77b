/*
 * Maps the three-character status that DataRequester cuts from each reply to its message. A status
 * that is not listed gives null from messages.get.
 */
package com.galrirex.fund.net.response;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回状态的提示信息
 * <p>Three-digit status -> message shown to the user.</p>
 */
public class ErrorMessages {
	/**
	 * The map is public and mutable, so anything put into it changes the text seen by every reader
	 * afterwards.
	 */
	public static Map<String, String> messages = new HashMap<String, String>();

	static {
		messages.put("000", "必需参数为空");
		messages.put("001", "成功");
		messages.put("002", "没有数据");
		messages.put("003", "系统内部异常");
		messages.put("004", "操作失败");
		messages.put("005", "不匹配");
		messages.put("006", "未登录");
		messages.put("007", "未绑定");
		messages.put("008", "已经存在");
		messages.put("009", "不是金蟾营用户");
		messages.put("010", "不是金蟾绅用户");
		messages.put("011", "不是金蟾王用户");
		messages.put("012", "不是九五至尊用户");
		messages.put("013", "无效的验证码");
		messages.put("014", "无效的签名");
		messages.put("015", "无效的授权令牌");
		messages.put("016", "无效的APP令牌");
		messages.put("017", "已过期");
		messages.put("018", "停止授权");
		messages.put("019", "未注册");
		messages.put("020", "没权限");
		messages.put("021", "没填手机号码");
		messages.put("022", "超出范围");
		messages.put("023", "无效数据");
		// 999 stands apart from the sequential codes 000 to 023.
		messages.put("999", "未知错误");
	}
}
