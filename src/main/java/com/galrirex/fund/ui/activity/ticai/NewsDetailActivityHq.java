/*
 * Shows an article or theme page in a WebView under a custom toolbar, with the "type" intent extra
 * choosing the page address, the title text and whether sharing is offered. The calls depend on
 * order: getDataFromIntent must fill type, navsid and themeid before initCustomTitle builds url,
 * and initCustomTitle must run before initWidget loads url and before setupEvents uses backView
 * and shareView. Links the page opens that carry "param" and a known marker are parsed as JSON and
 * open native screens instead of loading. Sharing sends the current url with its "&wlapp=1" flag
 * turned to "&wlapp=0".
 */
package com.galrirex.fund.ui.activity.ticai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.ShareActionSheet;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivityHq extends BaseActivity implements View.OnClickListener {
	/**
	 * title and summary are what shareTo hands to the share sheet; they start as a single space,
	 * not null.
	 */
	private String title = " ";
	private String summary = " ";
	private String url;
	private WebView webView;
	/**
	 * Loaded by initWidget whenever url is still null or empty after initCustomTitle.
	 */
	private String DEFAULT_URL = "http://www.newsportal.example";
	private Toolbar toolbar;
	private ImageView backView, shareView;
	private ProgressLayout progressLayout;
	private TextView tipView;
	/**
	 * For type 0 this holds a full page address; for types 1, 2, 3 and 6 it is the id placed into
	 * the built URL.
	 */
	private String navsid;
	/**
	 * -1 means the intent had no "type" extra; it takes the last branch in initCustomTitle, so
	 * share is hidden and the fallback page loads.
	 */
	private int type = -1;
	
	/**
	 * 题材id
	 */
	private String themeid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initUrl() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initVariable() {
		getDataFromIntent();
		initUrl();

	}

	private void getDataFromIntent() {
		// Only type 3 reads the title and summary extras. For any other type, they keep their
		// single-space defaults.
		type = getIntent().getIntExtra("type", -1);
		navsid = getIntent().getStringExtra("navsid");
		themeid = getIntent().getStringExtra("themeid");
		if (type == 3) {
			title = getIntent().getStringExtra("title");
			summary = getIntent().getStringExtra("summary");
		}
	}

	@Override
	public void initTitle() {
		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent; its size comes from the addView call at the end, where -1, -1
		// is MATCH_PARENT for width and height.
		View view = inflater.inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		// text color
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		// set listener
		view.findViewById(R.id.back_layout).setOnClickListener(this);
		shareView = (ImageView) view.findViewById(R.id.right_image);
		shareView.setImageResource(R.drawable.share);
		// Default title text; types 5 and 7 replace it below, and later link clicks and back
		// presses change it again.
		titleView.setText("正文");
		// Types 1, 2, 3 and 6 build a page URL ending in "&wlapp=1", and type 4 adds it to the
		// "url" extra; shareTo swaps it for "&wlapp=0". Type 0 uses navsid itself as the URL.
		// Types 5 and 7 leave url unset, so initWidget falls back to DEFAULT_URL.
		if (type == 0) {
			url = navsid;
			shareView.setVisibility(View.GONE);
		} else if (type == 1) {
			url = AppNetConfig.HTTP_URL_HOST_TEST + "theme/headnewsdetail?newsid=" + navsid + "&wlapp=1";
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 2) {// 题材资讯 标题的url
			url = AppNetConfig.HTTP_URL_HOST_TEST + "theme/newthemenewsdetail?newsid=" + navsid + "&wlapp=1";
			url = url + "&themeid=" + themeid;
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 3) {// 个股新闻 标题的url
			url = AppNetConfig.HTTP_URL_HOST_TEST + "theme/stocknewsdetail?newsid=" + navsid + "&wlapp=1";
			shareView.setVisibility(View.GONE);
		} else if (type == 4) {
			url = getIntent().getStringExtra("url") + "&wlapp=1";
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 5) {// 炒股技巧
			titleView.setText("炒股技巧");
			shareView.setVisibility(View.GONE);
		} else if (type == 6) {
			url = AppNetConfig.HTTP_URL_HOST_TEST + "/Theme/Project?id=" + navsid + "&wlapp=1";
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 7) {// 应用推荐
			titleView.setText("应用推荐");
			shareView.setVisibility(View.GONE);
		} else {
			shareView.setVisibility(View.GONE);
		}
		LogUtils.i(TAG, "Url地址为:" + url);
		view.findViewById(R.id.right_button).setVisibility(View.GONE);
		view.findViewById(R.id.right_text).setVisibility(View.GONE);
		toolbar.addView(view, -1, -1);
	}

	@Override
	public void initWidget() {
		webView = (WebView) findViewById(R.id.webview);
		progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
		tipView = (TextView) findViewById(R.id.tipView);
		// When offline, web settings are never applied and nothing is loaded; only the tip text
		// shows until the screen is opened again.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			webView.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(R.string.network_not_connected);
		} else {
			setUpWebSettings();
			tipView.setVisibility(View.GONE);
			// Example: type 7 never sets url, so TextUtils.isEmpty(null) is true and DEFAULT_URL
			// is loaded.
			webView.loadUrl(TextUtils.isEmpty(url) ? DEFAULT_URL : url);
		}

	}

	/**
	 * set up WebSettings
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setUpWebSettings() {
		// App cache is turned off and clearCache(true) also drops disk files, so each opening
		// fetches the page again.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.clearCache(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// The client set here does the link interception and drives the progress layout.
		webView.setWebViewClient(getWebViewClient());
		webView.setWebChromeClient(getWebChromeClient());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public WebViewClient getWebViewClient() {
		WebViewClient webClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.i(TAG, "点击跳转的url----" + url);
				if (url.contains("param")) {
					if (url.contains("GotoCatalyticNews") || url.contains("gotocatalyticnews")) {
						GotoCatalyticNews(url);
						return true;
					} else if (url.contains("goToStockSituationActivity") || url.contains("gotostocksituationactivity")) {
						goToStockSituationActivity(url);
						return true;
					} else if (url.contains("GotoSingleTheme") || url.contains("gotosingletheme")) {
						GotoSingleTheme(url);
						return true;
					}
				}
				// Any other link is loaded by the WebView itself (super returns false), and the
				// title changes unless type is 5.
				if (type != 5) {
					TextView titleView = (TextView) findViewById(R.id.title);
					titleView.setText("资讯原文");
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Progress shows at each page start and switches back to content at each finish.
				progressLayout.showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressLayout.showContent();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtils.d(TAG, "onReceivedError: " + errorCode + " : " + description + " : " + failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		};
		return webClient;
	}

	public WebChromeClient getWebChromeClient() {
		WebChromeClient chromeClient = null;
		return chromeClient;
	}

	@Override
	public void setupEvents() {
		// Needs initCustomTitle to have run, since both views are created there.
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	/**
	 * 题材个股跳转
	 * 
	 * @param url
	 */
	private void GotoSingleTheme(String url) {
		LogUtils.i(TAG, "url" + url);
		try {
			// The JSON is everything after the last "="; a missing "themeid" or "catalyselogic"
			// key throws JSONException, which is printed and no screen opens.
			JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));

			int catalyseLogic = 0;
			if (json != null) {
				themeid = json.getString("themeid");
				catalyseLogic = json.getInt("catalyselogic");
			}
			LogUtils.i(TAG, "题材Id=" + themeid);

			// Example: catalyselogic 0 gives subchoicetype 1; any other value, such as 2, gives 0.
			ThemeKuDetailActivity_.intent(NewsDetailActivityHq.this).themeid(themeid)
					.subchoicetype(catalyseLogic == 0 ? 1 : 0).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到催化资讯界面
	 * 
	 * @param url
	 */
	private void GotoCatalyticNews(String url) {
		LogUtils.i(TAG, "GotoCatalyticNews,url=" + url);
		try {
			JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));
			String themename = "";
			if (json != null) {
				// themeid is read as an int and kept as a string, then parsed back to an Integer
				// for the next screen.
				themeid = json.getInt("themeid") + "";
				themename = json.getString("themename");
			}
			LogUtils.i(TAG, "json.getStringthemename" + json.getString("themename"));
			// 跳转到催化资讯界面
			CuiHuaNewsActivity_.intent(NewsDetailActivityHq.this).themeid(!TextUtils.isEmpty(themeid) ? Integer.valueOf(themeid) : 0)
					.themename(URLDecoder.decode(themename)).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 概念个股K线情况
	 */
	public void goToStockSituationActivity(String url) {
		try {
			// Only "stockno" is read; the chart screen always gets a one-element array and
			// position 0.
			JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));
			LogUtils.i(TAG, "goToStockSituationActivity,json:" + json);
			String stockno = "";
			if (json != null) {
				stockno = json.getString("stockno");
			}
			String[] stockArray = new String[1];
			// An empty stockno leaves the array's only element null, but the screen is still
			// started.
			if (stockno != null && !stockno.equals("")) {
				stockArray[0] = stockno;
			}
			Intent intent = new Intent(NewsDetailActivityHq.this, StockSituationActivity.class);
			intent.putExtra("stocknoarray", stockArray);
			intent.putExtra("position", 0);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void shareTo() {
		// Offline, only a toast appears and url is left unchanged.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			switch (type) {
			default:
				// The switch has only a default branch, so every type shares the same way. The
				// replacement is written back into url, so a second share finds no "&wlapp=1"
				// left. Example: "...headnewsdetail?newsid=88&wlapp=1" becomes
				// "...headnewsdetail?newsid=88&wlapp=0".
				url = url.replace("&wlapp=1", "&wlapp=0");
				ShareActionSheet.setShareTopic(title);
				ShareActionSheet.setShareType(0);
				ShareActionSheet.showSheet(this, title, summary, url);
				break;
			}

		}
	}

	/**
	 * Js调用的方法
	 * 
	 * @param jsValue
	 */
	@JavascriptInterface
	public void receiverJSvalue(String jsValue) {
	}

	@Override
	public void onBackPressed() {
		// Back first steps through WebView history and restores the default title; the activity
		// finishes only when no history is left.
		if (webView.canGoBack()) {
			webView.goBack();
			if ((type != 5) || (type != 7)) {
				TextView titleView = (TextView) findViewById(R.id.title);
				titleView.setText("正文");
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The back icon and back layout both act as a back press; the right image starts sharing.
		switch (v.getId()) {
		case R.id.back:
		case R.id.back_layout:
			onBackPressed();
			break;
		case R.id.right_image:
			shareTo();
			break;
		}
	}
}
