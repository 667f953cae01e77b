/*
 * Shows a paged list of messages fetched from the server, with pull-to-refresh and load-more.
 * onRefresh resets the minid cursor to 0 and loadMore keeps the cursor from the last response;
 * both go through initData, which sends request 513 in the background. paserJson stores the new
 * cursor, the hasmore flag and the parsed page, then updateUI either replaces or appends rows.
 * Read state per message lives in the "message_center" preferences under "center"+id: tapping a
 * row marks it read, greys its title and opens a screen chosen by clienttype, while tapping the
 * type icon opens a screen chosen by subtype.
 */
package com.galrirex.fund.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.MessageCenter;
import com.galrirex.fund.interact.InvitationActivity;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.operation.OperationIndividualActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends	BaseRecyclerRefreshActivity<MessageCenter> implements NetStatusListener, TryAgainListener {
	
	/**
	 * Decides whether updateUI replaces or appends, and which spinner initData stops.
	 */
	private boolean isRefresh = true;
	/**
	 * Paging cursor sent to the server; 0 asks for the first page, and each response overwrites it
	 * so the next loadMore continues from there.
	 */
	private int minid = 0;
	/**
	 * From the last response: 0 turns load-more off, 1 turns it on, any other value leaves the
	 * list's setting unchanged.
	 */
	private int hasmore = 0;
	/**
	 * Stays 0 until the first successful updateUI; while 0, onError shows the full failure screen
	 * and updateUI shows the success toast.
	 */
	private int first_loaded = 0;
	private List<MessageCenter> mList;
	private SharedPreferences sp;
	private int number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tryListener = this;
		initWidget();
		// Offline at start no request is sent; the failure UI's try-again path later calls
		// tryAgain, which refreshes.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			onRefresh();
		}
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public QuickAdapter2<MessageCenter> getAdapter() {
		mAdapter = new QuickAdapter2<MessageCenter>(this,
				R.layout.layout_message_item) {

			@Override
			public void convert(final BaseAdapterHelper helper, final MessageCenter item) {
				helper .setText(R.id.msg_stock, item.getTitle())
						.setText(R.id.msg_time,""+ TimeUtils.newTime(item.getCreatedtime()))
						.setText(R.id.msg_detail2,""+ item.getSummary())
					   
						;
				if(item.getSubtype()==1000){
					helper .setText(R.id.msg_detail1, "个股异常："+ item.getSummary());
					helper .setText(R.id.msg_early, "预警："+ item.getObjectid());
				}else if(item.getSubtype()==1003){
					helper .setText(R.id.msg_detail2, item.getSummary());
				}
				
				// Only subtype 1000 swaps detail2 for the detail1 and warning rows; every other
				// subtype shows detail2 alone.
				if(item.getSubtype()==1000){
					helper.setVisible(R.id.msg_detail2, false);
					helper.setVisible(R.id.msg_detail1, true);
					helper.setVisible(R.id.msg_early, true);
				}else{
					helper.setVisible(R.id.msg_detail2, true);
					helper.setVisible(R.id.msg_detail1, false);
					helper.setVisible(R.id.msg_early, false);
				}
				
				// 已读的消息标题显示为灰色
				sp = context.getSharedPreferences("message_center", Context.MODE_PRIVATE);
				// A message counts as read when the stored value equals its id; -1 is returned
				// when it was never stored. sp and number are fields overwritten on every bind.
				number = sp.getInt("center" + item.getId(), -1);
				if(number==item.getId()){
					helper.getTextView(R.id.msg_stock).setTextColor(getResources().getColor(R.color.text_color_gray));
				} else {
					helper.getTextView(R.id.msg_stock).setTextColor(getResources().getColor(R.color.text_color_black));
				}
				
				// One listener serves both the icon and the whole row, dispatching on the clicked
				// view's id.
				View.OnClickListener onclick = new View.OnClickListener(){
					
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.msg_type:
							if(item.getSubtype()==1000){
								new ActivityBuilder(AbnormalActivity.class).set("subtype", item.getSubtype()).start();
							}else{
								new ActivityBuilder(StrategyActivity.class).set("subtype", item.getSubtype()).start();
							}
							break;
						case R.id.msg_lay:
							// commit writes before navigation starts, so a later rebind of this
							// row reads it as read.
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("center" + item.getId(), item.getId());
							editor.commit();
							// Greyed here directly because the adapter is not rebound after the
							// click.
							helper.getTextView(R.id.msg_stock).setTextColor(getResources().getColor(R.color.text_color_gray));
							
							String title = null;
							// clienttype picks the target screen; 1001 and 1005 both open chat,
							// and values not listed only mark the message read.
							switch (item.getClienttype()) {
							// Example: subtype 1004 opens the details page titled "下单消息", subtype
							// 1003 gets "正文", and subtype 1002 falls back to the message's own
							// title.
							case 1000:
								if(item.getSubtype()==1000
										||item.getSubtype()==1003 
										||item.getSubtype()==1005){
									title = "正文";
								} else if(item.getSubtype() == 1004){
									title = "下单消息";
								} else {
									title = item.getTitle();
								}
								 new ActivityBuilder(MessageDetailsActivity.class).set("url", item.getWeburl()).set("title", title).start();
								break;
							case 1002:
								new ActivityBuilder(OperationIndividualActivity.class).set("fundId",item.getObjectid()).start();
								break;
							case 1001:
								new ActivityBuilder(ChatActivity.class).start();
								break;
							case 1003:
								// objectid is parsed as an integer here, so a non-numeric value
								// throws NumberFormatException.
								new ActivityBuilder(InvitationActivity.class).set("id", Integer.valueOf(item.getObjectid())).start();
								break;
							case 1004:
								// The six listed objectids open pagetype 1, any other value
								// pagetype 2; MessageDetailsActivity uses the same list.
								if ("399001".equals(item.getObjectid()) || "1A0001".equals(item.getObjectid()) 
										|| "399006".equals(item.getObjectid()) || "1A0300".equals(item.getObjectid()) 
										|| "399005".equals(item.getObjectid()) || "399300".equals(item.getObjectid())) {
									new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 1).set("stockno", item.getObjectid()).start();
								} else {
									new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", item.getObjectid()).start();
								}
								break;
							case 1005:
								new ActivityBuilder(ChatActivity.class).start();
								break;
							default:
								break;
							}
							
							break;
						default:
							break;
						}
					}
				};
				
				helper.setOnClickListener(R.id.msg_type, onclick);
				helper.setOnClickListener(R.id.msg_lay, onclick);
				
				// An unlisted subtype sets no image, so the recycled view keeps whatever icon it
				// last showed.
				switch (item.getSubtype()) {
				case 1000:
					helper.setImageResource(R.id.msg_type, R.drawable.message_geguyichang);
					break;
				case 1003:
					helper.setImageResource(R.id.msg_type, R.drawable.message_geguxiaoxi);
					break;
				case 1001:
					helper.setImageResource(R.id.msg_type, R.drawable.message_caozuocelve);
					break;
				case 1002:
					helper.setImageResource(R.id.msg_type, R.drawable.message_liniancelve);
					break;
				case 1004:
					helper.setImageResource(R.id.msg_type, R.drawable.message_caopanshou);
					break;
				case 1005:
					helper.setImageResource(R.id.msg_type, R.drawable.message_xitonggonggao);
					break;
				default:
					break;
				}
			}
		};
		return mAdapter;

	}
	
	@Override
	public void initTitle() {
		titleHelper.setTitle("消息中心");
	}

	@Override
	public void initWidget() {
	}

	@Override
	public void initData() {
		// Reset before each request: if parsing the response fails, updateUI adds this empty list
		// and the shown rows stay unchanged.
		mList = new ArrayList<>();
		if (isRefresh) {
			// The refresh or load-more spinner is stopped before the request is even sent.
			mRefreshLayout.onRefreshComplete();
		} else {
			mRecyclerView.onLoadMoreComplete();
		}
		requestMessagecenter(minid);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Refresh restarts paging from the first page, so the old cursor is discarded.
		minid = 0;
		initData();
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		initData();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
	}
	
	/**
	 * Sends subtype 0 and the cursor; the callback is tagged 513, which routes the reply back into
	 * paserJson, updateUI or onError with that number.
	 */
	private void requestMessagecenter(int minid) {
		List<AParameter> list = new ArrayList<>();
		list.add(new AParameter("subtype", 0));
		list.add(new AParameter("minid", minid));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				513);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void tryAgain() {
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}

	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);
		// After any earlier success, a failure only toasts and leaves the shown list in place.
		if (first_loaded == 0) {
			showFailUI();
		}
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 513:
				try {
					// Fields are read in order, so a missing "minid" throws before hasmore and the
					// list are read, leaving them as they were.
					minid = json.getInt("minid");
					hasmore = json.getInt("hasmore");
					mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(),MessageCenter.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			break;

		default:
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		hideRefreshOrLoadMoreStatus();
		if (first_loaded == 0) {
			ToastUtil.show(this, "刷新成功");
		}
		first_loaded = 1;
			if (mList != null) {
				// Example: a refresh returning 20 items clears and shows 20; a following loadMore
				// returning 10 appends to 30.
				if (isRefresh) {
					mAdapter.clear();
				}
				mAdapter.addAll(mList);
				showContent(true);
				
				if (hasmore == 0) {
					mRecyclerView.setHasLoadMore(false);
				} else if (hasmore == 1) {
					mRecyclerView.setHasLoadMore(true);
				}
			} 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
