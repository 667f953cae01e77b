/*
 * Holds no state and loads nothing: onCreate shows the layout, sets the header title and makes the
 * back button close the screen.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;

/**
 * 为什么要订阅：a page explaining what a subscription to a trader brings; its text is in the layout.
 */
public class WhySubscribeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_why_subscribe);
		((TextView) findViewById(R.id.title)).setText("为什么要订阅");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
