/*
 * Sends a non-empty message to ToastUtil.show; null and empty messages are dropped.
 */
package com.galrirex.fund.util;

import android.text.TextUtils;

/**
 * Shows a message from the server or the app to the user; an empty message shows nothing.
 */
public class MessageUtil {

	public static void showMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.show(message);
		}
	}

}
