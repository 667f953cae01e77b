/*
 * Copies the String header map into the Object-valued HashMap the fund module's HttpsRequest takes
 * and returns whatever that call returns; its IOException passes straight through.
 */
package com.galrirex.chart.httptask;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a JSON body to an https (or http) address and returns the reply text, through the fund
 * module's com.galrirex.fund.utils.HttpsUtil.
 */
public class HttpsUtil {

	public static String HttpsRequest(Context context, Map<String, String> header, String url, String body)
			throws IOException {
		return com.galrirex.fund.utils.HttpsUtil.HttpsRequest(context, new HashMap<String, Object>(header), url,
				body);
	}
}
