/*
 * Static pass-throughs to the app's main Router class; they hold no state and add no checks before
 * a screen opens.
 */
package app.base.core.route;

/**
 * Opens the app's screens (see com.galrirex.fund.router.Router): web pages by address and
 * title, and the login page.
 */
public class Router {

    public static void openUrl(String url, String title) {
        com.galrirex.fund.router.Router.openUrl(url, title);
    }

    public static void toLogin() {
        com.galrirex.fund.router.Router.toLogin();
    }
}
