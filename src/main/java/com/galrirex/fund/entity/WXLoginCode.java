/*
 * Carries one code string, fixed by the constructor and read only through getCode.
 */
package com.galrirex.fund.entity;

/**
 * 微信授权登录返回的code，由微信回调界面发出
 */
public class WXLoginCode {
    private String code;

    public WXLoginCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
