/*
 * Exposes the daily tips as todayTips, filling AppConstants.tipStrs when this class first loads
 * and sharing that same list.
 */
package com.galrirex.fund.app;

import java.util.List;

/**
 * 常量
 */
public class AppConstant {

	/**
	 * 每日提示语录, the same list as AppConstants.tipStrs.
	 */
	public static List<String> todayTips;

	static {
		AppConstants.setUpHdTipStrs();
		todayTips = AppConstants.tipStrs;
	}
}
