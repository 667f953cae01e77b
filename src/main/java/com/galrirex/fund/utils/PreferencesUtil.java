/*
 * Reads and writes single values in the default SharedPreferences of the application context, with
 * one getter and setter per type. Getters without a default return false, 0 or 0L for a missing
 * key. Every setter saves with commit, which blocks until the value is written and returns only
 * after that.
 */
package com.galrirex.fund.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small settings (switches, counters, cached ids) kept in the application's default preferences.
 */
public class PreferencesUtil {

	private static SharedPreferences prefs(Context context) {
		// Going through the application context means any context, such as an activity, reaches
		// the same preferences.
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static boolean getBoolean(Context context, String key) {
		// Reading a key that was stored under another type throws ClassCastException.
		return prefs(context).getBoolean(key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// Storing null removes the key, so the next getString returns its default.
		prefs(context).edit().putString(key, value).commit();
	}

}
