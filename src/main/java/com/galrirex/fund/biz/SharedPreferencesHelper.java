/*
 * Wraps one private preferences file behind typed getters and putters. The constructor keeps the
 * application context in a static field, so every instance, from any screen, opens the same file
 * and sees the same values. Each put runs its own edit and commits it at once; each get without a
 * default returns "", 0 or false for an unset key.
 */
package com.galrirex.fund.biz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存帮助类
 * <p>All values go to one preferences file, so every instance sees what another wrote.</p>
 */
public class SharedPreferencesHelper {
	/**
	 * Changing this name points every instance at a new, empty file, so all stored values would
	 * read as their defaults.
	 */
	private static final String FILE_NAME = "fundclient";

	private SharedPreferences preferences;

	/**
	 * The application context of the first helper built with a context. A fragment that asks
	 * before it is attached passes getActivity() = null and is served through this one.
	 */
	private static Context appContext;

	public SharedPreferencesHelper(Context context) {
		if (context != null) {
			// The application context, not the one passed in, is kept in the static field, so no
			// activity is held past its life.
			appContext = context.getApplicationContext();
		}
		preferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		// commit() writes synchronously on the calling thread; its boolean result is not checked.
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

	/**
	 * An unset key gives 0.
	 */
	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * An unset key gives 0.
	 */
	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * An unset key gives false.
	 */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * After removal the getters fall back to their defaults, for example getInt gives 0.
	 */
	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}

}
