/*
 * Exposes the app's shared status-to-message map in this package as the same map object, not a
 * copy.
 */
package lib.app.core.net.response;

import java.util.Map;

/**
 * Message shown for a reply status (the app's table in com.galrirex.fund.net.response).
 */
public class ErrorMessages {
    public static final Map<String, String> MESSAGES = com.galrirex.fund.net.response.ErrorMessages.messages;
}
