/*
 * Shows a web page in the WebView of the F10 layout, and the back button in the title bar closes
 * the screen. MyWebViewClient shares isLoaded with the activity. The loading view shows when the
 * first page starts and hides when any page finishes or fails, and later pages load without it.
 */
package com.galrirex.chart.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.R;

/**
 * Shows the page given in the "url" extra, with the "title" extra in the title bar. Links open in
 * the same WebView. Uses the F10 screen's layout.
 */
public class WebViewDisplayActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private LinearLayout loading;
	/**
	 * The loading view is shown only until the first page finishes.
	 */
	private boolean isLoaded;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_situation_f10);
		setStatusColor(statusColor);
		isLoaded = false;

		loading = (LinearLayout) findViewById(R.id.chart_f10_loading);
		webView = (WebView) findViewById(R.id.chart_f10_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// NORMAL keeps the page's own layout and does not reflow the text into narrow columns.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.setWebViewClient(new MyWebViewClient());
		findViewById(R.id.chart_title_back).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.chart_title_stockname);
		tvTitle.setText(getIntent().getStringExtra("title"));
		// The shared title bar's stock number field has no use here, so it is hidden.
		findViewById(R.id.chart_title_stockno).setVisibility(View.GONE);

		String url = getIntent().getStringExtra("url");
		// Without a url nothing loads, and the loading view keeps the visibility the layout gives
		// it.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chart_title_back) {
			finish();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// After the first finished page, later navigations load without the loading view.
			if (!isLoaded) {
				loading.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading.setVisibility(View.GONE);
			isLoaded = true;
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			// An error hides the loading view but does not set isLoaded.
			loading.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
