package com.galrirex.chart;

import java.util.Map;

/**
 * Addresses of the HTTP API for the chart module's request tasks.
 */
public class AppConstant {

	/**
	 * Method name of each request mapped to its URL path; the chart tasks post to the same API as
	 * the fund tasks, so they share the fund module's map.
	 */
	public static final Map<String, String> METHOD_URL = com.galrirex.fund.AppConstant.METHOD_URL;

	/**
	 * Base of the HTTPS API (NetworkTask3 appends the path and ".aspx"); the system property
	 * "fund.api.url" replaces it, as it does for the fund tasks.
	 */
	public static final String DEFAULT_HTTPS_URL = System.getProperty("fund.api.url", "https://api.example");

	/**
	 * Base of the securities (证券) server, ending with "/"; the system property "fund.zq.url"
	 * (without the "/") replaces the host, as it does for the fund module's NetworkTaskForZq.
	 */
	public static final String ZSZQ_URL = System.getProperty("fund.zq.url", "http://203.0.113.10:1832") + "/";
}
