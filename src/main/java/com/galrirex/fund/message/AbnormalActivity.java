/*
 * Shows a paged list of MessageCenter messages filtered by subtype, and optionally by stockno.
 * Both come from the intent or from a param= JSON in its url. Each request (API 513) sends the
 * current minid. paserJson stores the next minid, the hasmore flag and the rows, and updateUI
 * replaces or appends them depending on isRefresh. Rows get a date header when the date changes,
 * turn gray once opened through a SharedPreferences marker, and open a screen chosen by their
 * clienttype.
 */
package com.galrirex.fund.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * 异常关注
 */
public class AbnormalActivity extends BaseRecyclerRefreshActivity<MessageCenter> implements NetStatusListener, TryAgainListener {

	/**
	 * Paging cursor: 0 asks for the first page, and paserJson replaces it with the response's
	 * minid so loadMore continues from there.
	 */
	private int minid = 0;
	/**
	 * Copied from each 513 response. updateUI turns load more off for 0 and on for 1, and leaves
	 * it unchanged for any other value.
	 */
	private int hasmore = 0;
	private List<MessageCenter> mList;
	/**
	 * Empty means no stockno parameter is sent; funation can set it from the URL.
	 */
	private String stockno = "";
	private int subtype;
	private String url = "";
	/**
	 * Scratch value shared by every row bind; it holds the read marker of the row currently being
	 * bound.
	 */
	private int number;
	/**
	 * 0 until the first successful updateUI. Before that, an error shows the full failure screen
	 * and a success shows a toast.
	 */
	private int first_loaded=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read and the URL parsed before super.onCreate, so subtype and stockno are set
		// before any request. A null or empty url skips parsing and keeps the subtype extra.
		tryListener=this;
		Bundle bu=this.getIntent().getExtras();
		subtype=bu.getInt("subtype");
		url=bu.getString("url");
		if(!"".equals(url)&&url!=null){
			funation(url);
		}

		super.onCreate(savedInstanceState);
		initWidget();
		// Offline start shows the failure UI; tryAgain later resets the views and refreshes.
		if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
			showFailUI();
		}else{
			onRefresh();
		}
	}

	//解析URL中param=后的JSON参数
	public void funation(String url){
		// Takes everything after the last param=. For a?param={"subtype":2,"stockno":"X"} this
		// yields the JSON object text. A JSONException stops parsing, so any field not yet read
		// keeps its earlier value.
		String personUrl=url.substring(url.lastIndexOf("param=")+6,url.length());
		try {
			if(!TextUtils.isEmpty(personUrl)){
				JSONObject json = new JSONObject(personUrl);
				subtype=json.getInt("subtype");
				stockno = json.getString("stockno");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public QuickAdapter2<MessageCenter> getAdapter() {
		mAdapter = new QuickAdapter2<MessageCenter>(this, R.layout.layout_abnormal_item) {
			@Override
			public void convert(final BaseAdapterHelper helper, final MessageCenter item) {

					helper.setText(R.id.abnormal_data,TimeUtils.newTimeDate(item.getCreatedtime()));


					// A date header is shown for the first row and for any row whose date differs
					// from the row above. Two rows at 12:00 and 15:30 on the same day share one
					// header.
					if (mAdapter.getRealPosition(helper) == 0) {
						helper.setVisible(R.id.abnormal_lay_data, true);
					} else {
						String time = TimeUtils.newTimeDate(mAdapter.getItem(mAdapter.getRealPosition(helper) - 1).getCreatedtime());
						if (time.equals(TimeUtils.newTimeDate(mAdapter.getItem(mAdapter.getRealPosition(helper)).getCreatedtime()))) {
							helper.setVisible(R.id.abnormal_lay_data, false);
						} else {
							helper.setVisible(R.id.abnormal_lay_data, true);
						}
					}
					helper.setText(R.id.abnormal_stock, item.getTitle());
					helper.setText(R.id.abnormal_time,"" + TimeUtils.getTimeString(item.getCreatedtime(), "HH:mm")).setText(R.id.abnormal_detail, "个股异常：" + item.getSummary()).setText(R.id.abnormal_early, "预警：" + item.getObjectid());
					// A row counts as read when key abnormal plus its id stores that id. The -1
					// default marks it unread, and read titles are gray.
					final SharedPreferences sp = context.getSharedPreferences("message_abnormal", Context.MODE_PRIVATE);
					number = sp.getInt("abnormal" + item.getId(), -1);
					if (number==item.getId()) {
						helper.getTextView(R.id.abnormal_stock).setTextColor(getResources().getColor(R.color.text_color_gray));
					} else {
						helper.getTextView(R.id.abnormal_stock).setTextColor(getResources().getColor(R.color.text_color_black));
					}
					helper.getView(R.id.abnormal_item).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The read marker is written before navigation so the row stays gray
							// when the list is rebound.
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("abnormal" + item.getId(),item.getId());
							editor.commit();
							helper.getTextView(R.id.abnormal_stock).setTextColor(getResources().getColor(R.color.text_color_gray));
							String Url=item.getWeburl();
							// clienttype picks the screen to open; any type not listed only marks
							// the row read.
							switch (item.getClienttype()) {
								case 1000:
										String title="";
									// Subtypes 1000, 1003 and 1005 share one fixed title, 1004 has
									// its own, and any other subtype uses the item's title.
									if(item.getSubtype()==1000||item.getSubtype()==1003||item.getSubtype()==1005){
										title="正文";
									}else if(item.getSubtype()==1004){
										title="下单消息";
									}else{
										title=item.getTitle();
									}
									new ActivityBuilder(MessageDetailsActivity.class).set("url",Url).set("title",title).start();
									break;
								case 1001:
									new ActivityBuilder(ChatActivity.class).start();
									break;
								case 1002:
									new ActivityBuilder(OperationIndividualActivity.class).set("fundId",item.getObjectid()).start();
									break;
								case 1003:
									new ActivityBuilder(InvitationActivity.class).set("id",Integer.valueOf(item.getObjectid())).start();
									break;
								case 1004:
								    // These six objectid values open the page with pagetype 1; any
								    // other opens it with pagetype 2.
								    if("399001".equals(item.getObjectid())||"1A0001".equals(item.getObjectid())||"399006".equals(item.getObjectid())||"1A0300".equals(item.getObjectid())||"399005".equals(item.getObjectid())||"399300".equals(item.getObjectid())) {
									    new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 1).set("stockno", item.getObjectid()).start();
								    }else{
									    new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", item.getObjectid()).start();
								    }
									break;
								case 1005:
									new ActivityBuilder(ChatActivity.class).start();
									break;
							}
						}
					});
				}
		};
		return mAdapter;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("异常关注");
	}

	@Override
	public void initData() {
		// mList is reset before each request, so a response that fails before the rows are parsed
		// adds nothing rather than repeating the previous page.
		mList = new ArrayList<MessageCenter>();
		// The pull-to-refresh or load-more indicator is closed before the new request is sent.
		if (isRefresh) {   //下拉刷新完成
			mRefreshLayout.onRefreshComplete();
		} else {  //加载更多完成
			mRecyclerView.onLoadMoreComplete();
		}

		// Sends the current minid: 0 after onRefresh, or the last response's minid for loadMore.
		requestMessagecenter(minid);
	}


	@Override
	public void initWidget(){ }

	@Override
	public void onRefresh() {
		isRefresh = true;
		minid = 0;
		initData();
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		initData();
	}

	/**
	 * 组织业务层请求参数
	 */
	private void requestMessagecenter(int minid) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("subtype",subtype));
		// stockno is sent only when it is not empty.
		if(!stockno.equals("")){
			list.add(new AParameter("stockno",stockno));
		}
		list.add(new AParameter("minid",minid));
		NetCallBackBackground netCallBack = new NetCallBackBackground(className, 513);
		netCallBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, netCallBack);
	}

	@Override
	public void tryAgain() {
		// Hides content and error views and shows the progress bar before refreshing from minid 0.
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder vh, int position) {
	}


	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);
		// The full failure screen appears only when nothing has loaded yet; later errors only show
		// a toast.
		if (first_loaded == 0) {
			showFailUI();
		}
		ToastUtil.show(AbnormalActivity.this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
			case 513:
				try {
					// These three fields are what updateUI reads to fill the list and set load
					// more.
					minid = json.getInt("minid");
					hasmore = json.getInt("hasmore");
					mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), MessageCenter.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		hideRefreshOrLoadMoreStatus();
		// The success toast shows only for the first successful load.
		if (first_loaded == 0) {
			ToastUtil.show(AbnormalActivity.this, "刷新成功");
		}
		first_loaded = 1;
		if (mList != null) {
			// A refresh replaces the rows; load more appends after them.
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
}
