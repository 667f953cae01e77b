/*
 * Runs a chat screen between the user and one numbered fund assistant, chosen by the "fundid"
 * intent extra. Each request goes through NetManager with its API number string as the tag, and
 * dispatchResponseToUi parses the JSON reply and passes it to refreshData on the UI thread, which
 * switches on that number. API 405 loads a page of history on start, on pull-to-refresh and on
 * scrolling to the bottom. API 406 sends a message, 407 is polled every ten seconds by a thread
 * started in onResume, and 101 registers a visitor account when a poll returns status 306.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.chart.utils.Md5Util;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppStack;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.Chat;
import com.galrirex.fund.bean.User;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.GoodAssistantAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class GoodAssistantActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NetResponseListener, NetLoadingListener, View.OnClickListener {
	private EditText etMessage;
	private RewriteListView listView;
	private GoodAssistantAdapter adapter;
	private ScrollView good_scroll;
	private SwipeRefreshLayout mSwipeLayout;
	private Handler handler = new Handler();
	private int fundid = -1;
	private String fundname;
	/**
	 * True while the list holds only a locally built greeting or should be emptied, so the next
	 * 405 result or sent message clears the adapter first.
	 */
	private boolean hasDes = false;
	/**
	 * History page requested by API 405; scrolling to the bottom increments it and pull-to-refresh
	 * resets it to 0.
	 */
	private int pageindex = 1;
	/**
	 * Read by the polling thread on every loop and cleared in onPause, so polling stops once the
	 * screen leaves the foreground.
	 */
	private boolean isForgroud = true;
	/**
	 * Identifies the single live polling thread; volatile so a GetReplyRunnable on another thread
	 * sees when onResume replaces it and ends its loop.
	 */
	private volatile Thread replyThread;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	ImageView backView;
	TextView rightView;
	TextView titleView;
	private boolean hasmore;
	/**
	 * Fallback titles indexed by fundid, so only ids 0 to 10 have an entry.
	 */
	private String[] fundNames = new String[] { "好股助手", "波段1号", "稳长2号", "波段3号", "波段4号",
			"短波5号", "中波6号", "长波7号", "热短8号", "突短9号", "趋短10号" };

	@Override
	public int getLayoutId() {
		return R.layout.activity_good_assistant;
	}

	@Override
	public void initVariable() {
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);

		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		@SuppressWarnings("static-access")
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		// 后退按钮
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		// 标题
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("好股助手");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		netManager = new NetManager(null, this, map);
		good_scroll = (ScrollView) findViewById(R.id.good_scroll);
		good_scroll.setOnTouchListener(new MyTouchListener());
		etMessage = (EditText) findViewById(R.id.good_message);
		listView = (RewriteListView) findViewById(R.id.chatList);
		adapter = new GoodAssistantAdapter(this);
		listView.setAdapter(adapter);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.good_swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.bg_color_green);
		mSwipeLayout.setDistanceToTriggerSync(100);
		// Without a valid id there is nothing to load, so the screen closes before any request is
		// made.
		fundid = getIntent().getIntExtra("fundid", -1);
		if (fundid == -1) {
			finish();
		} else {
			fundname = getIntent().getStringExtra("fundname");
			// A non-empty "fundname" extra takes precedence over the built-in name table.
			if (TextUtils.isEmpty(fundname)){
				titleView.setText(fundNames[fundid]);
			}else{
				titleView.setText(fundname);
			}
			
			// Id 0 always shows the fixed title, whatever name the intent carried.
			if(fundid == 0){
				titleView.setText("好股助手");
			}
			loadRunData("405");
		}
	}

	/** 请求服务器 */
	private void loadRunData(String apiNum) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> aParams = AppUtils.CreateAparameters();
			if ("407".equals(apiNum)) {
				aParams.add(new AParameter("fundid", this.fundid));
			} else if ("405".equals(apiNum)) {
				aParams.add(new AParameter("fundid", this.fundid));
				aParams.add(new AParameter("timespan", String
						.valueOf(dealChatTime())));
				// Each 405 page holds 20 chats, and the page number comes from the shared
				// pageindex field.
				aParams.add(new AParameter("pageindex", this.pageindex));
				aParams.add(new AParameter("pagesize", 20));
			}else if("101".equals(apiNum)){
				// The 101 branch registers this device as a visitor, using the stored guid as both
				// user name and guid.
				aParams.add(new AParameter("pushtag", 1));
				aParams.add(new AParameter("deviceinfo", Build.MODEL + "/"
                        + Build.VERSION.RELEASE + "/"
                        + Util.getVersionName(this)));
			aParams.add(new AParameter("user.name", infoHelper.getGuid()));
			aParams.add(new AParameter("user.pass", Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789")))));
			aParams.add(new AParameter("user.guid", infoHelper.getGuid()));
			aParams.add(new AParameter("user.pushtoken", infoHelper.getPushToken()));
			}
			netManager.httpPost(this, aParams, apiNum);
		}
	}

	/** 请求服务器 */
	private void loadMessageData(String apiNum, String msg) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> aParams = AppUtils.CreateAparameters();
			if ("406".equals(apiNum)) {
				aParams.add(new AParameter("fundid", this.fundid));
				aParams.add(new AParameter("message", String.valueOf(msg)));
				aParams.add(new AParameter("apptype", String.valueOf(1)));
			}
			netManager.httpPost(this, aParams, apiNum);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForgroud = true;

		// A new thread replaces the previous one in replyThread, so any older poller still
		// sleeping sees it is no longer current and exits instead of polling twice.
		replyThread = new Thread(new GetReplyRunnable());
		replyThread.start();
	}

	@Override
	public void setupEvents() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			String msg = etMessage.getText().toString();
			if (TextUtils.isEmpty(msg)) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			else {
				if (NetworkHelper.isNetworkAvailable(this)) {
					// The message is shown straight away as a sender type 1 entry, without waiting
					// for the server reply.
					loadMessageData("406", msg);
					Chat chat = new Chat();
					chat.setSendertype(1);
					chat.setMessage(msg);
					chat.setCreatedtime(TimeUtils.getNowTime());
					if (hasDes) {
						adapter.clear();
						hasDes = false;
					}
					adapter.add(chat);
					etMessage.setText("");
					adapter.notifyDataSetChanged();
					// Posting the scroll lets it run after the list has been laid out with the new
					// row; scrolling immediately would stop short of it.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 关键语句，自动滚动到底部
							good_scroll
									.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				} else {
					showDialog("当前网络连接不稳定，请检查你的网络设置");
				}
			}
			// The keyboard is hidden after a send attempt or the offline dialog; the empty-text
			// case breaks out before reaching here.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a local greeting with sender type 0 and the current time to "yyyy-MM-dd HH:mm"; ids
	 * outside 0 to 10 get a chat with no message set.
	 */
	private Chat getFundDesc(int fundId) {
		Chat chat = new Chat();
		chat.setFundid(fundId);
		chat.setSendertype(0);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		chat.setCreatedtime(df.format(new Date()));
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
		isForgroud = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		if (event.getAction() == KeyEvent.KEYCODE_BACK) {
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				finish();
			}
		} else {
			// Keys other than the one tested above get the default handling, and its result is
			// returned.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public void onRefresh() {
		// The reload runs 2000 ms after the pull, and the spinner is stopped at the same moment.
		// Setting hasDes makes the 405 reply replace everything now in the list.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hasDes = true;
				pageindex = 0;
				loadRunData("405");
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

	/*
	 * 获得要请求的时间
	 */
	public static long dealChatTime() {
		String prama1 = "2010-01-01 00:00:00";
		long param2 = 0;
		SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dateprama = inputSdf.parse(prama1);
			long timeMillis = System.currentTimeMillis();
			long timeMillis1 = dateprama.getTime();
			param2 = (timeMillis - timeMillis1) / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return param2;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		try {
			// The body is read here on the calling thread, and only the parsed object is handed to
			// the UI thread, where the adapter and views are touched.
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {
				public void run() {
					refreshData(json, Integer.valueOf(tag));
				};
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			
			case 101:
				String status1 = json.getString("status");
				// Replies are judged by the ending of their status string, with "001" meaning
				// success.
				if (status1.endsWith("001")) {
					User user = JsonHelper.deserialize(json.getJSONObject("user").toString(), User.class);
					UserInfoHelper helper = new UserInfoHelper(this);
					helper.saveLoginInfo(user);
					// Saves the new account as a visitor, so a later 306 status from polling can
					// trigger registration again.
					helper.setPass("123456789");
					helper.setIsVisitor(true);
				}
				break;
			case 405:
				String status0 = json.getString("status");
				if (status0.endsWith("001")) {
					hasmore = json.getBoolean("hasmore");
					List<Chat> list = JsonHelper.deserializeList(
							json.getJSONArray("data").toString(), Chat.class);
					if (hasDes) {
						adapter.clear();
						hasDes = false;
					}
					// The page is reversed before it is added, so the adapter gets it in the
					// opposite order from the server.
					Collections.reverse(list);
					adapter.addAll(list);

				}
				else if (status0.endsWith("002")) {
					// Status "002" puts the fund greeting in place only when nothing is listed,
					// and marks it through hasDes so real data later replaces it.
					if (adapter.getData().size() == 0) {
						adapter.add(getFundDesc(this.fundid));
						hasDes = true;
					}
					
				} 
				break;
			case 406:
				String status2 = json.getString("status");
				if (status2.endsWith("001")) {
					Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
				}
				break;
			case 407:
				String status3 = json.getString("status");
				if (status3.endsWith("001")) {
					List<Chat> list = JsonHelper.deserializeList(json
							.getJSONArray("data").toString(), Chat.class);
					if (null != list && list.size() > 0) {
						adapter.add(list);
					}
					adapter.notifyDataSetChanged();
					// The scroll is delayed 1000 ms so it follows the list update before moving to
					// the bottom.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							good_scroll
									.fullScroll(ScrollView.FOCUS_DOWN);
						}
					}, 1000);
				}
				
				// Status 306 from a poll, for a visitor session, re-runs visitor registration
				// through API 101.
				if (status3.endsWith("306") && infoHelper.isVisitor()){
					loadRunData("101");
				}
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class GetReplyRunnable implements Runnable {

		@Override
		public void run() {
			// Loops until onPause clears isForgroud or a newer thread takes replyThread. Each pass
			// issues one 407 poll, then sleeps 10 seconds.
			while (isForgroud && Thread.currentThread() == replyThread) {
				try {
					loadRunData("407");
					Thread.sleep(10000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class MyTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			// 处理手势事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				//在任何界面都可以上拉获取用户的消息数据
				int scrollY = good_scroll.getScrollY();
				int height = v.getHeight();
				// 控件内容总高度：
				int scrollViewMeasuredHeight = good_scroll.getChildAt(0)
						.getMeasuredHeight();
				// Fires only when the content is scrolled exactly to its end. For example, a
				// content height of 1600, a view height of 800 and a scrollY of 800 add up to a
				// match, which loads the next 405 page.
				if ((scrollY + height) == scrollViewMeasuredHeight) {
					pageindex++;
					loadRunData("405");
				}
				break;
			}
			// Returning false leaves the touch to the ScrollView, so normal scrolling still works.
			return false;
		}
	}
}
