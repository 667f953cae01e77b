/*
 * Base tab-host activity that wires up a shared title bar. After either setContentView overload
 * sets the layout, init looks up the back, menu, refresh, title and stock-info views by id, and
 * the protected setters then show them and attach behaviour. Subclasses must call setContentView
 * before any setter, because those fields stay null until init runs. The search button starts
 * SearchStockActivity for a result with a caller-chosen request code, and onActivityResult routes
 * a RESULT_OK reply by that code to either a broadcast or SituationActivity.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.view.ICallback;
import com.galrirex.chart.view.IStockChange;

import java.util.ArrayList;
import java.util.List;

public class BaseTitleBarTabActivity extends BaseTabActivity {
    /**
     * These are request codes, not result codes: they are passed as mode to setTitleSearchVisible
     * and matched against requestCode in onActivityResult, and any other mode value gets no
     * handling there.
     */
    public static final int RESULT_INDIVIDUAL = 241;
    public static final int RESULT_MARKET = 242;
    
    protected TextView titleCenterText, titleStockName;
    protected ImageView titleMenu, titleRefresh;
    protected TextView titleStockNo;
    protected View viewBack;
    protected List<IStockChange> changeListener = new ArrayList<IStockChange>();
    protected Intent mDialog;
    
    @Override
    public void setContentView(int layoutResID) {
    	super.setContentView(layoutResID);
    	// init runs after the layout is set so that findViewById can resolve the title-bar views;
    	// a layout lacking one of them leaves that field null, and its setter would then throw.
    	init();
    }

    @Override
    public void setContentView(View view) {
    	super.setContentView(view);
    	init();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    protected void init() {
    	viewBack = findViewById(R.id.chart_title_back);
    	titleMenu = (ImageView)findViewById(R.id.chart_title_menu);
    	titleRefresh = (ImageView)findViewById(R.id.chart_title_refresh);
    	titleCenterText = (TextView)findViewById(R.id.chart_title_centertext);
    	titleStockName = (TextView)findViewById(R.id.chart_title_stockname);
    	titleStockNo = (TextView)findViewById(R.id.chart_title_stockno);
    	mDialog = new Intent(BaseTitleBarTabActivity.this, SearchStockActivity.class);
    }
    
    protected void setTitleCenterText(String text) {
    	titleCenterText.setVisibility(View.VISIBLE);
    	titleCenterText.setText(text);
    }
    
    protected void setTitleStockInfo(String stockName, String stockNo) {
    	titleStockName.setVisibility(View.VISIBLE);
    	titleStockNo.setVisibility(View.VISIBLE);
    	titleStockName.setText(stockName);
    	// Drops the two-character market prefix, so "SZ000001" shows as "000001"; stockNo must
    	// have at least two characters or substring throws.
    	titleStockNo.setText(stockNo.substring(2));
    }
    
    protected void setTitleBackVisible(boolean isVisible, android.view.View.OnClickListener listener) {
    	viewBack.setOnClickListener(listener);
    }
    
    protected void setTitleBackVisible(boolean isVisible) {
    	viewBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    	// Each call replaces any previous listener, including one set through the two-argument
    	// overload; clicking closes this activity.
    	viewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    
    protected void setTitleMenuOnClickListener(final ICallback callback) {
    	titleMenu.setVisibility(View.VISIBLE);
    	titleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback receives a fixed label string; with a null callback the icon still
				// shows but clicking it does nothing.
				if (callback != null) {
					callback.onCallback("导航");
				}
			}
		});
    }
    
    protected void setTitleSearchVisible(boolean isVisible, final int mode) {
    	// Looked up on every call rather than cached in init, so the current layout must contain
    	// this view whenever the method is used.
    	View titleSearch = findViewById(R.id.chart_title_search);
    	titleSearch.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    	titleSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaseTitleBarTabActivity.this, SearchStockActivity.class);
				// mode becomes the request code; for example, RESULT_MARKET (242) later makes
				// onActivityResult open SituationActivity.
				startActivityForResult(intent, mode);
			}
		});
    }
    
    protected void setTitleRefreshOnClickListener(View.OnClickListener listener) {
    	titleRefresh.setVisibility(View.VISIBLE);
    	titleRefresh.setOnClickListener(listener);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Cancelled or failed searches are ignored whatever the request code was.
    	if (resultCode == RESULT_OK) {
    		switch (requestCode) {
    		case RESULT_INDIVIDUAL:
    			Intent intent = new Intent();
    			// Sent with no extras to whatever receivers are registered for this action.
    			intent.setAction("com.galrirex.chart.RefreshChartReceiver");
    			sendBroadcast(intent);
    			break;
    			
    		case RESULT_MARKET:
    			intent = new Intent(BaseTitleBarTabActivity.this, SituationActivity.class);
    			startActivity(intent);
    			break;
    		}
    	}
    }
}
