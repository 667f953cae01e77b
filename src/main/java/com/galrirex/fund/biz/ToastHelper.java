/*
 * Static shortcuts over AppMsg: each builds a message for the activity's window in a given style,
 * the bottom variants also set bottom gravity, and the message is shown at once.
 */
package com.galrirex.fund.biz;

import android.app.Activity;
import android.view.Gravity;

import com.galrirex.fund.toast.AppMsg;

/**
 * 提示信息帮助类
 * <p>Shows in-window messages (AppMsg) over the given activity.</p>
 */
public class ToastHelper {

	public static void showMsg(Activity activity, int resId, AppMsg.Style style) {
		// resId is resolved through the activity, so it must name a string resource.
		AppMsg.makeText(activity, activity.getString(resId), style).show();
	}

	/**
	 * 底部提示信息
	 */
	public static void showBottomInfo(Activity activity, String msg) {
		AppMsg.makeText(activity, msg, AppMsg.STYLE_INFO).setLayoutGravity(Gravity.BOTTOM).show();
	}

	public static void showBottomInfo(Activity activity, int resId) {
		showBottomInfo(activity, activity.getString(resId));
	}

	/**
	 * 底部警告信息
	 */
	public static void showBottomAlert(Activity activity, String msg) {
		AppMsg.makeText(activity, msg, AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.BOTTOM).show();
	}
}
