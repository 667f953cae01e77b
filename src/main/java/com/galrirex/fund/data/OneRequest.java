/*
 * A Request that carries a method name and an optional caller-supplied parameter list, and
 * implements Signable so signing code can read its parameters and store a sign and an oauth_token.
 * getAParameters supplies the values to be signed, and build() writes them with the sign into the
 * JSON body. The setters therefore have to run before build().
 */
package com.galrirex.fund.data;

import android.util.Log;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneRequest extends Request implements Signable {

    private List<AParameter> mParameters;
    private String sign;
    private String oauth_token;

    public OneRequest(String url) {
        this(url, null);
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up in both
     * getAParameters and build.
     */
    public OneRequest(String url, List<AParameter> parameters) {
        try {
            this.method = url;
            this.mParameters = parameters;
        } catch (Exception e) {
            Log.e("OneRequest", "OneRequest构造出错了");
        }

    }

    /**
     * The order is ver, oauth_token, then the caller's parameters. A null or empty list yields
     * just those two entries.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("ver", ver));
        parameters.add(new AParameter("oauth_token", oauth_token));
        if (mParameters != null && mParameters.size() > 0) {
            parameters.addAll(mParameters);
        }
        return parameters;
    }

    /**
     * Caller parameters are put after oauth_token and sign, so a parameter with one of those names
     * overwrites it. In org.json, a null sign or token removes that key instead of writing null.
     */
    public JSONObject build() throws JSONException {
        JSONObject buildJson = super.build();
        buildJson.put("oauth_token", oauth_token);
        buildJson.put("sign", sign);
        if (mParameters != null && mParameters.size() > 0) {
            for (AParameter param : mParameters) {
                buildJson.put(param.getName(), param.getValue());
            }
            return buildJson;
        }
        return buildJson;

    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getSign() {
        return this.sign;
    }

    @Override
    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    @Override
    public String getOauth_token() {
        return this.oauth_token;
    }

    /**
     * Access tokens are ignored: the setter drops its argument and the getter returns null.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }

}
