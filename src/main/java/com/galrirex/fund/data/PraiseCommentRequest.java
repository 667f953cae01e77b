/*
 * Sends a "praisecomment" call for one comment id through NetworkTask. It pairs a
 * PraiseCommentValueRequest with a PraiseCommentResponse that reads back only a status. A shared
 * instance comes from getInstance(), and its non-static inner classes are created from its
 * instance methods. The Handler variant reports success by message; the other passes the result to
 * the caller's NetworkTaskHiddenResponder.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseCommentRequest {
    /**
     * Created on the first getInstance() call and returned unchanged on every later call.
     */
    private static PraiseCommentRequest getRequest;

    public static PraiseCommentRequest getInstance() {
        if (getRequest != null) {
            return getRequest;
        }
        getRequest = new PraiseCommentRequest();
        return getRequest;
    }

    /**
     * commentid is final so the callback can capture it. When the status ends in "001", the
     * handler gets a message whose what is the caller's code and whose obj is that same commentid.
     * Any other status sends nothing.
     */
    public void getNetPraiseComment(Activity activity, final Handler handler, final int what, final String commentid) {
        new NetworkTask(activity, new PraiseCommentValueRequest("praisecomment", Util.getVersionCode(activity), commentid), new PraiseCommentResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                PraiseCommentResponse request = (PraiseCommentResponse) result;
                if (request.getStatus().endsWith("001")) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = commentid;
                    message.sendToTarget();
                }

            }
        }).execute();
    }

    /**
     * The caller's responder gets the result unfiltered and must check the status itself.
     */
    public void getNetPraiseComment2(Activity activity, String commentid, NetworkTaskHiddenResponder responder) {
        new NetworkTask(activity, new PraiseCommentValueRequest("praisecomment", Util.getVersionCode(activity), commentid), new PraiseCommentResponse(), responder).execute();
    }

    public class PraiseCommentResponse extends Response {
        private String status;    // 返回状态

        /**
         * Unlike PostCommentResponse, this reads "status" even when isSucc() fails and always
         * returns true. A missing "status" throws JSONException.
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

    public class PraiseCommentValueRequest extends Request implements Signable {
        private String sign;
        private String oauth_token;
        private String commentid;

        public PraiseCommentValueRequest(String methods, String vers, String commentid) {
            this.ver = vers;
            this.commentid = commentid;
            this.method = methods;
        }

        /**
         * A null sign, token or commentid makes org.json drop that key rather than write null.
         */
        public JSONObject build() throws JSONException {
            JSONObject json = super.build();
            json.put("oauth_token", oauth_token);
            json.put("sign", sign);
            json.put("ver", ver);
            json.put("commentid", commentid);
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
            parameters.add(new AParameter("commentid", commentid));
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

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }



	}
}
