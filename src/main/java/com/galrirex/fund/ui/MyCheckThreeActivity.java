/*
 * Shows step three of the self-check. It reads the step-two id and text passed in the intent,
 * requests the matching questions through NetworkTask, and appends each returned item to the
 * adapter. Tapping a row opens MyCheckFourActivity with the row's id and a label made of its rate
 * as a whole percentage followed by its title.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.SelfCheckStepThreeAdapter;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SelfCheckStepThreeRequest;
import com.galrirex.fund.data.SelfCheckStepThreeResponse;
import com.galrirex.fund.domain.SelfCheckStepData;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.NoScrollListView;

import java.util.List;

/**
 * 自查第三步界面
 * 
 */
public class MyCheckThreeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private NoScrollListView listView;
	private TextView selectTextView;
	private SelfCheckStepThreeAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_check_activity_three_layout);
		
		String selectedstr = getIntent().getStringExtra("selectedstr");
		String selectedid = getIntent().getStringExtra("selectedid");
		
		listView = (NoScrollListView) findViewById(R.id.list_boby);
		adapter = new SelfCheckStepThreeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		findViewById(R.id.back).setOnClickListener(this);
		selectTextView = (TextView) findViewById(R.id.text_select);
		selectTextView.setText("你现在" + selectedstr);
		
		// The request is sent only when a non-empty id arrived; otherwise the list stays empty.
		if (!TextUtils.isEmpty(selectedid)) {
			loadData(selectedid + "");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelfCheckStepData data = adapter.getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, MyCheckFourActivity.class);
		intent.putExtra("selectedid", data.getId() + "");
		// rate is read as a fraction: 0.35 × 100 formatted with no decimals gives "35", so the
		// label becomes "35%" plus the title.
		String percent = String.format("%.0f", data.getRate()*100);
		String selectedstr = percent + "%" + data.getTitle();
		intent.putExtra("selectedstr", selectedstr);
		
		startActivity(intent);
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
	
	private void loadData(String selectedid) {
		SelfCheckStepThreeRequest req = new SelfCheckStepThreeRequest();
		req.setSelectedid(selectedid + "");

		new NetworkTask(this, req, new SelfCheckStepThreeResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// A failed result leaves the list as it is; on success the questions are appended
				// one by one to whatever the adapter already holds.
				if (result.isSucc()) {
					SelfCheckStepThreeResponse resp = (SelfCheckStepThreeResponse) result;
					List<SelfCheckStepData> list = resp.getQuestions();
					for (SelfCheckStepData data : Util.emptyIfNull(list)) {
						adapter.add(data);
					}
				}
			}
		}).execute();
	}
}
