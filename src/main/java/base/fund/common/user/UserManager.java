/*
 * A lazily created singleton whose only query reads the user id from the core UserSession on every
 * call, so it keeps no copy of its own.
 */
package base.fund.common.user;

/**
 * The logged-in user, from the session the screens share.
 */
public class UserManager {

    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The customer id; 0 when nobody is logged in.
     */
    public int getCustomerId() {
        return app.fund.core.manager.UserSession.getInstance().getUserId();
    }
}
