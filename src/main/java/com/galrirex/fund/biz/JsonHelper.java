/*
 * Static wrappers over fastjson's JSON, one for a single object and one for an array, so callers
 * name only the target class.
 */
package com.galrirex.fund.biz;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json解析帮助类
 * <p>Maps the JSON text of an API reply onto the bean classes, matching keys to the bean's
 * setters.</p>
 */
public class JsonHelper {

	/**
	 * 解析json对象
	 */
	public static <T> T deserialize(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * 解析json数组
	 */
	public static <T> List<T> deserializeList(String json, Class<T> clazz) {
		// Gives one clazz instance per array item, in array order.
		return JSON.parseArray(json, clazz);
	}
}
