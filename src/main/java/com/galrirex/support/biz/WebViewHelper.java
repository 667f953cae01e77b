/*
 * Wraps one WebView and its settings. The constructor installs the listener's WebViewClient and
 * WebChromeClient when a listener is given, then applies a base configuration. Chainable enable
 * and disable methods each toggle a pair or a single setting, and setWebSetting applies a fuller
 * preset. loadWebUrl and goBack pass navigation on to the view.
 */
package com.galrirex.support.biz;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrirex.support.BaseContext;
import com.galrirex.support.listeners.WebListener;
import com.galrirex.support.utils.StringUtils;
import com.galrirex.support.utils.ToastUtil;

/**
 * <pre>
 * 封装WebView web设置的部分功能 为了方便操作使用
 *
 * 基于Android WebView API
 * </pre>
 */
public class WebViewHelper {

	private WebView webView;
	private WebSettings webSettings;
	private WebListener webListener;
	
	
	public WebViewHelper(WebView webView, WebListener webListener) {
		this.webView = webView;
		this.webListener = webListener;
		// With a null listener the view keeps whatever clients it already had.
		if (this.webListener != null) {
			webView.setWebViewClient(this.webListener.getWebViewClient());
			webView.setWebChromeClient(this.webListener.getWebChromeClient());
		}
		// The settings must be captured before ordinalWebSet runs, because that method writes
		// through this field.
		this.webSettings = webView.getSettings();
		this.ordinalWebSet();
	}
	
	public void ordinalWebSet(){
		// Applies narrow-column layout, turns on DOM storage and asks for high render priority.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebSetting(){
		// Switches off app cache and also wipes files already cached on disk. Unlike enableZoom,
		// this preset does not turn on the built-in zoom controls.
		webSettings.setAppCacheEnabled(false); // 不使用缓存
		webView.clearCache(true);
		webSettings.setJavaScriptEnabled(true); // 支持js
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true); // 调整到适合webview大小
		webSettings.setLoadWithOverviewMode(true); // 是否使用overview mode加载页面
		this.enableJavaScriptOpenWindowsAutomatically(); // 支持通过JS打开新窗口
	}
	
	public WebViewHelper enableAdaptive(){
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		return this;
	}
	
	public WebViewHelper disableAdaptive(){
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		return this;
	}
	
	public WebViewHelper enableZoom(){
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		return this;
	}
	
	public WebViewHelper disableZoom(){
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		return this;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewHelper enableJavaScript(){
		webSettings.setJavaScriptEnabled(true);
		return this;
	}
	
	public WebViewHelper disableJavaScript(){
		webSettings.setJavaScriptEnabled(false);
		return this;
	}
	
	public WebViewHelper enableJavaScriptOpenWindowsAutomatically(){
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		return this;
	}
	
	public WebViewHelper disableJavaScriptOpenWindowsAutomatically(){
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		return this;
	}
	
	public WebViewHelper enableCache(){
		webView.getSettings().setAppCacheEnabled(true);
		return this;
	}
	
	public WebViewHelper disableCache(){
		webView.getSettings().setAppCacheEnabled(false);
		// clearCache(true) includes disk files, so disabling also throws away anything already
		// cached.
		webView.clearCache(true);
		return this;
	}
	
	public void loadWebUrl(String weburl){
		// An empty address only shows a toast and loads nothing.
		if(StringUtils.isEmpty(weburl)){
			ToastUtil.show(BaseContext.getContext(), "加载网页地址不能为空");
		}else{
			webView.loadUrl(weburl);
		}

	}
	
	/**
	 * 返回上一页
	 * @return 是否有上一页
	 */
	public boolean goBack() {
		// A false return means the view had no history and nothing was done, leaving the caller to
		// handle back itself.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return false;
		}
	}
	
	public WebView getWebView() {
		return webView;
	}

}
