/*
 * Shows one result screen of a self-check flow. The title comes from the "selectedstr" extra, and
 * the "selectedid" extra is sent as a SelfCheckStepFourRequest. A successful response fills the
 * two text views; the back button closes the screen.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SelfCheckStepFourRequest;
import com.galrirex.fund.data.SelfCheckStepFourResponse;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;

public class MyCheckFourActivity extends BaseActivity implements
		View.OnClickListener {

	String selectedstr;
	TextView textTitle,textAnalysis,textAdjustment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_check_activity_four_layout);
		String selectedid = getIntent().getStringExtra("selectedid");
		selectedstr = getIntent().getStringExtra("selectedstr");
		textTitle=(TextView) findViewById(R.id.text_title);
		textAnalysis=(TextView) findViewById(R.id.text_fenxi);
		textAdjustment=(TextView) findViewById(R.id.text_tiaozheng);
		textTitle.setText(selectedstr);
		findViewById(R.id.back).setOnClickListener(this);
		// Without an id no request is made, so the two text views keep their layout text.
		if (!TextUtils.isEmpty(selectedid)) {
			loadData(selectedid);
		}
	}

	/**
	 * 获取数据
	 */
	private void loadData(String selectedid) {
		SelfCheckStepFourRequest req = new SelfCheckStepFourRequest();
		req.setSelectedid(selectedid);
		new NetworkTask(MyCheckFourActivity.this, req,
				new SelfCheckStepFourResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							SelfCheckStepFourResponse resp = (SelfCheckStepFourResponse) result;
							// The fact text goes to the analysis view and the illusion text to the
							// adjustment view; on failure neither changes.
							textAnalysis.setText(resp.getFact());
							textAdjustment.setText(resp.getIllusion());
						}
					}
				}).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
