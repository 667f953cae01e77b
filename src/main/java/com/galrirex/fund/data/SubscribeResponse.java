/*
 * Parses the subscribe reply: after the base parse it reads failedtype, failedmsg and scorenotice
 * straight from the root and always returns true, so a missing key surfaces as JSONException
 * rather than as a false result.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

//订阅消息返回实体
public class SubscribeResponse extends Response {
    
    private String scorenotice;//积分提示
    private int failedtype;
    private String failedmsg;//失败提示信息

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        failedtype=json.getInt("failedtype");
        failedmsg=json.getString("failedmsg");
        scorenotice=json.getString("scorenotice");
        return true;
    }

    public int getFailedtype() {
        return failedtype;
    }
    /**
     * 失败提示信息
     * */
    public String getFailedmsg() {
        return failedmsg;
    }

    public String getScorenotice() {
        return scorenotice;
    }
}
