/*
 * Declares the web hooks a subclass must supply: the page client, the chrome client and a
 * web-settings setup step.
 */
package com.galrirex.fund.ui.base;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import org.androidannotations.annotations.EFragment;

/** 
 * ClassName: BaseWebViewFragment
 */
@EFragment
public abstract class BaseWebViewFragment extends BaseFragment{

	  public abstract WebViewClient getWebViewClient();

	  public abstract WebChromeClient getWebChromeClient();
	  
	  public abstract void setUpWebSettings();
}
