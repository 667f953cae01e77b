/*
 * Hands a chart request to the fund module's sender, after copying the header into the
 * Object-valued map that sender takes and rewriting the address through url.
 */
package com.galrirex.chart.httptask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the chart requests' JSON bodies to the API through the fund module's sender.
 */
public class HttpUtil {

	/**
	 * The API address the tasks write into their URLs. When the system property "fund.api.url"
	 * is set, a URL starting with this address goes to that base instead (for a local server).
	 */
	public static final String DEFAULT_URL = "http://api.example:9002/";

	/**
	 * Posts body as JSON with the given headers and returns the reply text ("" when the reply is
	 * not HTTP 200).
	 */
	public String post(Map<String, String> header, String url, String body) throws IOException {
		return new com.galrirex.fund.task.HttpUtil().post(new HashMap<String, Object>(header), url(url), body);
	}

	/** url, its DEFAULT_URL start replaced by "fund.api.url" when that is set. */
	public static String url(String url) {
		// Read on every call, so setting the property at run time redirects later requests too.
		String base = System.getProperty("fund.api.url");
		// An address that does not start with DEFAULT_URL, such as one on another host, is
		// returned unchanged.
		if (base != null && url.startsWith(DEFAULT_URL)) {
			url = base + url.substring(DEFAULT_URL.length());
		}
		return url;
	}
}
