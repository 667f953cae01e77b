/*
 * Lazily created singleton that passes the url info straight to the core DataManager for saving;
 * it keeps nothing itself.
 */
package lib.fund.app.manager;

import com.galrirex.fund.bean.UrlInfo;

import app.fund.core.manager.DataManager;

/**
 * Session data the start screen keeps: the page addresses of the url info (111).
 */
public class UserSession {

    private static UserSession instance;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void saveUrlInfo(UrlInfo urlInfo) {
        DataManager.getInstance().saveUrlInfo(urlInfo);
    }
}
