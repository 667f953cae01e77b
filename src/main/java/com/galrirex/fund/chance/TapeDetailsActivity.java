/*
 * Shows a market emotion screen: a header with eight face icons, the current emotion and an index
 * list, above a paged list of past emotion records. onResume runs onRefresh, which resets to page
 * 1 and sends request 1202 for the header and 1205 for the list; loadMore sends 1205 for the next
 * page. Each response passes through paserJson, which stores deserialized data in homeData or
 * homeButton, and updateUI, which draws from those fields. Double-tapping a face sends 1203 with
 * that face's code and, on success, requests both again.
 */
package com.galrirex.fund.chance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.TapeDetailsIndex;
import com.galrirex.fund.entity.TapeEmotionBottonList;
import com.galrirex.fund.entity.TapeHome;
import com.galrirex.fund.entity.TapeHomeButton;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.fund.widget.DialogUtil;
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
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.widget.NestedListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TapeDetailsActivity extends BaseRecyclerRefreshActivity<TapeEmotionBottonList> implements TryAgainListener,AdapterView.OnItemClickListener, NetStatusListener, OnDoubleClickListener {
	private TapeHome homeData;
	private TapeHomeButton homeButton;
	/**
	 * True when the next 1205 response should replace the list, false when it should append a
	 * page.
	 */
	private boolean isRefresh = true;
	private int pageindex = 1;
	private int hasmore;
	/**
	 * Set from the header data: 0 lets a face be chosen, while 1 means one is already chosen and
	 * taps only show a toast.
	 */
	private int hascheck;
	private NestedListView lvIndex;
	private TapeDetailsIndexAdapter indexAdapter;
	private TextView tvRisk;
	private TextView tvRiskDate;
	private ImageView[] mIvFaces;
	/**
	 * One index in mIvFaces, mStrFacesCode and mStrFacesName marks the same face. The codes match
	 * the adapter's convert mapping: icon 1 at index 0 sends "5", which convert shows as
	 * mStrFacesName[0].
	 */
	private String[] mStrFacesCode= new String[]{"5","6","7","8","4","3","2","1"};
	private String[] mStrFacesName= new String[]{"谨慎","乐观","激动","狂热","疑虑","急躁","恐慌","绝望"};
	/**
	 * Index of the face last sent, used to name it in the 1203 success toast.
	 */
	private int facesIndex;

	@Override
	public void initTitle() {
		titleHelper.setTitle(R.string.current_bazaar);
	}

	@Override
	public View getHeaderView() {
        headerView =  mInflater.inflate(R.layout.act_tape_details,null);
		ImageView ivIcon1 = (ImageView) headerView.findViewById(R.id.miv_icon1);
		ImageView ivIcon2 = (ImageView) headerView.findViewById(R.id.miv_icon2);
		ImageView ivIcon3 = (ImageView) headerView.findViewById(R.id.miv_icon3);
		ImageView ivIcon4 = (ImageView) headerView.findViewById(R.id.miv_icon4);
		ImageView ivIcon5 = (ImageView) headerView.findViewById(R.id.miv_icon5);
		ImageView ivIcon6 = (ImageView) headerView.findViewById(R.id.miv_icon6);
		ImageView ivIcon7 = (ImageView) headerView.findViewById(R.id.miv_icon7);
		ImageView ivIcon8 = (ImageView) headerView.findViewById(R.id.miv_icon8);

		mIvFaces = new ImageView[]{ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8};
		for(int i = 0; i < mIvFaces.length; i ++){
			registerDoubleClickListener(mIvFaces[i], this);
		}
		headerView.findViewById(R.id.tv_intent_capacity).setOnClickListener(this);
		tvRisk = (TextView) headerView.findViewById(R.id.tv_tape_risk);
		tvRiskDate = (TextView) headerView.findViewById(R.id.tv_tape_risk_date);
		lvIndex = (NestedListView) headerView.findViewById(R.id.lv_index);
		lvIndex.setOnItemClickListener(this);
		return headerView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tryListener = this;
		initWidget();

		// Only the first screen state is chosen here; the requests start from onResume, which
		// follows.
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
		onRefresh();
	}

	@Override
	public void initWidget() {
		// The tips dialog shows once, because the "tape" preference flag stays 1 afterwards.
		if(pHelper.getInt("tape", 0) == 0){
			DialogUtil.CreateDialog(this, drawableDuides3);
			pHelper.putInt("tape", 1);
		}
	}

	@Override
	public void onRefresh() {
		pageindex = 1;
		isRefresh = true;
		initData();
	}

	@Override
	public void initData() {
		requestHeaderData2();
		requestButtonData2();
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		// pageindex rises before the request; onError lowers it again if this page fails.
		pageindex++;
		requestButtonData2();
	}

	private void requestHeaderData2() {
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				1202);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}

	private void requestCheckemotion(String checkemotion) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("emotiontype", checkemotion));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				1203);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	private void requestButtonData2() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("pageindex", pageindex));
		list.add(new AParameter("pagesize", 20));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				1205);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	/**
	 * Stays true until data is drawn or while tryAgain is pending. The first failure then shows
	 * the full fail UI, and later ones only a toast.
	 */
	private boolean isShowIcon = true;

	@Override
	public void onError(int apinum) {
		// Undoes a failed page so the next loadMore asks for it again: page 3 fails, pageindex
		// drops to 2, and the next loadMore raises it back to 3. Page 1 is never lowered.
		if (apinum == 1205 && pageindex > 1) {
			pageindex--;
		}
		hideRefreshOrLoadMoreStatus();
		if (isShowIcon) {
			showLoadingProgress(false);
			showFailUI();
			isShowIcon = false;
		} else {
			ToastUtil.show(this, R.string.net_connection_failed);
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 1202:
			try {
				// Only a status ending in "001" is deserialized; otherwise homeData keeps its
				// previous value.
				if (json.getString("status").endsWith("001")) {
					homeData = JsonHelper.deserialize(json.toString(), TapeHome.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1205:
			// Cleared first, so a rejected page leaves null and updateUI draws nothing for it.
			homeButton = null;
			try {
				if (json.getString("status").endsWith("001")) {
					homeButton = JsonHelper.deserialize(json.toString(), TapeHomeButton.class);
				}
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
		switch (apinum) {
		case 1202:
			if (homeData != null && homeData.getStatus().endsWith("001")) {
				updateUI();
			}
			showContent(true);
			showLoadingProgress(false);
			hideRefreshOrLoadMoreStatus();
			break;
		// paserJson stores nothing for 1203, so the status is read from this response. On success,
		// initData requests the header and the list at the current pageindex.
		case 1203:
			try {
				if (json.getString("status").endsWith("001")) {
				ToastUtil.show(this,"你选择了"+mStrFacesName[facesIndex]+"情绪");
				initData();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1205:
			if(homeButton != null && homeButton.getStatus().endsWith("001")) {
				updateButtonUI();
			}
			break;
		default:
			break;
		}
	}
	private void updateUI() {
		isShowIcon = false;
		if (homeData != null) {
			tvRisk.setText(homeData.getEmotion());
			tvRiskDate.setText(homeData.getTime());
			hascheck = homeData.getHascheck();
			// Each header response replaces the index adapter with one built on the new list.
			indexAdapter = new TapeDetailsIndexAdapter(homeData.getIndexdata(), this);
			lvIndex.setAdapter(indexAdapter);
		}
	}

	private void updateButtonUI() {
		isShowIcon = false;
		if(homeButton.getData() != null) {
			if (isRefresh) {
				mAdapter.clear();
			}
			mAdapter.addAll(homeButton.getData());
			hasmore = homeButton.getHasmore();

			// Any hasmore value other than 1 turns load-more off.
			if (hasmore != 1) {
				mRecyclerView.setHasLoadMore(false);
			} else {
				mRecyclerView.setHasLoadMore(true);
			}
			mRecyclerView.addHeaderView(headerView);
		}
	}

	@Override
	public void tryAgain() {
		showTipImage(false);
		showTipError(false);
		showContent(false);
		showLoadingProgress(true);
		isShowIcon = true;
		onRefresh();
	}

	@Override
	public QuickAdapter2<TapeEmotionBottonList> getAdapter() {
		return new QuickAdapter2<TapeEmotionBottonList>(this, R.layout.layout_tape_details_bottom_item){

			@Override
			public void convert(BaseAdapterHelper helper, TapeEmotionBottonList item) {
				String emotiontype = item.getEmotiontype();
				// Codes "1" to "8" become emotion names, and any other code is shown as "--".
				switch (emotiontype){
					case "1":
						emotiontype="绝望";
						break;
					case "2":
						emotiontype="恐慌";
						break;
					case "3":
						emotiontype="急躁";
						break;
					case "4":
						emotiontype="疑虑";
						break;
					case "5":
						emotiontype="谨慎";
						break;
					case "6":
						emotiontype="乐观";
						break;
					case "7":
						emotiontype="激动";
						break;
					case "8":
						emotiontype="狂热";
						break;
					default:
						emotiontype="--";
						break;
				}
				helper.getTextView(R.id.tv_date).setText(item.getCreatedtime());
				helper.getTextView(R.id.tv_change_amount).setText(emotiontype);
				TextView tvIndex = helper.getTextView(R.id.tv_change);
				double indexupratio = item.getIndexupratio();
				// dealUpradioColor turns the ratio into an HTML string, and Html.fromHtml renders
				// it.
				tvIndex.setText(Html.fromHtml(StringColorUtils.dealUpradioColor(indexupratio)));
			}
		};
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
			case R.id.tv_intent_capacity:
				// Level 0 opens login, a positive level opens chat, and a negative level does
				// nothing.
				if (infoHelper.getLevelId() == 0) {
					new ActivityBuilder(LoginActivity.class).start();
				} else{
					if(infoHelper.getLevelId() > 0) {
						new ActivityBuilder(ChatActivity.class).start();
					}
				}
				break;
			case R.id.Left_back:
				super.onClick(v);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TapeDetailsIndex item = indexAdapter.getItem(position);
		item.getUrl();
		String stockno = item.getStockno();
		item.getStockname();
		// These six stock numbers open the index page with pagetype 1, and any other stock number
		// with pagetype 2; both pass the stock number.
		if ("399001".equals(stockno)
				|| "1A0001".equals(stockno)
				|| "399006".equals(stockno)
				|| "1A0300".equals(stockno)
				|| "399005".equals(stockno)
				|| "399300".equals(stockno)) {
			new ActivityBuilder(MarketIndexPageActivity.class)
					.set("pagetype", 1)
					.set("stockno", stockno)
					.start();
		} else {
			new ActivityBuilder(MarketIndexPageActivity.class)
					.set("pagetype", 2)
					.set("stockno", stockno)
					.start();
		}
	}

	@Override
	public void OnDoubleClick(View v) {
		// With no choice yet, a level-0 user goes to login and a positive level sends the tapped
		// face's code. A negative level, or a hascheck other than 0 or 1, does nothing.
		if(hascheck == 0) {
			if (infoHelper.getLevelId() == 0) {
				new ActivityBuilder(LoginActivity.class).start();
			} else {
				for (int i = 0; i < mIvFaces.length; i++) {
					// The tapped view is matched to a face by view id, and its index is kept for
					// the success toast.
					if (infoHelper.getLevelId() > 0 && v.getId() == mIvFaces[i].getId()) {
						requestCheckemotion(mStrFacesCode[i]);
						facesIndex = i;
					}
				}
			}
		}else if(hascheck == 1){
			ToastUtil.show(this,"今天已发表过情绪咯");
		}
	}

	@Override
	public void OnSingleClick(View v) {
		// A single tap only shows a toast: one when an emotion is already chosen, another asking
		// for a double tap. Other hascheck values show nothing.
		if(hascheck == 1) {
			ToastUtil.show(this,"今天已发表过情绪咯");
		}else if(hascheck == 0){
			ToastUtil.show(this,"请双击确定你选择的情绪");
		}
	}

	private int[] drawableDuides3 = new int[]{
			R.drawable.markets_tips
	};

	/**
	 * Taps are told apart with a 500 ms window. The first tap clears waitDouble and starts a
	 * thread that sleeps 500 ms. A second tap within that time sets waitDouble to true and calls
	 * OnDoubleClick at once, so the waking thread sends nothing. With no second tap, the thread
	 * finds waitDouble still false, resets it and posts the view to handler. A null listener
	 * leaves the view without a click listener.
	 */
	public static void registerDoubleClickListener(View view,final OnDoubleClickListener listener){
		if(listener != null){
			view.setOnClickListener(new View.OnClickListener() {
				boolean waitDouble = true;

				// The no-argument Handler binds to the looper of the thread that calls
				// registerDoubleClickListener, so OnSingleClick runs there and not on the sleeping
				// thread.
				Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						listener.OnSingleClick((View)msg.obj);
					};
				};
				@Override
				public void onClick(final View v) {
					if (waitDouble) {
						waitDouble = false;
						new Thread() {
							@Override
							public void run() {
								try {
									sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (!waitDouble) {// 单击事件
									waitDouble = true;
									Message message = handler.obtainMessage();
									message.obj = v;
									handler.sendMessage(message);
								}
							}
						}.start();
					} else {
						// 双击事件
						waitDouble = true;
						listener.OnDoubleClick(v);
					}
				}
			});
		}
	}
}
