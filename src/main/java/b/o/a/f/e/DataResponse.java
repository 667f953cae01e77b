package b.o.a.f.e;

import org.json.JSONObject;

/**
 * A server reply: the request number, the last three digits of its status ("001" is success)
 * and the whole reply. The screens of this module read these under different names, so each
 * value has its aliases.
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

    public int getRequestCode() {
        return requestCode;
    }

    public int getCode() {
        return requestCode;
    }

    public String getStatus() {
        return status;
    }

    public String getResultCode() {
        return status;
    }

    public String getTag() {
        return status;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getJsonObject() {
        return json;
    }

    public JSONObject getData() {
        return json;
    }
}
