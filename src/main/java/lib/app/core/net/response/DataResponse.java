package lib.app.core.net.response;

import org.json.JSONObject;

/**
 * A server reply: the request number, the last three digits of its status ("001" is success)
 * and the whole reply.
 */
public class DataResponse {
    private final int requestCode;
    private final String status;
    private final JSONObject json;

    public DataResponse(int requestCode, String status, JSONObject json) {
        this.requestCode = requestCode;
        this.status = status;
        this.json = json;
    }

    public int getFlag() {
        return requestCode;
    }

    public String getCode() {
        return status;
    }

    public JSONObject getJson() {
        return json;
    }
}
