package com.galrirex.fund.interfaces;

/**
 * 更新用户信息
 */
public class RefreshUserInfo {
	
}
