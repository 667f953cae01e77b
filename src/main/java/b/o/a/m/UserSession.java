/*
 * Singleton forwarding getStatus to app.fund.core.manager.UserSession.getLoginState, so the answer
 * depends only on whether a non-zero customerid is stored.
 */
package b.o.a.m;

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
     * 1 when a user is logged in, else 0.
     */
    public int getStatus() {
        return app.fund.core.manager.UserSession.getInstance().getLoginState();
    }
}
