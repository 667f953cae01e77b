/*
 * Implements the score-exchange screen, which shows the user's score balance, the ways to
 * exchange, and past exchanges, and sends exchange requests to the server. Startup reads the
 * balance from the launching intent. If the balance is missing, it first fetches it, and a
 * successful balance response then triggers loading the exchange types. Exchanges are started by a
 * local "exchangebroadcast" carrying a flag, which is received only between onResume and onPause.
 * A successful exchange resets the history cursor and reloads both history and balance. The
 * balance and the cursor fields are shared by all of these callbacks.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.response.ExchangeHistoryResponse;
import com.galrirex.fund.response.ExchangeResponse;
import com.galrirex.fund.response.ExchangeTotalScoreResponse;
import com.galrirex.fund.response.ExchangeTypeResponse;
import com.galrirex.fund.ui.adapter.ExchangeHistoryAdapter;
import com.galrirex.fund.ui.adapter.ExchangeWayOneAdapter;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/** * 积分兑换页面 */
@EActivity
public class IntegralExchangeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Score balance, where -1 means unknown. It comes from the "totalscore" extra or from a
	 * successful "scoreaccount" response.
	 */
	private int mCurrentTotalScore;
	private RelativeLayout mWayOneTitle;
	private ExchangeBroadcast mBoradcast;
	/**
	 * Stays -1 until a "scorehowmuch" response supplies the first "howmuch" value for way two. The
	 * next field does the same for way three.
	 */
	private int mWayTwoScore = -1;
	private int mWayThreeScore = -1;
	/**
	 * Paging cursor sent as "minid" with each history request. It starts at 0, takes the server's
	 * value after each successful history load, and goes back to 0 after a successful exchange.
	 */
	private int minid;
	/**
	 * Number of history records asked for per request.
	 */
	private static final int pagesize = 20;

	TextView rightView;
	ImageView backView;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	@Override
	public int getLayoutId() {
		return R.layout.activity_integral_exchange;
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
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);

		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);

		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("积分兑换");
		titleView.setTextColor(getResources().getColor(
				R.color.text_color_blue));

		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
	}

	private ListView mListViewHistory;
	private ExchangeHistoryAdapter mAdapterHistory;
	private ExchangeWayOneAdapter mAdapterOne;
	private ListView mListViewWayOne;
	private TextView mTvTotalScore;

	/**
	 * Picks the load order from the balance: with no balance in the intent, the exchange types
	 * wait until the balance response arrives.
	 */
	@Override
	public void initWidget() {
		mBoradcast = new ExchangeBroadcast();
		minid = 0;
		initTitle();
		getScoreFromIntent();
		// Here loadExchangeType is not called directly, because handleTotalScroe calls it once the
		// balance is known. That way the way-one adapter gets a real score instead of -1.
		if (mCurrentTotalScore == -1) {
			loadTotalScrol();
			loadExchangeHistory();
		} else {
			loadExchangeHistory();
			loadExchangeType();
		}
		mListViewHistory = (ListView) findViewById(R.id.lv_exchange_history);

		List<Map<String, Integer>> historylist = new ArrayList<Map<String, Integer>>();
		mAdapterHistory = new ExchangeHistoryAdapter(this,
				new ArrayList<>());
		mListViewHistory.setAdapter(mAdapterHistory);

		mListViewWayOne = (ListView) findViewById(R.id.lv_exchange_way_one);
		// The adapter starts with the current balance, possibly -1. handleExchangeType passes the
		// latest balance again on every refresh.
		mAdapterOne = new ExchangeWayOneAdapter(this, historylist,
				mCurrentTotalScore);
		mListViewWayOne.setAdapter(mAdapterOne);
		mWayOneTitle = (RelativeLayout) findViewById(R.id.tv_way_one);
		mWayOneTitle.setVisibility(View.VISIBLE);
		mTvTotalScore = (TextView) findViewById(R.id.tv_totalscroe_exchange);
		mTvTotalScore.setVisibility(View.VISIBLE);
		// The balance label is hidden while the balance is unknown. handleTotalScroe shows it
		// after a successful fetch.
		if (mCurrentTotalScore != -1) {
			mTvTotalScore.setText("积分余额" + mCurrentTotalScore);
			mTvTotalScore.setVisibility(View.VISIBLE);
		} else {
			mTvTotalScore.setVisibility(View.GONE);
		}
	}

	@Override
	public void setupEvents() {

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

	private void getScoreFromIntent() {
		// Yields -1 when the caller did not supply "totalscore", which selects the fetch-first
		// path in initWidget.
		mCurrentTotalScore = getIntent().getIntExtra("totalscore", -1);
	}

	/**
	 * 加载历史的兑换记录
	 */
	private void loadExchangeHistory() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("minid", String.valueOf(minid)));
		list.add(new AParameter("pagesize", String.valueOf(pagesize)));

		OneRequest req = new OneRequest("exchangehistory", list);
		new NetworkTask(this, req, new ExchangeHistoryResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						handleHistory((ExchangeHistoryResponse) result);
					}
				}).execute();
	}

	/**
	 * 处理兑换历史
	 */
	private void handleHistory(ExchangeHistoryResponse response) {
		if (response.isSucc()) {
			// Saving the server's minid lets the next history request continue from where this
			// page ended.
			minid = response.getMinid();
			mAdapterHistory.refresh(true, response.getData());
		} else {
			String status = response.getStatus();
			// Uses the last three characters of the status as the error code; for example, a
			// status ending in "002" gives "002".
			String errorcode = status.substring(status.length() - 3,
					status.length());
			if (errorcode.equals("002")) {
			}
		}
	}

	/**
	 * 加载兑换类型
	 */
	private void loadExchangeType() {
		List<AParameter> list = new ArrayList<AParameter>();
		OneRequest req = new OneRequest("scorehowmuch", list);
		new NetworkTask(this, req, new ExchangeTypeResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// Only successful responses are applied, so a failure leaves the way-one
						// list and the way scores unchanged.
						if (result.isSucc()) {
							handleExchangeType((ExchangeTypeResponse) result);
						}
					}
				}).execute();
	}

	/**
	 * 处理兑换类型
	 */
	private void handleExchangeType(ExchangeTypeResponse resp) {
		mAdapterOne.refresh(true, resp.getWayOneData(), mCurrentTotalScore);
		List<Map<String, Integer>> wayTwo = resp.getWayTwoData();
		List<Map<String, Integer>> wayThree = resp.getWayThreeData();
		// Only the first entry's "howmuch" is kept, and an empty list leaves the score at -1.
		if (wayTwo.size() > 0) {
			mWayTwoScore = wayTwo.get(0).get("howmuch");
		}
		if (wayThree.size() > 0) {
			mWayThreeScore = wayThree.get(0).get("howmuch");
		}
		mWayOneTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载用户的积分
	 */
	private void loadTotalScrol() {
		List<AParameter> list = new ArrayList<AParameter>();
		OneRequest req = new OneRequest("scoreaccount", list);
		new NetworkTask(this, req, new ExchangeTotalScoreResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						handleTotalScroe((ExchangeTotalScoreResponse) result);
					}
				}).execute();
	}

	private void handleTotalScroe(ExchangeTotalScoreResponse resp) {
		if (resp.isSucc()) {
			// On success, the balance and label are updated before loadExchangeType runs, so the
			// refreshed way-one adapter gets the new balance. A failure changes nothing on screen.
			mCurrentTotalScore = resp.getTotalscore();
			mTvTotalScore.setText("积分余额" + mCurrentTotalScore);
			mTvTotalScore.setVisibility(View.VISIBLE);
			loadExchangeType();
		}
	}

	/**
	 * 请求兑换
	 * 
	 * @param flag
	 *            兑换方式
	 */
	private void requestExchagne(final int flag) {
		// The exchange way is sent as the string form of the flag, for example flag 2 becomes "2".
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("flag", String.valueOf(flag)));
		OneRequest req = new OneRequest("scoreexchange", list);
		new NetworkTask(this, req, new ExchangeResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						handleExchange((ExchangeResponse) result, flag);
					}
				}).execute();
	}

	/**
	 * 处理兑换结果
	 * 
	 * @param flag
	 *            兑换方式
	 */
	private void handleExchange(ExchangeResponse resp, int flag) {
		if (resp.isSucc()) {
			Toast.makeText(this, "兑换成功", Toast.LENGTH_LONG).show();
			// Resetting the cursor makes the reload start from the first page, so the new record
			// shows up. loadTotalScrol then refreshes the balance, and its success reloads the
			// exchange types.
			minid = 0;
			loadExchangeHistory();
			loadTotalScrol();
		} else {
			Toast.makeText(this, "兑换失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		// Registering here and unregistering in onPause keeps exchange broadcasts from being
		// handled while the screen is not in the foreground.
		IntentFilter filter = new IntentFilter("exchangebroadcast");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On API 33+ NOT_EXPORTED limits the receiver to broadcasts from this app.
			registerReceiver(mBoradcast, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Below API 33 only senders holding the app's signature permission reach it.
			registerReceiver(mBoradcast, filter, "com.galrirex.fund.permission.EXCHANGE", null);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Must pair with the registration in onResume, because unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		unregisterReceiver(mBoradcast);
		super.onPause();
	}

	/**
	 * Turns an incoming exchange broadcast into a server exchange request, using the broadcast's
	 * "flag" extra as the exchange way.
	 */
	class ExchangeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int flag = intent.getIntExtra("flag", -1);
			// -1 is the default for a missing "flag" extra, so such broadcasts are ignored and no
			// request is sent.
			if (flag != -1) {
				requestExchagne(flag);
			}
		}
	}
}
