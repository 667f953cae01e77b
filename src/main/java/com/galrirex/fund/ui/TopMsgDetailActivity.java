/*
 * Displays a top message whose title, content and time arrive as intent extras. onCreate copies
 * them into fields first and only then binds the three text views and fills them. The time passes
 * through Util.dealTimeYMD and gets a label prefix.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;

public class TopMsgDetailActivity extends BaseActivity implements OnClickListener {

	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mTvTime;
	private String mStrTitle = "";
	private String mStrContent = "";
	private String mStrTime = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_detail);
		initVarible();
		initView();
	}
	
	/**
	 * With no intent the fields keep their empty-string defaults; a present intent that lacks an
	 * extra replaces the default with null from getStringExtra.
	 */
	private void initVarible(){
		Intent it = getIntent();
		if ( it != null ) {
			mStrTitle = it.getStringExtra("title");
			mStrContent = it.getStringExtra("content");
			mStrTime = it.getStringExtra("time");
		}
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.message_title);
		mTvContent = (TextView) findViewById(R.id.message_content);
		mTvTime = (TextView) findViewById(R.id.message_time);
		
		mTvTitle.setText(mStrTitle);
		mTvContent.setText(mStrContent);
		mTvTime.setText("时间："+Util.dealTimeYMD(mStrTime));
		
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back){
			finish();
		}
	}
}
