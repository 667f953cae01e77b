/*
 * Response callback for OkHttpUtils requests whose body is expected to be JSON.
 * parseNetworkResponse reads the body, logs it under className, parses it and hands the object to
 * NetStatusListener.paserJson. The returned object then reaches onResponse, which passes it to
 * updateUI, while failures go to onError. apinum is both the endpoint key NetManager uses to build
 * the URL and the id given back in every listener call. The listener is optional: with none set,
 * the callbacks only log.
 */
package com.galrirex.support.net;

import android.text.TextUtils;

import com.galrirex.support.log.KLog;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 后台网络请求回调，交给NetStatusListener处理业务逻辑
 *
 */

public class NetCallBackBackground extends Callback<JSONObject> {

    private String className;
    private int apinum;

    private NetStatusListener netListener;

    public NetCallBackBackground(String className, int apinum) {
        this.className = className;
        this.apinum = apinum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getApinum() {
        return apinum;
    }

    public void setApinum(int apinum) {
        this.apinum = apinum;
    }

    public NetStatusListener getNetListener() {
        return netListener;
    }

    public void setNetListener(NetStatusListener netListener) {
        this.netListener = netListener;
    }

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        JSONObject json = null;
        // The body can be read only once, so the string is kept and reused for both logging and
        // parsing.
        String responseString = response.body().string();
        if (TextUtils.isEmpty(responseString)) {
            KLog.i(className, "API接口" + apinum + "返回字符串为空----");
        } else {
            KLog.i(className, "API接口" + apinum + "返回Json字符串----" + responseString);
            json = null;
            try {
                json = new JSONObject(responseString);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // Null here means the text was not valid JSON; paserJson is skipped and null is
            // returned.
            if (json == null) {
                KLog.i(className, "API接口" + apinum + "返回Json对象为空----");
                json = null;
            } else {
                try {
                    if (netListener != null) {
                        netListener.paserJson(apinum, json);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    KLog.i(className, "API接口" + apinum + "解析数据异常----");
                }
            }
        }
        // Null for an empty body or invalid JSON, so updateUI can receive a null response.
        return json;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (netListener != null) {
            netListener.onError(apinum);
        }
        call.cancel();
        KLog.i(className, "API接口" + apinum + "返回Exception----" + e.toString());
    }

    @Override
    public void onResponse(JSONObject response, int id) {
        // Errors thrown by updateUI are caught and logged rather than passed back to the HTTP
        // library.
        try {
            if (netListener != null) {
                netListener.updateUI(apinum, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(className, "更新UI界面时出错");
        }
    }
}
