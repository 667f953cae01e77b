/*
 * Parses the "getcustomerinfo" reply, taking only "imgurl" from its "data" object; true is
 * returned even for a non-success reply.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerInfoResponse extends Response {
    private String imgurl;

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        if (!super.isSucc())
            return true;

        // "data" is required on success; an empty object leaves imgurl null.
        JSONObject obj = json.getJSONObject("data");
        if (obj.length() != 0) {
            this.imgurl = obj.getString("imgurl");
        }

        return true;
    }

    public String getImgurl() {
        return imgurl;
    }
}
