/*
 * Wraps the shared session store, the SharedPreferencesHelper of
 * core.app.common.manager.UserSession, as a singleton created on first use. A login writes the
 * account with saveUserInfo(UserInfo), later profile loads overwrite part of it with
 * saveUserInfo(BaseUserInfo), and clear removes both sets of keys. Every getter reads the store
 * afresh through prefs(), so nothing is cached here and a value stored by another writer shows at
 * once.
 */
package app.fund.core.manager;

import android.text.TextUtils;

import com.galrirex.fund.bean.BaseUserInfo;
import com.galrirex.fund.bean.UserInfo;
import com.galrirex.fund.biz.SharedPreferencesHelper;

/**
 * The logged-in user, as the screens read it: kept in the session store under the same keys the
 * older screens use (customerid, access_token, openid, name, headimgurl ...). A customer id of 0
 * means nobody is logged in.
 */
public class UserSession {

    private static UserSession instance;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Fetched on every call rather than held, so this class always works on whatever helper the
     * common session holds at that moment.
     */
    private SharedPreferencesHelper prefs() {
        return core.app.common.manager.UserSession.getInstance().getHelper();
    }

    public int getUserId() {
        return prefs().getInt("customerid");
    }

    /**
     * 1 when a user is logged in, else 0.
     */
    public int getLoginState() {
        // Derived solely from customerid: an id of 0 gives 0 and any other id, even a negative
        // one, gives 1; the access token is not checked.
        return getUserId() != 0 ? 1 : 0;
    }

    public int getLoginStatus() {
        return getLoginState();
    }

    /**
     * The "isregist" flag of the last login: 1 for an account created by that login, whose
     * details are still to be completed.
     */
    public int getUserState() {
        return prefs().getInt("isregist");
    }

    /**
     * The client id the push service gave this device.
     */
    public String getPushCode() {
        return prefs().getString("pushtoken");
    }

    /**
     * A stored text value ("" when unset), e.g. headimgurl, customername, name or a page address.
     */
    public String getValue(String key) {
        return prefs().getString(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    /**
     * Stores the account returned by a login.
     */
    public void saveUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        // Writes every account key, so whatever an earlier login stored is overwritten by what
        // this reply carries.
        SharedPreferencesHelper prefs = prefs();
        prefs.putInt("customerid", info.getCustomerid());
        prefs.putString("access_token", info.getAccess_token());
        prefs.putString("openid", info.getOpenid());
        prefs.putString("name", info.getName());
        prefs.putString("customername", info.getCustomername());
        prefs.putString("headimgurl", info.getHeadimgurl());
        prefs.putInt("levelid", info.getLevelid());
        prefs.putInt("isregist", info.getIsregist());
    }

    /**
     * Stores the profile part of the user (name, head image, service dates).
     */
    public void saveUserInfo(BaseUserInfo info) {
        if (info == null) {
            return;
        }
        SharedPreferencesHelper prefs = prefs();
        prefs.putString("customername", info.getCustomername());
        // An empty head image address leaves the stored one in place, so a profile without a
        // picture keeps the login's picture; the other profile fields are always overwritten.
        if (!TextUtils.isEmpty(info.getHeadimgurl())) {
            prefs.putString("headimgurl", info.getHeadimgurl());
        }
        prefs.putString("servicestartdate", info.getServicestartdate());
        prefs.putString("serviceenddate", info.getServiceenddate());
        prefs.putInt("servicestatus", info.getServicestatus());
    }

    public void saveBaseUserInfo(BaseUserInfo info) {
        saveUserInfo(info);
    }

    /**
     * Logs out: removes the account and profile values; the push code stays.
     */
    public void clear() {
        SharedPreferencesHelper prefs = prefs();
        // Must list every key the two save methods write; a key added there but not here would
        // outlive the logout.
        String[] keys = {"customerid", "access_token", "openid", "name", "customername", "headimgurl",
                "levelid", "isregist", "servicestartdate", "serviceenddate", "servicestatus"};
        for (String key : keys) {
            prefs.remove(key);
        }
    }
}
