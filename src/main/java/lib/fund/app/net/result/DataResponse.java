package lib.fund.app.net.result;

import org.json.JSONObject;

/**
 * A server reply: the request number, the status ("001" is success) and the whole reply.
 */
public class DataResponse {
    private final int requestId;
    private final String code;
    private final JSONObject data;

    public DataResponse(int requestId, String code, JSONObject data) {
        this.requestId = requestId;
        this.code = code;
        this.data = data;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }
}
