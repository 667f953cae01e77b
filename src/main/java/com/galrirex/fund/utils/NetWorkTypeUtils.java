/*
 * Gets the context from AppApplication.getContext and negates NetworkHelper.isNetworkAvailable for
 * it. A null context returns false before any check is made.
 */
package com.galrirex.fund.utils;

import android.content.Context;

import com.galrirex.fund.app.AppApplication;

/**
 * Network check without a context argument: true when there is no network. It asks through the
 * application context AppApplication keeps; without that context (null until that application has
 * started) it answers false, so the callers send their requests.
 */
public class NetWorkTypeUtils {

	public static boolean isNetUnavailable() {
		Context context = AppApplication.getContext();
		return context != null && !NetworkHelper.isNetworkAvailable(context);
	}

}
