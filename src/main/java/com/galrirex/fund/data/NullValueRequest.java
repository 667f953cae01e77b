/*
 * Signed request with no parameters of its own; the caller picks the method name and the version
 * in the constructor. build adds the token, the signature and ver to the base JSON. getAParameters
 * lists ver and the token but not the signature.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名称：NullValueRequest
 * @类描述：按传入的方法名和版本号发送的签名请求
 */
public class NullValueRequest extends Request implements Signable {
    private String oauth_token;
    private String sign;

    public NullValueRequest(String methods,String vers) {
        this.ver=vers;
        this.method=methods;
    }

    @Override
    public JSONObject build() throws JSONException {

        JSONObject mRet = super.build();
        mRet.put("oauth_token", oauth_token);
        mRet.put("sign", sign);
        // ver is put explicitly so the caller's version reaches the JSON, replacing any "ver"
        // entry the base build added.
        mRet.put("ver",ver);
        return mRet;
    }

    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> items = new ArrayList<AParameter>();
        items.add(new AParameter("ver", ver));
        items.add(new AParameter("oauth_token", oauth_token));
        return items;
    }

    @Override
    public void setSign(String pSign) {
        sign = pSign;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setOauth_token(String pOauth_token) {
        oauth_token = pOauth_token;
    }

    @Override
    public String getOauth_token() {
        return oauth_token;
    }

    /**
     * Set does nothing; get returns null.
     */
    @Override
    public void setAccess_token(String pAccess_token) {
    }

    @Override
    public String getAccess_token() {
        return null;
    }
}
