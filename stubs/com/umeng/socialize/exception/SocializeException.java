// Stand-in for Umeng social SDK (com.umeng.socialize, not served) exception.SocializeException, written from this app's calls.
package com.umeng.socialize.exception;

/**
 * A failed social operation.
 */
public class SocializeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SocializeException(String message) {
        super(message);
    }
}
