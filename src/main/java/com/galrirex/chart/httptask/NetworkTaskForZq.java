/*
 * Carries out the same request pipeline as NetworkTask3 but is tied to an Activity and can show a
 * loading dialog. The dialog field links the two UI callbacks: onPreExecute creates it only for a
 * NetworkTaskResponderExt with loading enabled, and onPostExecute dismisses it. Signing draws on
 * one Auth held in GlobalData and created on first use, and requests go to ZSZQ_URL plus the
 * mapped path with no suffix. When the exchange has no error, the server reports failure through
 * its status, and a tip dialog is shown unless the status ends in "002" or "008".
 */
package com.galrirex.chart.httptask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.AppConstant;
import com.galrirex.chart.GlobalData;
import com.galrirex.chart.LogConfig;
import com.galrirex.chart.R;
import com.galrirex.chart.fw.auth.Auth;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.AuthTool;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.NetworkHelper;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于网络请求(自带loading)
 */
public class NetworkTaskForZq extends AsyncTask<Void, Integer, Response> {
    protected final String TAG = LogConfig.getLogTag(NetworkTaskForZq.class);

    /**
     * An Activity is needed because onPostExecute checks isFinishing() and the dialogs need a
     * window.
     */
    protected Activity activity;
    protected Request req;
    protected Response rsp;
    protected NetworkTaskResponder responder;
    protected UserInfoHelper userService;

    /**
     * Stays null unless onPreExecute showed it, which is why onPostExecute checks it before
     * dismissing.
     */
    protected ProgressDialog dialog;

    /**
     * True by default; the four-argument constructor passes true.
     */
    protected boolean mIsShowDialog = true;

    /**
     * 构造网络请求处理对象
     *
     * @param activity  请求的来源
     * @param req       请求
     * @param rsp       请求后的回应，将由onPostExecute返回
     * @param responder 当返回时，必须获得的响应者
     */
    public NetworkTaskForZq(Activity activity, Request req, Response rsp,
                       NetworkTaskResponder responder, boolean isShowLoading) {
        super();
        this.activity = activity;
        this.req = req;
        this.rsp = rsp;
        this.responder = responder;
        // Affects only NetworkTaskResponderExt responders; a NetworkTaskCustomResponderExt never
        // gets the progress dialog.
        mIsShowDialog = isShowLoading;
        this.userService = new UserInfoHelper(activity);
    }

    /**
     * 构造网络请求处理对象
     *
     * @param activity  请求的来源
     * @param req       请求
     * @param rsp       请求后的回应，将由onPostExecute返回
     * @param responder 当返回时，必须获得的响应者
     */
    public NetworkTaskForZq(Activity activity, Request req, Response rsp,
                       NetworkTaskResponder responder) {
        // Delegates with the loading dialog turned on.
        this(activity, req, rsp, responder,true);
    }

    /**
     * *********************************************************************
     * *********************** onPreExecute
     * ***********************************
     * *********************************************************************
     */
    @Override
    protected void onPreExecute() {
        try {
            // Hidden or offline: no dialog is created and no hook is called.
            if ((responder instanceof NetworkTaskHiddenResponder) || // 隐藏的后台调用不做处理
                    !NetworkHelper.isNetworkAvailable(activity)) { // 当网络有效
                return;
            }
            // With loading off, a responder that implements only NetworkTaskResponderExt gets no
            // onPreExecute call at all, because the else-if checks only the custom interface.
            if (responder instanceof NetworkTaskResponderExt && mIsShowDialog) {
                dialog = ProgressDialog
                        .show(activity, null, "正在加载中...", true);
                // No cancel listener is attached, so backing out of the dialog hides it but does
                // not stop the task.
                dialog.setCancelable(true);
                ((NetworkTaskResponderExt) responder).onPreExecute();
            } else if (responder instanceof NetworkTaskCustomResponderExt) {
                ((NetworkTaskCustomResponderExt) responder).onPreExecute();
            }
        } catch (Exception e) {
            // Failures while showing the dialog or running the hook are logged in debug builds and
            // otherwise dropped.
            if (LogConfig.isDebug()) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * *********************************************************************
     * *********************** doInBackground
     * ********************************
     * *********************************************************************
     */
    @Override
    protected Response doInBackground(Void... params) {
        // A failed check leaves its message on rsp and skips the network entirely.
        if (!isValidForm(req, rsp)) {
            return rsp;
        }

        try {
            postInBackground(req, rsp);

            // The hook runs on the background thread after parsing; its return value is ignored.
            if (responder instanceof NetworkTaskResponderExt) {
                ((NetworkTaskResponderExt) responder).onMyPrePost(rsp);
            } else if (responder instanceof NetworkTaskCustomResponderExt) {
                ((NetworkTaskCustomResponderExt)responder).onMyPrePost(rsp);
            }
        } catch (IOException e) {
            // The three checked failures become messages on rsp instead of reaching the caller.
            rsp.setError("网络连接失败");
            if (LogConfig.isDebug()) {
                Log.e(TAG, e.toString());
            }
        } catch (JSONException e) {
            rsp.setError("报文格式不正确！");
            if (LogConfig.isDebug()) {
                Log.e(TAG,
                        "Error pasering JSON in "
                                + rsp.getClass().getSimpleName() + ":"
                                + e.toString());
            }
        } catch (AuthException e) {
            rsp.setError("签名认证时出错！");
            if (LogConfig.isDebug()) {
                Log.e(TAG,
                        "Certification error in"
                                + rsp.getClass().getSimpleName() + ":"
                                + e.toString());
            }
        }
        // One Response object is returned for success and failure alike.
        return rsp;
    }

    /**
     * *********************************************************************
     * *********************** onPostExecute
     * *******************************
     * *********************************************************************
     */
    @Override
    protected void onPostExecute(Response response) {

        try {
            // Hidden responders are called even when the activity is finishing, and no dialog
            // handling is done for them.
            if ((responder instanceof NetworkTaskHiddenResponder)) {
                responder.onPostExecute(response);
            } else if (activity.isFinishing()) {
                return;
            } else {
                if(dialog!=null)
                {
                    dialog.dismiss();
                }
                // A transport or validation error goes straight to the responder, with no tip
                // dialog.
                if (response.getError() != null
                        && !"".equals(response.getError())) {
                    responder.onPostExecute(response);
                } else {
                    // 如果返回状态不成功且状态描述不为空，提示错误信息
                    if (!response.isSucc() && !response.getStatus().endsWith("002") && !response.getStatus().endsWith("008") && !TextUtils.isEmpty(response.getStatusMessage())) {
                        // The tip appears only if isSucc() is false, the status does not end in
                        // "002" or "008", and a status message exists; a status ending in "005"
                        // with a message shows it, while one ending in "008" does not. The
                        // responder is still called afterwards. A null status here raises an
                        // exception that the outer catch handles, and the responder is then
                        // skipped.
                        showCusDialog(activity, response.getStatusMessage());
                    }
                    try {
                        responder.onPostExecute(response);
                    } catch (OutOfMemoryError e) {
                        Log.e(responder.getClass().getSimpleName(),
                                "Occur error on PostExecute:" + e.toString());
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.isDebug()) {
                Log.e(TAG, e.toString());
            }
        }

    }

    /**
     * Builds a full-screen styled dialog showing the tip, hides the close button and lets the
     * config button, the back key or a touch outside dismiss it. An empty tip leaves the layout's
     * own text.
     */
    private void showCusDialog(Context context, String tipString){
        final Dialog dialog = new Dialog(context, R.style.customDialog); //创建自定义样式dialog
        dialog.setContentView(R.layout.chart_config_dialog);           //加载布局
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        TextView tv = (TextView)dialog.findViewById(R.id.tip);

        View mBtnConfig = dialog.findViewById(R.id.config);
        View mBtnClose = dialog.findViewById(R.id.close);
        mBtnClose.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(tipString)) tv.setText(tipString);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        View.OnClickListener clickListener = new  View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the config button has this listener, so only that case acts.
                int id = v.getId();
                switch (id) {


                    case R.id.config:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        mBtnConfig.setOnClickListener(clickListener);
        dialog.show();
    }


    /**
     * *********************************************************************
     * ************************* 辅助函数 **********************************
     * ******************************************************************
     * ***
     */
    // 检测是否为有效的请求
    public static boolean isValidForm(Request req, Response rsp) {
        // rsp must be non-null, because the failure branches write into it; a method must be
        // non-empty and a key of METHOD_URL.
        if (req == null) {
            rsp.setError("参数无效");
            return false;
        } else if (req.getMethod() == null || "".equals(req.getMethod())
                || !AppConstant.METHOD_URL.containsKey(req.getMethod())) {
            rsp.setError("请求方法为空或不存在");
            return false;
        }
        return true;
    } // end

    // 与服务器通信，从网络取得数据 置于线程中的方法
    public void postInBackground(Request req, Response rsp)
            throws JSONException, IOException, AuthException {
        // Signing comes before serialization so that the token and sign end up in the body.
        transitSign(req, rsp);
        transitRequestAndResponse(req, rsp);
    }

    private void transitSign(Request req, Response rsp) throws JSONException,IOException, AuthException {
        // Every exception during signing is printed and dropped, so the request is still sent and
        // no AuthException leaves this method.
        try {
        if (req instanceof Signable) {
            // The Auth is created once and then shared through GlobalData by every later task.
            if(GlobalData.getInstance().getAuth() == null) {
                GlobalData.getInstance().setAuth(new Auth());
            }
            ((Signable) req).setOauth_token(GlobalData.getInstance().getAuth().getOauth_consumer_key()); // 绑定三方
            // The signed path is the mapped path with no ".aspx", matching the URL built in
            // transitRequestAndResponse.
            String sign = AuthTool
                    .getSignature(
                            AppConstant.METHOD_URL.get(req.getMethod()) + "",
                            "post",
                            GlobalData.getInstance().getAuth().getOauth_consumer_secret(),
                            GlobalData.getInstance().getAuth().getOauth_token_secret(),
                            ((Signable) req).getAParameters());
            ((Signable) req).setSign(sign);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认提交的为报文格式
     */
    private void transitRequestAndResponse(Request req, Response rsp)
            throws JSONException, IOException {
        // Serialized after transitSign, so any sign that was set is included.
        String sendStr = req.build().toString();

        HashMap<String, String> header = new HashMap<String, String>();
        // Empty tokens are sent as "", and userid is whatever getCustomerId returns, turned into
        // text.
        header.put("usertoken",
                TextUtils.isEmpty(userService.getAccessToken()) ? ""
                        : userService.getAccessToken());
        header.put("userid", ""+userService.getCustomerId());
        header.put("openid",
                TextUtils.isEmpty(userService.getOpenId()) ? "" : userService
                        .getOpenId());

        new HttpUtil();
        // The target is ZSZQ_URL plus the mapped path, with no suffix added.
        String rspStr = HttpsUtil.HttpsRequest(activity,
                header, AppConstant.ZSZQ_URL
                        + AppConstant.METHOD_URL.get(req.getMethod()),
                sendStr);
        // Non-JSON replies throw JSONException, which doInBackground turns into the format error
        // message.
        JSONObject json = new JSONObject(rspStr);
        rsp.paser(json);
    }

}
