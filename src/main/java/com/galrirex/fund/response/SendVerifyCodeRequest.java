/*
 * Builds the signed "sendverifycode" request at version "2.0.0", carrying the user's mobile
 * number. build extends the base Request's JSON with oauth_token, ver, sign and, when a User is
 * set, a nested "user" object holding only "mobile". getAParameters lists ver, oauth_token and the
 * mobile under the flat name "user.mobile". Access tokens are ignored: the setter does nothing and
 * the getter returns null.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.domain.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendVerifyCodeRequest extends Request implements Signable {

    private String oauth_token;

    private String sign;

    private User user;

    public SendVerifyCodeRequest() {
        this.ver = "2.0.0";
        this.method = "sendverifycode";
    }

    @Override
    public JSONObject build() throws JSONException {
        // Keys put here replace any same-named keys already in the base object, since put
        // overwrites.
        JSONObject json = super.build();
        json.put("oauth_token", oauth_token);
        json.put("ver", this.ver);
        json.put("sign", this.sign);
        // Without a user, the "user" key is simply left out of the JSON.
        if (user != null) {
            JSONObject userObj = new JSONObject();
            userObj.put("mobile", user.getMobile());
            json.put("user", userObj);
        }

        return json;
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("ver", this.ver));
        parameters.add(new AParameter("oauth_token", oauth_token));
        // Unlike build, this reads user without a null check, so setUser must be called first or a
        // NullPointerException follows.
        parameters.add(new AParameter("user.mobile", this.user.getMobile()));
        return parameters;
    }

    @Override
    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    @Override
    public String getOauth_token() {
        return this.oauth_token;
    }

    @Override
    public String getAccess_token() {
        return null;
    }

    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getSign() {
        return this.sign;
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
}
