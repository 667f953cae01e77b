/*
 * Models a signed "funddetail" call for one fund at version "2.0.0". The caller sets the token and
 * fund id. build() adds the sign, token, version and fund id to whatever Request.build() produces.
 * getAParameters() returns the same values in a fixed order but leaves out sign. The access-token
 * accessors do nothing, so oauth_token is the only credential this request carries.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FundDetailRequest extends Request implements Logged, Signable {
    private String sign;
    private String oauth_token;
    private int fundid;

    public FundDetailRequest() {
        this.method = "funddetail";
        this.ver = "2.0.0";
    }

    @Override
    public JSONObject build() throws JSONException {
        JSONObject json = super.build();
        json.put("sign", sign);
        json.put("oauth_token", oauth_token);
        json.put("ver", ver);
        // The int is sent as its decimal string, so fund 42 becomes "42"; if setFundid is never
        // called the value is "0".
        json.put("fundid", String.valueOf(fundid));
        return json;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    /**
     * Accepts and discards the value; getAccess_token therefore returns null.
     */
    @Override
    public void setAccess_token(String access_token) {
    }

    @Override
    public String getAccess_token() {
        return null;
    }

    /**
     * Fixed order: ver, oauth_token, fundid; sign is not included.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("ver", ver));
        list.add(new AParameter("oauth_token", oauth_token));
        list.add(new AParameter("fundid", String.valueOf(fundid)));
        return list;
    }

    public int getFundid() {
        return fundid;
    }

    public void setFundid(int fundid) {
        this.fundid = fundid;
    }
}
