/*
 * Checked exception with no extra state, thrown by Signable.getAParameters.
 */
package com.galrirex.fw.auth;

public class AuthException extends Exception{

	private static final long serialVersionUID = -655223394351802461L;

}
