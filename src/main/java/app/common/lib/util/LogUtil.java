/*
 * Forwards each message unchanged to Logger.log, with no level or tag added.
 */
package app.common.lib.util;

import support.log.core.base.Logger;

/**
 * Debug output, written through the app's Logger.
 */
public class LogUtil {

    public static void debug(String message) {
        Logger.log(message);
    }
}
