/*
 * Base screen that the app's activities extend. Creation locks portrait, registers the activity in
 * AppStack, creates the UserInfoHelper and loads block-type and code-name data into their
 * singleton factories. Destruction removes it from AppStack, and MobclickAgent page tracking is
 * opened on resume and closed on pause. Subclasses also get helpers for market-tab broadcasts, a
 * refresh spin animation, toasts, a full-screen tip dialog, launching stock search and handling
 * its result, and status-bar tinting.
 */
package com.galrirex.chart.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.AppStack;
import com.galrirex.chart.R;
import com.galrirex.chart.data.BlockFactory;
import com.galrirex.chart.data.BlockTypeHelper;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.data.FinFactory2;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.httptask.UserInfoHelper;
import com.galrirex.chart.view.SystemBarTintManager;

public class BaseActivity extends Activity{

	/**
	 * Everything here runs before a subclass's own onCreate body, so userService and both
	 * factories are ready when subclasses use them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		// Paired with AppStack.remove in onDestroy, so every created activity is tracked until
		// destroyed.
		AppStack.add(this);
		
		userService = new UserInfoHelper(this);
		FinFactory2.setContext(this);
		PowerFactory.setContext(this);
		BlockFactory.getInstance().initData(new BlockTypeHelper(this, null, null).getLocalData());
		CodeNameFactory.getInstance().initData(MyDBHelper.getInstance().getCodeName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keyed by the runtime class name, so each subclass is reported as its own page; onPause
		// ends the same key.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		AppStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	public static final String MARKET_TAB_ACTION = "com.galrirex.chart.market.select";
	/**
	 * Call after setContentView with a layout holding all five chart_market_tab views; a missing
	 * one makes findViewById return null and setOnClickListener throw.
	 */
	protected void registerMarketBroadcast(){
		OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tab index comes from the clicked TextView's text, not its id: "板块" sends tab
				// 2 and any unmatched text falls back to tab 0.
				String strTab = ((TextView)v).getText().toString();
				Intent intent = new Intent(MARKET_TAB_ACTION);
				if("自选".equals(strTab))
					intent.putExtra("tab", 0);
				else if("大盘".equals(strTab))
					intent.putExtra("tab", 1);
				else if("板块".equals(strTab))
					intent.putExtra("tab", 2);
				else if("个股".equals(strTab))
					intent.putExtra("tab", 3);
				else if("资金".equals(strTab))
					intent.putExtra("tab", 4);
				else{
					intent.putExtra("tab", 0);
				}
				
				sendBroadcast(intent);
			}
		};
		
		// One shared listener serves all five tabs, since the text alone decides the index.
		findViewById(R.id.chart_market_tab0).setOnClickListener(clickListener);
		findViewById(R.id.chart_market_tab1).setOnClickListener(clickListener);
		findViewById(R.id.chart_market_tab2).setOnClickListener(clickListener);
		findViewById(R.id.chart_market_tab3).setOnClickListener(clickListener);
		findViewById(R.id.chart_market_tab4).setOnClickListener(clickListener);
	}
	
	/**
	 * @see R.anim.chart_refreshing
	 * @param context
	 * @param view
	 * @param isActive
	 */
	public void changeRefreshAnimation(Context context, final View view, boolean isActive){
		// A null view is ignored. Starting clears any running animation first, so the spin
		// restarts from its beginning. Stopping is deferred 200 ms.
		if(null != view){
			if(isActive){
				if(null != view.getAnimation())
					view.clearAnimation();
				view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.chart_refreshing));
			}else{
				// The stop runs on the view's message queue after 200 ms and clears only if an
				// animation is still attached at that moment.
				view.postDelayed(new Runnable() {
					
					public void run() {
						if(null != view.getAnimation())
							view.clearAnimation();
					}
				}, 200);
				
			}
			
		}
	}
	
	protected void showCustomToast(String content){
		View layout = LayoutInflater.from(this).inflate(R.layout.chart_customer_toast, null);
		((TextView)layout.findViewById(R.id.content)).setText(content);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// 0 equals Toast.LENGTH_SHORT.
		toast.setDuration(0);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Shows a full-screen, cancelable dialog with its close button hidden. The default tip text is
	 * replaced only when the tip is non-empty.
	 */
	protected void showDialog(String tip){
		final Dialog mDialog = new Dialog(this, R.style.customDialog);
		mDialog.setContentView(R.layout.chart_config_dialog);
		mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView tipTxt = (TextView)mDialog.findViewById(R.id.tip);
		mDialog.findViewById(R.id.close).setVisibility(View.GONE);
		if(!TextUtils.isEmpty(tip))
			tipTxt.setText(tip);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// Clicking config has already dismissed the dialog; both switch branches do
				// nothing more.
				switch (v.getId()) {
				case R.id.config:
					break;

				default:
					break;
				}
			}
		};
		mDialog.findViewById(R.id.config).setOnClickListener(onClickListener);
		mDialog.show();
	}
	
	/**
	 * The mode is sent both as the "mode" extra and as the request code, so it returns as
	 * requestCode in onActivityResult.
	 */
	protected void bindSearchEvent(View view, final int mode){
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), SearchStockActivity.class);
				intent.putExtra("mode", mode);
				startActivityForResult(intent, mode);
			}
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed searches are ignored. With RESULT_OK, request code 241 broadcasts a
		// chart refresh and 242 opens SituationActivity.
		if(resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case RESULT_INDIVIDUAL:
			Intent intent = new Intent();
			intent.setAction("com.galrirex.chart.RefreshChartReceiver");
			sendBroadcast(intent);
			break;
		case RESULT_MARKET:
			Intent it = new Intent(this, SituationActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Assigned in onCreate; null before it.
	 */
	public UserInfoHelper userService;
	
	/**
	 * Request codes for bindSearchEvent; other values fall through to the default case in
	 * onActivityResult.
	 */
	public static final int RESULT_INDIVIDUAL = 241;
	public static final int RESULT_MARKET = 242;
	
	/**
	 * Defaults to the status-bar color resource; setStatusColor takes its color as an argument
	 * instead of reading this field.
	 */
	public int statusColor = R.color.bg_color_statusbar;
	
	/**
	 * Does nothing below KitKat. The argument must be a color resource id, since it goes to
	 * setStatusBarTintResource.
	 */
	public void setStatusColor(int color){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(color);
		}
	}
	
	/**
	 * Sets or clears only the translucent-status bit with OR / AND-NOT, leaving every other window
	 * flag unchanged.
	 */
	@SuppressLint("InlinedApi")
	public void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    
	    if (on) {
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    
	    // The edited copy of the attributes takes effect only once written back to the window.
	    win.setAttributes(winParams);
	}

}
