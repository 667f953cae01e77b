/*
 * Sends a "postcomment" call through NetworkTask. It pairs a PostCommentValueRequest, which
 * carries the comment fields, with a PostCommentResponse, which reads status and data back. A
 * shared instance comes from getInstance(), and both inner classes are non-static, so they are
 * created from its instance methods. One entry point reports success to an Android Handler; the
 * other hands the result to the caller's NetworkTaskHiddenResponder.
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

public class PostCommentRequest {
    /**
     * Filled lazily: the first getInstance() call creates the instance, and every later call
     * returns the same object.
     */
    private static PostCommentRequest getRequest;

    public static PostCommentRequest getInstance() {
        if (getRequest != null) {
            return getRequest;
        }
        getRequest = new PostCommentRequest();
        return getRequest;
    }

    /**
     * The method name is fixed and the version sent is Util.getVersionCode(activity). Only a
     * status ending in "001" sends a message, with what set to the caller's code and obj set to
     * the reply's data string. Any other status sends nothing, so the handler gets no failure
     * signal from here.
     */
    public void getNetPostComment(Activity activity, final Handler handler, final int what, String objecttype, String objectid, String replyid, String comment, String replycomment, String extracom) {
        new NetworkTask(activity, new PostCommentValueRequest("postcomment", Util.getVersionCode(activity), objecttype, objectid, replyid, comment, replycomment, extracom), new PostCommentResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                PostCommentResponse request = (PostCommentResponse) result;
                if (request.getStatus().endsWith("001")) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = request.data;
                    message.sendToTarget();
                }
            }
        }).execute();
    }

    /**
     * Sends the same request as getNetPostComment, but the caller's responder gets the result
     * directly and must check the status itself.
     */
    public void getNetPostComment2(Activity activity, String objecttype, String objectid, String replyid, String comment, String replycomment, String extracom, NetworkTaskHiddenResponder handler) {
        new NetworkTask(activity, new PostCommentValueRequest("postcomment", Util.getVersionCode(activity), objecttype, objectid, replyid, comment, replycomment, extracom), new PostCommentResponse(), handler).execute();
    }

    /**
     * Holds status and data only after a successful parse. Otherwise paser returns false and
     * leaves them unset.
     */
    public class PostCommentResponse extends Response {
        private String status;    // 返回状态
        private String data;

        @Override
        public boolean paser(JSONObject json) throws JSONException {
            super.paser(json);
            if (super.isSucc()) {
                // Both keys are required once isSucc() holds. A missing one throws JSONException.
                status = json.getString("status");
                data = json.getString("data");
                return true;
            }
            return false;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

    }

    /**
     * Carries the six comment fields plus the sign and oauth_token that signing code stores
     * through the Signable setters.
     */
    public class PostCommentValueRequest extends Request implements Signable {
        private String sign;
        private String oauth_token;
        private String objecttype;
        private String objectid;
        private String replyid;
        private String comment;
        private String replycomment;
        private String extracom;

        public PostCommentValueRequest(String methods, String vers, String objecttype, String objectid, String replyid, String comment, String replycomment, String extracom) {
            this.ver = vers;
            this.objecttype = objecttype;
            this.objectid = objectid;
            this.replyid = replyid;
            this.comment = comment;
            this.replycomment = replycomment;
            this.extracom = extracom;
            this.method = methods;
        }

        /**
         * In org.json, putting null removes the key. So if sign or oauth_token has not been set
         * yet, or replyid is null, that key is simply absent from the body.
         */
        public JSONObject build() throws JSONException {
            JSONObject json = super.build();
            json.put("oauth_token", oauth_token);
            json.put("sign", sign);
            json.put("ver", ver);
            json.put("objecttype", objecttype);
            json.put("objectid", objectid);
            json.put("replyid", replyid);
            json.put("comment", comment);
            json.put("replycomment", replycomment);
            json.put("extracom", extracom);
            return json;
        }

        /**
         * Lists the same fields as build() in a fixed order, starting with ver and oauth_token,
         * and leaves out sign.
         */
        @Override
        public List<AParameter> getAParameters() throws AuthException {
            List<AParameter> parameters = new ArrayList<AParameter>();

            parameters.add(new AParameter("ver", ver));
            parameters.add(new AParameter("oauth_token", oauth_token));
            parameters.add(new AParameter("objecttype", objecttype));
            parameters.add(new AParameter("objectid", objectid));
            parameters.add(new AParameter("replyid", replyid));
            parameters.add(new AParameter("comment", comment));
            parameters.add(new AParameter("replycomment", replycomment));
            parameters.add(new AParameter("extracom", extracom));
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
         * Access tokens are ignored, and the getter below always returns null.
         */
        @Override
        public void setAccess_token(String access_token) {

        }

        @Override
        public String getAccess_token() {
            return null;
        }

        public String getObjecttype() {
            return objecttype;
        }

        public void setObjecttype(String objecttype) {
            this.objecttype = objecttype;
        }

        public String getObjectid() {
            return objectid;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public String getReplyid() {
            return replyid;
        }

        public void setReplyid(String replyid) {
            this.replyid = replyid;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getReplycomment() {
            return replycomment;
        }

        public void setReplycomment(String replycomment) {
            this.replycomment = replycomment;
        }

        public String getExtracom() {
            return extracom;
        }

        public void setExtracom(String extracom) {
            this.extracom = extracom;
        }


    }
}
