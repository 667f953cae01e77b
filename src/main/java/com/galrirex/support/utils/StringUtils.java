/*
 * String helpers: a blank test that treats text holding only whitespace as empty, and upper-casing
 * of one index range.
 */
package com.galrirex.support.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null、空串或只有空白时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 把[start, end)区间内的字母转为大写，其余不变
     */
    public static String toUpperCase(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        // The indices follow substring, so they need 0 <= start <= end <= length; e.g. ("abcd", 1,
        // 3) gives "aBCd".
        return str.substring(0, start) + str.substring(start, end).toUpperCase() + str.substring(end);
    }
}
