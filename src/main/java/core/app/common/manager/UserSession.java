/*
 * A singleton created lazily over one SharedPreferencesHelper for user data: init opens it from a
 * given context, and getHelper opens it on first use if init was skipped.
 */
package core.app.common.manager;

import android.content.Context;

import com.galrirex.fund.biz.SharedPreferencesHelper;

import core.app.common.base.BaseInitializer;

/**
 * Store of the logged-in user's data: the app's preference file, shared with the older screens
 * (the keys customerid, access_token, openid, name, headimgurl ... are the same).
 */
public class UserSession {

    private static UserSession instance;

    private SharedPreferencesHelper helper;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void init(Context context) {
        // Calling init again replaces the helper, so later getHelper calls return the new one.
        helper = new SharedPreferencesHelper(context);
    }

    /**
     * The preferences; opened from the application context when init has not run.
     */
    public synchronized SharedPreferencesHelper getHelper() {
        // Because getHelper is synchronized, two threads that call it first at the same time open
        // only one helper; the fallback needs BaseInitializer.init to have run.
        if (helper == null) {
            init(BaseInitializer.getContext());
        }
        return helper;
    }
}
