/*
 * Reads the "discountcode" string from the "getspecialcode" reply once Response has parsed the
 * common part.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSpecialCodeResponse extends Response {

    private String discountcode;

    public String getDiscountcode() {
        return discountcode;
    }

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        // No isSucc() check precedes this, so a missing key throws JSONException.
        this.discountcode = json.getString("discountcode");
        return true;
    }
}
