/*
 * Reads the scorenotice string from the reply root after the base parse and always returns true; a
 * missing key throws JSONException.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitShareCodeResponse extends Response {
    private String scorenotice;

    @Override
    public boolean paser(JSONObject root) throws JSONException {
        super.paser(root);
        scorenotice = root.getString("scorenotice");
        return true;
    }

    public String getScorenotice() {
        return scorenotice;
    }
}
