/*
 * Models a signed "historyoperator" call that asks for one fund's past operations, selected by the
 * ints fundid, period and season. The constructor sets only the method, so ver is whatever Request
 * provides. build() adds sign, token, ver and the three ints as strings to Request.build().
 * getAParameters() lists the same values except sign. The access-token accessors do nothing.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FundHistoryRequest extends Request implements Signable {
    private String oauth_token;
    private String sign;
    private int fundid;
    private int period;
    private int season;

    /**
     * ver is not assigned here, so both build() and getAParameters() use the value inherited from
     * Request.
     */
    public FundHistoryRequest() {

        method = "historyoperator";
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("ver", ver));
        list.add(new AParameter("oauth_token", oauth_token));
        list.add(new AParameter("fundid", String.valueOf(fundid)));
        list.add(new AParameter("period", String.valueOf(period)));
        list.add(new AParameter("season", String.valueOf(season)));
        return list;
    }

    /**
     * Each int goes out as a decimal string, so period 3 becomes "3", matching the form used in
     * getAParameters().
     */
    public JSONObject build() throws JSONException {
        JSONObject json = super.build();
        json.put("sign", sign);
        json.put("oauth_token", oauth_token);
        json.put("ver", ver);
        json.put("fundid", String.valueOf(fundid));
        json.put("period", String.valueOf(period));
        json.put("season", String.valueOf(season));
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

    public int getFundid() {
        return fundid;
    }

    public void setFundid(int fundid) {
        this.fundid = fundid;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }
}
