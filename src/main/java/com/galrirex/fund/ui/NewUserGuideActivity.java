/*
 * Shows a static guide screen whose buttons send the user elsewhere: to online chat, fund
 * subscription or simulated trading, or back to the main screen. Clicks on the back arrow, the
 * title-bar text and seven buttons all go to one onClick switch.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;

public class NewUserGuideActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = NewUserGuideActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_guide_layout);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title)).setText("新手指南");
		((TextView) findViewById(R.id.rightText)).setText("直接提问");
		// Makes the right-hand title text visible as a direct-question shortcut, which does the
		// same thing as the help button.
		findViewById(R.id.rightText).setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rightText).setOnClickListener(this);
		findViewById(R.id.but_guide_take).setOnClickListener(this);
		findViewById(R.id.but_guide_back_main).setOnClickListener(this);
		findViewById(R.id.but_guide_hlep).setOnClickListener(this);
		findViewById(R.id.but_user_guide_stockpool).setOnClickListener(this);
		findViewById(R.id.but_user_guide_concur).setOnClickListener(this);
		findViewById(R.id.but_user_guide_market).setOnClickListener(this);
		findViewById(R.id.but_user_guide_bargaining).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// rightText and but_guide_hlep both open ChatOnlineActivity2 with fundid 0.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightText:
			Intent intent1 = new Intent(NewUserGuideActivity.this,
					ChatOnlineActivity2.class);
			intent1.putExtra("fundid", 0);
			startActivity(intent1);
			break;
		case R.id.but_guide_take:
			startActivity(new Intent(this, SubscribeFundActivity.class));
			break;
		// Each main-screen case calls startMianActivity and then broadcasts CHANGE_MAIN_TAB with
		// an index in currentItem: 1 for the stockpool button, 2 for concur, 3 for market and 0
		// for back-to-main. It then finishes, so the guide leaves the back stack.
		case R.id.but_user_guide_stockpool:
			startMianActivity(NewUserGuideActivity.this);
			Intent intent20 = new Intent(
					"CHANGE_MAIN_TAB");
			intent20.putExtra("currentItem", 1);
			sendBroadcast(intent20);
			finish();
			break;
		case R.id.but_user_guide_concur:
			startMianActivity(NewUserGuideActivity.this);
			Intent intent21 = new Intent(
					"CHANGE_MAIN_TAB");
			intent21.putExtra("currentItem", 2);
			sendBroadcast(intent21);
			finish();
			break;
		case R.id.but_user_guide_market:
			startMianActivity(NewUserGuideActivity.this);
			Intent intent22 = new Intent(
					"CHANGE_MAIN_TAB");
			intent22.putExtra("currentItem", 3);
			sendBroadcast(intent22);
			finish();
			break;
		// Simulated trading also finishes the guide, while the subscription and chat buttons keep
		// it below the new screen.
		case R.id.but_user_guide_bargaining:
			startActivity(new Intent(this, SimuTradeActivity.class));
			finish();
			break;
		case R.id.but_guide_hlep:
			Intent intent2 = new Intent(NewUserGuideActivity.this,
					ChatOnlineActivity2.class);
			intent2.putExtra("fundid", 0);
			startActivity(intent2);
			break;
		case R.id.but_guide_back_main:
			startMianActivity(NewUserGuideActivity.this);
			Intent intent = new Intent("CHANGE_MAIN_TAB");
			intent.putExtra("currentItem", 0);
			sendBroadcast(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
