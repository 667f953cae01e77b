/*
 * Static helpers that build request data. Package lookups give the app label, version name and
 * code, and other helpers give a device string, a saved device id, a push token and the install
 * channel. ParameterToJson adds the version and token parameters, signs the list and packs it with
 * the signature into JSON, and gzipJson compresses a JSON string. The device id and push token
 * share the saved guid value, so getPushToken falls back to whatever getDeveiceImei saved.
 */
package com.galrirex.fund.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.auth.Auth;
import com.galrirex.fund.auth.AuthTool;
import com.galrirex.fund.biz.SharedPreferencesHelper;
import com.galrirex.fund.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * Returns the text of the label resource, or an empty string for a null context or a package
     * that cannot be found.
     */
    public static String getAppName(Context context) {
        String verName = "";
        if (context == null) {
            LogUtils.i(TAG, "Context cannot be instantiated");
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                int labelRes = pi.applicationInfo.labelRes;

                return context.getResources().getString(labelRes);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return verName;
    }

    /**
     * 获取接口数据需要上传的设备信息
     * 
     * @param context
     */
    public static String getDeviceInfo(Context context) {
        // model版本/ 系统版本号/系统版本号Code(MUDE/ROM/ANDROIDVER)
        String deviceInfo = new StringBuilder(String.valueOf(Build.MODEL)).append("/")
                .append(Build.VERSION.RELEASE).append("/")
                .append(AppUtils.getVersionName(context)).toString();
        // Example: model M1, release 9 and version name 4.4.0 give M1/9/4.4.0. The last part is
        // this app's version name, not an Android version.
        LogUtils.i(TAG, "手机设备信息为-----------------" + deviceInfo);
        return deviceInfo;
    }

    /*
     * 获取应用程序的Version
     */
    public static String getVersionName(Context context) {
        String verName = "";
        if (context == null) {
            LogUtils.i(TAG, "Context cannot be instantiated");
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                verName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return verName;
    }

    /*
     * 获取应用程序的Code
     */
    public static String getVersionCode(Context context) {
        String verCode = "";
        if (context == null) {
            LogUtils.i(TAG, "Context cannot be instantiated");
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                // versionCode is appended to an empty string to make text, so 44 gives "44"; a
                // null context or a failed lookup leaves "".
                verCode = pi.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return verCode;
    }

    public static String getDeveiceImei(Context context) {
        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context);
        String Imei = "";
        if (context == null) {
            LogUtils.i(TAG, "Context cannot be instantiated");
        } else {
            // The saved guid wins, so once a value is saved, every later call returns that same
            // id.
            Imei = spHelper.getString("guid");
            if (TextUtils.isEmpty(Imei)) {
                try {
                    // Any exception here, such as a missing phone permission, is printed and the
                    // id stays empty.
                    TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    Imei = iPhoneManager.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A random UUID is the last resort, and whichever value was found is saved under
                // guid.
                if (TextUtils.isEmpty(Imei)) {
                    Imei = UUID.randomUUID().toString();
                }
                spHelper.putString("guid", Imei);
            }
            LogUtils.i(TAG, "Imei为-------------------" + Imei);
        }
        return Imei;
    }

    public static String getPushToken(Context context) {
        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context);
        String pushToken = "";
        try {
            pushToken = spHelper.getString("pushtoken", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(pushToken)) {
            // With no saved push token, the saved guid is used. This only reads, so it returns ""
            // when getDeveiceImei has never saved one.
            pushToken = spHelper.getString("guid", "");
        }
        LogUtils.i(TAG, "PushToken为------------------" + pushToken);
        return pushToken;
    }

    public static String getChannel(Context context) {
        // The default text stays when the package lookup fails, and a null context gives ""
        // instead.
        String channel = "测试渠道";
        if (context == null) {
            LogUtils.i(TAG, "Context cannot be instantiated");
            channel = "";
        } else {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // String.valueOf turns a missing channel entry into the text "null".
                channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return channel;
    }

    public static JSONObject ParameterToJson(String apiNum, List<AParameter> paramters) {
        if (paramters == null) {
            // A null list is replaced, but a list passed in is changed in place: ver and
            // oauth_token are appended to it, so using one list for two calls adds them twice.
            paramters = CreateAparameters();
        }
        // 添加 ver oauth_token
        paramters.add(new AParameter("ver", Constant.APP_VERSION));
        paramters.add(new AParameter("oauth_token", Auth.OAUTH_CONSUMER_KEY));
        // 获取签名
        String strSign = AuthTool.getSignature(AppConstants.urlMap.get(apiNum), "post", Auth.OAUTH_CONSUMER_SECRET,
                Auth.OAUTH_COMSUMER_SECRET_EMPTY, paramters);
        // 创建json格式的请求参数
        JSONObject json = new JSONObject();
        // The signature covers the list with ver and oauth_token already in it, using the URL
        // mapped to apiNum and the method post, so the JSON carries the same parameters that were
        // signed.
        try {
            // 添加请求参数
            for (AParameter aParameter : paramters) {
                // A name repeated in the list keeps its last value, because put replaces the key.
                // A JSON error ends the loop and returns only what was added so far, possibly
                // without sign.
                json.put(aParameter.getName(), aParameter.getValue());
            }
            // 添加签名密文
            json.put("sign", strSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "API接口" + apiNum + "请求参数为:" + json.toString());
        return json;
    }

    public static List<AParameter> CreateAparameters() {

        return new ArrayList<AParameter>();
    }

    public static byte[] gzipJson(String jsonObject) {
        byte[] outBuffer = null;
        try {
            // The input is encoded as UTF-8 before compressing.
            byte[] inBuffer = jsonObject.getBytes("UTF-8");
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            OutputStream zipper = new GZIPOutputStream(buff);
            zipper.write(inBuffer);
            // close has to come before toByteArray: it finishes the gzip stream and writes its
            // trailer, and without it the bytes would be incomplete.
            zipper.close();
            outBuffer = buff.toByteArray();
            return outBuffer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reached only after an exception, when outBuffer is still null.
        return outBuffer;
    }
}
