/*
 * Shows a stock's F10 web page in a WebView, with the stock name and number from the intent shown
 * in the title bar. Any link the page tries to open is sent to WebViewDisplayActivity instead of
 * replacing the page. A loading panel covers the view until the first page finishes or fails.
 */
package com.galrirex.chart.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.R;

public class SituationF10Activity extends BaseActivity implements
		View.OnClickListener {
	private WebView webView;
	private LinearLayout loading;
	private TextView tvStockName, tvStockNo;
	/**
	 * Set once the first page finishes, so later page starts do not show the loading panel again.
	 */
	private boolean isLoaded;
	private String stockname, stockno;
	private String f10_url = "stockinfo.example/Pg/Home/+stockno+.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_situation_f10);
		setStatusColor(statusColor);
		isLoaded = false;
		// Runs before initView because initView puts stockname and stockno into the title views.
		getDataFromIntent();
		initView();
		initData();
	}

	private void getDataFromIntent() {
		stockno = getIntent().getStringExtra("stockno");
		stockname = getIntent().getStringExtra("stockname");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		loading = (LinearLayout) findViewById(R.id.chart_f10_loading);
		webView = (WebView) findViewById(R.id.chart_f10_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.setWebViewClient(new MyWebViewClient());
		findViewById(R.id.chart_title_back).setOnClickListener(this);
		tvStockName = (TextView) findViewById(R.id.chart_title_stockname);
		tvStockNo = (TextView) findViewById(R.id.chart_title_stockno);
		tvStockName.setText(stockname);
		tvStockNo.setText(stockno);
	}

	private void initData() {
		// The stock number is URL-encoded into the page path.
		webView.loadUrl("http://stockinfo.example/Pg/Home/" + Uri.encode(stockno) + ".html");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chart_title_back) {
			finish();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any non-empty URL opens in a new screen titled "快查F10"; returning true keeps this
			// WebView on the F10 page.
			if (url.length() > 0) {
				// 链接在新页面中打开
				Intent intent = new Intent(SituationF10Activity.this,
						WebViewDisplayActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "快查F10");
				startActivity(intent);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Marks the first load done so onPageStarted stops showing the panel.
			loading.setVisibility(View.GONE);
			isLoaded = true;
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!isLoaded) {
				loading.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the panel on error so it does not stay up; isLoaded stays false, so a later
			// load shows it again.
			loading.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

}
