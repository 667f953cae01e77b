/*
 * Shows a fixed web page inside a WebView on a portrait-locked screen, under a toolbar title with
 * a back arrow. initWidget finds the progress bar and WebView, then setWeb configures the WebView
 * and starts the load. The inner WebChromeClient feeds load progress into the bar and hides it
 * once progress reaches 100.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 社区界面
 */
@EActivity
public class CommunityActivity extends BaseActivity {

    private static final String TAG = CommunityActivity.class.getSimpleName();
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    //加载网页进度条
    private ProgressBar bar;
    //跳转的链接
    private String urls = "http://wsq.qq.com/reflow/259461813?&source=appmessage#rd";
    private WebView webView;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait keeps device rotation from causing the orientation change that would
        // otherwise recreate the activity and reload the page.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initTitle() {
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle() {
        View titleView = LayoutInflater.from(this).inflate(
                R.layout.layout_customer_title, null);
        toolbar.removeView(titleView);
        toolbar.addView(titleView, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        ImageView backView = (ImageView) titleView.findViewById(R.id.back);
        TextView title = (TextView) titleView.findViewById(R.id.title);
        // Tapping the back arrow simply finishes this activity.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(R.string.shequ);
        title.setTextColor(getResources().getColor(R.color.text_color_blue));
    }

    @Override
    public void initWidget() {
        bar = (ProgressBar) findViewById(R.id.progressBar_community);
        // A maximum of 100 matches the 0–100 range that onProgressChanged reports.
        bar.setMax(100);
//        跳转链接
        webView = (WebView) findViewById(R.id.webView_community);
        // setWeb must run after webView is assigned, because it dereferences the field right away.
        setWeb();
    }
//链接配置

    private void setWeb() {
        // The chrome client receives the progress callbacks that drive the bar.
        webView.setWebChromeClient(new MyWebChromeClient());
        // JavaScript and DOM storage are turned on for page scripts that need them, while the
        // application cache stays off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Setting a plain WebViewClient makes links followed in the page load inside this WebView
        // rather than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Loading comes last, so every setting above applies to the first request.
        webView.loadUrl(urls);
    }

    @Override
    public void setupEvents() {

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, progress 45 shows the bar at 45; progress 100 hides it.
            if (newProgress < 100) {
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(newProgress);
            } else {
                bar.setVisibility(View.GONE);
            }
        }
    }
}
