/*
 * Holds public static, reassignable strings for an OAuth consumer key and secret.
 */
package com.galrirex.fund.auth;

public class Auth {
	
	public static String OAUTH_CONSUMER_KEY = "YOUR_OAUTH_CONSUMER_KEY";
	
	public static String OAUTH_CONSUMER_SECRET = "YOUR_OAUTH_CONSUMER_SECRET";

	public static String OAUTH_COMSUMER_SECRET_EMPTY="";
	
}
