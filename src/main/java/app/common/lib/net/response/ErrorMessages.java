/*
 * Exposes the app's status-to-message map here; the field refers to that same map object, not a
 * copy.
 */
package app.common.lib.net.response;

import java.util.Map;

/**
 * Message shown for a reply status (the app's table in com.galrirex.fund.net.response).
 */
public class ErrorMessages {
    public static Map<String, String> messages = com.galrirex.fund.net.response.ErrorMessages.messages;
}
