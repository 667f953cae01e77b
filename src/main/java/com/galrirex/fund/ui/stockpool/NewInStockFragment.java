/*
 * Shows a stock detail page in a WebView and reports over EventBus whether that stock is unread.
 * refresh() calls getData, and its response fills the stock number, name and detail URL, loads the
 * page and then runs checkNew. checkNew compares the number with the one that updateReadStatus
 * saved under the preference key "newinstock_pool". Pages can open the invite-or-register dialog
 * through AppFunc-scheme links, which MyWebViewClient intercepts. The description row only posts
 * EventShowDialog and handles nothing itself.
 */
package com.galrirex.fund.ui.stockpool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrirex.fund.LogConfig;
import com.galrirex.fund.R;
import com.galrirex.fund.data.NewInStockRequest;
import com.galrirex.fund.data.NewInStockResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.fragment.BaseFragment;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.ui.RegisterActivity;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.widget.ShareActionSheet;

import de.greenrobot.event.EventBus;

import java.net.URI;

/**
 * 新入股票池Fragment
 */
public class NewInStockFragment extends BaseFragment implements View.OnClickListener {

	private ScrollView mScrollView;
	private WebView mWebView;
	
	private String mStockNo;
	private String mStockName;
	/**
	 * Holds the server URL with the customer id already appended once a response has arrived, so
	 * it is not the raw server value.
	 */
	private String mStockdetailUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_newinstock, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.ll_desc_newin).setOnClickListener(this);
		
		mScrollView = (ScrollView) view.findViewById(R.id.sv_newin);
		distableAutoScrollToBottom(mScrollView);

		mWebView = (WebView) view.findViewById(R.id.wv_content_newinstock);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// JavaScript is turned on, and SINGLE_COLUMN lays page content out to the width of the
		// view.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Without this client, AppFunc navigations would never reach showDialog.
		mWebView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_desc_newin:
			EventBus.getDefault().post(new EventShowDialog());
			break;
		}
	}

	/**
	 * Fires one request; all state changes happen in the callback and only on success, so a failed
	 * request leaves the previous fields and page untouched.
	 */
	private void getData() {
		NewInStockRequest request = new NewInStockRequest();
		new NetworkTask(getActivity(), request, new NewInStockResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// isAdded skips a response that arrives after the fragment was detached, when
				// getActivity would return null.
				if (result.isSucc() && isAdded()) {
					NewInStockResponse resp = (NewInStockResponse) result;
					mStockNo = resp.getStockno();
					mStockName = resp.getStockname();
					mStockdetailUrl = resp.getStockdetailurl();
					
					// Example: a returned URL ending in /detail becomes /detail?customerid=
					// followed by the UserService customer id.
					mStockdetailUrl += "?customerid=" + new UserService(getActivity()).getCustomerid();
					
					mWebView.loadUrl(mStockdetailUrl);
					// The unread check runs only after a successful response, so a failed request
					// posts no EventShowNewMsg.
					checkNew(mStockNo);
				}
			}
		}).execute();
	}

	private void checkNew(String newStockNo) {
		String cacheStockNo = PreferencesUtil.getString(getActivity(), "newinstock_pool", "");
		// While the fragment is visible to the user, the stock counts as seen, so false is posted
		// whatever the cache holds.
		if (getUserVisibleHint()) {
			EventBus.getDefault().post(new EventShowNewMsg(0, false));
		} else {
			// Example: fragment hidden, cached "600519", fresh "000001" posts true. An empty
			// cache, where nothing has been read yet, also differs from any non-empty number.
			if (!cacheStockNo.equals(newStockNo)) {
				EventBus.getDefault().post(new EventShowNewMsg(0, true));
			} else {
				EventBus.getDefault().post(new EventShowNewMsg(0, false));
			}
		}
	}

	/**
	 * 更新阅读状态
	 */
	public void updateReadStatus() {
		try {
			// Saving the current number makes the next checkNew for the same stock post false; any
			// exception is only printed.
			PreferencesUtil.putString(getActivity(), "newinstock_pool", mStockNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns AppFunc links from the page into native actions instead of navigation.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			String scheme = URI.create(url).getScheme();
			String host = URI.create(url).getHost();

			if (LogConfig.isDebug()) {
				Log.i("StockPoolNewActivity", "协议:" + scheme + " url:" + url);
			}
			boolean isOverride = false;
			// Any AppFunc URL, with the scheme compared case-insensitively, returns true so the
			// WebView never tries to load it. Only host showsheet opens the dialog, and other
			// hosts are dropped silently.
			if ("AppFunc".equalsIgnoreCase(scheme)) {
				if ("showsheet".equalsIgnoreCase(host)) {
					showDialog();
				}
				isOverride = true;
			} else {
				// Every other scheme gets the default WebViewClient decision.
				isOverride = super.shouldOverrideUrlLoading(view, url);
			}
			return isOverride;
		}
	}
	
	private void showDialog() {
		// Reuses the config_cancel_dialog layout and relabels it: config becomes invite, cancel
		// becomes register, and close is made visible.
		final Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
		dialog.setContentView(R.layout.config_cancel_dialog);
		// Stretches the dialog window to fill the screen in both directions.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		TextView tipView = (TextView) dialog.findViewById(R.id.tip);
		dialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
		tipView.setText("您需要注册或邀请好友才能解锁哦！");
		((TextView) dialog.findViewById(R.id.config)).setText("邀请");
		((TextView) dialog.findViewById(R.id.cancel)).setText("注册");

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button dismisses the dialog first; close does nothing more.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					ShareActionSheet.setShareTopic("分享APP");
					ShareActionSheet.showSheet(getActivity());
					break;
				case R.id.cancel:
					Intent intent = new Intent();
					intent.setClass(getActivity(), RegisterActivity.class);
					// The extra holds the string StockPoolNewActivity, not this fragment's class
					// name.
					intent.putExtra("fromActivity", "StockPoolNewActivity");
					startActivity(intent);
					break;
				case R.id.close:
					break;
				}

			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.cancel).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.close).setOnClickListener(onClickListener);

		dialog.show();
	}
	
	@Override
	protected void refresh() {
		// Refreshing is just a new request, whose success replaces the fields and reloads the
		// page.
		getData();
		
	}

}
