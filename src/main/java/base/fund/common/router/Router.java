/*
 * A thin static bridge that forwards login and web-page navigation to the app module's router;
 * openWeb maps to its openUrl.
 */
package base.fund.common.router;

/**
 * Opens the app's screens (see com.galrirex.fund.router.Router): web pages by address and
 * title, and the login page.
 */
public class Router {

    public static void toLogin() {
        com.galrirex.fund.router.Router.toLogin();
    }

    public static void openWeb(String url, String title) {
        com.galrirex.fund.router.Router.openUrl(url, title);
    }
}
