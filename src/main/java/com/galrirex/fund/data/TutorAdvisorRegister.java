/*
 * Sends a registration request, either a plain account registration or one tied to an advisor, and
 * delivers the parsed reply to a Handler. Both public calls build the same
 * TutorAdvisorRegisterRequest and a fresh TutorAdvisorRegisterResponse. getNetPostRegister runs
 * them through NetworkTask and getNetPostHttpsRegister through NetworkTask3. When the task
 * finishes, its responder wraps the Response in a Message carrying the caller's what code and
 * sends it to that handler. The request picks its method from tutorid at construction, with -1
 * meaning plain registration.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTask3;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, created on the first call to getInstance and returned on every later call.
 */
public class TutorAdvisorRegister {

    private static TutorAdvisorRegister instance;

    public static TutorAdvisorRegister getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new TutorAdvisorRegister();
        return instance;
    }

    public void getNetPostRegister(final Activity activty,final Handler handler,final int what, int tutorid,User user) {
        // The tutorid, the user and the market read from the activity are fixed into the request
        // here. The handler receives the Response object itself as message.obj and can tell calls
        // apart by the what code.
        new NetworkTask(activty, new TutorAdvisorRegisterRequest(Util.getVersionCode(activty),tutorid, user,Util.getMarket(activty)),
                new TutorAdvisorRegisterResponse(), new NetworkTaskHiddenResponder() {
            @Override
            public void onPostExecute(Response result) {
                // obtainMessage binds the message to this handler, so sendToTarget delivers it to
                // that same handler.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = result;
                message.sendToTarget();
            }
        }).execute();
    }

    public void getNetPostHttpsRegister(final Activity activty,final Handler handler,final int what, int tutorid,User user) {
        // Same request, response and handler delivery as getNetPostRegister; only the task class
        // differs, and execute is called on the stored task.
        NetworkTask3 networkTask3 = new NetworkTask3(activty, new TutorAdvisorRegisterRequest(Util.getVersionCode(activty),tutorid, user,Util.getMarket(activty)),
                new TutorAdvisorRegisterResponse(), new NetworkTaskHiddenResponder() {
            @Override
            public void onPostExecute(Response result) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = result;
                message.sendToTarget();
            }
        });
        networkTask3.execute();
    }

    public class TutorAdvisorRegisterRequest extends Request implements Signable{
        private String oauth_token;
        private String sign;
        /**
         * Source label sent as rs, built from fixed text and the market, and starting with a
         * space, so market X gives " 手机终端|好股互动|X".
         */
        private String rs; //来源
        private int tutorid;
        private User user;
        private String market;
        public TutorAdvisorRegisterRequest(String ver, int tutorid,User user,String market) {
            super();
            this.ver = ver;
            this.tutorid = tutorid;
            this.user = user;
            this.market = market;
            this.rs = " 手机终端"+"|"+"好股互动|"+market;
            // tutorid -1 selects the register method and keeps tutorid out of both the JSON and
            // the signing list; any other value selects tutor_advisorregister. The method is
            // chosen only here, so a later setTutorid changes what is sent but not the method.
            if (tutorid == -1) {
                this.method = "register";
            } else {
                this.method = "tutor_advisorregister";
            }
        }

        @Override
        public JSONObject build() throws JSONException {
            JSONObject json = super.build();
            json.put("oauth_token", oauth_token);
            json.put("ver", ver);
            json.put("sign", sign);
            json.put("rs",rs);
            json.put("market",market);
            if (tutorid != -1) {
                json.put("tutorid", tutorid);
            }
            JSONObject userObj;
            // A null user simply omits the user object; the customer id is sent as a string.
            if (user != null) {
                userObj = new JSONObject();
                userObj.put("customerid", String.valueOf(user.getCustomerid()));
                userObj.put("name", user.getName());
                userObj.put("pass", user.getPass());
                userObj.put("mobile", user.getMobile());
                json.put("user", userObj);
            }
            return json;
        }

        /**
         * Unlike build, this reads the user's fields without a null check, so it needs a non-null
         * user. The user fields are flattened into dotted names such as user.customerid, while
         * build nests them under a user object.
         */
        @Override
        public List<AParameter> getAParameters() throws AuthException {
            List<AParameter> parameters = new ArrayList<AParameter>();
            parameters.add(new AParameter("ver", ver));
            parameters.add(new AParameter("oauth_token", oauth_token));
            parameters.add(new AParameter("market",market));
            parameters.add(new AParameter("rs", rs));
            if (tutorid != -1) {
                parameters.add(new AParameter("tutorid",String.valueOf(tutorid)));
            }
            parameters.add(new AParameter("user.customerid",String.valueOf(user.getCustomerid())));
            parameters.add(new AParameter("user.name", user.getName()));
            parameters.add(new AParameter("user.pass", user.getPass()));
            parameters.add(new AParameter("user.mobile",user.getMobile()));
            return parameters;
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

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        @Override
        public void setAccess_token(String access_token) {
            // do nothing
        }

        @Override
        public String getAccess_token() {
            return null;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getRs() {
            return rs;
        }

        public void setRs(String rs) {
            this.rs = rs;
        }

        public int getTutorid() {
            return tutorid;
        }

        public void setTutorid(int tutorid) {
            this.tutorid = tutorid;
        }
    }

    public  class TutorAdvisorRegisterResponse extends Response {
        private String message;
        private String scorenotice;
        private String status;
        private int customerid;
        public TutorAdvisorRegisterResponse() {

        }

        /**
         * Does not look at the base success flag. status, customerid and message must be present
         * or getString and getInt throw JSONException, while scorenotice is optional and becomes
         * an empty string when absent.
         */
        @Override
        public boolean paser(JSONObject json) throws JSONException {
            super.paser(json);
            status = json.getString("status");
            customerid=json.getInt("customerid");
            message=json.getString("message");
            scorenotice=json.optString("scorenotice");
            return true;
        }

        public String getMessage() {
            return message;
        }

        public String getScorenotice() {
            return scorenotice;
        }

        @Override
        public String getStatus() {
            return status;
        }

        public int getCustomerid() {
            return customerid;
        }
    }
}
