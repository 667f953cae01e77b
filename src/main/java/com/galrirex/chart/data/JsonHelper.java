package com.galrirex.chart.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json解析帮助类: maps a JSON array of an API reply onto bean classes, matching keys to the
 * bean's setters (the same helper as com.galrirex.fund.biz.JsonHelper).
 */
public class JsonHelper {

	/**
	 * 解析json数组
	 */
	public static <T> List<T> deserializeList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}
}
