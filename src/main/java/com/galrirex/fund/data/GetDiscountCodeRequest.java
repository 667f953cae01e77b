/*
 * Models a signed "getdiscountcode" call that carries only an OAuth token. The constructor sets
 * only the method, so ver comes from Request. build() adds just oauth_token and sign to
 * Request.build(). getAParameters() still lists ver together with oauth_token.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscountCodeRequest extends Request implements Signable {
    private String oauth_token;
    private String sign;

    public GetDiscountCodeRequest() {
        this.method = "getdiscountcode";
    }

    @Override
    public JSONObject build() throws JSONException {
        // ver is not put here, so it appears in the JSON only if Request.build() adds it.
        JSONObject json = super.build();
        json.put("oauth_token", oauth_token);
        json.put("sign", sign);
        return json;
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        // The list holds ver and oauth_token; sign is not included.
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("ver", ver));
        parameters.add(new AParameter("oauth_token", oauth_token));
        return parameters;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    @Override
    public String getOauth_token() {
        return oauth_token;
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
