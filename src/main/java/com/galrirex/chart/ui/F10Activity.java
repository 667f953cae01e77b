/*
 * Embedded tab page that shows F10 data for the current stock in a WebView. It borrows the refresh
 * button from its hosting BaseTitleBarTabActivity and reloads when that button is clicked. It also
 * reloads when ReceiveFactory delivers a stock change, registering for that in onCreate and
 * unregistering in onDestroy. Links clicked inside the page open in WebViewDisplayActivity instead
 * of loading in place.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrirex.chart.R;
import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.view.IReceiveBean;

/**
 * F10
 */
public class F10Activity extends BaseActivity implements IReceiveBean {
	private WebView webView;
	private ImageView mRefresh;
	private LinearLayout loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_f10);
		initView();
		initData();
		// Registered after initView and initData so onReceive never runs before the WebView
		// exists; onDestroy removes it so the shared list stops holding a destroyed activity.
		ReceiveFactory.getInstance().getData().add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The refresh button belongs to the parent's title bar, so each resume takes it back: it
		// stops any leftover animation and points the click at this page's reload.
		mRefresh.clearAnimation();
		mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}
	
	private void initView() {
		// Requires being hosted inside a BaseTitleBarTabActivity; any other parent makes the cast
		// fail, and a null parent throws on the field access.
		BaseTitleBarTabActivity parent = (BaseTitleBarTabActivity) getParent();
		mRefresh = parent.titleRefresh;
		loading = (LinearLayout) findViewById(R.id.chart_f10_loading);
		webView = (WebView) findViewById(R.id.chart_f10_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.setWebViewClient(new MyWebViewClient());
	}
	
	private void initData() {
		String imCode = SituationActivity.getCodeName().getCode();
		//去除前两位
		if (imCode.length() > 2) {
			imCode = imCode.substring(2);
		}
		webView.loadUrl("http://fundapi.chartdata.example:9002/StockPool/SearchF10List?stockno=" + imCode);
	}

	private class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("StockSearchActivity","enter shouldOverrideUrlLoading");
			// Returning true for every non-empty URL stops the WebView from following the link
			// itself; only an empty URL falls back to the default handling.
			boolean result = true;
			if(url.length()>0){
				Intent intent = new Intent(F10Activity.this, WebViewDisplayActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "快查F10");
				startActivity(intent);
			}else{
				result = super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The loading overlay is shown on every page start and hidden on finish or error, so
			// it tracks whichever load is in progress.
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
			loading.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	@Override
	protected void onDestroy() {
		ReceiveFactory.getInstance().getData().remove(this);
		super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//股票改变刷新界面
		initData();
	}
}
