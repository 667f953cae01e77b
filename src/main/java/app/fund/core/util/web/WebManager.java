/*
 * Singleton holding one WebView at a time: attach replaces the held reference, canGoBack and
 * goBack forward to the held view and do nothing without one, and destroy stops, releases and
 * forgets it.
 */
package app.fund.core.util.web;

import android.webkit.WebView;

/**
 * The web view of the page in front, so the web screens' back key can step through its history.
 */
public class WebManager {

    private static WebManager instance;

    private WebView webView;

    public static synchronized WebManager getInstance() {
        if (instance == null) {
            instance = new WebManager();
        }
        return instance;
    }

    public void attach(WebView webView) {
        this.webView = webView;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Releases the web view; canGoBack is false afterwards.
     */
    public void destroy() {
        if (webView != null) {
            // Loading is stopped before destroy, and the field is cleared so a second destroy does
            // nothing.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
