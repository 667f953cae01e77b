/*
 * Checks phone numbers against the TELEPHONE pattern; null or empty input is rejected before
 * matching, and matches requires the whole string to fit.
 */
package com.galrirex.support.biz;

import android.text.TextUtils;

/**
 * 正则校验辅助类
 */
public class RegularHelper {

    /** 11位手机号码，1开头，第二位3-9 */
    private static final String TELEPHONE = "^1[3-9]\\d{9}$";

    public static boolean isTelephone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches(TELEPHONE);
    }
}
