/*
 * Runs a chat screen for one fund. The fund id comes from the launching intent, the first page of
 * history loads on create, and older pages load on each pull-to-refresh while hasmore allows.
 * Typed messages are sent through NetworkTask and shown at once. A background thread started in
 * onResume polls for replies every 10 seconds until onPause. When the history call reports a
 * status ending in 002 on an empty list, a canned greeting stands in, and hasDes marks it for
 * removal once real messages arrive.
 */
package com.galrirex.fund.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.AppStack;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.ChatMsgAdapter;
import com.galrirex.fund.data.ChattingRequest;
import com.galrirex.fund.data.ChattingResponse;
import com.galrirex.fund.data.ChattingServerReplyRequest;
import com.galrirex.fund.data.ChattingServerReplyResponse;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SendMessageRequest;
import com.galrirex.fund.domain.Chat;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.utils.Util;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ChatOnlineActivity2 extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener {

	private PullToRefreshListView listView;
	private TextView title;
	private ChatMsgAdapter adapter;
	private EditText etMessage;

	/**
	 * -1 means no fund was passed, and onCreate then finishes the activity.
	 */
	private int fundid = -1;
	private String fundname;

	/**
	 * True while the list holds only the greeting from getFundDesc; whatever adds real messages
	 * next clears the list first and resets this flag.
	 */
	private boolean hasDes = false;
	/**
	 * Page last requested: it starts at 0, grows on each pull, and steps back when an older page
	 * fails.
	 */
	private int pageindex = 0;
	/**
	 * Copied from the last successful history response; onRefresh only fetches another page while
	 * it is true.
	 */
	private boolean hasmore;

	/**
	 * Volatile because the poll thread reads it while lifecycle callbacks on the main thread write
	 * it.
	 */
	private volatile boolean isForgroud = true;

	/**
	 * Identifies the one poll thread allowed to keep looping; volatile for the same cross-thread
	 * reason.
	 */
	private volatile Thread pollThread;

	/**
	 * Indexed by fund id, 0 to 10, as a title fallback when the intent carries no name.
	 */
	private String[] fundNames = new String[] { "好股助手", "波段1号", "稳长2号", "波段3号",
			"波段4号", "短波5号", "中波6号", "长波7号", "热短8号", "突短9号", "趋短10号" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_online_activity);
		adapter = new ChatMsgAdapter(this);
		initView();

		fundid = getIntent().getIntExtra("fundid", -1);

		// Set back to -1 in onPause.
		userService.setChatFundId(fundid);

		if (fundid == -1)
			finish();
		else {
			fundname = getIntent().getStringExtra("fundname");
			// 显示基金名称 如果为空，则查表

			if (TextUtils.isEmpty(fundname)) {
				// Relies on fundid lying within 0..10 here, since it indexes fundNames directly.
				title.setText(fundNames[fundid]);
			} else {
				title.setText(fundname);
			}

			// Fund 0 always gets the assistant title and the call button, whatever name the intent
			// carried; the button leads to showDialog2 through onClick.
			if (fundid == 0) {
				title.setText("好股助手");
				findViewById(R.id.to_call_phone).setVisibility(View.VISIBLE);
			}
			getData(pageindex);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForgroud = true;

		// A fresh polling thread starts on each resume. It exits once onPause clears isForgroud
		// or a newer thread replaces it, up to 10 seconds later because of the sleep.
		pollThread = new Thread(new GetReplyRunnable());
		pollThread.start();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		etMessage = (EditText) findViewById(R.id.message);

		listView = (PullToRefreshListView) findViewById(R.id.chatList);
		listView.getRefreshableView().setTranscriptMode(
				AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				ChatOnlineActivity2.this.finish();
			}
			break;
		case R.id.to_call_phone:
			showDialog2();
			break;
		case R.id.send:
			String msg = etMessage.getText().toString();
			if (TextUtils.isEmpty(msg)) {
				showCustomToast("内容不能为空");
				return;
			} else {
				sendMessge(msg);
			}

			// The message shows in the list straight away, without waiting for sendMessge's
			// result; sender type 1 marks it as the user's own, against 0 for the fund greeting.
			Chat chat = new Chat();
			chat.setSendertyp(1);
			chat.setMessage(msg);
			chat.setCreatedtime(TimeUtils.getNowTime());
			// Drops the greeting placeholder before the first real message goes in.
			if (hasDes) {
				adapter.clear();
				hasDes = false;
			}
			adapter.add(chat);
			etMessage.setText("");

			break;

		default:
			break;
		}
	}

	/**
	 * Builds the placeholder greeting for a fund id; ids outside 0..10 match no case and return a
	 * chat with no message text.
	 */
	private Chat getFundDesc(int fundId) {
		Chat chat = new Chat();
		chat.setFundid(fundId);
		chat.setSendertyp(0);
		chat.setCreatedtime(Util.getCurrentLocaleData());
		switch (fundId) {
		case 0:
			chat.setMessage("你好，我是好股助手。有什么可以帮到你吗？");
			break;

		case 1:
			chat.setMessage("你好，我是波段一号。我的操作理念是低买高卖，波段为王，充分把握行情实现利润最大化，只为尊贵用户而设。有什么可以帮到你吗？");
			break;
		case 2:
			chat.setMessage("你好，我是稳长二号。我的操作理念是长线持股，寻找真正的价值洼地，适合稳健风格的长线投资者。有什么可以帮到你吗？");
			break;
		case 3:
			chat.setMessage("你好，我是波段三号。我的操作理念是波段为主，突击操作，强调短期收益，适合中等资产投资者。有什么可以帮到你吗？");
			break;
		case 4:
			chat.setMessage("你好，我是波段四号。我的操作理念是专注题材运用，采取控制风险的波段操作策略，适合中等资产投资者。有什么可以帮到你吗？");
			break;
		case 5:
			chat.setMessage("你好，我是短波五号。我的操作理念是中线持股配合波段操作，偏重中期收益，对中等资产投资者尤有助益。有什么可以帮到你吗？");
			break;
		case 6:
			chat.setMessage("你好，我是中波六号。我的操作理念是中线持股配合波段操作，加以适当的风险控制，适合稳健风格的中等资产投资者。有什么可以帮到你吗？");
			break;
		case 7:
			chat.setMessage("你好，我是长波七号。我的操作理念是配合风险控制，中长线低买高卖波段操作，适合着眼远处的中等资产用户。有什么可以帮到你吗？");
			break;
		case 8:
			chat.setMessage("你好，我是热短八号。我的操作理念是结合热点短线操作，强调对市场的即时反应，适合追涨杀跌的刺激型投资者。有什么可以帮到你吗？");
			break;
		case 9:
			chat.setMessage("你好，我是突短九号。我的操作理念是强调试探性快进快出，短线频繁操作，适合勇于突破的进攻型投资者。有什么可以帮到你吗？");
			break;
		case 10:
			chat.setMessage("你好，我是趋短十号。我的操作理念是利用趋势分析把握行情，短线为主，适合追涨杀跌的刺激型投资者。有什么可以帮到你吗？");
			break;
		}
		return chat;
	}

	@Override
	protected void onPause() {
		super.onPause();
		userService.setChatFundId(-1);
		isForgroud = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class GetReplyRunnable implements Runnable {

		@Override
		public void run() {
			// An exception, including an interrupt during the sleep, is printed and the loop
			// carries on, so only the two conditions here end it.
			while (isForgroud && pollThread == Thread.currentThread()) {
				try {

					getServerReply();

					Thread.sleep(10000);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// /////////////////////////////////////////////////////////////
	// 获取对话
	private void getData(int pageindex) {

		// The pageindex parameter shadows the field: the callback tests the parameter to decide
		// whether to step back, and changes the field through ChatOnlineActivity2.this.
		ChattingRequest req = new ChattingRequest();
		req.setFundid(fundid);
		req.setTimespan(Util.dealChatTime());
		req.setPageindex(pageindex);
		// Each page holds up to 20 chats.
		req.setPagesize(20);
		new NetworkTask(this, req, new ChattingResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							ChattingResponse resp = (ChattingResponse) result;
							hasmore = resp.isHasmore();

							List<Chat> list = resp.getChattingList();

							// Real history replaces the greeting placeholder.
							if (hasDes) {
								adapter.clear();
								hasDes = false;
							}

							Collections.reverse(list);

							adapter.addAll(list);

							listView.onRefreshComplete();
						} else if (pageindex > 0) {
							// A failed older page is asked for again on the next pull.
							ChatOnlineActivity2.this.pageindex--;
						}

						// Runs after either branch; for example, a first page whose status ends in
						// 002 while the adapter is still empty puts the fund greeting in and sets
						// hasDes.
						if (result.getStatus().endsWith("002")
								&& adapter.getData().size() == 0) {
							adapter.add(getFundDesc(fundid));
							hasDes = true;
						}

						listView.onRefreshComplete();
					}
				}).execute();
	}

	// ///////////////////////////////////////////////////
	// 发送文本消息
	private void sendMessge(String msg) {
		SendMessageRequest req = new SendMessageRequest();
		req.setFundid(fundid);
		req.setMessage(msg);
		// The send result is not acted on, since onClick has already shown the message.
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
				}
			}
		}).execute();
	}

	// 获取服务器回复 轮询
	private void getServerReply() {
		ChattingServerReplyRequest req = new ChattingServerReplyRequest();
		req.setFundid(fundid);
		// Called from the poll thread on each cycle.
		new NetworkTask(this, req, new ChattingServerReplyResponse(),
				new NetworkTaskResponder() {

					@SuppressWarnings("unchecked")
					@Override
					public void onPostExecute(Response result) {

						if (result.isSucc()) {
							ChattingServerReplyResponse resp = (ChattingServerReplyResponse) result;

							List<Chat> list = resp.getChattingList();

							// A null or empty reply list leaves the adapter alone; a non-empty
							// list goes to the adapter's list overload of add.
							if (list != null && list.size() > 0) {
								adapter.add(list);
							}
						}

						// ERROR CODE 006
						if (result.getStatus().endsWith("006")) {

							if (userService.isVisitor()) {
								login();
							}
						}

					}
				}).execute();
	}

	// 换取visitor 登录
	private void login() {
		// Builds a visitor account from the device id that userService holds, used as both name
		// and guid, with a fixed password hashed three times through Md5Util.
		LoginRequest req = new LoginRequest();
		User user = new User();
		user.setName(userService.getImei());
		user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))));
		user.setGuid(userService.getImei());
		// Falls back to a random UUID when no push token is stored, so the field is never empty.
		user.setPushtoken(! TextUtils.isEmpty(userService.getPushToken()) ? userService.getPushToken() : UUID.randomUUID().toString());

		req.setUser(user);
		req.setPushtag(1);

		// Device info reads as model/OS release/app version name.
		req.setDeviceinfo(Build.MODEL + "/" + Build.VERSION.RELEASE + "/"
				+ Util.getVersionName(this));

		new NetworkTask(this, req, new LoginResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// On success the returned user is stored and the visitor flag is set
						// again.
						if (result.isSucc()) {
							LoginResponse res = (LoginResponse) result;
							userService.saveUserBaseInfo(res.getUser());
							userService.setVisitor(true);
						}
					}
				}).execute();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.KEYCODE_BACK) {
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				finish();
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 弹出自定义窗口
	 */
	private void showDialog2() {
		// Full-screen confirmation dialog that reuses the config/cancel layout with its close
		// button hidden.
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_cancel_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.findViewById(R.id.close).setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.tip)).setText("您要拨打好股互动的客服电话吗？");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.CENTER);

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Either button dismisses the dialog first; only config then opens the dialer, and
				// ACTION_DIAL fills in the number without placing the call.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:000-00000000"));
					startActivity(intent);
					break;
				case R.id.cancel:
					break;
				default:
					break;
				}
			}
		};


		dialog.findViewById(R.id.config).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.cancel).setOnClickListener(onClickListener);
		dialog.show();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Example: with hasmore true and pageindex 0, a pull asks for page 1; if that fails,
		// getData's callback returns pageindex to 0, so the next pull asks for page 1 again.
		if (hasmore) {
			pageindex++;
			getData(pageindex);
		} else {
			showCustomToast("没有更多数据！");
			// With no more data no request runs, so the refresh is completed after 200 ms through
			// a Handler on the main thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					listView.onRefreshComplete();
				}
			}, 200L);
		}
	}
}
