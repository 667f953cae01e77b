/*
 * Shows a web page built from a "url" extra with the customer id appended as a query parameter,
 * and keeps the title bar and load indicators in step with it. onCreate builds loadUrl and calls
 * initWidget, which shows the failure UI when offline or else posts the load to the handler. The
 * inner WebViewClient records each finished page in currentUrl, which reload and tryAgain prefer
 * over loadUrl. It uses isFirstLoaded to reveal the content after the first page, while later
 * loads only spin the reload icon. Back steps through web history before closing.
 */
package com.galrirex.fund.chance;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrirex.fund.R;
import com.galrirex.fund.market.SearchActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.ui.BaseWebActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

/**
 * desc:大盘行情走势图
 */
public class TapeMarketDrawingActivity extends BaseWebActivity implements TryAgainListener {

	private String indexUrl = "";
	/**
	 * Set only by onPageFinished and empty until a page finishes, so reload and retry fall back to
	 * loadUrl before then.
	 */
	private String currentUrl = "";
	private String loadUrl = "";
	private String DEFAULT_URL = "http://www.stockfund.example";

	/**
	 * True until the first page finishes: onPageStarted skips the reload animation while it is
	 * true, and onPageFinished uses it to choose between revealing the content and stopping that
	 * animation.
	 */
	private boolean isFirstLoaded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes this activity the tryListener, whose tryAgain below reloads the page.
		tryListener = this;
		// The launching intent must carry extras holding the page address under "url".
		indexUrl = getIntent().getExtras().getString("url");

		// E.g. a url of page.html and a customer id of 42 give page.html?customerid=42.
		loadUrl = indexUrl + "?customerid=" + infoHelper.getCustomerId();
		
		initWidget();
	}

	@Override
	public void initTitle() {
		titleHelper.setRightImage01(R.drawable.navico_search);
		titleHelper.setRightImage02(R.drawable.navico_reload);
		titleHelper.showRightView01(true);
		titleHelper.showRightView02(true);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initWidget() {
		// Offline at startup, no load is attempted and the failure UI is shown instead.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			// Content stays hidden behind the progress indicator until onPageFinished sees the
			// first page and calls showContent(true).
			showContent(false);
			showLoadingProgress(true);
			showTipLayout(false);
			// Posting defers the load to a later run of mHandler instead of starting it inside
			// initWidget.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					System.out.println("loadUrl" + loadUrl);
					webHelper.loadWebUrl(TextUtils.isEmpty(loadUrl) ? DEFAULT_URL : loadUrl);
				}
			});
		}
	}

	@Override
	public WebViewClient getWebViewClient() {
		return new MyWebViewClient();
	}

	@Override
	public WebChromeClient getWebChromeClient() {
		return super.getWebChromeClient();
	}

	@Override
	public void onBackPressed() {
		// Offline, the activity closes at once; online, it goes back through the web view's
		// history and closes only when webHelper.goBack() reports it could not go back.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			finish();
		} else {
			if (!webHelper.goBack()) {
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Left_back:
			onBackPressed();
			break;

		case R.id.right_01:
			new ActivityBuilder(SearchActivity.class).start();
			break;

		case R.id.right_02:
			// The reload button checks connectivity first and only shows a toast when offline;
			// online it reloads the last finished page, or the starting address if none has
			// finished yet.
			if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
				ToastUtil.show(this, R.string.net_connection_failed);
			} else {
				if (!TextUtils.isEmpty(currentUrl)) {
					webHelper.loadWebUrl(currentUrl);
				} else {
					webHelper.loadWebUrl(loadUrl);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void tryAgain() {
		if (!TextUtils.isEmpty(currentUrl)) {
			webHelper.loadWebUrl(currentUrl);
		} else {
			webHelper.loadWebUrl(loadUrl);
		}
	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The first load already shows the full-screen progress indicator, so the reload icon
			// animates only for later loads.
			if (!isFirstLoaded) {
				startLoadAnimation(titleHelper.getRightImage02());
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Remembered so reload and tryAgain return to the page last shown, not just the
			// starting address.
			currentUrl = url;
            
			// This fixed title is always replaced straight after: addresses containing istitle=0
			// get "正文", all others get the page's own title.
			titleHelper.setTitle("大盘行情走势图");
			if (url.contains("istitle=0")) {
				titleHelper.setTitle("正文");
			} else {
				titleHelper.setTitle(view.getTitle());
			}

			// The first finished page reveals the content; every later one only stops the reload
			// icon started in onPageStarted.
			if (isFirstLoaded) {
				showContent(true);
				isFirstLoaded = false;
			} else {
				cancelLoadAnimation(titleHelper.getRightImage02());
			}
		}

		/**
		 * This overload exists only from API 23, hence the lint suppression. It fires for
		 * sub-resources too, so only a main-frame failure switches to the failure UI.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			if (request.isForMainFrame()) {
				showFailUI();
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
		}
	}
}
