/*
 * A singleton created lazily over one SharedPreferencesHelper. init opens the helper, and
 * getHelper opens it from BaseInitializer's context when init was skipped. saveAll uses fastjson
 * to turn a bean into a JSON object and writes each non-empty value as a string under its field
 * name; get reads one value back by key.
 */
package core.app.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrirex.fund.biz.SharedPreferencesHelper;

import core.app.common.base.BaseInitializer;

/**
 * Server-given configuration, mostly the page addresses of the url-info reply (111), kept by
 * key in the app's preference file.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private SharedPreferencesHelper helper;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void init(Context context) {
        helper = new SharedPreferencesHelper(context);
    }

    private synchronized SharedPreferencesHelper getHelper() {
        if (helper == null) {
            // The fallback lets get and saveAll work without init being called first, but it
            // depends on BaseInitializer.init having run.
            init(BaseInitializer.getContext());
        }
        return helper;
    }

    /**
     * Stores every non-empty field of the bean under its own name, e.g. aboutusurl.
     */
    public void saveAll(Object bean) {
        if (bean == null) {
            return;
        }
        // The bean must serialize to a JSON object, since the result is cast to JSONObject.
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        for (String key : json.keySet()) {
            // getString renders numbers and nested objects as text, so every field is stored as a
            // string.
            String value = json.getString(key);
            // Empty and null fields are skipped, so a reply without an address keeps the value
            // saved earlier and does not blank it.
            if (!TextUtils.isEmpty(value)) {
                getHelper().putString(key, value);
            }
        }
    }

    /**
     * "" when the key was never stored.
     */
    public String get(String key) {
        return getHelper().getString(key);
    }
}
