/*
 * Checked exception with no extra state, which Signable.getAParameters may throw.
 */
package com.galrirex.chart.fw.auth;

public class AuthException extends Exception {

	private static final long serialVersionUID = 5228484723206791608L;
}
