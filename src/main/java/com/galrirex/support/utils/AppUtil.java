/*
 * Static helpers that read the app's version and channel from the package manager, and a device
 * identifier and push token kept through PreferenceHelper. The identifier is fixed on first use
 * and reused after that, and the push token falls back to it.
 */
package com.galrirex.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galrirex.support.biz.PreferenceHelper;

import java.util.UUID;

/**
 * 应用信息工具类：版本、渠道、设备标识、推送码
 */
public class AppUtil {

    public static String getVerName(Context context) {
        String verName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static int getVerCode(Context context) {
        int verCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 渠道号，取自清单的UMENG_CHANNEL
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // String.valueOf turns a missing key into the text "null" and a numeric value into
                // its digits.
                channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 设备标识：先取保存的guid，没有则取设备号，再没有则生成UUID，并保存下来
     */
    public static String getDeveiceImei(Context context) {
        PreferenceHelper helper = PreferenceHelper.getInstance().Builder(context);
        // A stored guid takes priority over every other source.
        String imei = helper.getString("guid", "");
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception here, such as a SecurityException when the phone-state permission
                // is missing, leaves imei empty and falls through to the random value.
                imei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString();
            }
            // Whichever value was chosen is stored under guid, so later calls return it unchanged.
            helper.putString("guid", imei);
        }
        return imei;
    }

    /**
     * 推送码：保存的pushtoken，没有时用设备标识
     */
    public static String getPushToken(Context context) {
        PreferenceHelper helper = PreferenceHelper.getInstance().Builder(context);
        String pushToken = helper.getString("pushtoken", "");
        if (TextUtils.isEmpty(pushToken)) {
            // This also creates and stores the guid if none exists yet.
            pushToken = getDeveiceImei(context);
        }
        return pushToken;
    }
}
