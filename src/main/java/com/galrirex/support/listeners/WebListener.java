/*
 * Supplies the WebViewClient and WebChromeClient pair that a WebView is to be configured with,
 * through two getters.
 */
package com.galrirex.support.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * 描述 提供WebView使用的WebViewClient和WebChromeClient。
 * <p>
 */

public interface WebListener {

    WebViewClient getWebViewClient();

    WebChromeClient getWebChromeClient();

}
