/*
 * Holds the paging arguments for the tradelist call, minid and pagesize, and exposes them both in
 * the JSON body and in the parameter list used for signing.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeListRequest extends Request implements Logged, Signable{
    private String oauth_token;
    private String sign;

    /**
     * Both default to 0 until their setters are called and are sent as decimal strings, so
     * pagesize 20 goes out as "20".
     */
    private int minid;

    private int pagesize;

    public TradeListRequest(){
        this.method = "tradelist";
    }

    @Override
    public JSONObject build() throws JSONException {
        JSONObject json = super.build();
        json.put("sign", sign);
        json.put("oauth_token", oauth_token);
        json.put("minid", String.valueOf(minid));
        json.put("pagesize", String.valueOf(pagesize));
        return json;
    }

    /**
     * The signing list holds minid, pagesize, ver and oauth_token but not sign; ver is listed here
     * although build does not add it itself.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("minid", String.valueOf(minid)));
        parameters.add(new AParameter("pagesize", String.valueOf(pagesize)));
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
     * Access tokens are not used: the setter discards the value and the getter returns null.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }
    public int getMinid() {
        return minid;
    }

    public void setMinid(int minid) {
        this.minid = minid;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
