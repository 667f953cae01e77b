/*
 * Runs on first launch: it marks the app as installed, settles on a device id and logs in as a
 * visitor with it, then loads a guide list of funds that the user can subscribe to or unsubscribe
 * from row by row. Control is chained: onCreate calls initView, which calls login, and only a
 * successful login callback calls loadData. Every row is a map in the shared list; loadData fills
 * it, GuideItemRender reads it to draw each row, and the subscribe callbacks flip its
 * "issubscribe" flag before redrawing. The skip button is visible and usable only while at least
 * one row is subscribed, and skipHeader leaves for the main screen unconditionally.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.data.FundGuidepageRequest;
import com.galrirex.fund.data.FundGuidepageResponse;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.RepealSubscribeRequest;
import com.galrirex.fund.data.RepealSubscribeResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SubscribeRequest;
import com.galrirex.fund.data.SubscribeResponse;
import com.galrirex.fund.domain.GuidePageItem;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SubGuideActivity extends BaseActivity implements View.OnClickListener {
	private MyAdapter myAdapter;
	/**
	 * Shared by the adapter, the render callback and the network callbacks; every map must carry
	 * "issubscribe" as a Boolean, because getIsSubInfo and GuideItemRender unbox it directly and a
	 * missing key would throw.
	 */
	private List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	private EmptyLayout empLayout;
	private ListView listView;
	private String imei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_guide);	
		initView();	
	}

	private void initView(){
		userService.setInstalled(true);		
		// Must run before login, which sends imei as both the account name and the guid.
		initImei();
		listView=(ListView)findViewById(R.id.listview);		
		
		// The loading state starts in login and is cleared only when the guide request succeeds,
		// so a failed login or guide request leaves it showing.
		empLayout=new EmptyLayout(this,listView);
		// Only fundname and feature are bound by key; the subscribe button, profit and trade line
		// are filled in by GuideItemRender.
		myAdapter=new MyAdapter(this,list,R.layout.first_guide_item,new String[]{"fundname","feature"},
				new int[]{R.id.fundName,R.id.feature},new GuideItemRender());
		listView.setAdapter(myAdapter);		
		
		
		login();
		distableAutoScrollToBottom(R.id.scrollView);
		findViewById(R.id.skip).setOnClickListener(this);
		findViewById(R.id.skipHeader).setOnClickListener(this);
	}
	/**
	 * Falls back in order from the stored id to Util.getImei to a random UUID, and saves the
	 * result every time, so a generated UUID is reused on later launches instead of being
	 * regenerated.
	 */
	private void initImei(){
		imei=userService.getImei();
		if(TextUtils.isEmpty(imei)){
			imei=Util.getImei(this);
			if(TextUtils.isEmpty(imei)){
				imei=UUID.randomUUID().toString();
			}
		}
		userService.saveImei(imei);
	}
	private void login(){
		empLayout.showLoading();
		LoginRequest req=new LoginRequest();
		User user=new User();
		
		// visitor login: the device id serves as both account name and guid
		user.setName(imei);
		user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("VISITOR_PASSWORD_PLACEHOLDER"))));	
		user.setGuid(imei);
		// With no stored push token, a fresh random UUID is sent for this login.
		user.setPushtoken(!TextUtils.isEmpty(userService.getPushToken())?userService.getPushToken():UUID.randomUUID().toString());	
		req.setUser(user);
		req.setPushtag(1);
		// Sends a string such as "model/release/versionName" built from the Build fields and the
		// app version.
		req.setDeviceinfo(Build.MODEL+"/"+Build.VERSION.RELEASE+"/"+Util.getVersionName(this));	

		NetworkTask networkTask=new NetworkTask(this, req,new LoginResponse(),new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {					
				// A failed login is ignored here, with no retry or message.
				if (result.isSucc()) {	
					
					LoginResponse res=(LoginResponse)result;
					userService.saveUserBaseInfo(res.getUser());
					
					// Set after saving the returned user so the stored session is flagged as a
					// visitor one.
					userService.setVisitor(true);	
					Log.i("Customer", String.valueOf(userService.getCustomerid()));
					Log.i("Customer", userService.getOpenid());
					loadData();
				} 
				
			}
		});
		networkTask.execute();	
	}
	
	private void loadData(){			
		FundGuidepageRequest req=new FundGuidepageRequest();
		NetworkTask networkTask=new NetworkTask(this, req,new FundGuidepageResponse(),new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					
					FundGuidepageResponse res=(FundGuidepageResponse)result;
					List<GuidePageItem> guides=res.getGuides();
					// A null or empty guide list leaves the rows empty but still ends loading and
					// hides skip.
					if(guides!=null&&guides.size()>0){
						for(GuidePageItem item:guides){
							Map<String,Object> map=new HashMap<String,Object>();
							map.put("fundid", item.getFundid());
							map.put("fundname",item.getFundname());
							map.put("feature",item.getStrategy());
							map.put("issubscribe", item.isIssubscribe());
							// Stored as a formatted string; GuideItemRender checks it for a "-" to
							// pick the colour.
							map.put("profitrate",Util.dealPercentWithoutFont(item.getProfitrate()));	
							map.put("newtradedtype", item.getNewtradedtype());
							map.put("newtradedtime",Util.dealTimeSimple1(item.getNewtradedtime()));
							map.put("newtradedstockname", item.getNewtradedstockname());
							list.add(map);
						}
					}
					
					// Same rule as setEnterVisible: skip is shown only when some guide arrives
					// already subscribed.
					if(getIsSubInfo()){
						findViewById(R.id.skip).setVisibility(View.VISIBLE);
					}else{
						findViewById(R.id.skip).setVisibility(View.GONE);
					}
					myAdapter.notifyDataSetChanged();
					empLayout.showComplete();	
				} 
				
			}
		});
		networkTask.execute();
		
	}
	/**
	 * The fund id goes out as the ids string; position is the row in list whose flag is flipped on
	 * success.
	 */
	private void subrice(final int fundId,final int position) {
		
		SubscribeRequest req = new SubscribeRequest();		
		User user = new User();
		
		user.setIds(String.valueOf(fundId));
		req.setUser(user);
		NetworkTask networkTask = new NetworkTask(
				this, req, new SubscribeResponse(),
				new NetworkTaskResponder() {
					public void onPostExecute(Response result) {
						SubscribeResponse res = (SubscribeResponse)result;
						if(result.isSucc()){	
							String scorenotice=res.getScorenotice();
							if(!TextUtils.isEmpty(scorenotice)){
								showCustomToast(scorenotice);
							}
							showDialog("订阅成功，我们会将此基金经理的操作即时推送给您！");
							// Flipping the map flag and notifying the adapter redraws the row,
							// which rebinds its button to cancelSub.
							list.get(position).put("issubscribe", true);
							myAdapter.notifyDataSetChanged();						
							HashMap<String, String> m = new HashMap<String, String>();
							m.put("fundid", String.valueOf(fundId));
							MobclickAgent.onEvent(SubGuideActivity.this, "sub_fund", m);
							setEnterVisible();
						} else if(result.getStatus().endsWith("004")){
							showDialog(res.getFailedmsg());
						}
					}
				});
		networkTask.execute();
	}
	private void cancelSub(final int fundId,final int position){
		
		RepealSubscribeRequest req = new RepealSubscribeRequest();
		User user = new User();
		
		user.setIds(String.valueOf(fundId));
		req.setUser(user);
		NetworkTask networkTask = new NetworkTask(
				this, req, new RepealSubscribeResponse(),
				new NetworkTaskResponder() {
					public void onPostExecute(Response result) {
						RepealSubscribeResponse res = (RepealSubscribeResponse)result;
						if(result.isSucc()){						
							showCustomToast("取消订阅成功");
							list.get(position).put("issubscribe", false);
							myAdapter.notifyDataSetChanged();
							
							// Unsubscribing the last subscribed row hides skip again.
							setEnterVisible();
						}else if(result.getStatus().endsWith("004")){
							showDialog(res.getFailedmsg());
						}
					}
				});
		networkTask.execute();
	}
	private void setEnterVisible(){
		if(getIsSubInfo()){
			findViewById(R.id.skip).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.skip).setVisibility(View.GONE);
		}
	}
	/**
	 * Returns true at the first subscribed row; an empty list returns false, so skip stays hidden
	 * before data loads.
	 */
	private boolean getIsSubInfo(){
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				boolean isSub=(Boolean)list.get(i).get("issubscribe");
				if(isSub){
					return true;
				}
			}
		}
		return false;
	}
	private class GuideItemRender implements MyAdapter.OnItemRenderListener{

		@Override
		public void onItemRender(View convertView, HashMap<String, Object> map,
				final int position) {					
			final int fundid=(Integer)map.get("fundid");
			final boolean isSub=(Boolean)map.get("issubscribe");	
			String profit=(String)map.get("profitrate");	
			int type=(Integer)map.get("newtradedtype");	
			String opeType="";
			// Type 0 picks the sell label; any other value picks the buy label.
			if(type==0){
				opeType="卖出";
			}else{
				opeType="买入";
			}
			String time=(String)map.get("newtradedtime");	
			String stockname=(String)map.get("newtradedstockname");	
			TextView subView=(TextView)convertView.findViewById(R.id.subrice);
			TextView opeView=(TextView)convertView.findViewById(R.id.operation);
			TextView proView=(TextView)convertView.findViewById(R.id.profit);
			// Subscribed rows get the cancel shape with 12sp text, others the subscribe shape with
			// 16sp text.
			if(isSub){	
				subView.setBackgroundResource(R.drawable.round_shape_cancel);
				subView.setText("取消订阅");
				subView.setTextSize(12);		
			}else{
				subView.setBackgroundResource(R.drawable.round_shape_subrice);
				subView.setText("订 阅");
				subView.setTextSize(16);
			}		
			// isSub is captured when the row is drawn; after a change notifyDataSetChanged redraws
			// the row, so the listener always acts on the current state.
			subView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isSub){
						cancelSub(fundid,position);
					}else{
						subrice(fundid,position);
					}
				}
			});
			
			// A rate such as "-3.2%" turns green; any text without a minus sign turns red.
			if(profit.contains("-")){
				proView.setTextColor(getResources().getColor(R.color.text_color_green));
			}else{
				proView.setTextColor(getResources().getColor(R.color.text_color_red));
			}
			
			proView.setText(profit);		
			opeView.setText(time+opeType+"好股池,"+stockname);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skipHeader:
			startToMain();
			break;
		case R.id.skip:
			// Without any subscription the user is shown a dialog and stays on this screen.
			if(getIsSubInfo()){
				startToMain();
			}else{
				showDialog("你需要订阅才可以进入哦");
			}
		default:
			break;
		}
	}
	private void startToMain(){
		
		// Devices above API level 10 open SmartBarMainActivity, older ones MainActivity; finish
		// removes this guide from the back stack.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
			Intent intent=new Intent(this, SmartBarMainActivity.class);
			startActivity(intent);
		}else{
			Intent intent=new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		this.finish();
	}
	
}
