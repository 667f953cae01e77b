/*
 * Static logger holding one config, which init sets.
 */
package support.log.core.base;

import android.util.Log;

/**
 * The app's debug log. Writes nothing until init has been given an enabled config.
 */
public class Logger {

    private static LogConfig config;

    public static void init(LogConfig logConfig) {
        config = logConfig;
    }

    public static void log(String message) {
        // The config is read into a local once, so a concurrent init cannot swap it between the
        // check and the write; a null message is written as "null".
        LogConfig c = config;
        if (c != null && c.enabled) {
            Log.println(c.level.priority, c.tag, String.valueOf(message));
        }
    }
}
