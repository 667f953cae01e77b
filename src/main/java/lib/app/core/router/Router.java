/*
 * Static pass-throughs to the app's router. They open the bind-phone screen, a web page by address
 * and title, or a web page whose result comes back to the activity under requestCode.
 */
package lib.app.core.router;

import android.app.Activity;

/**
 * Opens the app's screens (see com.galrirex.fund.router.Router): web pages by address and
 * title, and the login page.
 */
public class Router {

    public static void openBindPhone() {
        com.galrirex.fund.router.Router.openBindPhone();
    }

    public static void openWeb(String url, String title) {
        com.galrirex.fund.router.Router.openUrl(url, title);
    }

    public static void openWebForResult(Activity activity, String url, String title, int requestCode) {
        com.galrirex.fund.router.Router.openWebForResult(activity, url, title, requestCode);
    }
}
