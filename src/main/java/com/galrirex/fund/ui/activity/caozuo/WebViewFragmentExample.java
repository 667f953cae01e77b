/*
 * Fragment that loads the address from its "url" argument into a WebView, with a progress view
 * shown while each page loads. onCreate reads the argument first; once AndroidAnnotations binds
 * the views, setWebViewParams applies the settings and starts loading. Because of that order, the
 * url is already set when loading begins.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrirex.fund.R;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.ui.base.BaseWebViewFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class WebViewFragmentExample extends BaseWebViewFragment {

    private String url = "";

    @ViewById(R.id.web_view)
    WebView webView;

    @ViewById(R.id.progress_layout)
    ProgressLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to have been created with arguments; if the "url" key is missing, url
        // becomes null.
        url = getArguments().getString("url");
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initWidget() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    /**
     * Runs after view injection, so webView and progressLayout are non-null here.
     */
    @AfterViews
    void setWebViewParams() {
        setUpWebSettings();
        webView.loadUrl(url);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setUpWebSettings() {
        // Uses the same settings as WebDisplayActivity: JavaScript and DOM storage on, app cache
        // off and the cache cleared.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.clearCache(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());
    }

    @Override
    public WebViewClient getWebViewClient() {
        // This client only toggles the progress view and logs errors. It does not override link
        // loading, so followed links open in this WebView by default.
        WebViewClient webClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressLayout.showContent();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError: " + errorCode + " : " + description + " : " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        };
        return webClient;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return null;
    }
}
