/*
 * Models a signed "fundguidepage" call at version "2.0.0" that carries only an OAuth token.
 * build() starts from an empty JSONObject instead of Request.build(), so its output holds only
 * ver, oauth_token and sign. getAParameters() lists ver and oauth_token in that order, without
 * sign. The access-token accessors are no-ops.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FundGuidepageRequest extends Request implements Signable, Logged {
    private String oauth_token;
    private String sign;

    public FundGuidepageRequest() {
        this.ver = "2.0.0";
        this.method = "fundguidepage";
    }

    @Override
    public JSONObject build() throws JSONException {
        // Request.build() is not called, so nothing the base class would add appears in this JSON.
        JSONObject json = new JSONObject();
        json.put("ver", ver);
        // In org.json, put with a null value removes the key, so an unset token or sign leaves
        // that key out.
        json.put("oauth_token", oauth_token);
        json.put("sign", sign);
        return json;
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("ver", ver));
        list.add(new AParameter("oauth_token", oauth_token));
        return list;
    }

    @Override
    public String getOauth_token() {
        return oauth_token;
    }

    @Override
    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Ignores its argument; getAccess_token always returns null.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }
}
