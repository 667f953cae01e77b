/*
 * Builds the signed "resetpassword" request at version 2.1.0. It carries a username, a
 * verification code and a password together with the OAuth token and sign. build() merges these
 * into the base body. getAParameters() returns ver, oauth_token, username, verifycode and password
 * in that order, leaving out sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetpasswordRequest extends Request implements Signable {

    private String oauth_token;
    private String sign;
    private String username;
    private String verifycode;
    private String password;

    public ResetpasswordRequest() {
        super();
        ver = "2.1.0";
        method = "resetpassword";
    }

    /**
     * Null fields drop out of the body, because org.json's put removes a key whose value is null.
     * getAParameters still lists them, with a null value.
     */
    @Override
    public JSONObject build() throws JSONException {
        JSONObject obj = super.build();
        obj.put("ver", ver);
        obj.put("sign", sign);
        obj.put("oauth_token", oauth_token);
        obj.put("username", username);
        obj.put("verifycode", verifycode);
        obj.put("password", password);
        return obj;
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> args = new ArrayList<AParameter>();
        args.add(new AParameter("ver", ver));
        args.add(new AParameter("oauth_token", oauth_token));
        args.add(new AParameter("username", username));
        args.add(new AParameter("verifycode", verifycode));
        args.add(new AParameter("password", password));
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The access token is ignored and reported as null.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }

}
