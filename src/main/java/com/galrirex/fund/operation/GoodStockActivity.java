/*
 * Shows a paged list of recommended stocks, with three sort labels and a search box typed through
 * a custom stock keyboard. Every request uses tag 327 and sends pagesize 10, the current pageindex
 * and an ordertype; the search path adds the typed keyword. paserJson replaces mList with one page
 * of "data". updateUI clears the adapter on page 1 and then appends, shows a hint when the page is
 * empty, and stores "hasmore", which gates loadMore. pageindex, ordertype and hasmore are shared
 * by all request paths: refresh, sort and text changes reset pageindex to 1, and loadMore
 * increments it.
 */
package com.galrirex.fund.operation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.GoodStockNumber;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.keyboard.StockKeyboard;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.swiperefresh.SwipeRefreshLayoutFinal;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好股推荐列表
 */
public class GoodStockActivity extends BaseRecyclerRefreshActivity<GoodStockNumber>
		implements TryAgainListener, NetStatusListener {

	/**
	 * Hint layout shown in place of the list when a page comes back empty.
	 */
	LinearLayout layout_tishi;
	TextView zhangfuView;
	TextView new_update;
	TextView tv_lncrease;
	/**
	 * Down arrow placed right of whichever sort label is active.
	 */
	Drawable drawable;
	private SwipeRefreshLayoutFinal mRefreshLayout;
	/**
	 * One-based page number; when it is 1, updateUI clears the list before adding the response.
	 */
	int pageindex = 1;
	private int pagesize = 10;
	int ordertype = 2;// 排序方式（1：最近更新；2：涨幅；3：入池）默认为2涨幅排序
	EditText edt_theme_search;
	private StockKeyboard keyboard;
	/**
	 * Holds only the latest page; the adapter keeps the rows accumulated over pages.
	 */
	List<GoodStockNumber> mList = new ArrayList<GoodStockNumber>();
	/**
	 * Stays 0 until a non-empty response sets it from "hasmore"; only the value 1 lets loadMore
	 * request another page.
	 */
	private int hasmore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the views and creates the keyboard, which later handlers such as onItemClick and
		// the touch listener use.
		initWidget();
		// 点击重试
		tryListener = this;
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			ToastUtil.show(this, "网络不给力");
			showFailUI();
		} else {
			// With a connection, the first page is requested in the default rise order.
			onRefresh();
			initWidget();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_goodstockfrg;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			ToastUtil.show(this, "网络不给力");
			showFailUI();
		} else {
			// Page 1 makes updateUI replace the list rather than append to it.
			pageindex = 1;
			loadNetData(ordertype);
		}
	}
	/**
	 * 请求网络数据
	 */
	private void loadNetData(int order) {
		List<AParameter> list = new ArrayList<AParameter>();
		// This path sends no keyword, so a refresh ignores the search text, unlike loadpai.
		list.add(new AParameter("pagesize", pagesize));
		list.add(new AParameter("pageindex", pageindex));
		list.add(new AParameter("ordertype", order));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				327);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	/**
	 * 上拉加载更多
	 */
	@Override
	public void loadMore() {
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			ToastUtil.show(this, "网络不给力");
		} else {
			// For example, page 1 with hasmore 1 moves to page 2, and its rows are appended; with
			// hasmore 0 nothing is requested. loadpai keeps the current order and keyword.
			if (hasmore == 1) {
				pageindex++;
				loadpai(ordertype);
			}
		}

	}

	/**
	 * 条目的点击事件
	 */
	@Override
	public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
		GoodStockNumber stock = new GoodStockNumber();
		// The row is read back from the adapter; the object created above is replaced.
		stock = mAdapter.getItem(position);
		new ActivityBuilder(StocksHighlightsActivity.class)
				.set("stockname", stock.getStockname())
				.set("stockNo", stock.getStockno())
				.start();
		// The custom keyboard is hidden when a detail screen opens.
		if (keyboard.isShowing()) {
			keyboard.hide();
		}
	}

	/**
	 * 条目
	 */
	@Override
	public QuickAdapter2<GoodStockNumber> getAdapter() {

		return new QuickAdapter2<GoodStockNumber>(this,
				R.layout.layout_good_stock_newitem) {
			@Override
			public void convert(BaseAdapterHelper helper, GoodStockNumber item) {
				helper.setText(R.id.stkno, item.getStockno());
				helper.setText(R.id.stkname, item.getStockname());
				helper.setText(R.id.tv_go, "入池 " + TimeUtils.dealTime2MMdd(item.getEntrytime()));
				helper.setText(R.id.tv_update, "更新 " + TimeUtils.dealTime2MMdd(item.getUpdatetime()));
				helper.setText(R.id.price, item.getBright());
				// A positive weekly ratio is colored red; zero or negative is colored green.
				if (item.getWeekupratio() > 0) {
					helper.setTextColor(
							R.id.upradio,
							context.getResources().getColor(
									R.color.text_color_red));
				} else {
					helper.setTextColor(
							R.id.upradio,
							context.getResources().getColor(
									R.color.text_color_green));
				}

				// Concatenating with "" turns the parsed HTML into plain text without its spans,
				// so the color set above is what shows.
				helper.setText(
						R.id.upradio,
						""
								+ Html.fromHtml(StringColorUtils
										.dealUpradioColor100(item
												.getWeekupratio())));

			}

		};
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	/**
	 * Called from the text watcher; sends the keyword together with the current ordertype and
	 * pageindex.
	 */
	protected void loadNetDataText(String keyword) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("pagesize", pagesize));
		list.add(new AParameter("pageindex", pageindex));
		list.add(new AParameter("keyword", keyword));
		list.add(new AParameter("ordertype", ordertype));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				327);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * 顶部
	 */
	@Override
	public void initTitle() {
		titleHelper.setTitle("好股池");
	}

	@Override
	public void initData() {

	}

	/**
	 * 控件
	 */
	@Override
	public void initWidget() {
		// setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic size
		// is set here once.
		drawable = getResources().getDrawable(R.drawable.sico_arrowdown);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		mRefreshLayout = (SwipeRefreshLayoutFinal) findViewById(R.id.refresh_layout);
		mRefreshLayout.setOnRefreshListener(this);
		layout_tishi = (LinearLayout) findViewById(R.id.layout_tishi);
		zhangfuView = (TextView) findViewById(R.id.go_time);
		new_update = (TextView) findViewById(R.id.tv_update);
		tv_lncrease = (TextView) findViewById(R.id.tv_lncrease);
		edt_theme_search = (EditText) findViewById(R.id.edt_theme_search);

		zhangfuView.setOnClickListener(this);
		new_update.setOnClickListener(this);
		tv_lncrease.setOnClickListener(this);
		// Returning true consumes the touch so the field's own handling does not run; the custom
		// keyboard is shown instead.
		edt_theme_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!keyboard.isShowing()) {
					keyboard.show();
				}
				return true;
			}
		});
		edt_theme_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each edit resets to page 1 and requests, so the response replaces the list with
				// matches for the new text.
				pageindex = 1;
				loadNetDataText(edt_theme_search.getText().toString());// 网络请求数据
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Created after the listeners are attached but before any of them can fire, since both the
		// touch and scroll listeners call it.
		keyboard = new StockKeyboard(this, edt_theme_search,
				R.id.kayboard_view);
		keyboard.editTextShowKeyboard();
		// Any scroll of the list hides the keyboard.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (keyboard.isShowing()) {
					keyboard.hide();
				}
			}
		});

	}

	/**
	 * 点击重试
	 */
	@Override
	public void tryAgain() {
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			ToastUtil.show(this, "网络不给力");
			showFailUI();
		} else {
			// Shows the content again and hides the error views before onRefresh requests page 1.
			showContent(true);
			showTipImage(false);
			showTipError(false);
			onRefresh();
		}
	}

	/**
	 * 按排序方式请求数据
	 */
	private void loadpai(int order) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add((new AParameter("pagesize", pagesize)));
		list.add((new AParameter("pageindex", pageindex)));
		list.add((new AParameter("ordertype", order)));
		// Includes the current search text, so sort changes and further pages keep the filter.
		list.add((new AParameter("keyword", edt_theme_search.getText().toString())));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				327);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each sort case moves the arrow to the tapped label, clears it from the other two, resets
		// to page 1 and requests with the new ordertype.
		case R.id.tv_update:
			new_update.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			zhangfuView.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			tv_lncrease.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			new_update.setCompoundDrawables(null, null, drawable, null);
			tv_lncrease.setCompoundDrawables(null, null, null, null);
			zhangfuView.setCompoundDrawables(null, null, null, null);
			pageindex = 1;
			ordertype = 1;
			loadpai(ordertype);
			break;
		case R.id.tv_lncrease:
			tv_lncrease.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			zhangfuView.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			new_update.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			tv_lncrease.setCompoundDrawables(null, null, drawable, null);
			new_update.setCompoundDrawables(null, null, null, null);
			zhangfuView.setCompoundDrawables(null, null, null, null);
			pageindex = 1;
			ordertype = 2;
			loadpai(ordertype);
			break;
		case R.id.go_time:
			zhangfuView.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			new_update.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			new_update.setCompoundDrawables(null, null, null, null);
			zhangfuView.setCompoundDrawables(null, null, drawable, null);
			tv_lncrease.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			tv_lncrease.setCompoundDrawables(null, null, null, null);
			pageindex = 1;
			ordertype = 3;
			loadpai(ordertype);
			break;
		default:
			break;
		}
	}
	/**
	 * 网络错误
	 */
	@Override
	public void onError(int apinum) {
		
	}
	/**
	 * 解析网络数据
	 */
	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		// 327 is shared by loadNetData, loadNetDataText and loadpai; on a JSONException mList
		// keeps the previous page.
		case 327:
			try {
				mList = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						GoodStockNumber.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 刷新界面
	 */
	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 327:
			try {
				// A status ending in "001" counts as success, and only then are the refresh and
				// load-more indicators hidden.
				if (json.getString("status")
						.endsWith("001")) {// 成功
					hideRefreshOrLoadMoreStatus();
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Page 1 replaces the rows; later pages append. A sort change, for example, sets page
			// 1, so the old rows are cleared first.
			if (pageindex == 1) {
				mAdapter.clearItems();
			}
			mAdapter.addAll(mList);
			// When a page is empty the list is hidden and the hint shown; hasmore is not read in
			// this branch and keeps its earlier value.
			if (mList.size() == 0 || mList == null) {
				mRefreshLayout.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.VISIBLE);
			} else {
				mRefreshLayout.setVisibility(View.VISIBLE);
				layout_tishi.setVisibility(View.GONE);
				try {
					hasmore = json.getInt("hasmore");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The footer load-more state follows hasmore, so scrolling to the end triggers
				// loadMore only while the server reports more pages.
				if (hasmore == 1) {
					mRecyclerView.setHasLoadMore(true);
				} else {
					mRecyclerView.setHasLoadMore(false);
				}
			}
			break;
		default:
			break;
		}

	}
}
