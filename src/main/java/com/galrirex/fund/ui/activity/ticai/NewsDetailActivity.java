/*
 * Shows a news, theme or custom page in a WebView, with a custom toolbar, a share button and a
 * bridge from in-page links to native screens. AndroidAnnotations injects the extras (type,
 * navsid, url, themeid, title, summary). initTitle builds the toolbar and calls initUrl, which
 * turns type and navsid into the final url and appends customerid; initWidget then loads that url,
 * so it depends on initUrl having run first. The WebViewClient catches links that carry a "param"
 * JSON payload and routes them to theme, catalytic-news, stock, share, medal, person-center or
 * holdings screens. Back first walks the WebView history, and the share button shares the page
 * (type 9 also posts API "630").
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

import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppStack;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.myperson.MyMedalActivity_;
import com.galrirex.fund.ui.activity.myperson.MyPositionActivity_;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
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

/**
 * 资讯/晨报/题材库----正文
 * 
 */
@EActivity
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, NetLoadingListener,
		NetResponseListener {

	/**
	 * Final page address. initUrl replaces it for types 0, 1, 2, 3 and 6, and appends to it for
	 * the other types.
	 */
	@Extra
	String url;
	/**
	 * An id used to build the detail URL, or the whole link when type is 0.
	 */
	@Extra
	String navsid;
	@ViewById(R.id.progress_layout)
	ProgressLayout progressLayout;
	/**
	 * Title and summary used when sharing; type 9 overwrites them from the param JSON in url.
	 */
	@Extra
	String title = " ";
	@Extra
	String summary = " ";
	/**
	 * Loaded when url is empty at load time.
	 */
	private String DEFAULT_URL = "http://www.newsportal.example";
	@ViewById(R.id.webview)
	WebView webView;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	ImageView backView;
	TextView titleView;
	ImageView shareView;
	/**
	 * Types 9 and 10 are handled as well. Type 9 reads share data from the url, reports shares to
	 * API 630, and takes its toolbar title from the loaded page.
	 */
	@Extra
	int type = -1;// 消息类型：0:自定义链接 1:资讯正文 2:题材库正文
					// 3:题材库-新闻正文 4、大盘评论正文 5、炒股技巧 6、项目详情 7、应用推荐 8、APP推荐
	@Extra
	String themeid = "";
	/**
	 * Set only for type 9, to url with its param part cut off.
	 */
	private String shareUrl = "";// 分享链接
	private TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initVariable() {

	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * initUrl runs from here because it sets titleView text and shareView visibility, so both
	 * views must already be found.
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		titleView.setText("正文");
		view.findViewById(R.id.right_button).setVisibility(View.GONE);
		view.findViewById(R.id.right_text).setVisibility(View.GONE);
		shareView = (ImageView) view.findViewById(R.id.right_image);
		shareView.setImageResource(R.drawable.share);
		// The share button stays hidden unless initUrl shows it for the current type.
		shareView.setVisibility(View.GONE);
		initUrl();
		view.findViewById(R.id.back_layout).setOnClickListener(this);
		// Both -1 values are MATCH_PARENT, so the custom title fills the toolbar.
		toolbar.addView(view, -1, -1);
	}

	/** 初始化Url */
	private void initUrl() {

		if (type == 0) {
			this.url = navsid;// 自定义链接
		} else if (type == 1) {
			this.url = AppNetConfig.HTTP_URL_HOST_TEST + "theme/headnewsdetail?newsid=" + navsid + "&wlapp=1";
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			this.url = AppNetConfig.HTTP_URL_HOST_TEST + "theme/newthemenewsdetail?newsid=" + navsid + "&wlapp=1";
			this.url += "&themeid=" + themeid;
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 3) {
			this.url = AppNetConfig.HTTP_URL_HOST_TEST + "theme/stocknewsdetail?newsid=" + navsid + "&wlapp=1";
		} else if (type == 4) {
			this.url += "&wlapp=1";
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 5) {
			titleView.setText("炒股技巧");
		} else if (type == 6) {
			this.url = AppNetConfig.HTTP_URL_HOST_TEST + "/Theme/Project?id=" + navsid + "&wlapp=1";
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 7) {
			titleView.setText("应用推荐");
		} else if (type == 8) {
			shareView.setVisibility(View.VISIBLE);
		} else if (type == 9) {
			// netManager is created only for type 9, which is the only type whose shareTo calls
			// anylatic.
			netManager = new NetManager(this, this, map);
			shareView.setVisibility(View.VISIBLE);
			getTitleOrSummary();
		} else if (type == 10) {
			shareView.setVisibility(View.VISIBLE);
		}
		// customerid is added once, joined with '?' or '&' depending on whether a query already
		// exists. For example, a type 0 link with no query string gets "?customerid=<id>&wlapp=1".
		if (!this.url.contains("customerid")) {
			if (this.url.contains("?")) {
				this.url += "&customerid=" + infoHelper.getCustomerId() + "&wlapp=1";
			} else {
				this.url += "?customerid=" + infoHelper.getCustomerId() + "&wlapp=1";
			}
		}
		LogUtils.i(TAG, "Url地址为:" + url);
	}

	private void getTitleOrSummary() {
		JSONObject json;
		try {
			// Everything after the last "param=" is parsed as JSON. For example,
			// ".../x?a=1&param={\"title\":\"T\",\"summary\":\"S\"}" gives title T, summary S and
			// shareUrl ".../x?a=1".
			String newUrl = url.substring(url.lastIndexOf("param=") + 6, url.length());
			json = new JSONObject(newUrl);
			if (json != null) {
				title = json.getString("title");
				summary = json.getString("summary");
				int end = url.lastIndexOf("&param=");
				if (end < 0) {
					// When there is no "&param=", the cut is one character before "param=", so
					// ".../x?param={...}" gives ".../x". Math.max keeps the index from going
					// negative.
					end = Math.max(url.lastIndexOf("param=") - 1, 0);
				}
				shareUrl = url.substring(0, end);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initWidget() {
		tipView=(TextView) findViewById(R.id.tipView);
		// When offline, the page is never loaded and the WebView settings are not applied.
		if (NetWorkTypeUtils.isNetUnavailable()) { 
			webView.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(R.string.network_not_connected);
		} else {
			// 添加客户端支持
			setUpWebSettings();
			tipView.setVisibility(View.GONE);
			webView.loadUrl(TextUtils.isEmpty(url) ? DEFAULT_URL : url);
		}
	}

	// 给WebView添加相应的设置
	@SuppressLint("SetJavaScriptEnabled")
	public void setUpWebSettings() {
        // With the app cache off and the cache cleared, each opening fetches the page anew.
        webView.getSettings().setAppCacheEnabled(false);  
        //开启javascript支持  
        webView.getSettings().setJavaScriptEnabled(true);  
        // 开启dom存储
        webView.getSettings().setDomStorageEnabled(true);
		// 支持放大、缩小
		webView.getSettings().setSupportZoom(true);
		 webView.getSettings().setAppCacheEnabled(false);
		webView.clearCache(true);
		// 提高网页渲染的优先级
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setWebViewClient(getWebViewClient());
		// getWebChromeClient returns null, so the WebView keeps its default chrome handling.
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
				// Any link navigation retitles the toolbar, except for types 5, 7, 8, 9 and 10,
				// which keep their own titles.
				if (type != 5 && type != 7 && type != 8 && type != 9 && type != 10) {
					TextView title = (TextView) findViewById(R.id.title);
					title.setText("资讯原文");
				}
				boolean flag = false;
				// Only URLs containing "param" are checked for native commands, and the first
				// substring that matches wins. Returning true stops the WebView from loading the
				// URL.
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
					} else if (url.contains("GotoShareTo".toLowerCase())) {
						getWebUrlParams(url);
						return true;
					} else if (url.contains("gotomedal".toLowerCase())) {
						goToMedalActivity(url);
						return true;
					} else if (url.contains("gotopersoncenter".toLowerCase())) {
						goPersonCenterActivity(url);
						return true;
					}
				}
				// The holdings command is checked whether or not the URL carries "param".
				if (url.contains("gotomyhold")) {
					// 持仓
					goToMyHoldActivity();
					flag = true;
				} else {
					// All other URLs go to the default handling, which lets the WebView load them
					// itself.
					flag = super.shouldOverrideUrlLoading(view, url);
				}
				return flag;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressLayout.showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressLayout.showContent();
				// Type 9 takes its toolbar title from the loaded page's title.
				if (type == 9) {
					titleView.setText(view.getTitle());
				}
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
		return null;
	}

	@Override
	public void setupEvents() {
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	private void goToMyHoldActivity() {
		Intent intent = new Intent(this, MyPositionActivity_.class);
		intent.putExtra("position", 2);
		startActivity(intent);
	}

	/**
	 * If the param text is empty, no screen opens. If the JSON fails to parse, the medal screen
	 * still opens with customerid 0.
	 */
	private void goToMedalActivity(String newurl) {
		Intent intent = new Intent(this, MyMedalActivity_.class);
		intent.putExtra("id", -1);
		intent.putExtra("customerid2", -1);
		JSONObject json;
		int customerid = 0;
		String personUrl = newurl.substring(newurl.lastIndexOf("param=") + 6, newurl.length());
		try {
			if(TextUtils.isEmpty(personUrl)){
				return;
			}
			json = new JSONObject(personUrl);
			 customerid = json.getInt("customerid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 intent.putExtra("customerid", customerid);
		startActivity(intent);
	}
	
	/**
	 * Follows the same rules as goToMedalActivity: empty param opens nothing, and a parse failure
	 * opens with customerid 0.
	 */
	private void goPersonCenterActivity(String newurl){
		Intent intent = new Intent(this, PersonCenterActivity.class);
		JSONObject json;
		int customerid = 0;
		String personUrl = newurl.substring(newurl.lastIndexOf("param=") + 6, newurl.length());
		try {
			if(TextUtils.isEmpty(personUrl)){
				return;
			}
			json = new JSONObject(personUrl);
			 customerid = json.getInt("customerid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 intent.putExtra("customerid", customerid);
		startActivity(intent);
	}

	/** 题材库 */
	private void GotoSingleTheme(String url) {
		LogUtils.i(TAG, "url" + url);
		try {
			// The JSON is the text after the last '=', so it must contain no '='. For example,
			// {"themeid":"12","catalyselogic":0} opens theme 12 with subchoicetype 1, and a
			// non-zero catalyselogic gives 0.
			JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));
			int catalyseLogic = 0;
			if (json != null) {
				themeid = json.getString("themeid");
				catalyseLogic = json.getInt("catalyselogic");
			}
			LogUtils.i(TAG, "题材Id=" + themeid);
			ThemeKuDetailActivity_.intent(this).themeid(themeid).subchoicetype(catalyseLogic == 0 ? 1 : 0).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 题材的催化新闻 */
	private void GotoCatalyticNews(String url) {
		LogUtils.i(TAG, "GotoCatalyticNews,url=" + url);
		try {
			JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));
			String themename = "";
			if (json != null) {
				// themeid is read as an int but stored in the shared String field, and the
				// URL-encoded themename is decoded before being passed on.
				themeid = json.getInt("themeid") + "";
				themename = json.getString("themename");
			}
			LogUtils.i(TAG, "json.getStringthemename" + json.getString("themename"));
			CuiHuaNewsActivity_.intent(this).themeid(TextUtils.isEmpty(themeid) ? 0 : Integer.valueOf(themeid))
					.themename(URLDecoder.decode(themename)).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 跳到个股行情 */
	public void goToStockSituationActivity(String url) {
		try {
			JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));
			LogUtils.i(TAG, "goToStockSituationActivity,json:" + json);
			String stockno = "";
			if (json != null) {
				stockno = json.getString("stockno");
			}
			// The array always has length 1; its element stays null when stockno is empty.
			String[] stockArray = new String[1];
			if (stockno != null && !stockno.equals("")) {
				stockArray[0] = stockno;
			}
			Intent intent = new Intent(this, StockSituationActivity.class);
			intent.putExtra("stocknoarray", stockArray);
			intent.putExtra("position", 0);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 9 shares the stripped shareUrl and reports the share. Other types swap every "&wlapp=1"
	 * in url for "&wlapp=0", and that change stays in the url field.
	 */
	private void shareTo() {
		if (type == 9) {
			shareWebUrlTo(title, summary, shareUrl);
			anylatic();
		} else {
			url = url.replace("&wlapp=1", "&wlapp=0");
			shareWebUrlTo(title, summary, url);
		}
	}

	private void anylatic() {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("sharetype", 0));
			netManager.httpPost(this, parameters, "630");
		}
	}

	/**
	 * Shares the title, summary and shareurl read from the link's JSON, which is taken after the
	 * last '=' in the URL.
	 */
	private void getWebUrlParams(String webUrl) {
		JSONObject json;
		String webtitle = "";
		String websummary = "";
		String shareurl = "";
		try {
			json = new JSONObject(webUrl.substring(webUrl.lastIndexOf("=") + 1, webUrl.length()));
			LogUtils.i(TAG, "goToShareTo,json:" + json);
			if (json != null) {
				webtitle = json.getString("title");
				websummary = json.getString("summary");
				shareurl = json.getString("shareurl");
			}
			shareWebUrlTo(webtitle, websummary, shareurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 分享跳转页 */
	private void shareWebUrlTo(String webTitle, String webSummary, String webUrl) {
		// The title is URL-decoded as UTF-8 only for the share topic, while the sheet receives it
		// as given.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			try {
				ShareActionSheet.setShareTopic(URLDecoder.decode(webTitle, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ShareActionSheet.setShareType(0);
			ShareActionSheet.showSheet(this, webTitle, webSummary, webUrl);
		}
	}

	/**
	 * js调用方法
	 */
	@JavascriptInterface
	public void receiverJSvalue(String jsValue) {

	}

	@Override
	public void onBackPressed() {
		// Going back in history resets the title that shouldOverrideUrlLoading changed, except for
		// types 5 and 7.
		if (webView.canGoBack()) {
			webView.goBack();
			if (type != 5 && type != 7) {
				TextView title = (TextView) findViewById(R.id.title);
				title.setText("正文");
			}
		} else {
			// At the start of the history, the activity finishes if others are on AppStack, and
			// otherwise calls startToAct.
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				startToAct();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The back icon and its surrounding layout both go to onBackPressed.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.back_layout:
			onBackPressed();
			break;
		case R.id.right_image:
			shareTo();
			break;
		default:
			break;
		}
	}

	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		try {
			// Only the analytics post (tag "630") reaches here; the body is parsed only to check
			// its format and is then logged.
			String jsonStr = res.body().string();
			new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

}
