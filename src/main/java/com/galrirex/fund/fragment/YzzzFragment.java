/*
 * Shows a web page in a JavaScript-enabled WebView. The URL comes from the url argument or, when
 * that is empty, is fetched for the funname and companyid arguments through CommonRequestUtil. A
 * fetched URL is stored in mUrl and loaded only when the returned status ends with "001".
 */
package com.galrirex.fund.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.utils.NetWorkUtils;

public class YzzzFragment extends BaseFragment {

	private WebView mWebView;
	private String mUrl;
	private String mFunname;

	/**
	 * 第三方公司的id
	 */
	private String mCompanyid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUrl = getArguments().getString("url");
		mFunname = getArguments().getString("funname");
		//公司id
		mCompanyid = getArguments().getString("companyid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.yzzz_child_act, container, false);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mWebView = (WebView) view.findViewById(R.id.wv_zhengquan);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.getSettings().setAppCacheEnabled(false);
		// TextUtils.isEmpty treats null and "" alike, so a missing url argument also triggers the
		// fetch.
		if(!TextUtils.isEmpty(mUrl)){
			mWebView.loadUrl(mUrl);
		}else{
			getUrl(mFunname);
		}
		
	}

	private void getUrl(String funname) {
		// With no network only a toast is shown and the page stays blank; nothing here retries the
		// fetch.
		if(!NetWorkUtils.isNetworkAvailable(getActivity())){
			showCustomToast(R.string.network_error);
		}else{
			CommonRequestUtil.requestZqFunctionUrl(getActivity(), mCompanyid, funname, new CommonRequestUtil.OnZqFunctionUrlListener() {
				@Override
				public void onZqFunctionUrl(String status, String url) {
					if(status.endsWith("001")) {
						mUrl = url;
						mWebView.loadUrl(url);
					}
				}
			});
		}
		
	}
}
