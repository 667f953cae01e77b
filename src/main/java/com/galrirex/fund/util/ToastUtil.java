/*
 * Shows a short toast without needing a context from the caller, using the process's application
 * object found by reflection.
 */
package com.galrirex.fund.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown from anywhere, with the application context.
 */
public class ToastUtil {

	public static void show(String text) {
		Context context = appContext();
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The running application, or null before it has started.
	 */
	static Context appContext() {
		try {
			// ActivityThread.currentApplication is static, so it is invoked with a null target;
			// any failure on the way makes appContext return null, and show then does nothing.
			Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			return (Context) app;
		} catch (Exception e) {
			return null;
		}
	}

}
