// Stand-in for xUtils 2 exception.DbException (library not served), written from this app's calls.
package com.lidroid.xutils.exception;

/**
 * Thrown by DbUtils when a database operation fails.
 */
public class DbException extends Exception {

    private static final long serialVersionUID = 1L;

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
