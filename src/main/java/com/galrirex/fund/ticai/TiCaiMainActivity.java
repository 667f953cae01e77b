/*
 * Hosts two tabs in a TabHost, each running an embedded activity: NewInformationActivity and
 * ThemeLibaryActivity. The radio group switches between them and recolors its two children to mark
 * the selected one. currentItem records the chosen tab and is saved with the instance state, so
 * onCreate reopens the same tab after recreation. A search button starts ThemeSearchActivity, and
 * two showCustomToast overloads show a centered short toast built from a custom layout.
 */
package com.galrirex.fund.ticai;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.fund.R;

public class TiCaiMainActivity extends TabActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	
	private TabHost tabHost;
	private RadioGroup rg;
	/**
	 * Tab index, 0 or 1, matching the order in which initTabHost adds the tabs.
	 */
	private int currentItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticai_main_act);
		// Must be restored before initTabHost, which selects this tab.
		if (savedInstanceState != null) {
			currentItem = savedInstanceState.getInt("currentItem");
		}
		initView();
		initTabHost();
	}

	private void initView() {
		rg = (RadioGroup) findViewById(R.id.rg_container);
		rg.setOnCheckedChangeListener(this);
		findViewById(R.id.search).setOnClickListener(this);
	}

	private void initTabHost() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// TabHost needs the local activity manager before tabs can take Intents as content.
		tabHost.setup(getLocalActivityManager());
		
		Intent intent = new Intent(this, NewInformationActivity.class);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("新情报").setIndicator("新情报").setContent(intent);
		tabHost.addTab(tabSpec);
		
		intent = new Intent(this,ThemeLibaryActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP is set only on the library tab's intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec = tabHost.newTabSpec("题材库").setIndicator("题材库").setContent(intent);
		tabHost.addTab(tabSpec);
		
		tabHost.setCurrentTab(currentItem);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		tabHost.getCurrentTab();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written here so onCreate can read it back after recreation.
		outState.putInt("currentItem", currentItem);
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkId) {
		// Each radio id maps to a tab index; any other id changes nothing.
		switch (checkId) {
		case R.id.new_qingbao:
			changeCheckColor(0);
			tabHost.setCurrentTab(0);
			currentItem = 0;
			break;
		case R.id.ticai_libary:
			changeCheckColor(1);
			tabHost.setCurrentTab(1);
			currentItem = 1;
			break;

		default:
			break;
		}
	}

	/**
	 * Index 0 highlights child 0 and clears child 1; any other index does the reverse.
	 */
	private void changeCheckColor(int index) {
		if (index == 0) {
			rg.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
			rg.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
		} else {
			rg.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
			rg.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Starts the tab's activity as a separate screen rather than inside the TabHost; the single
	 * Intent call below goes to the framework overload.
	 */
	private void startActivity(int index) {
		Intent intent;
		if (index == 0) {
			intent = new Intent(TiCaiMainActivity.this, NewInformationActivity.class);
		} else {
			intent = new Intent(TiCaiMainActivity.this,ThemeLibaryActivity.class);
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			Intent intent = new Intent(this,ThemeSearchActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Both overloads inflate customer_toast and put the text into its content view.
	 */
	public void showCustomToast(int resId) {
		View layout = LayoutInflater.from(this).inflate( R.layout.customer_toast, null);
		TextView textView = (TextView) layout.findViewById(R.id.content);
		textView.setText(this.getString(resId));
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	public void showCustomToast(String text) {
		View layout = LayoutInflater.from(this).inflate( R.layout.customer_toast, null);
		TextView textView = (TextView) layout.findViewById(R.id.content);
		textView.setText(text);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

}
