/*
 * Shows the registration agreement page in a WebView with JavaScript enabled, and the back button
 * just finishes the activity.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galrirex.fund.R;

public class RegisterComferWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private String url = "http://www.agreement-host.example/aboutus/agreement.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_comfer_web);
		findViewById(R.id.back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.web_register_comfer);
		// JavaScript is turned on before loadUrl so that scripts on the agreement page run on the
		// first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
