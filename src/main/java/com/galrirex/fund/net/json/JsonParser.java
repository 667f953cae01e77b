/*
 * Passes straight through to fastjson's JSON.parseObject, so fastjson's handling of missing or
 * extra keys applies unchanged.
 */
package com.galrirex.fund.net.json;

import com.alibaba.fastjson.JSON;

/**
 * json解析
 */
public class JsonParser {

	/**
	 * Maps a JSON object's text onto a bean, matching keys to the bean's setters.
	 */
	public static <T> T parse(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
}
