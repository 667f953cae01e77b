/*
 * Holds a fixed debug switch and builds log tags from a class's simple name, cut to at most 20
 * characters.
 */
package com.galrirex.fund;

/**
 * Log基础配置
 *
 */
public class LogConfig {
	/**
	 * 是否启用debug模式，正式发布时必须设置为FALSE
	 */
	private static final boolean DEBUG = true;
	
	/**
	 * log tag的最大长度
	 */
	private static final int MAX_TAG_LEN = 20;
	
	/**
	 * 是否为debug模式
	 */
	public static boolean isDebug() {
		return DEBUG;
	}
	
	/**
	 * 获取log对应的tag
	 * 
	 * @param cls
	 *            类对象
	 * @return Log TAG
	 */
	public static String getLogTag(Class<?> cls) {
		String tag = cls.getSimpleName();
		if (tag.length() > MAX_TAG_LEN) {
			// Example: a 25-character name keeps its first 18 characters and gets "..", giving
			// exactly 20.
			StringBuffer tempBuf = new StringBuffer(MAX_TAG_LEN);
			tempBuf.append(tag.subSequence(0, MAX_TAG_LEN - 2));
			tempBuf.append("..");
			tag = tempBuf.toString();
		}
		return tag;
	}
	
}
