package com.galrirex.fund.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrirex.fund.GlobalData;
import com.galrirex.fund.R;
import com.galrirex.fund.data.AccountManagerResponse;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.AccountManagerInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.ExpandAnimation;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.Auth;
import com.galrirex.fw.auth.AuthTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面描述：证券功能所用的webview
 *
 */
public class ZhengQuanChromeActivity extends BaseActivity implements View.OnClickListener {
	private WebView mWebView;
	private ProgressBar mProgressBar;
	
	private LinearLayout mErrorLayout;
	
	private LinearLayout mLoadingView;
	private StockProgressDialog mDialog;
	
	private String mUrl;
	private String mCompanyId;
	private String mStockno;
	private String mTitle;
	private boolean mIsFromOpenAccount;
	private String mFunname;
	private String mtotalTitle;
	/**
	 * Used as mUrl for the history title, so retries after an error reload this same address.
	 */
	private String mHistoryUrl=com.galrirex.chart.AppConstant.ZSZQ_URL+"realtrade/historytradedetail.aspx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhengquan_chrome);
		init();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		mUrl = intent.getStringExtra("url");
		// funname and companyid are read only when no url is given, because only getUrl needs
		// them.
		if (TextUtils.isEmpty(mUrl)) {
			mFunname = intent.getStringExtra("funname");
			mCompanyId = intent.getStringExtra("companyid");
		}
		mTitle = intent.getStringExtra("title");
		mStockno = intent.getStringExtra("stockno");
		mIsFromOpenAccount = intent.getBooleanExtra("from", false);
		mtotalTitle=intent.getStringExtra("totaltitle");
	}
	
	/**
	 * Called on the first history load and again on each retry, so the signature is recomputed
	 * every time.
	 */
	private Map<String, String> createHttpHeader(){
		// Creates a global Auth with an empty argument when none exists, so the getters below have
		// an object to read; this changes shared state for the whole app.
		if(GlobalData.getInstance().getAuth()==null){
			Auth auth = new Auth("");
			GlobalData.getInstance().setAuth(auth);
		}
		String ver = Util.getVersionName(this);
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", GlobalData.getInstance().getAuth().getOauth_consumer_key()));

		list.add(new AParameter("userid", ""+userService.getCustomerid()));
		
		// The signature covers the path, "post", the consumer and token secrets and the ver,
		// oauth_token and userid parameters; the same three values then go into the headers beside
		// sign.
		String sig= AuthTool.getSignature("/realtrade/HistoryTradeDetail.aspx", "post", GlobalData.getInstance().getAuth().getOauth_consumer_secret(), GlobalData.getInstance().getAuth().getOauth_token_secret(), list);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userService.getCustomerid()+"");
		map.put("ver", ver);
		map.put("oauth_token",GlobalData.getInstance().getAuth().getOauth_consumer_key());
		map.put("sign", sig);
		
		return map;
	}
	
	private void init() {
		// Must come before initTitle, which sets the title text from mTitle.
		getDataFromIntent();
		initTitle();
		mLoadingView = (LinearLayout) findViewById(R.id.loading_zqchrome);
		mErrorLayout=(LinearLayout)findViewById(R.id.error_zqchrome);
		mErrorLayout.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar_chrome);
		mWebView = (WebView) findViewById(R.id.wv_zhengquan);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.getSettings().setAppCacheEnabled(false);
		mWebView.setWebChromeClient(new WebChromeClient());
		// A url extra wins; only without one does the title decide between the signed history page
		// and a server-supplied url.
		if (!TextUtils.isEmpty(mUrl)) {
			mWebView.loadUrl(mUrl);
		} else if(mTitle.equals("历史成交")){
			mUrl=mHistoryUrl;
			mWebView.loadUrl(mUrl,createHttpHeader());
		} else {
			getUrl(mFunname, mTitle);
		}
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title)).setText(mTitle);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishMySelf();
			}
		});
	}

	private void finishMySelf() {
		// Written constant-first, so a missing totaltitle extra simply takes the else branch.
		if("开户交易".equals(mtotalTitle)){
			requestData();
		}else{
			if (mIsFromOpenAccount) {
				this.startActivity(new Intent(ZhengQuanChromeActivity.this, AccountManagerActivity.class));
			}
			this.finish();
		}
	}

	private void requestData() {
		if (NetWorkUtils.isNetworkAvailable(ZhengQuanChromeActivity.this)) {
			// Kept in a field so the network callback can dismiss it.
			mDialog = StockProgressDialog.show(this, R.string.loading_message);
			OneRequest request = new OneRequest("accountmanage");
			NetworkTask task = new NetworkTask(this, request, new AccountManagerResponse(), new NetworkTaskResponder() {
				@Override
				public void onPostExecute(Response result) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					if (result.isSucc()) {
						AccountManagerResponse resp = (AccountManagerResponse) result;
						// Only the first entry is read. Status 2 opens AccountManagerActivity; any
						// other status, or a failed request, opens OpenAccountActivity, and this
						// activity finishes in every case.
						AccountManagerInfo mAccountInfo = resp.getData().get(0);
						if (mAccountInfo.getAccountstatus() == 2) {
							startActivity(new Intent(ZhengQuanChromeActivity.this, AccountManagerActivity.class));
						} else {
							startActivity(new Intent(ZhengQuanChromeActivity.this, OpenAccountActivity.class));
						}
					} else {
						startActivity(new Intent(ZhengQuanChromeActivity.this, OpenAccountActivity.class));
					}
					ZhengQuanChromeActivity.this.finish();
				}
			});
			task.execute();
		} else {
			// Without a network no request is made, and the user goes straight to
			// OpenAccountActivity.
			startActivity(new Intent(ZhengQuanChromeActivity.this, OpenAccountActivity.class));
			ZhengQuanChromeActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The back key first walks the WebView's history and only leaves when none remains; back
		// is always consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finishMySelf();
		}
		return true;
		}

	private void getUrl(String funname, String title) {
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			// With no network only a toast appears, and the WebView stays blank with no retry
			// path.
			showCustomToast(R.string.network_error);
			return;
		}
		final StockProgressDialog dialog = StockProgressDialog.show(this, R.string.loading_message);
		CommonRequestUtil.requestZqFunctionUrl(this, mCompanyId, funname, mStockno, new CommonRequestUtil.OnZqFunctionUrlListener() {

			@Override
			public void onZqFunctionUrl(String status, String url) {
				dialog.dismiss();
				// A status ending in "001" is the only success case. The url is stored in mUrl so
				// an error retry reloads it.
				if (status.endsWith("001")) {
					mUrl = url;
					mWebView.loadUrl(mUrl);
				} else {
					showCustomToast(R.string.fail_to_get_url);
				}
			}
		});
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			System.out.println("ZhengQuanChromeActivity "+url);
			// Links with this prefix close the page through the same exit logic as the back
			// button; all other urls use the default handling.
			if (url.startsWith("appfunc://zq")) {
				finishMySelf();
				result = true;
			} else {
				result = super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On error the loading panel disappears at once rather than animating, before the
			// error bar is shown.
			mLoadingView.setVisibility(View.GONE);
			showError(true);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Called both on start and on finish; the visibility check keeps it from animating a
			// panel that is already gone.
			hideLoading();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so the page is not shown.
			handler.cancel();
		}
		
	}
	
	private void hideLoading() {
		if (mLoadingView.getVisibility() == View.VISIBLE) {
			// Runs for 250 ms, and the panel is set to GONE only when the animation ends.
			ExpandAnimation expand = new ExpandAnimation(mLoadingView, 250);
			expand.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					mLoadingView.setVisibility(View.GONE);
				}
			});
			mLoadingView.startAnimation(expand);
		}
	}
	
	private void showError(boolean isShow) {
		// A height of 0 means the bar has not been laid out, so its bottom margin is set to minus
		// its measured height. For example, a measured height of 120px gives a bottomMargin of
		// -120.
		if (mErrorLayout.getHeight() == 0) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mErrorLayout.getLayoutParams();
			param.bottomMargin = -getTargetHeight(mErrorLayout);
		}
		ExpandAnimation expand = new ExpandAnimation(mErrorLayout, 250);
			// Only the hide path attaches a listener. After the bar animates, it restores the
			// loading panel, starts collapsing it, and reloads mUrl, using signed headers again
			// for the history title.
			if (!isShow) {
				expand.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mLoadingView.setVisibility(View.VISIBLE);
						hideLoading();
						if(mTitle.equals("历史成交")){
							mWebView.loadUrl(mUrl,createHttpHeader());
						}else{
							mWebView.loadUrl(mUrl);
						}
					}
				});
			}
		mErrorLayout.startAnimation(expand);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_zqchrome:
			showError(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Child views are removed and the WebView destroyed before the superclass teardown.
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}
	
	// Calls the view's protected onMeasure via reflection to get its height before layout
	private int getTargetHeight(View view){
		Method m;
		try {
			// getDeclaredMethod searches only the runtime class itself, not its superclasses. On
			// any failure the trace is printed and the view's current measured height, possibly 0,
			// is returned.
			m = view.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
			m.setAccessible(true);
			// Width is bounded by the parent's measured width and height is unconstrained, so the
			// resulting measured height is the content's natural height.
			m.invoke(
			        view, 
			        View.MeasureSpec.makeMeasureSpec(
			                ((View)view.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST
			        ), 
			        View.MeasureSpec.makeMeasureSpec(
			                0, View.MeasureSpec.UNSPECIFIED
			        )
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view .getMeasuredHeight();
	}

}
