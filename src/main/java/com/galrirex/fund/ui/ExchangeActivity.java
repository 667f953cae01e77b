/*
 * Shows the user's points, the available exchange options and the exchange history, each fetched
 * by a NetworkTask whose responder hands the result to a handler method. The total score comes
 * from the launching intent's "totalscore" extra or, when that is missing (-1), from a server
 * request. Options load only once a total is known, because their costs are compared against it.
 * An exchange starts from the way-three image or from an "exchangebroadcast" carrying a flag.
 * Success resets history paging and reloads history and total, which reloads the options in turn.
 */
package com.galrirex.fund.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.ExchangeHistoryAdapter;
import com.galrirex.fund.adapter.ExchangeWayOneAdapter;
import com.galrirex.fund.data.ExchangeHistoryRequest;
import com.galrirex.fund.data.ExchangeHistoryResponse;
import com.galrirex.fund.data.ExchangeRequest;
import com.galrirex.fund.data.ExchangeResponse;
import com.galrirex.fund.data.ExchangeTotalScoreRequest;
import com.galrirex.fund.data.ExchangeTotalScoreResponse;
import com.galrirex.fund.data.ExchangeTypeRequest;
import com.galrirex.fund.data.ExchangeTypeResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Number of history records asked for in each request.
	 */
	private static final int pagesize = 20;
	//兑换记录列表
	private ListView mListViewHistory;
	private ExchangeHistoryAdapter mAdapterHistory;
	//兑换方式一列表
	private ListView mListViewWayOne;
	private ExchangeWayOneAdapter mAdapterOne;
	private TextView mWayOneTitle;
	//兑换方式二
	private RelativeLayout mWayTwoLayout;
	private TextView mWayTwoTitle,mTvWayTwoHandle;
	/**
	 * Stays -1 until the options response supplies a "howmuch" cost; handleExchangeType compares
	 * it with the current total.
	 */
	private int mWayTwoScore = -1;
	//兑换方式三
	private ImageView  mIvWayThreeHandle;
	private TextView mWayThreeTitle;
	/**
	 * Stays -1 until the options response supplies a "howmuch" cost; onClick compares it with the
	 * current total.
	 */
	private int mWayThreeScore = -1;
	
	private TextView mTvTotalScore;
	private int mCurrentTotalScore;
	
	/**
	 * Paging cursor sent with each history request: 0 asks for the start, each successful response
	 * replaces it with its minid, and a successful exchange resets it to 0.
	 */
	private int minid;
	
	private ExchangeBroadcast mBoradcast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exchange_activity);
		mBoradcast = new ExchangeBroadcast();
		
		minid = 0;
		initTitle();
		getScoreFromIntent();
		initView();
		
		// -1 is the default from getScoreFromIntent, meaning the caller passed no total.
		if(mCurrentTotalScore == -1){
			//总积分未传入时先请求总积分，兑换方式在总积分返回后再加载
			loadTotalScrol();
			loadExchangeHistory();
		}else{
			loadExchangeHistory();
			loadExchangeType();
		}
		
	}
	
	private void  getScoreFromIntent(){
		mCurrentTotalScore = getIntent().getIntExtra("totalscore", -1);
	}
	
	private void loadExchangeHistory(){
		
		ExchangeHistoryRequest req = new ExchangeHistoryRequest(minid, pagesize);
		NetworkTask task = new NetworkTask(this, req, new ExchangeHistoryResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				handleHistory((ExchangeHistoryResponse) result);
			}
		});
		task.execute();
	}
	
	private void handleHistory(ExchangeHistoryResponse response){
		if(response.isSucc()){
			minid = response.getMinid();
			mAdapterHistory.refresh(true, response.getData());
		}else{
			String status = response.getStatus();
			// The last three characters of the status string are treated as the result code.
			String code = status.substring(status.length()-3, status.length());
			if(code.equals("002")){

			}
		}
	}
	
	private void loadExchangeType(){
		ExchangeTypeRequest req = new ExchangeTypeRequest();
		new NetworkTask(this, req, new ExchangeTypeResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					handleExchangeType((ExchangeTypeResponse) result);
				}
			}
		}).execute();
	}
	
	private void handleExchangeType(ExchangeTypeResponse resp){
		// Passes the current total along with the way-one items.
		mAdapterOne.refresh(true, resp.getWayOneData(),mCurrentTotalScore);
		List<Map<String,Integer>> wayTwo  = resp.getWayTwoData();
		List<Map<String,Integer>> wayThree  = resp.getWayThreeData();
		//flag作为view的tag，howmuch作为是否够兑换的判断条件
		if(wayTwo.size()>0){
			// Only the first entry of each way list is used.
			mTvWayTwoHandle.setTag(wayTwo.get(0).get("flag"));
			mWayTwoScore  = wayTwo.get(0).get("howmuch");
		}
		
		if(wayThree.size()>0){
			mIvWayThreeHandle.setTag(wayThree.get(0).get("flag"));
			mWayThreeScore  = wayThree.get(0).get("howmuch");
		}
		
		// Example: howmuch 500 with total 300 shows the black "not enough" text. If no way-two
		// data arrived the cost stays -1, so any total of -1 or more gets the blue text.
		if(mWayTwoScore>mCurrentTotalScore){
			mTvWayTwoHandle.setTextColor(getResources().getColor(R.color.text_color_black));
			mTvWayTwoHandle.setText("积分不够");
		}else{
			mTvWayTwoHandle.setTextColor(getResources().getColor(R.color.text_color_blue));
			mTvWayTwoHandle.setText("马上去看 >");
		}
		
		// The way-one heading is shown only after option data has arrived.
		mWayOneTitle.setVisibility(View.VISIBLE);
		
	}
	
	private void loadTotalScrol(){
		ExchangeTotalScoreRequest req = new ExchangeTotalScoreRequest();
		new NetworkTask(this, req, new ExchangeTotalScoreResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				handleTotalScroe((ExchangeTotalScoreResponse) result);
			}
		}).execute();
	}
	
	private void handleTotalScroe(ExchangeTotalScoreResponse resp){
		// Only a successful response updates the total, and only then are the options requested. A
		// failure leaves them unloaded.
		if(resp.isSucc()){
			mCurrentTotalScore = resp.getTotalscore();
			mTvTotalScore.setText("一共" + mCurrentTotalScore + "积分可用兑换");
			mTvTotalScore.setVisibility(View.VISIBLE);
			loadExchangeType();
		}
	}
	
	private void requestExchagne(final int flag){
		// The loading dialog stays up until handleExchange dismisses it on either outcome.
		LoadingDialogUtil.showLoading(this);
		ExchangeRequest req = new ExchangeRequest(flag);
		new NetworkTask(this, req, new ExchangeResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				handleExchange((ExchangeResponse) result,flag);
			}
		}).execute();
	}
	
	private void handleExchange(ExchangeResponse resp,int flag){
		if(resp.isSucc()){
			showDialog("兑换成功");
			// Resets the cursor so the reloaded history starts from the first page again.
			minid = 0;
			loadExchangeHistory();
			// Reloading the total also reloads the options through handleTotalScroe, so costs are
			// checked again against the new balance.
			loadTotalScrol();
			LoadingDialogUtil.dismissLoading();
		}else{
			LoadingDialogUtil.dismissLoading();
			showDialog("兑换失败");
		}
	}
	
	private void initView(){
		//兑换历史
		mListViewHistory = (ListView)findViewById(R.id.lv_exchange_history);
		mAdapterHistory = new ExchangeHistoryAdapter(this,new ArrayList<>());
		mListViewHistory.setAdapter(mAdapterHistory);
		
		//兑换方式一
		mListViewWayOne = (ListView)findViewById(R.id.lv_exchange_way_one);
		// The total may still be -1 here; handleExchangeType later passes the real value.
		mAdapterOne = new ExchangeWayOneAdapter(this,new ArrayList<>(),mCurrentTotalScore);
		mListViewWayOne.setAdapter(mAdapterOne);

		//隐藏兑换方式二
		mWayTwoLayout = (RelativeLayout) findViewById(R.id.layout_way_two);
		mWayTwoLayout.setVisibility(View.GONE);

		mWayOneTitle = (TextView) findViewById(R.id.tv_way_one);
		mWayTwoTitle = (TextView) findViewById(R.id.tv_way_two);
		mWayThreeTitle = (TextView) findViewById(R.id.tv_way_three);
		
		mWayOneTitle.setVisibility(View.GONE);
		mWayTwoTitle.setVisibility(View.GONE);
		mWayThreeTitle.setVisibility(View.GONE);
		
		mTvTotalScore = (TextView) findViewById(R.id.tv_totalscroe_exchange);
		

		// The label is shown only when the intent supplied a total; otherwise handleTotalScroe
		// fills it in and shows it.
		if(mCurrentTotalScore != -1){
			mTvTotalScore.setText("一共" + mCurrentTotalScore + "积分可用兑换");
			mTvTotalScore.setVisibility(View.VISIBLE);
		}else{
			mTvTotalScore.setVisibility(View.GONE);
		}
		
		
		
		mTvWayTwoHandle = (TextView) findViewById(R.id.tv_way_two_handle);
		mTvWayTwoHandle.setOnClickListener(this);
		mIvWayThreeHandle = (ImageView) findViewById(R.id.iv_exchange_way_three);
		mIvWayThreeHandle.setVisibility(View.GONE);//隐藏兑换方式三
		mIvWayThreeHandle.setOnClickListener(this);
	}
	
	private void initTitle(){
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// The tag holds the "flag" value stored by handleExchangeType from the options response.
		int  flag =  Integer.parseInt(v.getTag().toString());
		switch (v.getId()) {
		case R.id.iv_exchange_way_three:
			// The cost must be strictly below the total: a cost of 300 against a total of 300
			// shows the not-enough dialog.
			if(mWayThreeScore<mCurrentTotalScore){
				requestExchagne(flag);
			}else{
				showDialog("积分不够");
			}
			break;

		// Other clicks, including the way-two handle, do nothing here.
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter("exchangebroadcast");
		// On API 33 and above the receiver is registered as not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBoradcast, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Below API 33 only senders holding the app's signature permission reach it.
			registerReceiver(mBoradcast, filter, "com.galrirex.fund.permission.EXCHANGE", null);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Unregistering here pairs with the registration in onResume, so broadcasts are handled
		// only while the screen is in the foreground.
		unregisterReceiver(mBoradcast);
		super.onPause();
	}
	
	class ExchangeBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			int flag = intent.getIntExtra("flag", -1);
			// A missing flag yields the -1 default and is ignored.
			if(flag != -1){
				requestExchagne(flag);
			}
		}
		
	}
	
	
}
