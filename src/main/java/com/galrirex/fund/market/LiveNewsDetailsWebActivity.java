/*
 * Loads a web page given by the "gotourl" intent extra, with the customer id and isapp=1 appended,
 * and turns in-page navigations into native screens. MyWebViewClient checks each requested URL for
 * keywords. On a match it parses a JSON object from the URL's tail (after the last "param=" or the
 * last "=") and starts the matching activity; otherwise the WebView loads the URL normally. Each
 * finished page URL is kept in currentUrl so tryAgain can reload it, falling back to the first
 * built URL. Back steps through web history while online and closes the screen otherwise.
 */
package com.galrirex.fund.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrirex.fund.R;
import com.galrirex.fund.operation.OperationIndividualActivity;
import com.galrirex.fund.operation.StocksHighlightsActivity;
import com.galrirex.fund.person.HisMedalActivity;
import com.galrirex.fund.person.PersonCenterActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.ui.BaseWebActivity;
import com.galrirex.support.utils.NetWorkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播页面
 * 
 */
public class LiveNewsDetailsWebActivity extends BaseWebActivity implements TryAgainListener {

    private static final String TAG = LiveNewsDetailsWebActivity.class.getSimpleName();

    private String indexUrl = "";
    /**
     * 记录当前的url
     */
    private String currentUrl = "";
    /** 用于标签失败后的刷新 */
    private String loadUrl = "";
    private String url;
    /** 主题id */
    private String themeid = "";
    private String title = "";
    private String summary = "";

    private String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the TryAgainListener held by the base class, so retries go
        // through tryAgain below.
        tryListener = this;
        initWidget();
    }

    @Override
    public void initTitle() {
        titleHelper.setTitle("正文");

        titleHelper.setRightImage02(R.drawable.navico_share);
        findViewById(R.id.right_image_02).setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // gotourl is required: a missing extra gives null, which is dereferenced on the next line.
        indexUrl = getIntent().getStringExtra("gotourl");

        // Picks the separator for the appended query: "news?id=5" becomes
        // "news?id=5&customerid=42&isapp=1", while "news" becomes "news?customerid=42&isapp=1",
        // with 42 as the customer id.
        if (indexUrl.contains("?")) {
            loadUrl = indexUrl + "&customerid=" + infoHelper.getCustomerId() + "&isapp=1";
        } else {
            loadUrl = indexUrl + "?customerid=" + infoHelper.getCustomerId() + "&isapp=1";
        }

        // When offline, nothing is requested; a later tryAgain loads loadUrl because currentUrl is
        // still empty.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            showContent(false);
            showLoadingProgress(true);
            showTipLayout(false);
            // The load is deferred to a later run on mHandler instead of happening inside
            // onCreate.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    webHelper.loadWebUrl(loadUrl);
                }
            });
        }
    }

    @Override
    public MyWebViewClient getWebViewClient() {
        return new MyWebViewClient();
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return super.getWebChromeClient();
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells the WebView not to load the URL itself; only the final else
            // branch defers to the default decision.
            boolean ret = true;

            // Branches are tested in order on plain substrings, so the first keyword found wins.
            // Where only one spelling is listed, only that exact lowercase form matches.
            if (url.contains("gotoportfoliodetail")) {
                int fundId = 0;
                // Everything after the last "param=" is parsed as JSON, so
                // "...?param={"portfolioid":12}" opens fund 12. An empty tail or bad JSON leaves
                // fundId at 0, and the screen still opens. Without "param=", lastIndexOf gives -1,
                // so the cut starts at index 5.
                String newurl = url.substring(url.lastIndexOf("param=") + "param=".length(), url.length());
                try {
                    if (!TextUtils.isEmpty(newurl)) {
                        fundId = new JSONObject(newurl).getInt("portfolioid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                new ActivityBuilder(OperationIndividualActivity.class).set("fundId", fundId).start();
            } else if (url.contains("GotoCatalyticNews") || url.contains("gotocatalyticnews")) {
                GotoCatalyticNews(url);
            } else if (url.contains("goToStockSituationActivity") || url.contains("gotostocksituationactivity")) {
                goToStockSituationActivity(url);
            } else if (url.contains("GotoSingleTheme") || url.contains("gotosingletheme")) {
                GotoSingleTheme(url);
            } else if (url.contains("GotoShareTo".toLowerCase())) {
                // consumed without further action
            } else if (url.contains("param") && url.contains("gotomedal".toLowerCase())) {
                // This branch also needs "param" somewhere in the URL; without it the URL falls
                // through to the later checks.
                goToMedalActivity(url);
            } else if (url.contains("gotopersoncenter".toLowerCase())) {
                goPersonCenterActivity(url);
            } else if (url.contains("gotostockpooldetail".toLowerCase())) {
                gotostockpeople(url);
            } else if (url.contains("gotomyhold")) {
                goToMyHoldActivity();
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            super.onPageFinished(view, url);
            // Remembers the last page that finished, which tryAgain reloads in preference to
            // loadUrl.
            currentUrl = url;

            showContent(true);

        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * 催化新闻
     */
    private void GotoCatalyticNews(String url) {
        try {
            // The JSON is everything after the last "=", so a JSON value that itself contains "="
            // would cut the text short and fail parsing.
            JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));
            if (json != null) {
                // themeid is stored before themename is read, so a missing themename still updates
                // it. A missing or non-numeric themeid throws and leaves the old value.
                themeid = json.getInt("themeid") + "";

                json.getString("themename");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开个股行情页面
     * 
     * @param url
     */
    public void goToStockSituationActivity(String url) {
        try {

            JSONObject json = new JSONObject(url.substring(url.lastIndexOf("=") + 1, url.length()));
            String stockNo = "";
            if (json != null) {
                stockNo = json.getString("stockno");
            }

            String[] stocks = new String[1];
            if (stockNo != null & !stockNo.equals("")) {
                stocks[0] = stockNo;
            }

            // stockno is read again here; if it is missing, getString throws and no screen opens.
            new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", json.getString("stockno")).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 在这里记录当前的主题id */
    private void GotoSingleTheme(String url) {
        try {
            String newurl = url.substring(url.lastIndexOf("=") + 1, url.length());
            JSONObject json = new JSONObject(newurl);
            if (json != null) {
                // getString also accepts a numeric themeid and returns its text form, so both
                // theme handlers leave themeid as a string.
                themeid = json.getString("themeid");
                json.getInt("catalyselogic");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goToMedalActivity(String newurl) {

        Intent intent = new Intent(this, HisMedalActivity.class);
        // The medal screen always gets -1 for id and customerid2; only customerid comes from the
        // URL.
        intent.putExtra("id", -1);
        intent.putExtra("customerid2", -1);

        String personUrl = newurl.substring(newurl.lastIndexOf("param=") + "param=".length(), newurl.length());
        String customerid = "";
        try {
            // An empty param tail returns before startActivity, so no screen opens; a parse
            // failure instead opens it with customerid 0.
            if (TextUtils.isEmpty(personUrl)) {
                return;
            }
            JSONObject json = new JSONObject(personUrl);
            customerid = json.getString("customerid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // customerid should be numeric text. An empty or non-numeric value, including one left by a
        // parse failure, becomes 0.
        intent.putExtra("customerid", toCustomerId(customerid));
        startActivity(intent);

    }

    private void goPersonCenterActivity(String newurl) {

        String personUrl = newurl.substring(newurl.lastIndexOf("param=") + "param=".length(), newurl.length());
        String customerid = "";
        try {
            // This uses the same rule as the medal handler: an empty tail opens nothing, and a
            // parse failure opens the person centre with 0.
            if (TextUtils.isEmpty(personUrl)) {
                return;
            }
            JSONObject json = new JSONObject(personUrl);
            customerid = json.getString("customerid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ActivityBuilder(PersonCenterActivity.class)
                .set("customerid", toCustomerId(customerid)).start();

    }

    /**
     * Converts the id text without throwing: "42" gives 42, and "" or "abc" give 0. "99999999999"
     * overflows int and throws NumberFormatException, which also gives 0.
     */
    private static int toCustomerId(String customerid) {
        try {
            return !TextUtils.isEmpty(customerid) ? Integer.parseInt(customerid) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected void gotostockpeople(String url) {
        String personUrl = url.substring(url.lastIndexOf("param=") + "param=".length(), url.length());
        try {
            // Both stockno and stockname must be present; if either is missing, the JSONException
            // stops the launch.
            if (!TextUtils.isEmpty(personUrl)) {
                JSONObject jsondata = new JSONObject(personUrl);
                new ActivityBuilder(StocksHighlightsActivity.class).set("stockNo", jsondata.getString("stockno")).set("stockname", jsondata.getString("stockname")).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goToMyHoldActivity() {

    }

    @Override
    public void onBackPressed() {
        // When offline, back closes the screen at once instead of walking web history.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            finish();
        } else {
            // When online, only a false result from webHelper.goBack() finishes the activity.
            if (!webHelper.goBack()) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; any other clicked view falls to the empty default.
        switch (v.getId()) {
            case R.id.Left_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * try again
     */
    @Override
    public void tryAgain() {
        // Before any page has finished, currentUrl is empty and the originally built loadUrl is
        // used.
        if (!TextUtils.isEmpty(currentUrl)) {
            webHelper.loadWebUrl(currentUrl);
        } else {
            webHelper.loadWebUrl(loadUrl);
        }
    }
}
