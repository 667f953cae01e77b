/*
 * onCreate picks the provider from the "type" extra, loads that provider's authorize URL in a
 * WebView and watches every navigation. The first URL that starts with REDIRECT_URL is not loaded
 * but passed to onAuthorized. That method reads the token from the URL's fragment, stores it
 * through userService and then shares, returns to login or just closes.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.task.WeiboShareTask;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 微博授权：the OAuth2 authorize page of Sina Weibo ("type" 0) or Tencent Weibo ("type" 1) in a
 * WebView. When the page redirects with the token, the token is saved for the user. With
 * "sharesinaweibo" the waiting "sharetext" is then posted; with "fromActivity" LoginActivity the
 * login screen opens again; otherwise the screen closes.
 */
public class WeiboLoginActivity extends BaseActivity {

	private static final String SINA_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_login);
		// 0 or a missing extra means Sina; every other value takes the Tencent branch throughout
		// this class.
		type = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.title)).setText(type == 0 ? "新浪微博授权" : "腾讯微博授权");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.wv_weibo_login);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the redirect page; every other URL
				// loads normally.
				if (url.startsWith(REDIRECT_URL)) {
					onAuthorized(url);
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(getAuthorizeUrl());
	}

	private String getAuthorizeUrl() {
		// The redirect address is encoded because it is itself a query value; response_type=token
		// asks for the token directly in the redirect rather than for a code.
		String redirect = URLEncoder.encode(REDIRECT_URL);
		if (type == 0) {
			return "https://api.weibo.com/oauth2/authorize?client_id=" + SINA_APP_KEY
					+ "&response_type=token&display=mobile&redirect_uri=" + redirect;
		}
		return "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + QQ_APP_KEY
				+ "&response_type=token&redirect_uri=" + redirect;
	}

	/**
	 * The token comes in the redirect's fragment, e.g. #access_token=...&expires_in=...&uid=...
	 */
	private void onAuthorized(String url) {
		// The fragment becomes a query on REDIRECT_URL so that getQueryParameter can split it.
		// Example: the fragment access_token=t1&expires_in=3600&uid=7 gives token t1, expiresIn
		// 3600 and uid 7.
		Uri values = Uri.parse(REDIRECT_URL + "?" + Uri.parse(url).getEncodedFragment());
		String token = values.getQueryParameter("access_token");
		// A missing or empty token closes the screen with a failure toast and saves nothing.
		if (TextUtils.isEmpty(token)) {
			showCustomToast("授权失败");
			finish();
			return;
		}
		long expiresIn = Long.parseLong(values.getQueryParameter("expires_in"));
		if (type == 0) {
			// Sina keys the user by uid, Tencent by openid.
			userService.saveSinaInfo(token, values.getQueryParameter("uid"), expiresIn);
		} else {
			userService.saveQQInfo(token, values.getQueryParameter("openid"), expiresIn);
		}

		if (getIntent().getBooleanExtra("sharesinaweibo", false)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("access_token", token);
			// The share text is URL-encoded before it is handed to the task.
			map.put("status", URLEncoder.encode(getIntent().getStringExtra("sharetext")));
			// The task closes this screen once the post succeeded.
			new WeiboShareTask(this, 0, map, true).execute();
			// Returning here skips the success toast and the LoginActivity branch.
			return;
		}
		showCustomToast("授权成功");
		if ("LoginActivity".equals(getIntent().getStringExtra("fromActivity"))) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
}
