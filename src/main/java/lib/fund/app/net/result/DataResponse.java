/*
 * Server reply of the start-screen requests. getRequestId, getCode and getData only rename the
 * base class's request code, status and JSON getters.
 */
package lib.fund.app.net.result;

import org.json.JSONObject;

/**
 * A server reply: the request number, the status ("001" is success) and the whole reply.
 */
public class DataResponse extends app.common.core.data.event.DataResponse {

    public DataResponse(int requestId, String code, JSONObject data) {
        super(requestId, code, data);
    }

    public int getRequestId() {
        return getRequestCode();
    }

    public String getCode() {
        return getStatus();
    }

    public JSONObject getData() {
        return getJson();
    }
}
