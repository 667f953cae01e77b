/*
 * A lazy singleton that holds no state of its own. Every getLoginStatus call is forwarded to the
 * core library's UserSession.
 */
package com.galrirex.fund.session;

/**
 * Login state of the user, from the session the screens share.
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
     * 1 when a user is logged in, else 0.
     */
    public int getLoginStatus() {
        return app.fund.core.manager.UserSession.getInstance().getLoginStatus();
    }
}
