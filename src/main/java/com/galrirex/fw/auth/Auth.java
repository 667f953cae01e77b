/*
 * Holds the three values a signing step reads. The consumer key and secret are copied from the
 * constants of com.galrirex.fund.auth.Auth at construction, and the token secret is whatever the
 * caller passes, stored unchanged.
 */
package com.galrirex.fw.auth;

/**
 * Consumer key and secret the signed requests use, with the token secret given to the
 * constructor ("" when the request has no token of its own). The key pair is the one in
 * com.galrirex.fund.auth.Auth.
 */
public class Auth {

	private String oauth_consumer_key;

	private String oauth_consumer_secret;

	private String oauth_token_secret;

	public Auth(String oauth_token_secret) {
		this.oauth_consumer_key = com.galrirex.fund.auth.Auth.OAUTH_CONSUMER_KEY;
		this.oauth_consumer_secret = com.galrirex.fund.auth.Auth.OAUTH_CONSUMER_SECRET;
		this.oauth_token_secret = oauth_token_secret;
	}

	public String getOauth_consumer_key() {
		return oauth_consumer_key;
	}

	public String getOauth_consumer_secret() {
		return oauth_consumer_secret;
	}

	public String getOauth_token_secret() {
		return oauth_token_secret;
	}

}
