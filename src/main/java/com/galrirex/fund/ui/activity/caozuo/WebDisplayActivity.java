/*
 * Shows a web page in a WebView under a custom toolbar and lets the user share it. Before loading,
 * the starting address gets the customer id and an app flag appended. Each link the page follows
 * is parsed for share data (title, summary, share address), which is held in fields. Values parsed
 * before the first page finishes are also kept as a first-page set. The isBacked flag chooses
 * between the two sets when the share button is tapped, and sharing also posts a request through
 * the NetManager built in onCreate.
 */
package com.galrirex.fund.ui.activity.caozuo;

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

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.myperson.MyPositionActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.ShareActionSheet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class WebDisplayActivity extends BaseActivity implements
		View.OnClickListener, NetLoadingListener, NetResponseListener {
	@ViewById(R.id.webview)
	WebView webView;

	@ViewById(R.id.progress_layout)
	ProgressLayout progressLayout;

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	/**
	 * Set by initCustomTitle from the inflated title layout and null until it runs.
	 */
	ImageView backView;
	ImageView searchView;
	ImageView shareView;
	TextView titleView;
	/**
	 * Shown in place of the WebView when there is no network at startup.
	 */
	private TextView tipView;
	/**
	 * Starting address from the launching intent; dealCustomerUrl rewrites it in place.
	 */
	@Extra
	String weburl;
	/**
	 * Share title, overwritten by getWebUrlParams for each followed link whose share JSON parses.
	 */
	@Extra
	String title = " ";
	@Extra
	String summary = " ";

	/**
	 * Loaded only when no weburl was passed.
	 */
	private String DEFAULT_URL = "http://www.host.example";
	String shareUrl = "";
	/**
	 * 首次加载页面的分享标题
	 */
	private String firstUrl = "";
	private String firstTitle = "";
	private String firstSummary = "";

	// 标记是否返回过
	private boolean isBacked = true;
	/**
	 * True until the first onPageFinished; while true, getWebUrlParams also copies its results
	 * into the first-page fields.
	 */
	private boolean isFirstLoaded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载网络实现
		netManager = new NetManager(this, this, map);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initVariable() {
		initUrl();
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initUrl() {
		// Runs before the empty check so any non-empty address gets the customer id; the decode
		// below only makes the log readable.
		dealCustomerUrl();
		if (TextUtils.isEmpty(weburl)) {
			return;
		}
		try {
			LogUtils.i(TAG, "webdisplay---初始化Url地址为:"
					+ URLDecoder.decode(weburl, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理网页链接问题
	 * 
	 */
	public void dealCustomerUrl() {
		// The customerid check means the id is appended at most once, even if this is called
		// again. Example: "a.html" becomes "a.html?customerid=<id>&wlapp=1", while "a.html?x=1"
		// gets "&customerid=<id>&wlapp=1".
		if (!TextUtils.isEmpty(weburl) && !weburl.contains("customerid")) {
			if (weburl.contains("?")) {
				weburl = weburl + "&customerid=" + infoHelper.getCustomerId()
						+ "&wlapp=1";
			} else {
				weburl = weburl + "?customerid=" + infoHelper.getCustomerId()
						+ "&wlapp=1";
			}
		}
	}

	private void initCustomTitle() {
		// Inflated with no parent, then attached to the toolbar at full width and height at the
		// end of this method.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_webdisplay_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView
				.setTextColor(getResources().getColor(R.color.text_color_blue));
		// Taps on the surrounding layout are routed to onClick just like the back icon.
		view.findViewById(R.id.back_layout).setOnClickListener(this);

		searchView = (ImageView) view.findViewById(R.id.right_image);
		searchView.setImageResource(R.drawable.magnifier);
		shareView = (ImageView) view.findViewById(R.id.right_image02);
		shareView.setImageResource(R.drawable.share);
		shareView.setVisibility(View.VISIBLE);
		toolbar.addView(view, Toolbar.LayoutParams.MATCH_PARENT,
				Toolbar.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		tipView = (TextView) findViewById(R.id.tipView);
		// Network is checked once here; with no network the WebView is hidden, its settings are
		// never applied and nothing loads.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			webView.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(R.string.network_not_connected);
		} else {
			setUpWebSettings();
			tipView.setVisibility(View.GONE);
			webView.loadUrl(TextUtils.isEmpty(weburl) ? DEFAULT_URL : weburl);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setUpWebSettings() {
		// JavaScript and DOM storage are on, while the app cache is off and the cache is cleared,
		// so pages are fetched fresh; the client set below drives progress, the title and share
		// parsing.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.clearCache(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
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
			// Links containing "gotomyhold" open the holdings screen instead of loading. Any other
			// link marks the page as navigated forward and parses share data from it, then falls
			// through to the default handling, so the WebView loads it.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				try {
					if (url.contains("gotomyhold")) {
						goToMyHoldActivity();
						return true;
					} else {
						isBacked = false;
						LogUtils.i(TAG, "webdisplay---跳转的url----"
								+ URLDecoder.decode(url, "UTF-8"));
						getWebUrlParams(url);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressLayout.showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The page title fills the toolbar. Clearing isFirstLoaded here ends the window in
				// which parsed values are saved as the first-page set.
				progressLayout.showContent();
				titleView.setText(view.getTitle());
				isFirstLoaded = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				LogUtils.d(TAG, "onReceivedError: " + errorCode + " : "
						+ description + " : " + failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		};
		return webClient;
	}

	public WebChromeClient getWebChromeClient() {
		return null;
	}

	/**
	 * 跳转到我的持仓
	 */
	private void goToMyHoldActivity() {
		Intent intent = new Intent(this, MyPositionActivity_.class);
		// Opens MyPositionActivity_ with the extra "position" set to 2.
		intent.putExtra("position", 2);
		startActivity(intent);
	}

	@Override
	public void setupEvents() {
		// Requires initCustomTitle to have run first, because these views come from the inflated
		// title layout.
		backView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	/**
	 * 获取webview跳转的url参数，封装成json提取出来
	 * 
	 * @param webUrl
	 */
	private void getWebUrlParams(String webUrl) {

		// Reads share data from the JSON after the last "param=". E.g.
		// "...&param={"title":"T","summary":"S","shareurl":""}" gives title T and summary S.
		// Because shareurl is empty, shareUrl becomes the decoded URL cut before "&param=". A
		// missing key throws JSONException, which is caught and leaves the remaining fields
		// unchanged.
		try {
			String newUrl = URLDecoder.decode(webUrl, "UTF-8");
			newUrl = newUrl.substring(newUrl.lastIndexOf("param=") + 6,
					newUrl.length());

			JSONObject json = new JSONObject(newUrl);
			LogUtils.i(TAG, "ShareTo,json:" + json);
			if (json != null) {
				title = json.getString("title");
				summary = json.getString("summary");
				shareUrl = json.getString("shareurl");
			}
			if (TextUtils.isEmpty(shareUrl)) {
				shareUrl = URLDecoder.decode(webUrl, "UTF-8");
				int end = shareUrl.lastIndexOf("&param=");
				if (end < 0) {
					// With no "&param=", the cut falls one character before "param=", dropping its
					// separator. For example "a?param={...}" gives index 2, so end is 1 and
					// shareUrl is "a". Math.max keeps end from going below 0.
					end = Math.max(shareUrl.lastIndexOf("param=") - 1, 0);
				}
				shareUrl = shareUrl.substring(0, end);
			}

			// Only links followed before the first page finishes fill the first-page set.
			if (isFirstLoaded) {
				firstUrl = shareUrl;
				firstTitle = title;
				firstSummary = summary;
			}

		} catch (UnsupportedEncodingException | JSONException e) {
			e.printStackTrace();
		}
	}

	private void shareWebUrlTo(String webTitle, String webSummary, String webUrl) {

		// Without a network only a toast is shown, and the share sheet does not open.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			ShareActionSheet.setShareTopic(webTitle);
			ShareActionSheet.setShareType(0);
			ShareActionSheet.showSheet(this, webTitle, webSummary, webUrl);
		}
	}

	private void anylatic() {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			// Common parameters from AppUtils plus sharetype 0, posted under the tag "630" with
			// this activity as the caller.
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("sharetype", 0));

			netManager.httpPost(this, parameters, "630");
		}
	}

	@JavascriptInterface
	public void receiverJSvalue(String jsValue) {

	}

	@Override
	public void onBackPressed() {
		// Steps back in the WebView history when it can and sets isBacked, so the next share uses
		// the first-page values. The activity closes only when there is no history.
		if (webView.canGoBack()) {
			webView.goBack();
			isBacked = true;
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.back_layout:
			onBackPressed();
			break;
		case R.id.right_image:
			// Opens NewsDetailActivity_ on the search address with type 9, then closes this
			// screen.
			String searchUrl = AppNetConfig.HTTP_URL_HOST_TEST
					+ "customer/searchstock";
			NewsDetailActivity_.intent(this).url(searchUrl).type(9).start();
			finish();
			break;
		case R.id.right_image02:
			// After any back navigation, sharing uses the values saved while the first page
			// loaded, not those from the last followed link.
			if (isBacked) {
				shareUrl = firstUrl;
				title = firstTitle ;
				summary = firstSummary;
			}
			LogUtils.i(TAG, "title-------" + title);
			LogUtils.i(TAG, "summary-------" + summary);
			LogUtils.i(TAG, "shareUrl-------" + shareUrl);
			shareWebUrlTo(title, summary, shareUrl);
			// Sharing and the network post happen together on the same tap; anylatic runs its own
			// network check.
			anylatic();
			break;
		}
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		String jsonStr;
		try {
			// The body is read once into a string. The JSONObject is built only to check that it
			// parses, and read or parse errors are printed and swallowed.
			jsonStr = res.body().string();
			new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

}
