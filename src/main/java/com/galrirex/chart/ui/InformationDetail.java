/*
 * Shows one information article in a WebView, chosen by intent extras. initView picks the loader,
 * and both loaders store the address in url before loading it. A loading overlay appears when a
 * page starts and hides when it finishes or fails. Clicking the share button calls a share sheet
 * looked up by reflection, passing the stock name and number, the title and the loaded url.
 */
package com.galrirex.chart.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galrirex.chart.R;
import com.galrirex.chart.httptask.HttpUtil;

import java.lang.reflect.Method;

/**
 * 资讯详情
 */
public class InformationDetail extends BaseTitleBarActivity implements
		View.OnClickListener {
	private LinearLayout loading;
	private WebView webView;
	/**
	 * Stays 0 when the intent has no extras.
	 */
	private int newsid = 0;

	/**
	 * 详情类型
	 */
	private String typeBulletin;

	/***
	 * 跳转网页URL
	 */
	private String url;

	boolean isStockSituation = false;

	/**
	 * 标题
	 */
	private String title;

	private String stockname;

	private String stockno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chart_information_detail);
		setTitleBackVisible(true);

		// Without extras, every field keeps its default: id 0, flag false and null strings. In
		// that case the individual detail page loads with id 0.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			newsid = bundle.getInt("id");
			typeBulletin = bundle.getString("types");
			isStockSituation = bundle.getBoolean("isStockSituation", false);
			stockname = bundle.getString("stockname");
			stockno = bundle.getString("stockno");
		}

		setTitleCenterText("正文");
		setStatusColor(statusColor);
		
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		loading = (LinearLayout) findViewById(R.id.chart_information_detail_webview_loading);
		webView = (WebView) findViewById(R.id.chart_information_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 排版适应屏幕
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.setWebViewClient(new MyWebViewClient());

		// The situation page is used only when types is empty and isStockSituation is true; every
		// other combination goes to loadDataInvidual.
		if (!TextUtils.isEmpty(typeBulletin)) {
			loadDataInvidual();
		} else if(isStockSituation){
			loadDataSituation();
		}else{
			loadDataInvidual();
		}
	}

	private void loadDataSituation() {
		// The address is kept in the url field because onClick passes it to the share sheet.
		url = "http://quotes.example/Quotations/NewsDetail.aspx?NewsId="
				+ newsid;
		webView.loadUrl(url);
	}

	private void loadDataInvidual() {
 		// Unlike the situation address, this one is passed through HttpUtil.url before loading.
 		url = HttpUtil.url("http://api.example:9002/News/NewsDetail?Newsid=" + newsid);
 		webView.loadUrl(url);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			loading.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loading.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hiding the overlay on error keeps it from covering the WebView's error page.
			loading.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		if (v.getId() == R.id.chart_title_share) {
			try {
				// share sheet lives in the host app, looked up by reflection
				Class c = Class
						.forName("com.galrirex.fund.widget.customerview.ShareActionSheet");
				Method funcShare = c.getMethod("showSheet", Activity.class,
						String.class, String.class, String.class);
				// The first text joins stock name and number with a space. String.valueOf and
				// append each turn a missing value into the text "null".
				funcShare.invoke(c, this,
						new StringBuilder(String.valueOf(stockname)).append(" ")
								.append(stockno).toString(), title, url);
			} catch (Exception e) {
				// Any failure, such as the class not being found, is only printed, and the click
				// has no other effect.
				e.printStackTrace();
			}
		}
	}

}
