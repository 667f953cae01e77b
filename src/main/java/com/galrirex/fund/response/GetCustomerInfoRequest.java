/*
 * Builds the signed "getcustomerinfo" request at version "2.0.0". build emits ver, oauth_token and
 * sign, while getAParameters lists only ver and oauth_token, so the sign value is left out of that
 * list. Access tokens are not used: the setter discards its argument and the getter returns null.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.data.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerInfoRequest extends Request implements Signable {

    private String oauth_token;

    private String sign;

    public GetCustomerInfoRequest() {
        this.ver = "2.0.0";
        this.method = "getcustomerinfo";
    }

    @Override
    public JSONObject build() throws JSONException {
        // Starts from an empty object rather than the base build(), so only these three keys are
        // sent. org.json's put drops a key whose value is null, so "sign" is absent until setSign
        // has been called.
        JSONObject json = new JSONObject();
        json.put("ver", ver);
        json.put("oauth_token", oauth_token);
        json.put("sign", sign);
        return json;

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
        this.oauth_token=oauth_token;
    }

    @Override
    public void setAccess_token(String access_token) {
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> aParametes = new ArrayList<AParameter>();
        aParametes.add(new AParameter("ver",ver));
        aParametes.add(new AParameter("oauth_token", oauth_token));
        return aParametes;
    }

    @Override
    public String getOauth_token() {
        return oauth_token;
    }

    @Override
    public String getAccess_token() {
        return null;
    }

}
