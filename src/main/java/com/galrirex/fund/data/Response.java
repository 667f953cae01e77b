/*
 * Base for every reply parser here. paser() keeps the raw JSON, reads the required status string,
 * and derives success and a display message from it. Subclasses call super.paser() first and then
 * check isSucc() before reading their own fields.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.AppConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {

    /**
     * Status codes are matched as suffixes, so any status ending in 001 counts as success.
     */
    public static final String RESPONSE_OK = "001";
    public static final String RESPONSE_NOLOGIN = "006";
    public static final String RESPONSE_NOBIND = "007";

    private boolean isSucc;
    private String status;
    private String error;
    private String statusMessage;
    private JSONObject json;

    public boolean isSucc() {
        return isSucc;
    }

    public void setSucc(boolean isSucc) {
        this.isSucc = isSucc;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject getJson() {
        return json;
    }

    public boolean parserXml(String xml) {
        return true;
    }

    public boolean parserResponseSourceString(String respones) {
        return true;
    }

    public boolean paser(JSONObject obj) throws JSONException {
        this.json = obj;
        // getString throws JSONException when status is missing, so initStatus never sees a null
        // status.
        status = obj.getString("status");
        initStatus();
        return true;
    }

    /**
     * How the message is chosen: "100006" ends with 006 and gets that code's message, or "" if
     * there is none. "200005" is longer than three characters, so it uses the message for "005"
     * when one exists and is not empty. Otherwise the whole status is looked up, which may yield
     * null.
     */
    private void initStatus() {
        if (status.endsWith(RESPONSE_OK)) {
            isSucc = true;
        } else {
            isSucc = false;
        }

        if (status.endsWith(RESPONSE_NOLOGIN)) {
            statusMessage = AppConstant.RESPONSE_STATUS.get(RESPONSE_NOLOGIN) == null ? "" : AppConstant.RESPONSE_STATUS.get(RESPONSE_NOLOGIN);
        } else if (status.endsWith(RESPONSE_NOBIND)) {
        	statusMessage = AppConstant.RESPONSE_STATUS.get(RESPONSE_NOBIND) == null ? "" :AppConstant.RESPONSE_STATUS.get(RESPONSE_NOBIND);
        } else if (status.length() > 3
                && AppConstant.RESPONSE_STATUS.get(status.substring(status.length() - 3)) != null
                && !"".equals(AppConstant.RESPONSE_STATUS.get(status.substring(status.length() - 3)))) {
            statusMessage = AppConstant.RESPONSE_STATUS.get(status.substring(status.length() - 3));
        } else {
            statusMessage = AppConstant.RESPONSE_STATUS.get(status) == null ? null : AppConstant.RESPONSE_STATUS.get(status);
        }
    }

}
