/*
 * Contract for a request that supplies its signing parameters and holds its access token, oauth
 * token and signature.
 */
package com.galrirex.fw.auth;

import java.util.List;

public interface Signable {

	List<AParameter> getAParameters() throws AuthException;
	
	
	String getAccess_token();
	
	
	String getOauth_token();
	
	
	String getSign();
	
	void setAccess_token(String access_token);

	void setOauth_token(String oauth_token);

	void setSign(String sign);
}
