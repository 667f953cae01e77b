/*
 * Sends a "praiseimpression" call for an impression id and a fund id through NetworkTask. It pairs
 * a PraiseImpressionValueRequest with a PraiseImpressionBoby that reads only a status. A shared
 * instance comes from getInstance(), and its non-static inner classes are created from its
 * instance methods. Results reach an Android Handler as messages that carry only a what code and
 * no payload.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseImpressionRequest {
    /**
     * Created on the first getInstance() call and returned unchanged on every later call.
     */
    private static PraiseImpressionRequest getRequest;

    public static PraiseImpressionRequest getInstance() {
        if (getRequest != null) {
            return getRequest;
        }
        getRequest = new PraiseImpressionRequest();
        return getRequest;
    }

    public void getNetPraiseImpressionDate(Activity activity, final Handler handler, final int what, String impressionId, String fundid) {
        new NetworkTask(activity, new PraiseImpressionValueRequest("praiseimpression", Util.getVersionCode(activity), impressionId, fundid), new PraiseImpressionBoby(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                PraiseImpressionBoby request = (PraiseImpressionBoby) result;
                // Logs the raw status under the tag "TAG" before any check.
                Log.d("TAG", request.status);
                // The two checks are independent, but no status ends in both "001" and "008", so
                // at most one message is sent. "001" sends the caller's what code. "008" sends the
                // fixed code 148 and ignores the what argument. Any other status sends nothing.
                if (request.getStatus().endsWith("001")) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.sendToTarget();
                }
                if (request.getStatus().endsWith("008")) {
                    Message message = handler.obtainMessage();
                    message.what = 148;
                    message.sendToTarget();
                }

            }
        }).execute();

    }

    public class PraiseImpressionBoby extends Response {
        private String status;    // 返回状态

        /**
         * Reads "status" whether or not isSucc() holds and always returns true. A missing "status"
         * throws JSONException.
         */
        @Override
        public boolean paser(JSONObject json) throws JSONException {
            super.paser(json);
            status = json.getString("status");
            return true;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    public class PraiseImpressionValueRequest extends Request implements Signable {
        private String sign;
        private String oauth_token;
        private String impressionid;
        private String fundid;


        public PraiseImpressionValueRequest(String methods, String vers, String impressionid, String fundid) {
            this.ver = vers;
            this.impressionid = impressionid;
            this.fundid = fundid;
            this.method = methods;
        }

        /**
         * Keys whose value is null, such as an unset sign, are removed by org.json rather than
         * written.
         */
        public JSONObject build() throws JSONException {
            JSONObject json = super.build();
            json.put("oauth_token", oauth_token);
            json.put("sign", sign);
            json.put("ver", ver);
            json.put("impressionid", impressionid);
            json.put("fundid", fundid);
            return json;
        }

        /**
         * Lists the same fields as build() except sign, with ver and oauth_token first.
         */
        @Override
        public List<AParameter> getAParameters() throws AuthException {
            List<AParameter> parameters = new ArrayList<AParameter>();
            parameters.add(new AParameter("ver", ver));
            parameters.add(new AParameter("oauth_token", oauth_token));
            parameters.add(new AParameter("impressionid", impressionid));
            parameters.add(new AParameter("fundid", fundid));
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
         * Access tokens are not kept, and the getter below always returns null.
         */
        @Override
        public void setAccess_token(String access_token) {

        }

        @Override
        public String getAccess_token() {
            return null;
        }

        /**
         * This getter and setImpressionName read and write impressionid, the value sent under the
         * "impressionid" key.
         */
        public String getImpressionName() {
            return impressionid;
        }

        public void setImpressionName(String impressionid) {
            this.impressionid = impressionid;
        }

        public String getFundid() {
            return fundid;
        }

        public void setFundid(String fundid) {
            this.fundid = fundid;
        }


    }
}
