/*
 * Supplies the device id and the push token for login requests, both kept in
 * SharedPreferencesHelper. getDeveiceImei stores "guid" on first use and getPushToken falls back
 * to it. getPushToken does not call Builder, so it relies on an earlier getDeveiceImei call having
 * set up the helper and stored a guid.
 */
package com.galrirex.chart.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galrirex.chart.httptask.SharedPreferencesHelper;

import java.util.UUID;

/**
 * Device id and push token sent with the login requests, kept in SharedPreferencesHelper under
 * "guid" and "pushtoken".
 */
public class AppUtils {

	/**
	 * The stored "guid"; the first call takes the device id (or a random UUID when there is
	 * none) and stores it.
	 */
	public static String getDeveiceImei(Context context) {
		SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance();
		helper.Builder(context);
		String imei = helper.getString("guid");
		if (TextUtils.isEmpty(imei)) {
			// getDeviceId can throw without phone-state permission or can return null; both cases
			// fall through to the random UUID.
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(imei)) {
				imei = UUID.randomUUID().toString();
			}
			// The id is stored once, so every later call returns the same value, even when it is a
			// random one.
			helper.putString("guid", imei);
		}
		return imei;
	}

	/**
	 * The stored push token, or the stored guid while the push service has given none.
	 */
	public static String getPushToken() {
		SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance();
		String pushToken = helper.getString("pushtoken");
		if (TextUtils.isEmpty(pushToken)) {
			pushToken = helper.getString("guid");
		}
		return pushToken;
	}
}
