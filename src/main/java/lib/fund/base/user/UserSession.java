/*
 * Lazily created singleton with no state of its own.
 */
package lib.fund.base.user;

/**
 * The logged-in user, from the session the screens share.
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
     * The customer id; 0 when nobody is logged in.
     */
    public int getUserId() {
        // The id is looked up again on every call, so it follows logins and logouts without this
        // object being refreshed.
        return app.fund.core.manager.UserSession.getInstance().getUserId();
    }
}
