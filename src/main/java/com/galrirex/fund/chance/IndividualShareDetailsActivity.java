/*
 * Shows a web page whose address comes in the launching intent, adding the customer id and an app
 * flag to its query string before loading. onCreate keeps the raw address in fileurl, and
 * initWidget rebuilds url from it on every run. The web client catches two marker addresses. One
 * is swallowed. The other opens login for a result, and onActivityResult then runs initWidget
 * again to reload.
 */
package com.galrirex.fund.chance;

import android.content.Intent;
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
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.ui.BaseWebActivity;
import com.galrirex.support.utils.NetWorkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividualShareDetailsActivity extends BaseWebActivity implements TryAgainListener{
	private String url="";
	/**
	 * Raw address as passed in and never changed, so each rebuild of url starts from it and no
	 * parameters pile up.
	 */
	private String fileurl="";
	private String title="";
	private int type;
	private static final int REQUEST_FROM_LOGIN = 1;
	private static final int REQUEST_FROM_ADVISORY = 2;
	@Override
	public void initTitle() {
		titleHelper.setTitle(title);
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry extras, and url must not be null because initWidget calls contains
		// on it; title is read before super.onCreate, and initTitle shows it.
		title = this.getIntent().getExtras().getString("title");
		url = this.getIntent().getExtras().getString("url");
		type = this.getIntent().getExtras().getInt("type",0);
		super.onCreate(savedInstanceState);
		tryListener = this;
		fileurl = url;
		initWidget();
	}

	@Override
	public void initWidget() {
		// The separator depends on whether a query exists: "a/b?x=1" becomes
		// "a/b?x=1&customerid=…&isapp=1", while "a/b" becomes "a/b?customerid=…&isapp=1".
		if(fileurl.contains("?")){
			url = fileurl + "&customerid="
					+ infoHelper.getCustomerId()+"&isapp=1";
		}else{
			url = fileurl + "?customerid="
					+ infoHelper.getCustomerId()+"&isapp=1";
		}
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showLoadingProgress(true);
			showTipLayout(false);
			// Content stays hidden behind the progress view; the load runs 300 ms later on
			// mHandler, and onPageFinished shows the page.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					webHelper.loadWebUrl(url);
				}
			}, 300);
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
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			finish();
		} else {
			// A false result from goBack means there is no web history left, so the activity
			// closes.
			if (!webHelper.goBack()) {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Left_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void tryAgain() {
		webHelper.loadWebUrl(url);
	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = true;
			// Returning true keeps the WebView from opening this marker address, and nothing else
			// happens.
			if(url.contains("gotodialoguespage")){
				flag = true;
			} else if(url.contains("gotologinpage")){
				int source=0;
				// Text after the last "param=" is read as JSON. Without "param=", lastIndexOf
				// gives -1 and the substring starts at index 5. A parse failure leaves source at
				// 0, so no login starts.
				String personUrl = url.substring(url.lastIndexOf("param=") + 6, url.length());
				try {
					if(!TextUtils.isEmpty(personUrl))
					source= new JSONObject(personUrl).getInt("source");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(source==1){
				    new ActivityBuilder(LoginActivity.class).startForResult(IndividualShareDetailsActivity.this,REQUEST_FROM_LOGIN);
				}else if(source==2){
				    new ActivityBuilder(LoginActivity.class).startForResult(IndividualShareDetailsActivity.this,REQUEST_FROM_ADVISORY);
				}
				flag = true;
			}else {
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}

		@Override
		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			showContent(true);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			// A failed main-frame load switches to the fail UI; HTTP errors below only call super,
			// so the error page stays visible.
			if (request.isForMainFrame()) {
				showFailUI();
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes reload whatever the result code, so the page gets the customer id as
		// it stands after login.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_FROM_LOGIN:
			initWidget();
			break;
		case REQUEST_FROM_ADVISORY:
			initWidget();
			break;
		default:
			break;
		}
	}

}
