/*
 * Copies the consumer key, consumer secret and the empty token secret from the fund module's Auth
 * constants at construction; the getters only read them back, so every instance holds the same
 * three values.
 */
package com.galrirex.chart.fw.auth;

/**
 * Consumer key and secret the signed requests use; the chart requests carry no token of their
 * own, so the token secret is "". The key pair is the one in com.galrirex.fund.auth.Auth.
 */
public class Auth {

	private String oauth_consumer_key;

	private String oauth_consumer_secret;

	private String oauth_token_secret;

	public Auth() {
		this.oauth_consumer_key = com.galrirex.fund.auth.Auth.OAUTH_CONSUMER_KEY;
		this.oauth_consumer_secret = com.galrirex.fund.auth.Auth.OAUTH_CONSUMER_SECRET;
		// Leaves the token-secret part of the signing key empty, as these requests send no token.
		this.oauth_token_secret = com.galrirex.fund.auth.Auth.OAUTH_COMSUMER_SECRET_EMPTY;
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
