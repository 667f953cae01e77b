/*
 * Base activity that binds a shared title bar each time a content view is set and offers setters
 * that show and wire its back, menu, search and refresh buttons and its text fields. The search
 * button starts the stock search for a result under a request code the caller chooses. On
 * RESULT_OK, onActivityResult acts on the two codes defined here: one sends a refresh broadcast
 * and the other opens the market screen. setStatusColor tints the status bar on KitKat and later,
 * making it translucent first.
 */
package com.galrirex.chart.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.view.ICallback;
import com.galrirex.chart.view.SystemBarTintManager;

public class BaseTitleBarActivity extends BaseActivity {

    /**
     * Request codes passed as mode to setTitleSearchVisible and matched again in onActivityResult.
     */
    public static final int RESULT_INDIVIDUAL = 241;
    public static final int RESULT_MARKET = 242;

    protected View viewBack;
    protected ImageView titleSearch;
    protected TextView titleCenterText;

    protected ImageView titleMenu;
    protected ImageView titleRefresh;
    protected Intent mDialog;

    protected TextView titleStockName;
    protected TextView titleStockNo;

    public int statusColor = R.color.bg_color_statusbar;

    public void setContentView(int layoutResID) {
        // The title views are looked up after super.setContentView, because before that call the
        // layout is not attached and findViewById finds nothing.
        super.setContentView(layoutResID);
        initCustomerTitle();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        initCustomerTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A field whose id is missing from the current layout stays null, and any setter that uses
     * that field then throws NullPointerException.
     */
    protected void initCustomerTitle() {
        viewBack = findViewById(R.id.chart_title_back);
        titleMenu = (ImageView) findViewById(R.id.chart_title_menu);
        titleSearch = (ImageView) findViewById(R.id.chart_title_search);
        titleRefresh = (ImageView) findViewById(R.id.chart_title_refresh);
        titleCenterText = (TextView) findViewById(R.id.chart_title_centertext);
        titleStockName = (TextView) findViewById(R.id.chart_title_stockname);
        titleStockNo = (TextView) findViewById(R.id.chart_title_stockno);
        mDialog = new Intent(this, SearchStockActivity.class);
    }

    protected void setTitleCenterText(String text) {
        titleCenterText.setVisibility(View.VISIBLE);
        titleCenterText.setText(text);
    }

    protected void setTitleStockInfo(String stockName, String stockNo) {
        titleStockName.setVisibility(View.VISIBLE);
        titleStockNo.setVisibility(View.VISIBLE);
        titleStockName.setText(stockName);
        // Drops the first two characters of codes longer than two, so "xy0001" shows as "0001";
        // stockNo must not be null.
        titleStockNo.setText(stockNo.length() > 2 ? stockNo.substring(2) : stockNo);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void setTitleBackVisible(boolean isVisible, OnClickListener listener) {
        viewBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The given listener replaces any earlier one, including the finish handler set by the
        // other overload.
        viewBack.setOnClickListener(listener);
    }

    protected void setTitleBackVisible(boolean isVisible) {
        viewBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTitleMenuOnClickListener(final ICallback callback) {
        titleMenu.setVisibility(View.VISIBLE);
        titleMenu.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    // The callback always receives the same fixed label string.
                    callback.onCallback("导航");
                }
            }
        });
    }

    protected void setTitleSearchVisible(boolean isVisible, final int mode) {
        titleSearch.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        titleSearch.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(BaseTitleBarActivity.this, SearchStockActivity.class);
                        // mode comes back as requestCode in onActivityResult, and only
                        // RESULT_INDIVIDUAL and RESULT_MARKET lead to an action there.
                        startActivityForResult(intent, mode);
                    }
                });
    }

    protected void setTitleRefreshOnClickListener(OnClickListener listener) {
        titleRefresh.setVisibility(View.VISIBLE);
        titleRefresh.setOnClickListener(listener);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled and other result codes do nothing, and the returned data Intent is never read.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_INDIVIDUAL:
                    Intent intent = new Intent();
                    // An implicit broadcast with only this action set; any receiver registered for
                    // the action gets it.
                    intent.setAction("com.galrirex.chart.RefreshChartReceiver");
                    sendBroadcast(intent);
                    break;
                case RESULT_MARKET:
                    Intent intents = new Intent(this, SituationActivity.class);
                    startActivity(intents);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置状态栏颜色
     * 
     * @param color R.color.*
     */
    public void setStatusColor(int color) {
        // Below KitKat nothing changes. Otherwise the status bar is made translucent first and
        // then tinted with the given color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);
        }
    }

    @SuppressLint("InlinedApi")
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the translucent-status bit and AND with its complement clears it, leaving
            // the other window flags as they were; setAttributes applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
