/*
 * Static pass-throughs to the app's main Router: web pages, phone setup, and platform-account
 * setup with the avatar address and nickname. They hold no state and add no checks.
 */
package app.common.lib.router;

/**
 * Opens the app's screens (see com.galrirex.fund.router.Router): web pages by address and
 * title, and the login page.
 */
public class Router {

    public static void openWeb(String url, String title) {
        com.galrirex.fund.router.Router.openUrl(url, title);
    }

    public static void openPhoneSetup() {
        com.galrirex.fund.router.Router.openPhoneSetup();
    }

    public static void openPlatformSetup(String imageUrl, String nickname) {
        com.galrirex.fund.router.Router.openPlatformSetup(imageUrl, nickname);
    }
}
