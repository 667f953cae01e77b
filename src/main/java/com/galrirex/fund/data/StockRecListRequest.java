/*
 * Builds the signed "stockrecdetail" request for one stock: the constructor fixes method and ver
 * at "2.0.0", build() adds ver, oauth_token, sign and stockno to the base JSON, and
 * getAParameters() supplies ver, stockno and oauth_token for signing. The sign itself is not among
 * those parameters and must be set through setSign before build() for it to be sent.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockRecListRequest extends Request implements Logged,Signable{
    private String oauth_token;
    private String stockno;
    private String sign;

    public String getStockno() {
        return stockno;
    }
    public void setStockno(String stockno) {
        this.stockno = stockno;
    }
    public StockRecListRequest() {
        this.method="stockrecdetail";
        this.ver="2.0.0";
    }

    @Override
    public JSONObject build() throws JSONException {
        JSONObject root=super.build();
        root.put("ver", this.ver);
        root.put("oauth_token", this.oauth_token);
        root.put("sign", this.sign);
        root.put("stockno", this.stockno);
        return root;
    }

    /**
     * No-op: this request carries no access token, and getAccess_token always returns null.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }

    @Override
    public void setSign(String sign) {
        this.sign=sign;
    }

    @Override
    public String getSign() {
        return this.sign;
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
     * Returns a new list on each call, in the order ver, stockno, oauth_token; a null stockno or
     * token is passed through unchanged.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> list=new ArrayList<AParameter>();
        list.add(new AParameter("ver", this.ver));
        list.add(new AParameter("stockno", this.stockno));
        list.add(new AParameter("oauth_token", this.oauth_token));
        return list;
    }
}
