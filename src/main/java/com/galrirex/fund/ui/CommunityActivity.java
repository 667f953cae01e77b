package com.galrirex.fund.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrirex.fund.R;

/**
 * 社区界面：the community web page, with a progress bar while it loads. Links stay in this view.
 */
public class CommunityActivity extends BaseActivity {

	//跳转的链接
	private String urls = "http://wsq.qq.com/reflow/259461813?&source=appmessage#rd";
	//加载网页进度条
	private ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_community);
		initTitle();
		bar = (ProgressBar) findViewById(R.id.progressBar_community);
		bar.setMax(100);
		WebView webView = (WebView) findViewById(R.id.webView_community);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress < 100) {
					bar.setVisibility(View.VISIBLE);
					bar.setProgress(newProgress);
				} else {
					bar.setVisibility(View.GONE);
				}
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(urls);
	}

	/**
	 * The title bar (back and title) goes into the layout's toolbar.
	 */
	private void initTitle() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.tl_custom);
		View titleView = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.addView(titleView, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
		titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) titleView.findViewById(R.id.title);
		title.setText(R.string.shequ);
		title.setTextColor(getResources().getColor(R.color.text_color_blue));
	}
}
