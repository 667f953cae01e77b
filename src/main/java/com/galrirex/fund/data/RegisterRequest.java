/*
 * Builds the signed "register" request at version 2.0.0. build() places ver, the OAuth token,
 * sign, market and rs at the top level and nests the user's customer id, name, pass and mobile in
 * a "user" object. getAParameters() flattens those user fields to dotted names such as user.name
 * next to the top-level values, without sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.User;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 * 
 *
 */
public class RegisterRequest extends Request implements Signable {

    private String oauth_token;
    private String sign;

    /**
     * Source of the nested user fields; build() skips the user object when this is null.
     */
    private User user;

    private String market;
    private String rs;

    public RegisterRequest() {
        super();
        ver = "2.0.0";
        method = "register";
    }

    @Override
    public JSONObject build() throws JSONException {
        JSONObject obj = super.build();
        obj.put("oauth_token", oauth_token);
        obj.put("ver", ver);
        obj.put("sign", sign);
        obj.put("rs", rs);
        obj.put("market", market);
        // customerid is turned into text with String.valueOf, so a value of 1001 is sent as
        // "1001".
        if (user != null) {
            JSONObject loginObj = new JSONObject();
            loginObj.put("customerid", String.valueOf(user.getCustomerid()));
            loginObj.put("name", user.getName());
            loginObj.put("pass", user.getPass());
            loginObj.put("mobile", user.getMobile());
            obj.put("user", loginObj);
        }
        return obj;
    }

    /**
     * Reads user without a null check, so setUser must be called first; with no user, the first
     * user field access throws NullPointerException.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> args = new ArrayList<AParameter>();
        args.add(new AParameter("ver", ver));
        args.add(new AParameter("oauth_token", oauth_token));
        args.add(new AParameter("market", market));
        args.add(new AParameter("rs", rs));
        // The dotted keys mirror the nesting in build(): user.customerid here matches customerid
        // inside the user object.
        args.add(new AParameter("user.customerid", String.valueOf(user.getCustomerid())));
        args.add(new AParameter("user.name", user.getName()));
        args.add(new AParameter("user.pass", user.getPass()));
        args.add(new AParameter("user.mobile", user.getMobile()));
        return args;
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The access token is discarded.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

}
