/*
 * Builds the signed "repealsubscribe" request at version 2.0.0, carrying the ids taken from a
 * User. build() adds the OAuth token and sign and nests the ids under a "user" object.
 * getAParameters() lists ver, oauth_token and user.ids without sign.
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

public class RepealSubscribeRequest extends Request implements Signable, Logged {

    private String oauth_token;

    private String sign;

    /**
     * Only getIds() is read from it; build() omits the user object when this is null.
     */
    private User user;

    public RepealSubscribeRequest() {
        super();
        ver = "2.0.0";
        method = "repealsubscribe";
    }

    @Override
    public JSONObject build() throws JSONException {
        JSONObject obj = super.build();
        obj.put("oauth_token", oauth_token);
        obj.put("sign", sign);
        if (user != null) {
            JSONObject loginObj = new JSONObject();
            loginObj.put("ids", user.getIds());
            obj.put("user", loginObj);
        }
        return obj;
    }

    /**
     * user is dereferenced directly, so it must be set before this is called or a
     * NullPointerException follows.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> args = new ArrayList<AParameter>();
        args.add(new AParameter("ver", ver));
        args.add(new AParameter("oauth_token", oauth_token));
        args.add(new AParameter("user.ids", user.getIds()));
        return args;
    }

    @Override
    public String getAccess_token() {
        return null;
    }

    /**
     * No access token is stored.
     */
    @Override
    public void setAccess_token(String access_token) {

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

    @Override
    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;

    }

    @Override
    public String getOauth_token() {
        return oauth_token;
    }

}
