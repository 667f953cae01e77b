/*
 * A lazily created singleton wraps one SharedPreferences file. Builder opens it from an
 * application Context on the first call and ignores later Contexts. Every accessor goes through
 * prefs, which falls back to BaseContext when Builder was never called. Writes use commit, so each
 * put or remove is written synchronously before it returns.
 */
package com.galrirex.support.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrirex.support.BaseContext;

/**
 * SharedPreferences辅助类，全局一个实例
 * <p>PreferenceHelper.getInstance().Builder(context)</p>
 */
public class PreferenceHelper {

    private static final String PREF_NAME = "wlfund";

    private static PreferenceHelper instance;

    private SharedPreferences sp;

    private PreferenceHelper() {
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public PreferenceHelper Builder(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return this;
    }

    /**
     * 未调用Builder时以全局Context打开
     */
    private SharedPreferences prefs() {
        if (sp == null) {
            // Needs BaseContext.initialize to have run when Builder was never called, since
            // Builder reads the application Context from the Context it receives.
            Builder(BaseContext.getContext());
        }
        return sp;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    /** 没有该值时返回0 */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
