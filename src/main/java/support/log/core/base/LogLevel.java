/*
 * Log priorities as Android Log constants; priority is the value passed to Log.println.
 */
package support.log.core.base;

import android.util.Log;

/**
 * Priority the Logger writes at.
 */
public enum LogLevel {
    DEBUG(Log.DEBUG);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
