/*
 * Sets up a WebView in initViews and loads the address in initData, so initViews must run first.
 * Both methods rely on the extras that initViews copies into public fields, which subclasses also
 * read. Page load progress drives webProgressBar.
 */
package com.galrirex.fund.modules.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.fund.core.title.TitleBar;
import app.fund.core.util.web.WebManager;

import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseWebActivity;

/**
 * Shows the web page of the "url" extra under the title of the "title" extra (the page's own
 * title when that is empty). Back steps through the page history first.
 */
public class H5IWebActivity extends BaseWebActivity {
    public WebView webView;
    public String url;
    public String title;

    @Override
    public void initViews() {
        super.initViews();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // webProgressBar comes from the base class and is checked for null, so it may be
                // absent in some layouts.
                if (webProgressBar != null) {
                    webProgressBar.setProgress(newProgress);
                    // The bar hides once loading reaches 100 and shows again for any later load
                    // below that.
                    webProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // This checks the extra read at start, so a title that was passed in is never
                // replaced by the page's title.
                if (TextUtils.isEmpty(title)) {
                    TitleBar.getInstance().setTitle(pageTitle);
                }
            }
        });
        WebManager.getInstance().attach(webView);
    }

    @Override
    public void initData() {
        super.initData();
        TitleBar titleBar = TitleBar.getInstance();
        titleBar.setTitle(title);
        titleBar.setShowBack(true);
        // Without a url the page stays blank, but the header is still set.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
