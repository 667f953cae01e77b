/*
 * Shows a market web page in a refreshable WebView. initData builds the address once with the
 * customer id. onViewCreated and tryAgain load it 300 ms after showing a progress view, while
 * onRefresh reloads it at once. The WebViewClient opens each navigation the page asks for in
 * MarketIndexPageActivity instead of in place, and its loadFailed flag keeps a failed load on the
 * fail UI. Without network when the view is created, only the fail UI is shown, and tryAgain is
 * its retry.
 */
package com.galrirex.fund.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.fragment.BaseRefreshWebFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.log.KLog;
import com.galrirex.support.utils.NetWorkUtils;

public class MarketFrg extends BaseRefreshWebFragment implements TryAgainListener {
	private String pageUrl = "http://k.fund-host.example/page";
	private String loadUrl = "";

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before any load, so loadUrl already holds the full address when the delayed load
		// fires.
		initData();
		this.tryListener = this;
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showTipLayout(false);
			showLoadingProgress(true);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webHelper.loadWebUrl(loadUrl);
				}
			}, 300);
		}
	}

	@Override
	public void initData() {
		loadUrl = pageUrl;
		// Appends the parameters with "&" when the base already has a query, otherwise starts one
		// with "?". A base ending in "/page" becomes "/page?customerid=<id>&isapp=2".
		if (loadUrl.contains("?")) {
			loadUrl += "&customerid=" + infoHelper.getCustomerId() + "&isapp=2";
		} else {
			loadUrl += "?customerid=" + infoHelper.getCustomerId() + "&isapp=2";
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public WebViewClient getWebViewClient() {
		WebViewClient viewClient = new WebViewClient() {
			// Set by either error callback and cleared when the next load starts. onPageFinished
			// also runs after a failed load, and this flag stops it from replacing the fail UI
			// with the content.
			private boolean loadFailed = false;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				KLog.i(className, className + "----shouldOverrideUrlLoading为-----" + url);
				new ActivityBuilder(MarketIndexPageActivity.class).set("url", url).start();
				// Returning true keeps this WebView on its current page while the new screen
				// handles the URL.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadFailed = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideRefreshOrLoadMoreStatus();
				if (loadFailed) {
					return;
				}
				showContent(true);
				showTipLayout(false);
			}

			// Newer API overload. It is also called for failing subresources; only a main-page
			// error replaces the page with the fail UI.
			@Override
			@SuppressLint("NewApi")
			public void onReceivedError(WebView view, WebResourceRequest request,
						    WebResourceError error) {
				if (request.isForMainFrame()) {
					loadFailed = true;
					hideRefreshOrLoadMoreStatus();
					showFailUI();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
						    String failingUrl) {
				// Older overload, with no request to inspect, so any error it reports is treated
				// as a page failure.
				loadFailed = true;
				hideRefreshOrLoadMoreStatus();
				showFailUI();
			}
		};
		return viewClient;
	}

	@Override
	public void tryAgain() {
		showContent(false);
		showTipLayout(false);
		showLoadingProgress(true);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				webHelper.loadWebUrl(loadUrl);
			}
		}, 300);
	}

	@Override
	public void onRefresh() {
		webHelper.loadWebUrl(loadUrl);
	}

	@Override
	public WebChromeClient getWebChromeClient() {
		return null;
	}
}
