/*
 * Builds the signed "stockrecommend" request, which sends a stock number with a reason string at
 * version 2.0.0. build() merges ver, sign, the OAuth token, stockno and reason into the base body.
 * getAParameters() returns ver, oauth_token, stockno and reason in that order and leaves sign out.
 * The fields are read when these methods run, so they must be set beforehand.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendStockRequest extends Request implements Logged, Signable {

    private String oauth_token;
    private String sign;
    private String stockno;
    private String reason;

    public RecommendStockRequest() {
        super();
        method = "stockrecommend";
        ver = "2.0.0";
    }

    /**
     * A null reason or stockno is simply absent from the body, since org.json's put removes the
     * key for a null value.
     */
    @Override
    public JSONObject build() throws JSONException {
        JSONObject obj = super.build();
        obj.put("ver", ver);
        obj.put("sign", sign);
        obj.put("oauth_token", oauth_token);
        obj.put("stockno", stockno);
        obj.put("reason", reason);
        return obj;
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
     * Access tokens are not kept by this request.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> args = new ArrayList<AParameter>();
        args.add(new AParameter("ver", ver));
        args.add(new AParameter("oauth_token", oauth_token));
        args.add(new AParameter("stockno", stockno));
        args.add(new AParameter("reason", reason));
        return args;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStockno() {
        return stockno;
    }

    public void setStockno(String stockno) {
        this.stockno = stockno;
    }

}
