/*
 * Each alias getter reads the same stored value as the base getter it calls, so getData returns
 * the whole reply object rather than a nested data field, and getTag always equals getResultCode.
 */
package b.o.a.f.e;

import org.json.JSONObject;

/**
 * A server reply: the request number, the last three digits of its status ("001" is success)
 * and the whole reply. The screens of this module read these under different names, so each
 * value has its aliases.
 */
public class DataResponse extends app.common.core.data.event.DataResponse {

    public DataResponse(int requestCode, String status, JSONObject json) {
        super(requestCode, status, json);
    }

    public int getCode() {
        return getRequestCode();
    }

    public String getResultCode() {
        return getStatus();
    }

    public String getTag() {
        return getStatus();
    }

    public JSONObject getJsonObject() {
        return getJson();
    }

    public JSONObject getData() {
        return getJson();
    }
}
