/*
 * Holds mutable static strings for a consumer key, its secret and a third secret field, read by
 * signing code.
 */
package com.galrirex.support.auth;

public class Auth {
	
	//正式的COMSUMER_KEY、SECRET
	public static String OAUTH_CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static String OAUTH_CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	
	public static String OAUTH_COMSUMER_SECRET_EMPTY = "";
	
}
