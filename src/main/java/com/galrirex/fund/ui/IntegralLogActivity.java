/*
 * Shows a paged log of points entries, fetched ten at a time, and animates the total score from
 * the launching intent in the first row. init requests the first page when the network is up. Each
 * reply appends to maps and records the server's next minid and has-more flag, which the pull
 * callbacks then use. UI work goes through handler: the first non-empty reply builds and attaches
 * the adapter, and later replies only notify it. Pull-down resets pageid to 0, so the next reply
 * replaces the list instead of extending it.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.data.IntegralGetRequest;
import com.galrirex.fund.data.IntegralLogResponse;
import com.galrirex.fund.data.IntegrallLogRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.expandlistview.RiseNumberTextView;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegralLogActivity extends BaseActivity implements
		android.view.View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
	private static final String TAG = IntegralLogActivity.class.getSimpleName();

	/**
	 * Message codes for handler: UPDATA re-notifies the existing adapter, and SET_DATA builds and
	 * attaches it.
	 */
	private static final int UPDATA = 1;
	private static final int SET_DATA = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_log_layout_activity);
		init();
	}

	private ListView actListView;
	private PullToRefreshListView listView;
	private MyAdapter myAdapter;
	private TextView textRaw;

	/**
	 * Cursor sent as minid. The value 0 asks for the first page and, when the reply arrives, also
	 * marks that maps must be cleared. After each non-empty reply it holds the server-returned
	 * minid, so a pull-up continues from there.
	 */
	private int pageid = 0;
	/**
	 * Server's has-more flag from the last non-empty reply; once it is false, pull-up only shows a
	 * toast.
	 */
	private boolean isData = true;// 用于ListView加载
	/**
	 * True until the first non-empty reply, which then picks SET_DATA over UPDATA, so the adapter
	 * is created once.
	 */
	private boolean isTow = true;
	private List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();

	/**
	 * Total from the "totalscore" extra, or 0 when the extra is absent; it is shown only in row 0.
	 */
	private int integral = 0;

	private void init() {
		integral = getIntent().getIntExtra("totalscore", 0);
		findViewById(R.id.back).setOnClickListener(this);
		textRaw = (TextView) findViewById(R.id.text_raw);
		listView = (PullToRefreshListView) findViewById(R.id.integral_log_list);
		actListView = listView.getRefreshableView();
		listView.setOnRefreshListener(this);

		if (NetWorkUtils.isNetworkAvailable(this)) {
			getNetIntegralLogDate(pageid);

		} else {
			showCustomToast("无网络");
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Built during construction on the main thread, so both cases run there. super.dispatchMessage
	 * runs first, then the switch acts on msg.what.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case UPDATA:
				updateThemeData();
				break;
			case SET_DATA:
				setAdapter();
				textRaw.setVisibility(View.VISIBLE);
				fillAdapter();
				break;
			}
		}
	};

	private void updateThemeData() {
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
	}

	private void fillAdapter() {
		actListView.setAdapter(myAdapter);
		actListView.setDividerHeight(1);
		actListView.setFadingEdgeLength(0);
	}

	private void getNetIntegralLogDate(int minid) {
		IntegrallLogRequest dataRequest = new IntegrallLogRequest(
				Util.getVersionCode(this));
		dataRequest.setMinid(minid);
		dataRequest.setPagesize(10);
		new NetworkTask(this, dataRequest, new IntegralLogResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						IntegralLogResponse request = (IntegralLogResponse) result;
						// Status is matched by suffix: "001" after trimming is success, "002"
						// means no data, and anything else, including a null reply, is a network
						// error. A success with an empty list changes nothing except closing the
						// header.
						if (request != null
								&& request.getStatus().trim().endsWith("001")) {
							if (request.getMaps() != null
									&& request.getMaps().size() != 0) {
								// pageid is still 0 here only on a first load or a pull-down, so
								// the old rows are dropped before the new page is added.
								if (pageid == 0) {
									maps.removeAll(maps);
								}
								isData = request.isHasmore();
								pageid = request.getMinid();
								maps.addAll(request.getMaps());
								if (isTow) {
									isTow = false;
									Message message = handler.obtainMessage();
									message.what = SET_DATA;
									message.sendToTarget();
								} else {
									Message message = handler.obtainMessage();
									message.what = UPDATA;
									message.sendToTarget();
								}
							}
						} else if (request != null
								&& request.getStatus().endsWith("002")) {
							showCustomToast("没有数据");
						} else {
							showCustomToast("网络错误");
						}

						// Runs for every reply, so the pull header is always closed.
						listView.onRefreshComplete();

					}
				}).execute();
	}

	private void setAdapter() {
		listView.onRefreshComplete();
		// The empty key and id arrays leave all row binding to onItemRender.
		myAdapter = new MyAdapter(this, maps,
				R.layout.integral_log_item, new String[] {}, new int[] {},
				new MyAdapter.OnItemRenderListener() {

					@Override
					public void onItemRender(View convertView,
							HashMap<String, Object> map, int position) {
						TextView textDate = (TextView) convertView
								.findViewById(R.id.text_integral_date);
						TextView textBoby = (TextView) convertView
								.findViewById(R.id.text_integral_boby);

						final RiseNumberTextView textIntegrall = (RiseNumberTextView) convertView
								.findViewById(R.id.text_integral);
						LinearLayout layout = (LinearLayout) convertView
								.findViewById(R.id.linear_integral);

						String date = (String) map.get("getdate");
						String content = (String) map.get("content");

						// Only row 0 shows the score block. It counts up to integral as a float,
						// e.g. 250 becomes 250.0f, and at the end the text is replaced by
						// Util.toNumberSwitch("250"). Other rows hide the block because views are
						// reused.
						if (position == 0) {
							textIntegrall.withNumber(integral + 0.0f).start();
							textIntegrall
									.setOnEnd(new RiseNumberTextView.EndListener() {
										@Override
										public void onEndFinish() {
											textIntegrall.setText(Util.toNumberSwitch(String.valueOf(integral)));
										}
									});
							layout.setVisibility(View.VISIBLE);
						} else {
							layout.setVisibility(View.GONE);
						}

						// A null or empty value shows placeholder text rather than leaving a
						// reused row's old text.
						if (!TextUtils.isEmpty(date)) {
							textDate.setText(date);
						} else {
							textDate.setText("数据无效");
						}

						if (!TextUtils.isEmpty(content)) {
							textBoby.setText(content);
						} else {
							textBoby.setText("数据无效");
						}

					}
				});

	}

	private void getNetTitleDate() {
		IntegralGetRequest request = IntegralGetRequest.getInstance();
		// Hands handler and the UPDATA code to the shared IntegralGetRequest instance.
		request.getNetIntegralDate(this, handler, UPDATA);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (NetWorkUtils.isNetworkAvailable(this)) {
			pageid = 0;
			getNetIntegralLogDate(pageid);
		} else {
			refreshComplete("无网络");
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up requests the next page only while the server reported more data; otherwise it
		// just closes the header with a toast.
		if (isData) {
			if (NetWorkUtils.isNetworkAvailable(this)) {
				getNetIntegralLogDate(pageid);
			} else {
				refreshComplete("无网络");
			}

		} else {
			refreshComplete("数据全部加载完");
		}
	}

	private void refreshComplete(final String msg) {
		// The toast and the header close run 500 ms later on a new main-thread Handler, not inside
		// the refresh callback.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showCustomToast(msg);
				listView.onRefreshComplete();
			}
		}, 500);
	}
}
