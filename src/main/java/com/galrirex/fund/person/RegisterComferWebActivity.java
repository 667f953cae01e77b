/*
 * Shows the registration agreement page in a web view. Without a network connection it shows the
 * failure UI at once. Otherwise it shows a loading progress indicator, loads the page 300 ms
 * later, reveals the content when the page finishes and switches to the failure UI only when the
 * main page itself fails.
 */
package com.galrirex.fund.person;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrirex.support.BaseContext;
import com.galrirex.support.ui.BaseWebActivity;
import com.galrirex.support.utils.NetWorkUtils;

public class RegisterComferWebActivity extends BaseWebActivity{
	private String url ="http://www.stockapp.example/aboutus/agreement.html" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
	}
	
	@Override
    public void initTitle()
    {
        titleHelper.setTitle("注册协议");
    }

	@Override
	public void initData() {

	}
	
	@Override
    public void initWidget() {
        if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
        	showFailUI();
        }else {
        showContent(false);
        showLoadingProgress(true);
        showTipLayout(false);
        // The load waits 300 ms on mHandler. initWidget runs from onCreate after super.onCreate.
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				webHelper.loadWebUrl(url);
			}
		}, 300);
        }
	}
	
	 @Override
	    public WebViewClient getWebViewClient(){
	        WebViewClient client = new WebViewClient(){
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                return super.shouldOverrideUrlLoading(view, url);
	            }

	            @Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                super.onPageStarted(view, url, favicon);
	            }

	            @Override
	            public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	                // Reveals the content only after loading ends, replacing the progress shown
	                // before the load.
	                showContent(true);
	            }

	            // This overload, which takes a WebResourceRequest, exists only from API 23, hence
	            // the lint suppression.
	            @SuppressLint("NewApi")
	            @Override
	            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	            	super.onReceivedError(view, request, error);
	            	// Failed sub-resources such as images do not replace the page. Only a
	            	// main-frame failure does.
	            	if (request.isForMainFrame()) {
	            		showFailUI();
	            	}
	            }

	            // The older overload adds nothing beyond super, so the failure UI comes only from
	            // the request-based overload above.
	            @Override
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            	super.onReceivedError(view, errorCode, description, failingUrl);
	            }
	        };
	        return client;
	    }
	    
	    @Override
	    public WebChromeClient getWebChromeClient() {
	        return super.getWebChromeClient();
	    }

}
