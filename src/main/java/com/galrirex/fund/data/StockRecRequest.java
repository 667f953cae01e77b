/*
 * Builds the signed "stockreclist" page request. minid and pagesize are ints held on the object
 * and converted with String.valueOf both when build() writes the JSON and when getAParameters()
 * lists the values for signing, so both paths send the same text. The constructor fixes method and
 * ver at "2.0.0", and the sign must be set before build() to be included.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockRecRequest extends Request implements Logged,Signable {
    private String oauth_token;
    private String sign;
    /**
     * Both default to 0 when never set, which is sent as the string "0"; for example,
     * setPagesize(20) sends "20".
     */
    private int minid;
    private int pagesize;

    public StockRecRequest() {
        this.method="stockreclist";
        this.ver="2.0.0";
    }

    @Override
    public JSONObject build() throws JSONException {
        JSONObject root=super.build();
        root.put("ver", this.ver);
        root.put("oauth_token", this.oauth_token);
        root.put("sign", this.sign);
        root.put("minid", String.valueOf(minid));
        root.put("pagesize", String.valueOf(pagesize));
        return root;
    }

    @Override
    public void setSign(String sign) {
        this.sign=sign;
    }

    @Override
    public String getSign() {
        return this.sign;
    }

    public int getMinid() {
        return minid;
    }

    public void setMinid(int minid) {
        this.minid = minid;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public void setOauth_token(String oauth_token) {
        this.oauth_token=oauth_token;
    }

    @Override
    public String getOauth_token() {
        return oauth_token;
    }

    /**
     * Access tokens are unused here: the setter ignores its argument and the getter always returns
     * null.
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
        List<AParameter> list=new ArrayList<AParameter>();
        list.add(new AParameter("ver", this.ver));
        list.add(new AParameter("oauth_token", this.oauth_token));
        list.add(new AParameter("minid", String.valueOf(this.minid)));
        list.add(new AParameter("pagesize", String.valueOf(this.pagesize)));
        return list;
    }
}
