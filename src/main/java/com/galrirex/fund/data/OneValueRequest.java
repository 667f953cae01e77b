/*
 * A Request built from two parallel string arrays, where id[i] is a key and name[i] its value,
 * plus a method and a version. It also implements Logged and Signable. getAParameters gives the
 * pairs, ver and oauth_token to the signer, and build() writes them with the sign into the JSON
 * body.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneValueRequest extends Request implements Logged, Signable {
    private boolean isOpet = false;

    private String[] id;
    private String[] name;
    private String sign;
    private String oauth_token;


    /**
     * The pairs are kept only when both arrays are non-null and of equal length. For example, Ids
     * {"a","b"} with names {"1"} are dropped entirely and isOpet stays false, so no pair is sent.
     * The arrays are stored by reference.
     */
    public OneValueRequest(String methods, String[] Ids, String[] names, String vers) {
        method = methods;
        ver = vers;
        if (Ids != null && names != null && Ids.length == names.length) {
            id = Ids;
            name = names;
            isOpet = true;
        }

    }

    /**
     * Pairs are put last, so a pair keyed "ver", "sign" or "oauth_token" replaces that value in
     * the JSON.
     */
    public JSONObject build() throws JSONException {
        JSONObject json = super.build();
        json.put("sign", sign);
        json.put("ver", ver);
        json.put("oauth_token", oauth_token);
        if (isOpet) {
            for (int i = 0; i < id.length; i++) {
                json.put(id[i], name[i]);
            }
            return json;
        }
        return json;
    }

    /**
     * The pairs come before ver and oauth_token, the reverse of the order used in build().
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> parameters = new ArrayList<AParameter>();
        if (isOpet) {
            for (int i = 0; i < id.length; i++) {
                parameters.add(new AParameter(id[i], name[i]));
            }
        }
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
     * Access tokens are not stored, and the getter below always returns null.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }


}
