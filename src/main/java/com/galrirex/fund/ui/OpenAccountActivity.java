/*
 * onCreate installs an OpenAccountAdapter over an empty list and calls requestData, which sends an
 * "openaccount" request through NetworkTask while a progress dialog shows. On success the adapter
 * receives the broker list and the response's hasinfo flag. Taps only toggle a row inside the
 * adapter, and onActivityResult can later set hasinfo to true.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.OpenAccountAdapter;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.OpenAccountResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.ZhengQuan;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.widget.StockProgressDialog;

import java.util.ArrayList;

/**
 * 开户：the brokers with which an account can be opened, moved or bound. A tap on a broker shows or
 * hides its actions. Until the user's trading info is complete (hasinfo), every action first opens
 * BargainingInfoPerfectActivity; coming back from it with result 1 unlocks the actions.
 */
public class OpenAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** Request code OpenAccountAdapter uses for the info-completion screen. */
	private static final int REQUEST_CODE_INFO = 100;

	private StockProgressDialog mDialog;
	private OpenAccountAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account);
		((TextView) findViewById(R.id.title)).setText("开户交易");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.lv_open_account);
		// Starts empty, so the list has an adapter before the reply arrives.
		mAdapter = new OpenAccountAdapter(this, new ArrayList<ZhengQuan>());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		requestData();
	}

	private void requestData() {
		// Without a network only a toast is shown: no dialog and no retry, so the list stays empty
		// until the screen is opened again.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_error);
			return;
		}
		mDialog = StockProgressDialog.show(this, R.string.loading_message);
		new NetworkTask(this, new OneRequest("openaccount"), new OpenAccountResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// Dismissed on every reply, failed ones included; a failed reply leaves
						// the list as it was and shows no message.
						mDialog.dismiss();
						if (result.isSucc()) {
							OpenAccountResponse resp = (OpenAccountResponse) result;
							// hasinfo is handed to the adapter before the redraw that
							// notifyDataSetChanged triggers.
							mAdapter.setHasinfo(resp.isHasinfo());
							mAdapter.refresh(resp.getData());
							mAdapter.notifyDataSetChanged();
						}
					}
				}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header views are added to this list, so position is the adapter index.
		mAdapter.toggle(position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// BargainingInfoPerfectActivity returns 1 once the info was submitted.
		if (requestCode == REQUEST_CODE_INFO && resultCode == 1) {
			// Any other request code or result code leaves hasinfo unchanged.
			mAdapter.setHasinfo(true);
		}
	}
}
