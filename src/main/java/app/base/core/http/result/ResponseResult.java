package app.base.core.http.result;

import org.json.JSONObject;

/**
 * A server reply: the request number, the last three digits of its status ("001" is success)
 * and the whole reply.
 */
public class ResponseResult {
    private final int requestCode;
    private final String status;
    private final JSONObject json;

    public ResponseResult(int requestCode, String status, JSONObject json) {
        this.requestCode = requestCode;
        this.status = status;
        this.json = json;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getStatus() {
        return status;
    }

    public JSONObject getJson() {
        return json;
    }
}
