package com.galrirex.fund.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galrirex.fund.AppConstant;
import com.galrirex.fund.R;
import com.galrirex.fund.domain.EventQiangPiao;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.widget.ShareActionSheet2;

import de.greenrobot.event.EventBus;

/**
 * 抢票
 */
public class QiangPiaoActivity extends BaseActivity {
    private int mCustomerId;
    private WebView mWebView;
    private ProgressBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangpiao);
        EventBus.getDefault().register(this);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserService service = new UserService(this);
        // Read once here; initView puts this id into the page address, so it must run after this
        // line.
        mCustomerId = service.getCustomerid();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        bar=(ProgressBar)findViewById(R.id.progressBar_community);
        bar.setMax(100);
        mWebView = (WebView) findViewById(R.id.wv_qiangpiao);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        
        // With a customer id of 42 this gives DEFAULT_URL +
        // "grabstock/index?customerId=42&wlapp=1", before any source tag is added.
        String url = AppConstant.DEFAULT_URL + "grabstock/index?customerId="
                + mCustomerId + "&wlapp=1";
        // Missing metadata or a missing channel value throws a null-pointer exception, which is
        // caught, so the page still loads without a source tag; any other channel value also adds
        // none.
        try {
            PackageManager manager = getPackageManager();
            ApplicationInfo appInfo = manager.getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            String id = appInfo.metaData.getString("UMENG_CHANNEL");
            if (id.equals("360市场")) {
                url += "&source=360";
            } else if (id.equals("91安卓")) {
                url += "&source=91";
            } else if (id.equals("百度")) {
                url += "&source=baidu";
            }
        } catch (Exception e) {
        }
        mWebView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from trying to load the appfunc address itself;
            // every other address is left to the default handling.
            if (url.startsWith("appfunc://share")) {
                doShare();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // For example, 40 shows the bar at 40 of 100, and reaching 100 hides it.
            if (newProgress < 100) {
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(newProgress);
            } else {
                bar.setVisibility(View.GONE);
            }
        }
    }
    
    private void doShare(){
       ShareActionSheet2.setShareTopic("抢票");
       ShareActionSheet2.setShareType(3);
       String shareContent =  "秒抢票，齐发达。抢一张热点题材、与主力同坐一班车的票。 ";
       
       // The shared link has wlapp=0 and no customer id, unlike the page address loaded above.
       String url = AppConstant.DEFAULT_URL + "grabstock/index?wlapp=0";
        ShareActionSheet2.showSheet(
                QiangPiaoActivity.this,
                "黄牛抢票软件限时开放，想发达的快抢！", shareContent, url, R.drawable.icon_qiangpiao);
    }

    /**
     * EventBus finds this method by its onEvent name and its parameter type, and calls it for each
     * EventQiangPiao posted while this screen is registered.
     */
    public void onEvent(EventQiangPiao qiangpiao) {
        showDialog("您现在可以继续新增监控题材，至多同时监控3个题材。");
        PreferencesUtil.putBoolean(QiangPiaoActivity.this, "qiangpiao", false);
    }
}
