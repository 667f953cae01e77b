/*
 * Base web fragment that puts a WebView inside a SwipeRefreshLayout from layout_srl_webview. This
 * fragment serves as the refresh listener and as the WebListener passed to WebViewHelper.
 * initWidget runs from onViewCreated and configures the WebView through the helper's chained
 * settings, and subclasses stop the spinner with hideRefreshOrLoadMoreStatus.
 */
package com.galrirex.support.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.galrirex.support.R;
import com.galrirex.support.biz.WebViewHelper;
import com.galrirex.support.listeners.WebListener;

/**
 * 类 说 明:下拉刷新Web基类
 */
public abstract class BaseRefreshWebFragment extends BaseTitleFragment
        implements SwipeRefreshLayout.OnRefreshListener, WebListener {

    public WebViewHelper webHelper;
    public boolean isRefresh = true;
    public SwipeRefreshLayout swipeLayout;
    public WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.layout_srl_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
    }


    @Override
    public void initWidget() {
        swipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        swipeLayout.setOnRefreshListener(this);
        // Passes a color resource id for the refresh spinner.
        swipeLayout.setColorScheme(R.color.bg_color_deepblue);
        webview = (WebView) getView().findViewById(R.id.webView);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.requestFocus();
        // The helper receives this fragment as its WebListener, so page events come back to the
        // subclass.
        webHelper = new WebViewHelper(webview, this);
        webHelper.enableJavaScript()
                .enableAdaptive()
                .disableZoom()
                .disableCache()
                .enableJavaScriptOpenWindowsAutomatically();
    }

    /**
     * 描    述:刷新或是加载更多结束后隐藏刷新状态箭头
     */
    public void hideRefreshOrLoadMoreStatus() {
        // Stops only the spinner; isRefresh is not consulted here.
        swipeLayout.setRefreshing(false);   //进行加载更多或是刷新结束后隐藏刷新状态
    }
}
