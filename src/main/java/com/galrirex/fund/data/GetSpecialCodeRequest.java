/*
 * Models a signed "getspecialcode" call at version "2.0.0" that carries only an OAuth token.
 * build() adds ver, oauth_token and sign to Request.build(). getAParameters() lists ver and
 * oauth_token in that order, without sign. The access-token accessors are no-ops.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSpecialCodeRequest extends Request implements Signable, Logged {
    private String oauth_token;
    private String sign;

    public GetSpecialCodeRequest() {
        this.ver = "2.0.0";
        this.method = "getspecialcode";
    }

    @Override
    public JSONObject build() throws JSONException {
        // Starting from Request.build() keeps base fields; the puts below add to them or replace
        // them.
        JSONObject json = super.build();
        json.put("ver", ver);
        json.put("oauth_token", oauth_token);
        json.put("sign", sign);
        return json;
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        // Only ver and oauth_token are listed; sign is left out.
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("ver", ver));
        parameters.add(new AParameter("oauth_token", oauth_token));
        return parameters;
    }

    @Override
    public String getOauth_token() {
        return oauth_token;
    }

    @Override
    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getAccess_token() {
        return null;
    }

    /**
     * Ignores its argument; getAccess_token always returns null.
     */
    @Override
    public void setAccess_token(String access_token) {
    }
}
