/*
 * Adds nothing to DataResponse; the status is kept as received, so receivers compare it with "001"
 * themselves.
 */
package app.base.core.http.result;

import org.json.JSONObject;

/**
 * A server reply: the request number, the last three digits of its status ("001" is success)
 * and the whole reply.
 */
public class ResponseResult extends app.common.core.data.event.DataResponse {

    public ResponseResult(int requestCode, String status, JSONObject json) {
        super(requestCode, status, json);
    }
}
