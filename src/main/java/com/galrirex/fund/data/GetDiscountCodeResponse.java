/*
 * Reads the single "discountcode" string from the reply after Response has parsed the common part.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscountCodeResponse extends Response {

    private String discountcode;

    public String getDiscountcode() {
        return discountcode;
    }

    public void setDiscountcode(String discountcode) {
        this.discountcode = discountcode;
    }

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        // isSucc() is not checked, so a reply without "discountcode" throws JSONException.
        super.paser(json);
        this.discountcode = json.getString("discountcode");
        return true;
    }
}
