/*
 * Adds getCode to the core DataResponse; the stored fields and getters are inherited.
 */
package app.common.lib.net.response;

import org.json.JSONObject;

/**
 * A server reply: the request number, the last three digits of its status ("001" is success)
 * and the whole reply.
 */
public class DataResponse extends app.common.core.data.event.DataResponse {

    public DataResponse(int requestCode, String status, JSONObject json) {
        super(requestCode, status, json);
    }

    /**
     * Returns the request number, not the reply status; getStatus gives the status.
     */
    public int getCode() {
        return getRequestCode();
    }
}
