package com.galrirex.fund.utils;

import com.galrirex.fund.app.AppApplication;

/**
 * Network check without a context argument; it uses the application context AppApplication
 * keeps (null until that application has started, which reads as no network).
 */
public class NetWorkTypeUtils {

	public static boolean isNetAvailable() {
		return NetworkHelper.isNetworkAvailable(AppApplication.getContext());
	}

}
