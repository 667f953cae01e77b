/*
 * Wraps one preferences file behind a lazily made process-wide instance: getInstance creates it,
 * Builder binds the file, and the typed put and get calls then read and write it. Builder must run
 * at least once before any other call, since preferences stays null until then. Every put commits
 * at once, so the value is stored when the call returns.
 */
package com.galrirex.chart.httptask;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存帮助类, one instance for the process. Builder binds it to the preferences file; the
 * file is the one com.galrirex.fund.biz.SharedPreferencesHelper uses and the one the app's login
 * (com.galrirex.fund.task.UserService, and this package's UserService) writes, so every module sees
 * the same login data.
 */
public class SharedPreferencesHelper {

	private static final String FILE_NAME = "fundclient";

	/**
	 * Created on the first getInstance call; that method is synchronized so two threads cannot
	 * each build an instance.
	 */
	private static SharedPreferencesHelper instance;

	private SharedPreferences preferences;

	private SharedPreferencesHelper() {
	}

	public static synchronized SharedPreferencesHelper getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesHelper();
		}
		return instance;
	}

	/**
	 * A null context (a fragment's getActivity() before it is attached) keeps the file bound by an
	 * earlier call.
	 */
	public void Builder(Context context) {
		if (context != null) {
			// The application context is kept rather than the caller's, so an activity passed in
			// is not held alive by this process-wide instance.
			preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME,
					Context.MODE_PRIVATE);
		}
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * An unset key gives "".
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int getInt(String key) {
		// Unset keys give 0 here and in getLong, and false in getBoolean.
		return preferences.getInt(key, 0);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
