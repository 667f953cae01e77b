/*
 * Builds the signed "subscribe" request: the constructor fixes ver at "2.0.0" and sets the method,
 * build() nests the user's ids under a "user" object, and getAParameters() lists that same value
 * under the flattened name "user.ids" for signing.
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

//订阅消息UserData(id)
public class SubscribeRequest extends Request implements Signable,Logged{
    private String oauth_token;
    private String sign;
    private User user;
    
    public SubscribeRequest() {
        this.ver="2.0.0";
        this.method="subscribe";
    }
    
    @Override
    public JSONObject build() throws JSONException {
        JSONObject root=super.build();
        root.put("oauth_token", this.oauth_token);
        root.put("sign", this.sign);
        // The user object is written only when one is set; without it the JSON carries no "user"
        // key.
        if(null!=user){
            JSONObject us=new JSONObject();
            us.put("ids", user.getIds());
            root.put("user", us);
        }
        return root;
    }
    
    /**
     * user must be set before this is called, since user.getIds() is read without a null check.
     */
    @Override
    public List<AParameter> getAParameters() throws AuthException {
        List<AParameter> list=new ArrayList<AParameter>();
        list.add(new AParameter("ver", this.ver));
        list.add(new AParameter("oauth_token", this.oauth_token));
        list.add(new AParameter("user.ids", this.user.getIds()));
        return list;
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
     * No-op: no access token is used, and getAccess_token always returns null.
     */
    @Override
    public void setAccess_token(String access_token) {

    }

    @Override
    public String getAccess_token() {
        return null;
    }
    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }

}
