/*
 * Screen for one fund id: a header with performance figures, the current or last position,
 * closed-trade history and up to five impression tags sits above a paged list of comments that can
 * be liked and replied to. Each server call is built as an AParameter list and sent through
 * NetManager under a fixed api number. paserJson turns the 212, 218 and 424 responses into fields,
 * and updateUI switches on the same number to draw or react. onRefresh resets the comment cursor
 * and reloads header (218), tags (212) and the first comment page (424), while loadMore asks for
 * the next page from the minid the last 424 response returned. Subscription state lives in isSub
 * and in a local count under the preference key dycount. The field stockno is shared by the
 * header, the add-to-self-list call and the holdings check before selling.
 */
package com.galrirex.fund.operation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.entity.AttendStockInfo;
import com.galrirex.fund.entity.Comments;
import com.galrirex.fund.entity.FundImpression;
import com.galrirex.fund.entity.MonthHistoryHoldChild;
import com.galrirex.fund.bean.MonthHistoryHoldGroup;
import com.galrirex.fund.entity.RefreshOperation;
import com.galrirex.fund.bean.Replys;
import com.galrirex.fund.entity.StockHold;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.person.HisMedalActivity;
import com.galrirex.fund.person.PersonCenterActivity;
import com.galrirex.fund.person.SimulationBuySellActivity;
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
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own NetStatusListener for every request and the TryAgainListener the base
 * screen calls after a failure; Comments is the row type of the list below the header.
 */
public class OperationIndividualActivity extends
		BaseRecyclerRefreshActivity<Comments> implements NetStatusListener,
		TryAgainListener {
	/**
	 * True while the next 424 response should replace the list rather than append to it; onRefresh
	 * and a successful post set it, and loadMore clears it.
	 */
	private boolean isRefresh = true;
	/**
	 * Closed-trade groups parsed from the 218 response in paserJson; used only to count operations
	 * and stocks for the stats text.
	 */
	List<MonthHistoryHoldGroup> operlist;
	/**
	 * Header tint when the current-period profit rate is above zero; color2 is used for zero and
	 * below.
	 */
	private final int color1 = R.color.bg_color_red;
	private final int color2 = R.color.bg_color_green;
	TextView ava_profit;
	ImageView ava_period;
	TextView victory;
	TextView total_profit;
	TextView dayof_month;
	TextView history_hold;
	LinearLayout lay_lay;
	LinearLayout lay_lay1;
	LinearLayout history_linear;
	TextView follow_operation;
	TextView foll_sell;
	TextView add_custom;
	TextView empty_posit;
	TextView empty_profit;
	TextView selltime;
	TextView selloption;
	LinearLayout empty_flot;
	LinearLayout emptyLayout;
	View vie;
	LinearLayout flam;
	TextView hist;
	TextView trad;
	List<AttendStockInfo> mList;
	/**
	 * Paging flag from the last 424 response: 0 turns load-more off, 1 turns it on, and any other
	 * value leaves it as it was.
	 */
	private int hasmore;
	/**
	 * Cursor sent as minid with each comment request; 0 asks for the first page, and each 424
	 * response replaces it with the value the server returns.
	 */
	private int minid;
	private Replys reply;
	private EditText editText;
	TextView sendtextView;
	View editLine;
	/**
	 * Comment id sent as replyid with the next post; set by a row's reply button and put back to 0
	 * after a successful post.
	 */
	private int subComentId = 0;
	private String user_name;
	int customerid;
	private AlertDialog dialog;
	int Haspraise;
	/**
	 * Text of the comment being replied to, sent as replycomment; it keeps the last chosen value
	 * after a post.
	 */
	private String coment = "";
	/**
	 * Newest comment page; initData empties it before each request and paserJson replaces it when
	 * the 424 response arrives.
	 */
	private List<Comments> listimpre;
	/**
	 * Shared stock code: set from the 218 response, overwritten by requestStockholds with the code
	 * to look up, and read by the 601 and 609 handlers when their responses arrive.
	 */
	String stockno;
	private LinearLayout lin_keyboard;
	private boolean showStats = false;
	private String introduction1;
	private String introduction2;
	String stockname;
	/**
	 * 1 once the 218 response or a successful subscribe marks this id as subscribed; the title
	 * button reads it to choose between subscribing and cancelling.
	 */
	int isSub = 0;
	TextView impression_tv1;
	TextView impression_tv2;
	TextView impression_tv3;
	TextView impression_tv4;
	TextView impression_tv5;
	List<FundImpression> fundimprelist;
	/**
	 * Taken from the launching intent's fundId extra, 0 when absent; it goes into nearly every
	 * request and into the title.
	 */
	private int fundId;
	/**
	 * Turns 1 after the first response that reaches updateUI; while it is 0, a failure shows the
	 * full fail screen and the next success shows the refresh toast.
	 */
	private int first_loaded = 0;
	int iscollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so any override the base class runs during its own onCreate,
		// such as initTitle, already sees the real id instead of 0.
		fundId = getIntent().getIntExtra("fundId", 0);
		super.onCreate(savedInstanceState);
		tryListener = this;
		initWidget();
		// Without a connection the fail screen is shown and nothing is requested; tryAgain starts
		// the load later.
		if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
			showFailUI();
		}else{
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// Resetting minid to 0 makes initData fetch the first comment page, and isRefresh makes
		// updateUI clear the old rows before adding it.
		isRefresh = true;
		minid = 0;
		requestTraderpage();
		requestImpression();
		initData();
	}

	@Override
	public void loadMore() {
		// minid is left as the last 424 response set it, so the request continues from there.
		isRefresh = false;
		initData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_funddetail;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void requestSubscribe(int fundId) {
		List<AParameter> list = new ArrayList<AParameter>();
		// The response comes back as 106 in updateUI, which flips isSub and the local dycount on
		// success.
		list.add(new AParameter("user.ids", fundId + ""));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				106);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	private void requestRepealsubscribe(int fundId) {
		List<AParameter> list = new ArrayList<AParameter>();
		// Answered as 107; on success updateUI resets isSub and lowers dycount.
		list.add(new AParameter("user.ids", fundId));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				107);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * Requests one page of up to 10 comments on object type 1 with id fundId, starting from the
	 * cursor minid; the reply is handled as 424.
	 */
	private void requestAllcomments(int minid) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("objecttype", 1));
		list.add(new AParameter("objectid", fundId));
		list.add(new AParameter("minid", minid));
		list.add(new AParameter("pagesize", 10));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				424);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	private void requestPostcomment() {
		// Reads the edit box at call time together with the current reply target in subComentId
		// and coment; the 425 handler clears the box and replyid only on success.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("objecttype", 1));
		list.add(new AParameter("objectid", fundId));
		list.add(new AParameter("replyid", subComentId));
		list.add(new AParameter("comment", editText.getText().toString()));
		list.add(new AParameter("replycomment", coment));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				425);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	private void requestTraderpage() {
		// Header request; its 218 response fills mList and operlist in paserJson and drives most
		// of updateUI.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("id", fundId));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				218);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	private void requestImpression() {
		// Impression tag request; the 212 response fills fundimprelist and redraws the five tag
		// views.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("fundid", fundId));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				212);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	// 点赞
	private void requestPraiseimpression(int impressionid) {
		// Likes one impression tag; the 213 reply only produces a toast, and the new counts arrive
		// through the refresh the tap also starts.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("impressionid", impressionid));
		list.add(new AParameter("fundid", fundId));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				213);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	// 评论点赞
	private void requestPraisecomment(int commentid) {
		// Likes one comment; the 426 reply only produces a toast.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("commentid", commentid));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				426);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	//加自选股
	private void requestAddstock(String stockno) {
		// Adds a stock to the server-side self list; on a 601 success the field stockno, not this
		// argument, is what gets saved locally.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockno));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				601);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	//获取持仓股票
	private void requestStockholds(String stockno) {
		// 记录要在持仓中比对的股票代码
		this.stockno = stockno;
		// The request carries only the customer id; the stock to look for stays in the field
		// stockno and is matched when the 609 response arrives.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("customerid", infoHelper.getCustomerId()));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				609);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * Row taps do nothing; rows react through the listeners set in convert.
	 */
	@Override
	public void onItemClick(RecyclerView.ViewHolder vh, int position) {

	}

	@Override
	public void tryAgain() {
		// Hides content, tip and error views and shows the spinner before fetching everything
		// again.
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}

	@Override
	public void onError(int apinum) {
		// Stops any pull or load-more indicator; after one success, later failures leave the
		// current content on screen.
		hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);
		if (first_loaded == 0) {
			showFailUI();
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 212:
			try {
				fundimprelist = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						FundImpression.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 218:
			try {
				mList = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						AttendStockInfo.class);
				operlist = JsonHelper.deserializeList(
						json.getJSONArray("operatestock").toString(),
						MonthHistoryHoldGroup.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 424:
			try {
				// hasmore and minid are read before the comments array, so a response without that
				// array still moves the cursor.
				hasmore = json.getInt("hasmore");
				minid = json.getInt("minid");
				listimpre = JsonHelper.deserializeList(
						json.getJSONArray("comments").toString(),
						Comments.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		// Any response that reaches here, including a failed status or a like, ends the first-load
		// state and shows the refresh toast once.
		hideRefreshOrLoadMoreStatus();
		if (first_loaded == 0) {
            ToastUtil.ToastMessage(OperationIndividualActivity.this,"刷新成功");
		}
		first_loaded = 1;
		switch (apinum) {
		case 106:
			// All four keys must be present: a missing one throws before the status check, and the
			// empty catch drops the whole response without a message.
			try {
				String failedmsg = json.getString("failedmsg");
				String scorenotice = json.getString("scorenotice");
				int failedtype = json.getInt("failedtype");
				String status = json.getString("status");
				// A status ending in 001 is taken as success here and in the other handlers that
				// use endsWith.
				if (status.endsWith("001")) {
					isSub = 1;
					titleHelper.setRightTitle("取消订阅");
					// The RefreshOperation event lets other EventBus subscribers reload; the local
					// dycount then rises by one, which the title button compares with 5.
					EventBus.getDefault().post(new RefreshOperation());
					ToastUtil.ToastMessage(OperationIndividualActivity.this,
							"订阅成功，我们会将此基金经理的操作即时推送给您！");
					if (!TextUtils.isEmpty(scorenotice)) {
						ToastUtil.ToastMessage(OperationIndividualActivity.this, scorenotice+"");
					}
					// 增加本地的订阅数量
					pHelper.putInt("dycount",
							pHelper.getInt("dycount") + 1);
				} else {
					// failedtype 6 gets a fixed message in place of the server's failedmsg.
					if (failedtype == 6) {
						String strMsg = "亲，您的免费查看服务已经到期啦，想延长体验，马上攒积分免费兑换服务";
						ToastUtil.ToastMessage(OperationIndividualActivity.this, strMsg+"");
					} else {
						ToastUtil.ToastMessage(OperationIndividualActivity.this, failedmsg+"");
					}
				}
			} catch (Exception e) {
			}
			break;
		case 107://取消订阅
			try {
				String failedmsg = json.getString("failedmsg");
				String status = json.getString("status");
				// On success isSub and the title go back to the unsubscribed state and dycount
				// drops by one, mirroring the subscribe path.
				if (status.endsWith("001")) {
					isSub = 0;
					titleHelper.setRightTitle("订阅");
					EventBus.getDefault().post(new RefreshOperation());
					ToastUtil.ToastMessage(OperationIndividualActivity.this,
							"取消订阅成功");
					// 减少本地的订阅数量
					pHelper.putInt("dycount",pHelper.getInt("dycount") - 1);
				} else {
					ToastUtil.ToastMessage(OperationIndividualActivity.this, failedmsg+"");
				}
			} catch (Exception e) {
			}

			break;
		case 212:// 印象标签
			// All five tag views are hidden first so a shorter list than last time leaves no stale
			// tags; entries past the fifth are ignored.
			impression_tv1.setVisibility(View.GONE);
			impression_tv2.setVisibility(View.GONE);
			impression_tv3.setVisibility(View.GONE);
			impression_tv4.setVisibility(View.GONE);
			impression_tv5.setVisibility(View.GONE);
			if (fundimprelist != null && fundimprelist.size() > 0) {
				for (int i = 0; i < fundimprelist.size(); i++) {
					FundImpression funimpre = fundimprelist.get(i);
					if (i == 0) {
						impression_tv1.setVisibility(View.VISIBLE);
						// Tag text is the name, a plus sign and the praise count, so a tag with 3
						// praises reads name+3.
						impression_tv1.setText(funimpre.getImpressionname()
								+ "+" + funimpre.getPraisecount());
					} else if (i == 1) {
						impression_tv2.setVisibility(View.VISIBLE);
						impression_tv2.setText(funimpre.getImpressionname()
								+ "+" + funimpre.getPraisecount());
					} else if (i == 2) {
						impression_tv3.setVisibility(View.VISIBLE);
						impression_tv3.setText(funimpre.getImpressionname()
								+ "+" + funimpre.getPraisecount());
					} else if (i == 3) {
						impression_tv4.setVisibility(View.VISIBLE);
						impression_tv4.setText(funimpre.getImpressionname()
								+ "+" + funimpre.getPraisecount());
					} else if (i == 4) {
						impression_tv5.setVisibility(View.VISIBLE);
						impression_tv5.setText(funimpre.getImpressionname()
								+ "+" + funimpre.getPraisecount());
					}
				}
			}
			// The shared handler maps the tapped view to an index and reads fundimprelist at tap
			// time, so it uses whatever list the latest 212 response left.
			OnClickListener onclik = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.impression_tv1:
						FundImpression funimpre = fundimprelist.get(0);
						// After the like request, onRefresh reloads header, tags and the first
						// comment page, which is how the new count reaches the screen.
						requestPraiseimpression(funimpre.getImpressionid());
						onRefresh();
						break;
					case R.id.impression_tv2:
						funimpre = fundimprelist.get(1);
						requestPraiseimpression(funimpre.getImpressionid());
						onRefresh();
						break;
					case R.id.impression_tv3:
						funimpre = fundimprelist.get(2);
						requestPraiseimpression(funimpre.getImpressionid());
						onRefresh();
						break;
					case R.id.impression_tv4:
						funimpre = fundimprelist.get(3);
						requestPraiseimpression(funimpre.getImpressionid());
						onRefresh();
						break;
					case R.id.impression_tv5:
						funimpre = fundimprelist.get(4);
						requestPraiseimpression(funimpre.getImpressionid());
						onRefresh();
						break;
					}
				}
			};
			impression_tv1.setOnClickListener(onclik);
			impression_tv2.setOnClickListener(onclik);
			impression_tv3.setOnClickListener(onclik);
			impression_tv4.setOnClickListener(onclik);
			impression_tv5.setOnClickListener(onclik);
			break;
		case 213:// 点赞印象标签
			try {
				// A status ending in 001 means the like counted and 008 that it was already given;
				// any other status is shown raw.
				if (json.getString("status").endsWith("001")) {
					ToastUtil.ToastMessage(OperationIndividualActivity.this, "赞成功");
				} else if (json.getString("status").endsWith("008")) {
					ToastUtil.ToastMessage(OperationIndividualActivity.this, "已点过");
				} else {
					ToastUtil.ToastMessage(OperationIndividualActivity.this, ""
					+ json.getString("status"));
				}
			} catch (Exception e) {

			}
			break;
		case 218:// 基金经理详情
			try {
				int color = 0;
				// A rate of exactly 0 falls in the else branch and gets the green tint and icon,
				// as a loss does.
				if (json.getDouble("theprofitrate") > 0) {
					color = color1;
					setSystemBarColor(color);
					titleHelper
							.setTitleBackground(ResourcesUtils.getColor(color));
					ava_period.setImageResource(R.drawable.other_red);
				} else {
					color = color2;
					setSystemBarColor(color);
					titleHelper
							.setTitleBackground(ResourcesUtils.getColor(color));
					ava_period.setImageResource(R.drawable.other_green);
				}
				lay_lay.setBackgroundColor(ResourcesUtils.getColor(color));
				// The server's issubscribe replaces the local isSub on every header load.
				isSub = json.getInt("issubscribe");
				titleHelper.setRightTitle(isSub == 0 ? "订阅" : "取消订阅");
				introduction1 = json.getString("feature");
				int count = 0;
				// If paserJson could not fill operlist, this loop throws and the outer catch skips
				// the rest of the header update.
				for (int i = 0; i < operlist.size(); i++) {
					count += operlist.get(i).getCount();
				}
				stockno = json.getString("stockno");
				// count sums the per-group counts, and a held stock (stockno not empty) adds one
				// operation and one stock. Example: groups with counts 2 and 3 give 6 operations
				// over 3 stocks while holding, or 5 over 2 with nothing held.
				if (!"".equals(stockno)) {
					introduction2 = "每月1期，操作第"
							+ json.getString("profitrateday") + "天，操作"
							+ (count + 1) + "次，" + "个股" + (operlist.size() + 1) + "只";
				} else {
					introduction2 = "每月1期，操作第"
							+ json.getString("profitrateday") + "天，操作"
							+ count + "次，" + "个股" + operlist.size() + "只";
				}
				// showStats keeps the user's choice between the feature text and the stats text across
				// refreshes, and the history_hold click flips it.
				if (showStats) {
					history_hold.setText(introduction2);
				} else {
					history_hold.setText(introduction1);
				}
				// One handler serves seven header views and reads this response's json at tap
				// time, so each tap uses the data of the load that set the listener.
				OnClickListener onclick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							switch (v.getId()) {
							// Both the profile block and the history block open the same personal
							// page with the introduction text.
							case R.id.lay_lay1:
								new ActivityBuilder(PersonalpageActivity.class)
										.set("numberid", fundId)
										.set("introduction",
												json.getString("introduction"))
										.start();
								break;
							case R.id.history_linear:
								new ActivityBuilder(PersonalpageActivity.class)
										.set("numberid", fundId)
										.set("introduction",
												json.getString("introduction"))
										.start();
								break;
							case R.id.history_hold:
								if (showStats) {
									showStats = false;
									history_hold.setText(introduction1);
								} else {
									showStats = true;
									history_hold.setText(introduction2);
								}
								break;
							case R.id.emptyLayout:// 空仓
								// The code to open is stockno while a stock is held and newstockno
								// otherwise; any of the six listed codes opens the page with
								// pagetype 1, and any other code with pagetype 2.
								if (!"".equals(json.getString("stockno"))) {// 未空仓
									// 6大指数
									if ("399001".equals(json
											.getString("stockno"))
											|| "1A0001".equals(json
													.getString("stockno"))
											|| "399006".equals(json
													.getString("stockno"))
											|| "1A0300".equals(json
													.getString("stockno"))
											|| "399005".equals(json
													.getString("stockno"))
											|| "399300".equals(json
													.getString("stockno"))) {
										// 指数首页
										new ActivityBuilder(
												MarketIndexPageActivity.class)
												.set("pagetype", 1)
												.set("stockno",
														json.getString("stockno"))
												.start();
									} else {
										// 个股首页
										new ActivityBuilder(
												MarketIndexPageActivity.class)
												.set("pagetype", 2)
												.set("stockno",
														json.getString("stockno"))
												.start();
									}
								} else {
									// 6大指数
									if ("399001".equals(json
											.getString("newstockno"))
											|| "1A0001".equals(json
													.getString("newstockno"))
											|| "399006".equals(json
													.getString("newstockno"))
											|| "1A0300".equals(json
													.getString("newstockno"))
											|| "399005".equals(json
													.getString("newstockno"))
											|| "399300".equals(json
													.getString("newstockno"))) {
										// 指数首页
										new ActivityBuilder(
												MarketIndexPageActivity.class)
												.set("pagetype", 1)
												.set("stockno",
														json.getString("newstockno"))
												.start();
									} else {
										// 个股首页
										new ActivityBuilder(
												MarketIndexPageActivity.class)
												.set("pagetype", 2)
												.set("stockno",
														json.getString("newstockno"))
												.start();
									}
								}
								break;
							case R.id.follow_operation:// 跟随操作
								try {
									// Adds the held stock to the self list (saved locally on a 601
									// success) and opens the buy screen at once, without waiting
									// for that reply.
									requestAddstock(stockno);
									new ActivityBuilder(SimulationBuySellActivity.class)
											.set("from_where", "buy")
											.set("stockno",
													json.getString("stockno"))
											.set("stockname",
													json.getString("stockname"))
											.set("current_index", 0)
											.start();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							case R.id.foll_sell:// 跟随卖出
								// Shown only while nothing is held; the last sold code is checked
								// against the user's holdings in the 609 handler before any sell
								// screen opens.
								requestStockholds(json.getString("newstockno"));
								break;
							case R.id.add_custom:// 独家研报
								// Uses the held stock and its name, or the last sold stock and its
								// name when nothing is held.
								if (!"".equals(json.getString("stockno"))) {
									new ActivityBuilder(
											StocksHighlightsActivity.class)
											.set("stockNo",
													json.getString("stockno"))
											.set("stockname",
													json.getString("stockname"))
											.start();
								} else {
									new ActivityBuilder(
											StocksHighlightsActivity.class)
											.set("stockNo",
													json.getString("newstockno"))
											.set("stockname",
													json.getString("newstockname"))
											.start();
								}
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
				follow_operation.setOnClickListener(onclick);
				foll_sell.setOnClickListener(onclick);
				lay_lay1.setOnClickListener(onclick);
				history_linear.setOnClickListener(onclick);
				add_custom.setOnClickListener(onclick);
				history_hold.setOnClickListener(onclick);
				emptyLayout.setOnClickListener(onclick);
				add_custom.setText("独家研报(" + json.getString("reportcount") + ")");
				ava_profit.setText(json.getString("customername"));
				victory.setText(StringColorUtils.dealUpradioStr(
						json.getDouble("winrate"), true));
				total_profit.setText(StringColorUtils.dealUpradioStr(
						json.getDouble("weekprofitrate"), true));
				dayof_month.setText(StringColorUtils.dealUpradioStr(
						json.getDouble("theprofitrate"), true));
				// 持仓
				dayof_month.setText(StringColorUtils.dealUpradioStr(
						json.getDouble("theprofitrate"), true));
				stockno = json.getString("stockno");
				// A non-empty stockno means a position is open: show it with buy time, price and
				// live quote and offer follow; otherwise show the last sale and offer follow-sell.
				if (!"".equals(stockno)) {// 未空仓
					empty_posit.setText("持仓  "+json.getString("stockname") + "["
							+ json.getString("stockno") + "]");
					empty_profit.setText(Html
							.fromHtml(StringColorUtils.dealUpradioColor100(json
									.getDouble("profitrate"))));
					selltime.setText(TimeUtils
							.getTimeString(json.getString("buyingdate"), "MM月d日 HH:mm")
							+ "以 "
							+ json.getString("buyingprice")
							+ "元买入");
					selloption
							.setText(Html.fromHtml(json.getString("stockname")
									+ ",现价 "
									+ json.getString("nowprice")
									+ "   "
									+ StringColorUtils
											.dealUpradioColor100(json
													.getDouble("upratio"))
									+ " "));
					follow_operation.setVisibility(View.VISIBLE);
					foll_sell.setVisibility(View.GONE);
				} else {// 空仓
					// empty_flot, the profit line, is hidden while nothing is held.
					empty_flot.setVisibility(View.GONE);
					empty_posit.setText("当前空仓");
					selltime.setText("以" + json.getString("newbuyingprice")
							+ "元卖出" + json.getString("newstockname"));
					selloption.setText(TimeUtils.getTimeString(json.getString("newbuyingdate"), "MM月d日 HH:mm"));
					foll_sell.setVisibility(View.VISIBLE);
					follow_operation.setVisibility(View.GONE);
				}
				flam.removeAllViews();
				JSONArray array = json.getJSONArray("operatestock");
				// The history rows are built from a second parse of operatestock, not from
				// operlist, and each group's detail array is parsed on its own and attached by
				// index m, which relies on the two lists lining up one to one.
				List<MonthHistoryHoldGroup> list = JsonHelper.deserializeList(
						array.toString(), MonthHistoryHoldGroup.class);
				if (array != null && array.length() > 0) {
					int length = array.length();
					for (int m = 0; m < length; m++) {
						JSONObject obj = array.getJSONObject(m);
						List<MonthHistoryHoldChild> childList = JsonHelper
								.deserializeList(
										obj.getJSONArray("detail").toString(),
										MonthHistoryHoldChild.class);
						list.get(m).setList(childList);
					}
				}
				flam.removeAllViews();
				// With groups present the divider and both headings show and one row per group is
				// inflated; with none they are hidden.
				if (list.size() > 0 && list != null) {
					vie.setVisibility(View.VISIBLE);
					hist.setVisibility(View.VISIBLE);
					trad.setVisibility(View.VISIBLE);
					for (int i = 0; i < list.size(); i++) {
						View view = getLayoutInflater().inflate(
								R.layout.layout_detial_list_item, null);
						TextView timeView = (TextView) view
								.findViewById(R.id.time);
						TextView upradioView = (TextView) view
								.findViewById(R.id.upradio);
						LinearLayout real = (LinearLayout) view
								.findViewById(R.id.real);
						final LinearLayout histoy = (LinearLayout) view
								.findViewById(R.id.histoy);
						final MonthHistoryHoldGroup monthhis = list.get(i);
						timeView.setText("卖出" + "   " + monthhis.getStockname()
								+ monthhis.getStockno());
						upradioView
								.setText(Html.fromHtml(StringColorUtils
										.dealUpradioColor100(monthhis
												.getProfitrate())));
						// Expand state lives on these freshly parsed group objects, so it does not
						// carry over to the next header load.
						if (monthhis.getIsExpand() == 0) {
							histoy.setVisibility(View.GONE);
						} else {
							histoy.setVisibility(View.VISIBLE);
						}
						histoy.removeAllViews();
						// Each child is one closed trade: entry time and average price, exit time
						// and average price, and a profit badge.
						if (monthhis.getList().size() > 0
								&& monthhis.getList() != null) {
							for (int j = 0; j < monthhis.getList().size(); j++) {
								View childView = getLayoutInflater()
										.inflate(
												R.layout.layout_history_expand_child_item,
												null);
								TextView buildView = (TextView) childView
										.findViewById(R.id.build_cang);
								TextView clearView = (TextView) childView
										.findViewById(R.id.clear_cang);
								TextView upradView = (TextView) childView
										.findViewById(R.id.profit);
								MonthHistoryHoldChild holdchild = monthhis
										.getList().get(j);
								buildView.setText("建仓 "
										+ TimeUtils.dealTime2HHmm2(holdchild
												.getIntime()) + "  均价 "
										+ holdchild.getInprice());
								
								clearView.setText("清仓 "
										+ TimeUtils.dealTime2HHmm2(holdchild
												.getOuttime()) + "  均价 "
										+ holdchild.getOutprice());
								// An empty outtime gets a gray badge with the suspended text in
								// place of a rate; otherwise the badge is red above zero, green
								// below zero and gray at exactly zero.
								if(TextUtils.isEmpty(holdchild.getOuttime())){
									upradView.setText("停牌中");
									upradView.setBackgroundColor(ResourcesUtils.getColor(R.color.bg_color_lightgray));
								}else{
									upradView.setText(StringColorUtils
											.dealUpradioStr(
													holdchild.getProfitrate(),
													true));
									if (holdchild.getProfitrate() > 0) {
										upradView.setBackgroundColor(ResourcesUtils
												.getColor(R.color.bg_color_red));
									} else if (holdchild.getProfitrate() < 0) {
										upradView.setBackgroundColor(ResourcesUtils
												.getColor(R.color.bg_color_green));
									} else {
										upradView.setBackgroundColor(ResourcesUtils
												.getColor(R.color.bg_color_lightgray));
									}
								}
								// Set on the group's container once per child; each call replaces
								// the last, and all of them open the same group's stock
								// highlights.
								histoy.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										new ActivityBuilder(
												StocksHighlightsActivity.class)
												.set("stockNo",
														monthhis.getStockno())
												.set("stockname",
														monthhis.getStockname())
												.start();
									}
								});
								histoy.addView(childView);
							}
						}

						// Tapping the row header toggles the container and records the new state
						// on the group object.
						OnClickListener onclick1 = new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.real:
									if (monthhis.getIsExpand() == 0) {
										histoy.setVisibility(View.VISIBLE);
										monthhis.setIsExpand(1);
									} else {
										histoy.setVisibility(View.GONE);
										monthhis.setIsExpand(0);
									}
									break;
								}
							}
						};
						real.setOnClickListener(onclick1);
						flam.addView(view);
					}
				} else {
					vie.setVisibility(View.GONE);
					hist.setVisibility(View.GONE);
					trad.setVisibility(View.GONE);
				}

			} catch (Exception e) {

			}

			break;
		case 424:
			// Rows are cleared only on a refresh, then the page is appended and the list shown.
			if (listimpre != null) {
				if (isRefresh) {
					mAdapter.clear();
				}
				mAdapter.addAll(listimpre);
				showContent(true);
				if (hasmore == 0) {
					mRecyclerView.setHasLoadMore(false);
				} else if (hasmore == 1) {
					mRecyclerView.setHasLoadMore(true);
				}
			}
			break;
		case 425:// 发表评论
			try {
				String status = json.getString("status");
				// On success the list reloads from the first page, the box and reply id are reset
				// and the send label goes gray; the server's data text is shown as a toast either
				// way.
				if (status.endsWith("001")) {
					ToastUtil.ToastMessage(OperationIndividualActivity.this, ""
							+ json.getString("data"));
					isRefresh = true;
					minid = 0;
					requestAllcomments(minid);
					editText.setHint("写评论");
					editText.setText(null);
					subComentId = 0;
					sendtextView.setTextColor(ResourcesUtils.getColor(R.color.text_color_gray));
				} else {
					ToastUtil.ToastMessage(OperationIndividualActivity.this, ""
							+ json.getString("data"));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
			case 426://点赞评论
				try {
					// Exact status match here, unlike the endsWith checks elsewhere; other
					// statuses show nothing.
					if (json.getString("status").equals("001")) {
						ToastUtil.ToastMessage(OperationIndividualActivity.this, "点赞成功");
					} else if (json.getString("status").equals("008")){
						ToastUtil.ToastMessage(OperationIndividualActivity.this, "已经点过了");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
		case 601:
			try {
				String status = json.getString("status");
				// Saves the field stockno as it is when the reply arrives.
				if (status.endsWith("001")) {//添加成功
					saveToLocalSelf2(stockno);
				} 
			} catch (Exception e) {
			}
			break;
		case 609:
			try {
				// Looks for the code stored by requestStockholds among the returned holdings,
				// keeping the last match. A match opens the sell screen with current_index 1; no
				// match, an empty list or a status ending in 002 shows the not-held message.
				if (json.getString("status").endsWith("001")) {
					List<StockHold> holds = JsonHelper.deserializeList(
							json.getJSONArray("data").toString(),
							StockHold.class);
					boolean isHold = false;
					StockHold stockHold = null;
					if (holds != null && holds.size() > 0) {
						for (StockHold hold : holds) {
							if (stockno.equals(hold.getStockno())) {
								isHold = true;
								stockHold = hold;
							}
						}
					} else {
						ToastUtil.ToastMessage(OperationIndividualActivity.this,
								"你当前没有持有该股票");
					}
					if(isHold){
						new ActivityBuilder(SimulationBuySellActivity.class).set("from_where", "withsell").set("stockno", stockHold.getStockno())
						.set("stockname", stockHold.getStockname()).set("current_index", 1).start();
					} else {
						ToastUtil.ToastMessage(OperationIndividualActivity.this,
								"你当前没有持有该股票");
					}
				} else if (json.getString("status").endsWith("002")) {//没有持有该股票
					ToastUtil.ToastMessage(OperationIndividualActivity.this,
							"你当前没有持有该股票");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	//添加到本地自选
	private void saveToLocalSelf2(String stockNo) {
		// The local self list is one comma-separated string under self_list. Example: adding A to
		// an empty value stores A, adding B then stores A,B, and adding A again leaves A,B.
		String selflist = pHelper.getString("self_list", "");
		if (TextUtils.isEmpty(selflist)) {
			selflist = selflist + stockNo;
		} else if(!isExistInSelfList(stockNo)){
			selflist = selflist + "," + stockNo;
		}
		pHelper.putString("self_list", selflist);
	}
	//是否存在本地自选股列表中
	private boolean isExistInSelfList(String stockNo) {
		// The test is a substring search on the joined string, so a code contained in any stored
		// code counts as present.
		String selflist = pHelper.getString("self_list", "");
		if (!TextUtils.isEmpty(selflist)) {
			if (selflist.contains(stockNo)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public QuickAdapter2<Comments> getAdapter() {
		// Builds each comment row; row views are reused, so every bind resets images, visibility,
		// icons and listeners from the item it now shows.
		mAdapter = new QuickAdapter2<Comments>(this,
				R.layout.layout_operation_detail) {

			@Override
			public void convert(final BaseAdapterHelper helper,
					final Comments item) {

				// reply and Haspraise are fields and are overwritten on every row bind. The click
				// handler below reads the liked state of its own row's item at tap time.
				reply = item.getReplys();
				// Tapping the author opens that commenter's personal center by customer id.
				helper.setText(R.id.tv_reply_author, item.getAuthor());// 显示评论者名字
				helper.getTextView(R.id.tv_reply_author).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								new ActivityBuilder(PersonCenterActivity.class)
										.set("customerid",
												item.getCustomerid()).start();
							}
						});
				helper.setText(R.id.tv_reply_time,
						TimeUtils.timeToStr(item.getCommentdate()))// 显示评论时间
						.setText(R.id.tv_reply_comment, item.getComment())// 显示评论内容
						.setText(R.id.tv_reply_lv, "LV" + item.getLevel())// 显示评论等级
						.setText(
								R.id.tv_floor,
								mAdapter.getRealPosition(helper) + "楼");// 显示楼层
				// The image strip is emptied first because row views are reused; a null imgarr
				// leaves it empty, and at most five images are added.
				String[] str = item.getImgarr();
				((ViewGroup) helper.getView(R.id.reply_img)).removeAllViews();
				if (item.getImgarr() == null) {
				} else if (str.length == 0) {
					helper.setVisible(R.id.reply_img, true);
				} else if (str.length > 0) {
					for (int i = 0; i < str.length && i < 5; i++) {
						View view = LayoutInflater.from(context).inflate(
								R.layout.layout_dynamic_add_pictures, null);
						ImageView imageView = (ImageView) view
								.findViewById(R.id.add_image);
						imageView.setPadding(5, 0, 0, 0);
						ImageLoader.getInstance().displayImage(str[i],
								imageView, ImageLoadConfig.options);
						((ViewGroup) helper.getView(R.id.reply_img))
								.addView(view);
					}
				}
				helper.setText(R.id.tv_zan, item.getLikecount() + "")
						.setText(R.id.tv_reply, "评论");
				Haspraise = item.getDidlike();
				
				// Rows whose author reads 网友 hide level and images; this runs after the image
				// block, so it overrides the visibility set there.
				if (helper.getTextView(R.id.tv_reply_author).getText()
						.toString().equals("网友")) {
					helper.setVisible(R.id.tv_reply_lv, false);
					helper.setVisible(R.id.reply_img, false);
				} else {
					helper.setVisible(R.id.tv_reply_lv, true);
					helper.setVisible(R.id.reply_img, true);
				}
				// 回复评论
				helper.getTextView(R.id.tv_reply).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 记下回复对象并弹出软键盘
								subComentId = item.getCommentid();
								// The reply target and quoted text go into fields that
								// requestPostcomment sends; the hint shows whom the next post
								// answers.
								user_name = item.getAuthor();
								coment = item.getComment();
								editText.setHint("回复:" + user_name);
								InputMethodManager imm = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(0,
										InputMethodManager.SHOW_FORCED);
							}
						});
				

				// Tapping the image strip opens the medal page with request code 118;
				// onActivityResult closes this screen when it comes back with result 100.
				helper.getView(R.id.reply_img).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								new ActivityBuilder(HisMedalActivity.class)
								.set("type", HisMedalActivity.HIS_MEDAL1)
								.set("customerid", item.getCustomerid())
								.startForResult(
										OperationIndividualActivity.this,
										118);
							}
						});
				// The nested quote is shown only when the item's reply carries a nickname; reply
				// must not be null at this point.
				if (reply.getNickname() != null) {
					helper.setVisible(R.id.lineart_reply, true);
					helper.setText(R.id.tv_Replynested_author,
							reply.getNickname())// 显示别人评论时的名字
							.setText(R.id.tv_Replynested_content,
									reply.getContent())// 显示别人评论过的内容
							.setText(R.id.tv_Replynested_time,
									reply.getCreatedtime());// 显示别人评论过的时间

					if (helper.getTextView(R.id.tv_Replynested_author)
							.getText().toString().equals("网友")) {
						helper.setVisible(R.id.tv_Replynestend_lv, false);
					}
				} else {
					helper.setVisible(R.id.lineart_reply, false);
				}
				helper.setVisible(R.id.tv_reply_lz, false);
				// The icon comes from the item's didlike value read at bind time.
				if (Haspraise == 0) {
					helper.setImageResource(R.id.img_zan, R.drawable.sico_good);
				} else {
					helper.setImageResource(R.id.img_zan,
							R.drawable.sico_goodblue);
				}
				helper.getImageView(R.id.img_zan).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// On the first tap the icon and the item's flag change at once and
								// the shown count becomes likecount+1 without waiting for the 426
								// reply; a tap on an item already liked sends the request again,
								// and a 008 reply gives the already-liked toast.
								if (item.getDidlike() == 0) {
									helper.setImageResource(R.id.img_zan,
											R.drawable.sico_goodblue);
									item.setDidlike(1);
									requestPraisecomment(item.getCommentid());
									helper.setText(R.id.tv_zan, "" + (item.getLikecount() + 1));
								} else if (item.getDidlike() == 1) {
									requestPraisecomment(item.getCommentid());
								}
							}
						});
				// recyclerview滑动监听
				View zanView = helper.getView(R.id.fldianzan);
				// The tag on the reused like view holds the listener added at its last bind;
				// removing it before adding a new one keeps one scroll listener per row view
				// instead of one per bind.
				RecyclerView.OnScrollListener oldListener = (RecyclerView.OnScrollListener) zanView
						.getTag(R.id.fldianzan);
				if (oldListener != null) {
					mRecyclerView.removeOnScrollListener(oldListener);
				}
				RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
							@Override
							public void onScrolled(RecyclerView recyclerView,
									int dx, int dy) {
								// getLocalVisibleRect is true while any part of this row's like
								// area is on screen; every bound row's listener writes the same
								// lin_keyboard, so the listener that runs last decides its
								// visibility.
								if (helper.getView(R.id.fldianzan)
										.getLocalVisibleRect(new Rect())) {
									lin_keyboard.setVisibility(View.VISIBLE);
								} else {
									lin_keyboard.setVisibility(View.GONE);
								}
							}
						};
				zanView.setTag(R.id.fldianzan, scrollListener);
				mRecyclerView.addOnScrollListener(scrollListener);
			}
		};
		return mAdapter;
	}

	@Override
	public View getHeaderView() {
		// Inflates the header once and keeps its views in fields that the 212 and 218 handlers
		// fill; the history link here opens a separate stock list.
		headerView = mInflater
				.inflate(R.layout.layout_trader_details, null);// 基金经理
		ava_profit = (TextView) headerView.findViewById(R.id.ava_profit);
		ava_period = (ImageView) headerView.findViewById(R.id.ava_period);
		victory = (TextView) headerView.findViewById(R.id.victory);
		total_profit = (TextView) headerView.findViewById(R.id.total_profit);
		dayof_month = (TextView) headerView.findViewById(R.id.dayof_month);
		history_hold = (TextView) headerView.findViewById(R.id.history_hold);
		lay_lay = (LinearLayout) headerView.findViewById(R.id.lay_lay);
		lay_lay1 = (LinearLayout) headerView.findViewById(R.id.lay_lay1);
		history_linear = (LinearLayout) headerView
				.findViewById(R.id.history_linear);
		follow_operation = (TextView) headerView
				.findViewById(R.id.follow_operation);
		foll_sell = (TextView) headerView.findViewById(R.id.foll_sell);
		add_custom = (TextView) headerView.findViewById(R.id.add_custom);
		empty_posit = (TextView) headerView.findViewById(R.id.empty_posit);
		empty_profit = (TextView) headerView.findViewById(R.id.empty_profit);
		selltime = (TextView) headerView.findViewById(R.id.selltime);
		selloption = (TextView) headerView.findViewById(R.id.selloption);
		empty_flot = (LinearLayout) headerView.findViewById(R.id.empty_flot);
		emptyLayout = (LinearLayout) headerView.findViewById(R.id.emptyLayout);
		vie = headerView.findViewById(R.id.vie);
		flam = (LinearLayout) headerView.findViewById(R.id.flam);
		hist = (TextView) headerView.findViewById(R.id.hist);
		trad = (TextView) headerView.findViewById(R.id.trad);
		trad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActivityBuilder(MostStocksActivity.class).start();
			}
		});
		impression_tv1 = (TextView) headerView
				.findViewById(R.id.impression_tv1);
		impression_tv2 = (TextView) headerView
				.findViewById(R.id.impression_tv2);
		impression_tv3 = (TextView) headerView
				.findViewById(R.id.impression_tv3);
		impression_tv4 = (TextView) headerView
				.findViewById(R.id.impression_tv4);
		impression_tv5 = (TextView) headerView
				.findViewById(R.id.impression_tv5);
		return headerView;
	}

	@Override
	public void initTitle() {
		// The title is the fund id followed by a fixed suffix; the right button starts as
		// subscribe until the 218 response gives the real state.
		titleHelper.setTitle(fundId + "号操盘手");
		titleHelper.showRightView03(true);
		titleHelper.setRightTitle("订阅");
		titleHelper.getRightText03().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With isSub 0, exactly 5 local subscriptions asks for confirmation first and any
				// other count subscribes directly; with isSub 1 it cancels. Example: dycount 4
				// subscribes at once, 5 shows the dialog.
				if (isSub == 0) {
					if (pHelper.getInt("dycount") == 5) {
						showConfigDialog();
					} else {
						requestSubscribe(fundId);
					}
				} else {
					requestRepealsubscribe(fundId);
				}
			}
		});
	}

	public void showConfigDialog() {
		dialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_config_cancel_tip, null);
		TextView tipView = (TextView) view.findViewById(R.id.tipView);
		TextView config = (TextView) view.findViewById(R.id.config);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		tipView.setText("您已经订阅了5个操盘手，过多推送有可能对您形成困扰哦！");
		config.setText("我要更多");
		cancel.setText("先这样吧");
		dialog.setView(view);
		// Width is the screen width less 30dp on each side: 1080px at density 3 gives 1080 - 90 *
		// 2 = 900px.
		int width = BaseContext.getDisplayMetrics().widthPixels
				- ResourcesUtils.dpToPx(30) * 2;
		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons close the dialog, and only config goes on to subscribe.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					requestSubscribe(fundId);// 订阅
					break;
				}
			}
		};
		view.findViewById(R.id.config).setOnClickListener(onClickListener);
		view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
		dialog.show();
	}

	@Override
	public void initData() {
		// Empties the page holder and stops the pull or load-more indicator before the request
		// goes out, so the indicator does not wait for the reply.
		listimpre = new ArrayList<Comments>();
		if (isRefresh) {
			mRefreshLayout.onRefreshComplete();
		} else {
			mRecyclerView.onLoadMoreComplete();
		}
		requestAllcomments(minid);
	}
	@Override
	public void initWidget() {

		editText = (EditText) findViewById(R.id.edit_text);
		sendtextView = (TextView) findViewById(R.id.send);
		editLine = findViewById(R.id.edit_line);
		lin_keyboard = (LinearLayout) findViewById(R.id.lin_keyboard);
		editText.addTextChangedListener(new EditChangeListener());
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Pan mode on focus moves the window so the input row stays above the keyboard.
				if (hasFocus) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
			}
		});
		sendtextView.setEnabled(true);
		sendtextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty box shows a toast; otherwise the post is sent and the keyboard hidden
				// using the decor view's window token, while the text stays until a successful 425
				// reply clears it.
				if (editText.getText().length() != 0) {
					requestPostcomment();// 发表评论
					View decorView = getWindow().peekDecorView();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
				} else {
					ToastUtil.ToastMessage(OperationIndividualActivity.this,
							"请输入评论内容");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 100 for request 118 closes this screen; other results are ignored.
		if (resultCode == 100) {
			switch (requestCode) {
			case 118:
				this.finish();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Colors the send label, its background and the underline blue while the box has text and gray
	 * when it is empty; it changes looks only, and the empty check happens in the send click
	 * handler.
	 */
	private class EditChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s == null || TextUtils.isEmpty(s.toString())) {
				sendtextView.setBackgroundDrawable(ResourcesUtils
						.getDrawable(R.drawable.gray_round_white_bg));
				sendtextView.setTextColor(ResourcesUtils
						.getColor(R.color.text_color_gray));
				editLine.setBackgroundColor(ResourcesUtils
						.getColor(R.color.line_color_gray));
			} else {
				sendtextView.setTextColor(ResourcesUtils
						.getColor(R.color.text_color_blue));
				editLine.setBackgroundColor(ResourcesUtils
						.getColor(R.color.line_color_blue));
				sendtextView.setBackgroundDrawable(ResourcesUtils
						.getDrawable(R.drawable.blue_round_white_bg));
			}
		}
	}

}
