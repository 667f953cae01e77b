/*
 * Titled activity whose content is layout_web. After the parent onCreate has inflated that layout,
 * it hands the WebView to a WebViewHelper, passing this activity as the WebListener, and applies
 * the helper's settings.
 */
package com.galrirex.support.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrirex.support.R;
import com.galrirex.support.biz.WebViewHelper;
import com.galrirex.support.listeners.WebListener;

/**
 * <p>WebViewActivity基类</p>
 */
public abstract class BaseWebActivity extends BaseTitleActivity implements WebListener {

    public WebViewHelper webHelper;

    @Override
    public int getLayoutId() {
        return R.layout.layout_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup only succeeds because super.onCreate has already inflated layout_web into
        // the content stub.
        WebView webView = (WebView) findViewById(R.id.webView);
        webHelper = new WebViewHelper(webView, this);
        webHelper.setWebSetting();
    }

    @Override
    public WebViewClient getWebViewClient() {
        // Returns null unless a subclass overrides it with its own client.
        return null;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return null;
    }
}
