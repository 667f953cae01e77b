/*
 * Shows the driving-logic text passed in the "boby" extra, or a fixed placeholder when it is
 * missing or empty, and closes when the back image is tapped.
 */
package com.galrirex.fund.ticai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.BaseActivity;

public class DriveLogicActivity extends BaseActivity implements OnClickListener{
	private TextView boby;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drive_logic);
		findViewById(R.id.image_drivelogic_back).setOnClickListener(this);
		boby = (TextView) findViewById(R.id.text_drivelogic_boby);
		String bobys = getIntent().getStringExtra("boby");
		if(!TextUtils.isEmpty(bobys)){
			boby.setText(bobys);
		} else {
			boby.setText("暂无驱动逻辑内容");
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back image registers this listener, so any click finishes the screen.
		finish();
	}
	
}
