/*
 * Builds the signed "submitsharecode" request at ver "2.5.0": build() adds oauth_token, sign and
 * sharecode to the base JSON, while getAParameters() lists ver, oauth_token and sharecode for
 * signing. The sign is not part of the signed list and has to be set before build() for it to be
 * sent.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitShareCodeRequest extends Request implements Signable {
    private String oauth_token;
    private String sign;
    private String sharecode;

    public SubmitShareCodeRequest() {
        this.method = "submitsharecode";
        this.ver = "2.5.0";
    }

    @Override
    public JSONObject build() throws JSONException {
        JSONObject root = super.build();
        root.put("oauth_token", this.oauth_token);
        root.put("sign", this.sign);
        root.put("sharecode", sharecode);
        return root;
    }

    /**
     * A new list on each call, in the order ver, oauth_token, sharecode; a null sharecode is
     * passed as is.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("ver", this.ver));
        list.add(new AParameter("oauth_token", this.oauth_token));
        list.add(new AParameter("sharecode", this.sharecode));
        return list;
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
        return oauth_token;
    }

    /**
     * Ignored: this request carries no access token, and getAccess_token always returns null.
     */
    @Override
    public void setAccess_token(String access_token) {
    }

    @Override
    public String getAccess_token() {
        return null;
    }

    public String getSharecode() {
        return sharecode;
    }

    public void setSharecode(String sharecode) {
        this.sharecode = sharecode;
    }
}
