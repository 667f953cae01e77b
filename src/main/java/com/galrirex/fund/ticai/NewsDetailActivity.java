/*
 * Shows one news article in a WebView and lets the user share it. onCreate reads navsid and type
 * from the intent, initUrl turns them into the page address, and initView sets up the WebView and
 * loads that address; initUrl must run first because initView reads url. NewsWebViewclient shows a
 * spinner while a page loads and opens TiCaiKuActivity for links containing "param". After each
 * page finishes, it calls the page's GetParamsForJava script, whose reply reaches receiverJSvalue
 * through the "demo" bridge. The JSON stored there is what showShareDialog later reads for the
 * share title and summary.
 */
package com.galrirex.fund.ticai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.AppConstant;
import com.galrirex.fund.R;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.ShareActionSheet2;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener{

	private String TAG=this.getClass().getSimpleName();
	
	private WebView webView;
	
	private String url,DEFAULT_URL="www.baidu.com";
	
	private ImageView loadView;
	
	private String title,summary;
	
	private JSONObject json;
	
	/**
	 * Volatile because onPageStarted writes it on the UI thread, while WebView calls
	 * receiverJSvalue on its own JavaScript bridge thread. It is true only while the current page
	 * URL starts with AppConstant.DEFAULT_URL.
	 */
	private volatile boolean trustedPage=false;
	
	/**
	 * Picks the URL template in initUrl. Types 1 to 3 build server paths, and type 0 uses navsid
	 * itself as the URL and hides the share icon. Any other value leaves url null, so DEFAULT_URL
	 * is loaded instead.
	 */
	private int type=-1;
	
	private String themeid="";
	
	
	private String navsid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_layout_act);
		// getExtras() must be non-null here. A missing "type" extra reads as 0, which means navsid
		// is treated as a full URL.
		navsid=getIntent().getExtras().getString("navsid");
		type=getIntent().getExtras().getInt("type",0);
		if(type==2){
			// themeid is read only for type 2, and initUrl appends it as an extra query parameter.
			themeid=getIntent().getExtras().getString("themeid");
		}
		initUrl();
		initView();
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView(){
		loadView=(ImageView) findViewById(R.id.load_view);
		findViewById(R.id.back).setOnClickListener(this);
		ImageView rightImageView=(ImageView) findViewById(R.id.rightImage);
		rightImageView.setImageResource(R.drawable.topshareicon);
		rightImageView.setOnClickListener(this);
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("正文");
		if(type==0){
			rightImageView.setVisibility(View.GONE);
		}
		webView=(WebView)findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setWebViewClient(new NewsWebViewclient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Exposes this activity's @JavascriptInterface methods to page script as the global object
		// "demo"; only receiverJSvalue is annotated.
		webView.addJavascriptInterface(this, "demo");
		// Set before the first load as well, so that a reply arriving before onPageStarted runs is
		// judged against the initial URL.
		trustedPage=url!=null && url.startsWith(AppConstant.DEFAULT_URL);
		// TextUtils.isEmpty covers both null and "", so types outside 0 to 3 fall back to
		// DEFAULT_URL.
		webView.loadUrl(TextUtils.isEmpty(url)?DEFAULT_URL:url);
		getThemeDetailData();
	}
	
	private void initUrl(){
		if(type==1){
			// Example: type 1 with navsid "42" gives AppConstant.DEFAULT_URL +
			// "theme/headnewsdetail?newsid=42&wlapp=1".
			url=AppConstant.DEFAULT_URL+"theme/headnewsdetail?newsid="+navsid+"&wlapp=1";
		}else if(type==2){
			url=AppConstant.DEFAULT_URL+"theme/themenewsdetail?newsid="+navsid+"&wlapp=1";
			url=url+"&themeid="+themeid;
		}else if(type==3){
			url=AppConstant.DEFAULT_URL+"theme/stocknewsdetail?newsid="+navsid+"&wlapp=1";
		}else if(type==0){
			url=navsid;
		}
		Log.i(TAG, "Url地址为:"+url);
	}
	
	private void startLoading(){
		loadView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		Animation animation= AnimationUtils.loadAnimation(this, R.anim.loadingdialog);
		loadView.startAnimation(animation);
	}
	
	private void stopLoading(){
		loadView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		loadView.clearAnimation();
	}
	
	private class NewsWebViewclient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result=false;
			// Returning true consumes the link, so the WebView stays on the current page while the
			// theme screen opens. Other links return the default result and the WebView loads them
			// itself. The title changes for those links, which is why onBackPressed restores it.
			if(url.contains("param")){
				GotoSingleTheme(url);
				result=true;
			}else{
				TextView title=(TextView) findViewById(R.id.title);
				title.setText("资讯原文");
				result=super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopLoading();
			// Posting defers the script call until after this callback returns. The page is
			// expected to answer through demo.receiverJSvalue.
			webView.post(new Runnable() {
				
				@Override
				public void run() {
					webView.loadUrl("javascript:GetParamsForJava()");
				}
			});
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Re-evaluated on every navigation, so pages outside the server's base URL cannot
			// replace the stored JSON.
			trustedPage=url!=null && url.startsWith(AppConstant.DEFAULT_URL);
			startLoading();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
	}
	
	private void getThemeDetailData(){
		
		
	}
	
	/**
	 * 跳转至单个题材界面
	 */
	private void GotoSingleTheme(String url){
		Intent intent=new Intent(this,TiCaiKuActivity.class);
		// Takes the text after the last '=', so "...?param=1&themeid=88" gives "88". If there is
		// no '=', lastIndexOf returns -1 and the whole URL is passed.
		String themeid=url.substring(url.lastIndexOf("=")+1, url.length());
		intent.putExtra("themeid", themeid);
		intent.putExtra("subchoicetype", 2);
		startActivity(intent);
		Log.i(TAG, "题材Id="+themeid);
	}
	
	private void shareTo() throws JSONException{
		showShareDialog();
	}
	
	private void showShareDialog() throws JSONException{
		if(json!=null){
			Log.i(TAG, "返回json："+json.toString());
			// getString throws JSONException when a key is missing, and onClick catches and logs
			// it. If json is still null, title and summary keep their earlier values, which are
			// null before any reply, so the toast is shown.
			title=json.getString("title");
			summary=json.getString("summary");
			// Cuts the summary to at most 140 characters, so a 200-character summary keeps its
			// first 140.
			if(!TextUtils.isEmpty(summary) && summary.length()>=140 ){
				summary=summary.substring(0,140);
			}
		}
		Log.i(TAG, "标题--"+title);
		Log.i(TAG, "摘要--"+summary);
		if(!TextUtils.isEmpty(title)){
			ShareActionSheet2.setShareTopic(title);
			ShareActionSheet2.setShareType(3);
			title=Util.dealHtmlContent(title);
			String shareContent=Util.dealHtmlContent(summary);
			ShareActionSheet2.showSheet(this, title, shareContent, url);
		}else{
			showCustomToast("分享的内容不能为空");
		}
	}
	
	@JavascriptInterface
	public void receiverJSvalue(String str){
		// Replies from pages that are not on the server are dropped. Malformed JSON is only logged
		// and leaves the previous json in place.
		if(!trustedPage){
			return;
		}
		try {
			json=new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Walks back through the WebView history first and resets the title to the article
		// heading. The activity finishes only when no history remains.
		if(webView.canGoBack()){
			webView.goBack();
			TextView title=(TextView) findViewById(R.id.title);
			title.setText("正文");
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.rightImage:
			try {
				shareTo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
