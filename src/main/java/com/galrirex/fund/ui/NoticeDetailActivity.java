/*
 * Shows one notice fetched by message id and mid, and for some notice subtypes adds an action
 * button below it. For subtype 1002 it also loads the fund list and, through a Handler, sets the
 * button text from the first subscribed fund or, if none is subscribed, from the fund with the
 * highest profit rate; a tap then opens that fund's detail. Subtype 1006 links to the points task
 * list, and other subtypes hide the button area. The notice body is requested on every onResume,
 * while the fund list is loaded once, from initView.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.AppStack;
import com.galrirex.fund.R;
import com.galrirex.fund.data.AllFundDataRequest;
import com.galrirex.fund.data.AllFundDataResponse;
import com.galrirex.fund.data.MessageDetailRequest;
import com.galrirex.fund.data.MessageDetailResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.AllFundInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;

import java.util.List;

public class NoticeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Handler codes: a subscribed fund was found, or none was and the top earner is sent instead.
	 */
	private static final int SUBSCRIBE_NO = 35;
	private static final int SUBSCRIBE_OFF = 36;

	private TextView titlebar;
	private TextView title;
	private TextView res;
	private TextView time;
	private TextView content;
	private TextView button;
	private View call;
	private int messageid;
	private int subtype;
	private String mid = "";
	/**
	 * Stays -1 until the handler sets it; jump ignores taps while it is not positive.
	 */
	private int fundid = -1;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread for each message from loadData. Any non-null fund makes the
		// container visible. The button text then uses the fund name and its profit rate times 100
		// to two decimals, so 0.0345 shows as 3.45%.
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);

			AllFundInfo fund = (AllFundInfo) msg.obj;
			if (fund != null) {
				call.setVisibility(View.VISIBLE);
			}

			switch (msg.what) {
			case SUBSCRIBE_NO:
				fundid = fund.getFundid();
				button.setText("您订阅的" + fund.getFundname() + "今天收益"
						+ String.format("%.2f", fund.getProfitrate() * 100d)
						+ "%，去看看");
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				break;
			case SUBSCRIBE_OFF:
				fundid = fund.getFundid();
				button.setText(fund.getFundname() + "收益"
						+ String.format("%.2f", fund.getProfitrate() * 100d)
						+ "%，订阅可接收即时买卖信息");
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);
		messageid = getIntent().getIntExtra("id", 0);
		// getStringExtra returns null when the extra is missing, and that null replaces the ""
		// default.
		mid = getIntent().getStringExtra("mid");
		subtype = getIntent().getIntExtra("subtype", 0);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The notice detail is requested again each time the screen comes back to the foreground.
		initData(messageid, mid);
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		titlebar = (TextView) findViewById(R.id.title);
		title = (TextView) findViewById(R.id.message_title);
		res = (TextView) findViewById(R.id.message_res);
		time = (TextView) findViewById(R.id.message_time);
		content = (TextView) findViewById(R.id.message_content);
		call = findViewById(R.id.call_phone_container);
		button = (TextView) findViewById(R.id.call_phone);
		button.setOnClickListener(this);
		// 官方消息
		if (1002 == subtype) {
			titlebar.setText("官方消息");
			loadData();
			// 到期提醒
		} else if (1006 == subtype) {
			titlebar.setText("到期提醒");
			call.setVisibility(View.VISIBLE);
			button.setText("马上去攒积分>>");
		} else {
			call.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills in title, source and time from the response, hiding the source or time view when its
	 * value is empty so no bare label shows.
	 */
	private void initData(int messageid, String mid) {
		MessageDetailRequest req = new MessageDetailRequest();
		req.setMessageid(messageid);
		req.setMid(mid);
		new NetworkTask(this, req, new MessageDetailResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							MessageDetailResponse resp = (MessageDetailResponse) result;
							title.setText(resp.getTitle());
							String createby = resp.getCreatedby();
							if (TextUtils.isEmpty(createby)) {
								res.setVisibility(View.GONE);
							} else {
								res.setVisibility(View.VISIBLE);
								res.setText("来源：" + createby);
							}
							String createtime = resp.getCreatedtime();
							if (TextUtils.isEmpty(createtime)) {
								time.setVisibility(View.GONE);
							} else {
								time.setVisibility(View.VISIBLE);
								time.setText("时间：" + createtime);
							}
							String str = resp.getContent();
							content.setText(str);
						}
					}
				}).execute();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Both branches finish, so the back arrow always closes the screen.
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				finish();
			}
			break;
		case R.id.call_phone:
			jump();
			break;
		default:
			break;
		}
	}

	/**
	 * For subtype 1002 a tap does nothing until a fund id has arrived. For 1006 it opens the
	 * points task list and closes this notice, and other subtypes have no action.
	 */
	private void jump() {
		if (1002 == subtype) {
			if (fundid > 0) {
				Intent intent = new Intent(this, FundDetailActivity.class);
				intent.putExtra("fundid", fundid);
				startActivity(intent);
			}
		} else if (1006 == subtype) {
			Intent intent = new Intent(this, ScoreTaskListActivity2.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * A Back key press finishes the screen, whatever the AppStack size. Other keys and key actions
	 * go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the Back press as consumed, so the default back handling does not
		// also run.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Requests all funds with sorttype 1 and picks one to feature. The first subscribed fund wins
	 * at once and ends the loop. Otherwise the fund with the strictly highest profit rate is kept,
	 * so a tie keeps the earlier fund; for example, unsubscribed rates 0.01, 0.03, 0.03 select the
	 * second fund. An empty list sends no message and leaves the button unset.
	 */
	private void loadData() {
		AllFundDataRequest req = new AllFundDataRequest();
		req.setSorttype(1);
		new NetworkTask(this, req, new AllFundDataResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {

						if (result.isSucc()) {
							AllFundDataResponse resp = (AllFundDataResponse) result;
							if (resp.getData().size() > 0) {
								List<AllFundInfo> data = resp.getData();
								boolean isMs = true;
								AllFundInfo temp = null;

								for (AllFundInfo info : data) {
									if (info.isIssubscribe()) {
										isMs = false;
										Message message = handler
												.obtainMessage();
										message.what = SUBSCRIBE_NO;
										message.obj = info;
										message.sendToTarget();
										break;
									} else {
										if (temp != null) {
											if (info.getProfitrate() > temp
													.getProfitrate()) {
												temp = info;
											}
										} else {
											temp = info;
										}
									}
								}

								// 没有订阅任何一个轻基金
								if (isMs) {
									Message message = handler.obtainMessage();
									message.what = SUBSCRIBE_OFF;
									message.obj = temp;
									message.sendToTarget();
								}
							}
						}
					}
				}).execute();
	}
}
