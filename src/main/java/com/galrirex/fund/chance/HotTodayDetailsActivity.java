/*
 * Detail screen for one sector, identified by the hostid extra and titled by the blockname extra.
 * It loads the content from API 1204 with type 1 and lets a logged-in user toggle a saved mark
 * through API 1207. Responses pass first through paserJson, which keeps the parsed data or status
 * in fields, then through updateUI(int, JSONObject), which uses those fields to fill the text
 * views and the title-bar icon. Content is requested from onResume, so it refreshes whenever the
 * screen comes back.
 */
package com.galrirex.fund.chance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.HotDetailsParent;
import com.galrirex.fund.entity.HotDetailsSon;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotTodayDetailsActivity extends BaseTitleActivity implements
		View.OnClickListener, NetStatusListener, TryAgainListener {

	
	private TextView tvSuggest;
	
	private TextView tvPosition;
	
	private TextView tvDate;
	
	private TextView tvContentTitle;
	
	private TextView tvContent;
	
	private TextView tvRisk;
	
	private TextView tvMyBuy;
	
	private HotDetailsParent parentData;
	
	private String blockname;//板块名称
	
	/**
	 * Taken from the intent, 0 if absent. It is sent as a number to 1204 and as text to 1207.
	 */
	private int hostid; //板块id
	
	/**
	 * 0 for not saved and 1 for saved. It is loaded from the data, flipped after a successful 1207
	 * reply, and read on click to pick the request type.
	 */
	private int hascollect;
	
	private String contentStatus;
	
	private String collcctStatus;
	
	/**
	 * Remembered from the click until the 1207 reply, which uses it to set hascollect and the
	 * icon.
	 */
	private int type; //1表示收藏，2表示取消收藏
	
	/**
	 * The first failure swaps in the fail UI and clears this flag. Later failures only toast until
	 * tryAgain sets it again.
	 */
	private boolean isShowIcon = true;

	@Override
	public int getLayoutId() {
		return R.layout.act_hot_details;
	}
	@Override
	public void initTitle() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tryListener = this;
		// Reads the extras before any request, because both requests send hostid.
		getHostid();
		initWidget();
		
		// Offline at creation shows the fail UI at once, but onResume still sends the request.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showLoadingProgress(true);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so data is refetched after returning from login or chat.
		initData();
	}
	
	private void getHostid() {
		hostid = getIntent().getIntExtra("hostid", 0);
		blockname = getIntent().getStringExtra("blockname");
		titleHelper.setTitle(blockname);
	}
	
	@Override
	public void initWidget() {
		tvSuggest = (TextView) findViewById(R.id.tv_hot_suggest);
		tvPosition = (TextView) findViewById(R.id.tv_hot_position);
		tvDate = (TextView) findViewById(R.id.tv_hot_date);
		tvContentTitle = (TextView) findViewById(R.id.tv_hot_content_title);
		tvContent = (TextView) findViewById(R.id.tv_hot_content);
		tvRisk = (TextView) findViewById(R.id.tv_hot_risk);
		tvMyBuy = (TextView) findViewById(R.id.tv_hot_mybuy);
		
		tvMyBuy.setOnClickListener(this);
	}

	@Override
	public void initData() {
		requestTodayHot();
	}
	
	/**
	 * 网络请求“初次访问”
	 */
	private void requestTodayHot() {
		//网络
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("hostid", hostid));
		// Type 1 selects the first kind of item. The other detail screen sends 2 to the same API.
		list.add(new AParameter("type", 1)); //type 1：表示新兴热点  2:表示新兴不热产业
		// 1204 returns as apinum to onError, paserJson and updateUI.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 1204);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	
	/**
	 * 收藏接口、取消收藏接口
	 */
	private void requestCollcct(int type) {
		//网络
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("id", hostid+""));
		list.add(new AParameter("type", type)); //1收藏，2取消收藏
		NetCallBackBackground callBack = new NetCallBackBackground(className, 1207);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum) {
		if (isShowIcon) {
			showLoadingProgress(false);
			showFailUI();
			isShowIcon = false;
		}else {
			ToastUtil.show(this, R.string.net_connection_failed);
		}
		
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		
		switch (apinum) {
			case 1204: //“热点详情”后台返回的值
				try {
					// Only a status ending in "001" replaces parentData. Any other reply keeps the
					// earlier value, which is null before the first success.
					if (json.getString("status").endsWith("001")) {
						
						parentData = JsonHelper.deserialize(json.toString(), HotDetailsParent.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			//调用接口（收藏、取消收藏）的返回值
			case 1207: {
				try {
					collcctStatus = json.getString("status");
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
	
			default:
				break;
			}
		
	}
	

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
			case 1204:
				// The status comes from the stored parentData, not this json. The content is
				// revealed even when nothing was loaded, leaving the layout's default texts.
				contentStatus = parentData != null ? parentData.getStatus() : null;
				if (contentStatus != null && contentStatus.endsWith("001")) {
					updateUI();
				}
				showContent(true);
				showLoadingProgress(false);
				break;
				
			case 1207: {
				// collcctStatus was filled by paserJson for this reply.
				if (collcctStatus.endsWith("001")) {
					String data;
					try {
						data = json.getString("data");
						ToastUtil.show(this, data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The new state follows the type that was requested, not the reply body.
					if (type == 1) {
						hascollect = 1;
						titleHelper.setRightImage02(R.drawable.navico_collected);
					} else if (type == 2) {
						hascollect = 0;
						titleHelper.setRightImage02(R.drawable.navico_collection);
					}
					
				}
			}
				
			default:
				break;
			}
	}
	
	private void updateUI() {
		if (parentData != null) {
			HotDetailsSon data = parentData.getData();
			if (data != null) {
				tvSuggest.setText(R.string.invest_suggest);
				tvContentTitle.setText(R.string.cataly);
				tvPosition.setText(data.getJoinposition());
				tvDate.setText(data.getHypecycle());
				// Joins two fields with a line break. A null field appears as the text null,
				// following string concatenation rules.
				tvContent.setText(data.getShortmovercontent()+"\n"+data.getWeeklogic());
				tvRisk.setText(data.getRiskwarning());
				
				hascollect = data.getHascollect();
				showCollcct(hascollect);
			}
		}
		
	}
	/**
	 * 是否显示心形
	 * @param hascollect
	 */
	private void showCollcct(int hascollect) {
		// Values other than 0 and 1 leave the icon as it is.
		if (hascollect == 0) {
			titleHelper.setRightImage02(R.drawable.navico_collection);
			
		}else if(hascollect == 1) {
			titleHelper.setRightImage02(R.drawable.navico_collected);
		}
		
	}
	
	/**
	 * 接口： 重试
	 */
	@Override
	public void tryAgain() {
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showContent(false);
		// Clears the error views, shows the spinner and re-arms the full fail UI before sending
		// the request again.
		showLoadingProgress(true);
		isShowIcon = true;
		initData();
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_hot_mybuy: {
				// A level of 0 leads to login and a positive level opens chat. A negative level
				// does nothing.
				if (infoHelper.getLevelId()==0) {
					new ActivityBuilder(LoginActivity.class).start();
				}else if (infoHelper.getLevelId()>0) {
					new ActivityBuilder(ChatActivity.class).start();
				}
				
				break;
			}
			
			case R.id.right_02: {
				if (infoHelper.getLevelId()==0) {
					new ActivityBuilder(LoginActivity.class).start();
				}else if (infoHelper.getLevelId()>0) {
					if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
						ToastUtil.show(this, R.string.net_connection_failed);
					}else {
						// Asks for the opposite of the current state: 1 to save when unsaved, 2 to
						// remove when saved.
						if (hascollect==0) {
							type = 1; //type传递给接口
							requestCollcct(type);
						} else if(hascollect==1) {
							type = 2; //type传递给接口
							requestCollcct(type);
						}
						
					}
				}
				
				break;
			}

			default:
				break;
		}
		
		
	}
	

}
