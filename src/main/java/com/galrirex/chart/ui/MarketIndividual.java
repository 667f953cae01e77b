/*
 * Shows a ranked, pageable table of stocks for one market block, sorted by a chosen column. Each
 * refresh takes two requests. rptSortRequest asks for 20 ranked codes from rptIndex in blockId,
 * ordered by sortField and sortOrderBy. Its callback rebuilds the rows from maps cached in
 * localDBMap, then calls rptRequest, whose callback writes quote values into those same maps and
 * redraws. While the activity is resumed, a timer repeats the ranking request every 30 seconds.
 * Header clicks change the sort, popup items change the block, and pulling down or up moves one
 * page back or forward.
 */
package com.galrirex.chart.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.chart.Constants;
import com.galrirex.chart.R;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.entity.FieldSortItem;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.prot.RptsortRObject;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.network.request.RptsortRequest;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MarketIndividual extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,View.OnClickListener {

	private HorizontalScrollView hs_title;

	private PullToRefreshListView listview;
	private MarketIndividualStockAdapter adapter;

	/**
	 * Row maps keyed by stock code. The ranking callback reuses them, and the quote callback fills
	 * them in place, so the adapter sees new values without the rows being rebuilt. The map is
	 * cleared only when a pull moves to another page.
	 */
	private Map<String, Map<String, Object>> localDBMap;

	private PopupWindow popupWindow;
	private TextView txtChooseMarket;

	/**
	 * The header column that currently shows the sort arrow. changeHeaderText compares against it
	 * to clear the old arrow.
	 */
	private TextView lastClickView;
	private ProgressDialog dialog;
	private Drawable mDownDrawable, mUpDrawable, mOpenDrawable,
			mCloseDrawable;

	// 行情板块代码
	private int blockId;
	// 排序顺序
	private byte sortOrderBy;
	// 排序字段
	private byte sortField;
	// 排序开始的记录条数
	private int rptIndex;
	// 股票代码列表
	private List<StkCode> stkCodeList;

	// 定时器
	private Timer mTimer;
	// 定时器间隔时间
	private long frequency = 30000L;

	// 刷新按钮
	private ImageView mRefresh;

	// 初始化界面时缺省值
	private String initStr = "0.00";

	/**
	 * The adapter gets an empty inner list before it is attached. getView, rptRequest and the
	 * callbacks all read index 0 of its data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_marketindividual);
		registerMarketBroadcast();

		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.initStyle();
		listview.setIsFirstPage(true);
		listview.getRefreshableView().setSelected(true);
		listview.setOnRefreshListener(this);

		hs_title = (HorizontalScrollView) findViewById(R.id.chart_hs_title);

		adapter = new MarketIndividualStockAdapter(this, hs_title);
		adapter.getData().add(new ArrayList<Map<String, Object>>());
		listview.getRefreshableView().setAdapter(adapter);

		// 初始化4个drawable，方便切换上下箭头
		mDownDrawable = getResources()
				.getDrawable(R.drawable.chart_arrow_down);
		mUpDrawable = getResources()
				.getDrawable(R.drawable.chart_arrow_up);
		mDownDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(),
				mDownDrawable.getMinimumHeight());
		mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(),
				mUpDrawable.getMinimumHeight());
		// 初始化切换板块图标
		mOpenDrawable = getResources().getDrawable(
				R.drawable.chart_arrow_open);
		mCloseDrawable = getResources()
				.getDrawable(R.drawable.chart_arrow_close);
		mOpenDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(),
				mOpenDrawable.getMinimumHeight());
		mCloseDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(),
				mCloseDrawable.getMinimumHeight());

		// This initial arrow matches the initial sortField and descending order set further down.
		lastClickView = (TextView) findViewById(R.id.chart_marketindividual_zhangfu);
		lastClickView.setText("涨幅");
		lastClickView.setCompoundDrawables(null, null, mDownDrawable, null);
		// 选择切换板块文字
		txtChooseMarket = (TextView) findViewById(R.id.chart_choose_market);
		txtChooseMarket.setOnClickListener(this);
		txtChooseMarket.setCompoundDrawables(null, null, mOpenDrawable, null);

		LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = lay.inflate(R.layout.chart_choose_market, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// The empty BitmapDrawable gives the popup a background, which older platform versions
		// need before an outside touch dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						txtChooseMarket.setCompoundDrawables(null, null,
								mOpenDrawable, null);
					}
				});

		stkCodeList = new ArrayList<StkCode>();

		// Same value as the first popup item, so choosing that item first only closes the popup.
		blockId = 110001;
		sortField = Constants.REPORT_SORT.sort_fFluctuateRatio_id;
		sortOrderBy = Constants.SORT_DiRECT.des;

		mRefresh = (ImageView) findViewById(R.id.chart_title_refresh);
		mRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rptRequest();
			}
		});

		bindSearchEvent(findViewById(R.id.chart_title_search), 242);

		localDBMap = new HashMap<String, Map<String, Object>>();

		dialog = new ProgressDialog(getParent());
		dialog.setTitle("数据加载中，请稍等...");

		// onResume follows and its timer fires with no delay, so on first start the ranking is
		// requested twice.
		rptSortRequest();
	}

	@Override
	protected void onDestroy() {
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new Timer is made on every resume because a cancelled Timer cannot schedule tasks
		// again.
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// TimerTask runs on the timer's own thread. The request is posted to the UI thread
				// because it touches the list, the dialog and the refresh icon.
				runOnUiThread(new Runnable() {
					public void run() {
						rptSortRequest();
					}
				});
			}
		};
		mTimer.schedule(task, 0, frequency);
	}

	@Override
	protected void onPause() {
		if (mTimer != null) {
			// With the timer cancelled no timed refresh follows, so the refresh animation is also
			// stopped.
			mTimer.cancel();
		}
		changeRefreshAnimation(this, mRefresh, false);
		super.onPause();
	}

	/**
	 * 计算行情排名，获得股票代码序列
	 */
	private void rptSortRequest() {
		// rptIndex 0 marks the first page for the pull-to-refresh list.
		if (rptIndex == 0) {
			listview.setIsFirstPage(true);
		} else {
			listview.setIsFirstPage(false);
		}

		changeRefreshAnimation(this, mRefresh, true);

		// 进度提示条，提示用户正在加载数据
		dialog.show();

		RptsortRequest rptsortReq = new RptsortRequest();
		rptsortReq.setMinor(NetWorkConstants.STA_AMRPTSORT);
		rptsortReq.setBlockId(blockId);
		rptsortReq.setTarget(sortField);
		rptsortReq.setDirect(sortOrderBy);
		rptsortReq.setBegin(rptIndex);
		// The page size of 20 must match the steps of 20 in the pull handlers and the ranking
		// callback.
		rptsortReq.setCount(20);
		NetManager nm = new NetManager(this, new rptSortNetManager());
		nm.submitAmRptSort(rptsortReq, new RptsortRObject());
	}

	/**
	 * 计算行情
	 */
	private void rptRequest() {
		changeRefreshAnimation(this, mRefresh, true);

		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
		rptRequest.setPush((byte) 0);
		rptRequest.setStop((byte) 0);
		rptRequest.setImmediate((byte) 1);
		// Asks for as many quotes as there are rows. After a ranking callback that equals
		// stkCodeList's size, because each kept code adds one row.
		rptRequest.setCount(adapter.getData().get(0).size());

		NetManager nm = new NetManager(this, new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chart_choose_market) {
			// 展开、关闭板块
			popupWindow.showAsDropDown(findViewById(R.id.chart_choose_area));
			txtChooseMarket.setCompoundDrawables(null, null, mCloseDrawable,
					null);
		} else {
			if (id == R.id.chart_stock_select_lushenagu) {
				// Choosing the block that is already shown only closes the popup and sends no
				// request. Each block item below follows the same rule.
				if (blockId == 110001) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 110001;
			} else if (id == R.id.chart_stock_select_shangzhengagu) {
				if (blockId == 110002) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 110002;
			} else if (id == R.id.chart_stock_select_shenzhengagu) {
				if (blockId == 110003) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 110003;
			} else if (id == R.id.chart_stock_select_zhongxiaoban) {
				if (blockId == 110004) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 110004;
			} else if (id == R.id.chart_stock_select_chuanyeban) {
				if (blockId == 110005) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 110005;
			} else if (id == R.id.chart_stock_select_hushenbgu) {
				if (blockId == 120001) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 120001;
			} else if (id == R.id.chart_stock_select_hubgu) {
				if (blockId == 120002) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 120002;
			} else if (id == R.id.chart_stock_select_shenbgu) {
				if (blockId == 120003) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return;
				}
				blockId = 120003;
			} else if (id == R.id.chart_marketindividual_xianjia) {
				sortField = Constants.REPORT_SORT.sort_fNew_id;
				// Choosing a sort column also flips or resets the direction through
				// changeHeaderText.
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_zhangfu) {
				sortField = Constants.REPORT_SORT.sort_fFluctuateRatio_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_zhangdie) {
				sortField = Constants.REPORT_SORT.sort_fFluctuate_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_zongshou) {
				sortField = Constants.REPORT_SORT.sort_fVolume_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_zuigao) {
				sortField = Constants.REPORT_SORT.sort_fHigh_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_zuidi) {
				sortField = Constants.REPORT_SORT.sort_fLow_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_huanshoulv) {
				sortField = Constants.REPORT_SORT.sort_fTurnoverRate_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_zhenfu) {
				sortField = Constants.REPORT_SORT.sort_fSwingRatio_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_liangbi) {
				sortField = Constants.REPORT_SORT.sort_fVolRelativeRatio_id;
				changeHeaderText(id);
			} else if (id == R.id.chart_marketindividual_junjia) {
				sortField = Constants.REPORT_SORT.sort_fAveragePrice_id;
				changeHeaderText(id);
			}

			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			// 更换板块，对应板块文字显示进行调整
			txtChooseMarket.setText(Constants.BLOCK_DEF.get(
					String.valueOf(blockId)).toString());

			// Any block or sort change, or an id that matches none of the branches, restarts at
			// the first page. localDBMap is kept, so the cached rows show their old values until
			// new quotes arrive.
			rptIndex = 0;
			listview.setIsFirstPage(true);
			rptSortRequest();
		}
	}

	/**
	 * Toggles the direction by comparing the arrow's drawable reference. A column showing the down
	 * arrow switches to the up arrow and ascending order. An up arrow or no arrow gives the down
	 * arrow and descending order. So a first click on a new column sorts descending, and a second
	 * click sorts ascending.
	 */
	private void changeHeaderText(int currentId) {
		if (lastClickView.getId() != currentId) {
			lastClickView.setCompoundDrawables(null, null, null, null);
		}
		TextView textview = (TextView) findViewById(currentId);
		if (textview.getCompoundDrawables()[2] == mDownDrawable) {
			textview.setCompoundDrawables(null, null, mUpDrawable, null);
			sortOrderBy = Constants.SORT_DiRECT.asc;
		} else {
			textview.setCompoundDrawables(null, null, mDownDrawable, null);
			sortOrderBy = Constants.SORT_DiRECT.des;
		}
		lastClickView = textview;
	}

	@Override
	public void onPullDownToRefresh() {
		// Steps back one page, for example from rptIndex 40 to 20. On the first page it reloads
		// the same page and keeps the cache.
		if (rptIndex > 0) {
			rptIndex = rptIndex - 20;
			localDBMap.clear();
		}
		rptSortRequest();
	}

	@Override
	public void onPullUpToRefresh() {
		// A page with fewer than 20 rows counts as the last, for example 17 % 20 != 0. A full
		// page, and also an empty one (0 % 20 == 0), advances. If the next page comes back empty,
		// the ranking callback steps back again.
		if (adapter.getData().get(0).size() % 20 != 0) {
			listview.onRefreshComplete();
		} else {
			rptIndex = rptIndex + 20;
			localDBMap.clear();
			rptSortRequest();
		}
	}

	// 请求行情数据回调对应类
	private class rptNetManager implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				RptRObject response = (RptRObject) robject;
				List<ReportExpress> list = response.getReportExpresses();
				for (int n = 0; n < list.size(); n++) {
					ReportEntity e = list.get(n).getReportEntity();
					// Quotes for codes not in localDBMap, for example after a page change cleared
					// it, are skipped.
					Map<String, Object> map = localDBMap.get(list.get(n)
							.getStkCode());
					if (map != null) {
						map.put("right0",
								StockUtil.getAmountFormat(e.getNewPrice()));
						if (e.getNewPrice() != 0.0f) {
							// Change in percent against the previous close: a new price of 10.5
							// and a last price of 10.0 give 0.5 / 10.0 * 100 = 5.
							map.put("right1", StockUtil
									.getAmountFormat((e.getNewPrice() - e
											.getLast())
											/ e.getLast() * 100));
						} else {
							// 停牌
							map.put("right1", "0.00");
						}
						map.put("right2", e.getNewPrice() == 0.0f ? "0.00" : StockUtil.getAmountFormat(e
								.getNewPrice()
								- e.getLast()));
						map.put("right3",
								StockUtil.getAmountFormat(e.getVolume()));
						map.put("right4", StockUtil.getAmountFormat(e.getHigh()));
						map.put("right5", StockUtil.getAmountFormat(e.getLow()));
						map.put("right6",
								StockUtil.getAmountFormat(e.getTurnoverRate())
										+ "%");
						// Range as a percent of the previous close: a high of 10.8, a low of 9.9
						// and a last price of 10.0 give 9.
						map.put("right7",
								StockUtil.getAmountFormat((e.getHigh() - e
										.getLow())
										/ e.getLast()
										* 100)
										+ "%");
						// 量比
						map.put("right8",
								StockUtil.getAmountFormat(e.getVolRatio()));
						if (e.getAmount() != 0.0f) {
							// Average price is traded amount divided by volume.
							map.put("right9", StockUtil.getAmountFormat(e
									.getAmount()
									/ e.getVolume()));
						} else {
							// 停牌
							map.put("right9", "0.00");
						}
					}
				}
				// The maps were changed in place, so only a redraw is needed.
				adapter.notifyDataSetChanged();
				changeRefreshAnimation(MarketIndividual.this, mRefresh, false);
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(MarketIndividual.this, mRefresh, false);
		}
	}

	// 请求排名数据回调对应类
	private class rptSortNetManager implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				RptsortRObject response = (RptsortRObject) robject;
				List<FieldSortItem> fieldSortItemList = response
						.getFieldSortItems();
				// A null or empty ranking leaves the rows as they were and steps back from a page
				// past the end.
				if (fieldSortItemList != null
						&& fieldSortItemList.size() != 0) {
					// A fresh list replaces the old one. rptRequest sends exactly these codes, and
					// codes that are null or no longer than 2 characters are dropped.
					stkCodeList = new ArrayList<StkCode>();
					Iterator<FieldSortItem> it = fieldSortItemList.iterator();
					while (it.hasNext()) {
						FieldSortItem e = it.next();
						String stockId = e.getStkCode().getCode();
						if (stockId != null && stockId.length() > 2) {
							StkCode stkCode = new StkCode();
							stkCode.setCode(e.getStkCode().getCode());
							stkCodeList.add(stkCode);
						}
					}

					// Rows are rebuilt in ranking order. Cached maps keep their last quote values,
					// and new codes show "0.00" until rptRequest's callback fills them.
					adapter.getData().get(0).clear();
					for (int n = 0; n < stkCodeList.size(); n++) {
						String e = stkCodeList.get(n).getCode();
						Map<String, Object> map = localDBMap.get(e);
						if (map == null) {
							map = new HashMap<String, Object>();

							map.put("id", e);
							map.put("stockName", CodeNameFactory.getInstance()
									.getCodeNameEntity(e).getName());

							map.put("right0", initStr);
							map.put("right1", initStr);
							map.put("right2", initStr);
							map.put("right3", initStr);
							map.put("right4", initStr);
							map.put("right5", initStr);
							map.put("right6", initStr);
							map.put("right7", initStr);
							map.put("right8", initStr);
							map.put("right9", initStr);

							localDBMap.put(e, map);
						}

						adapter.getData().get(0).add(map);
					}

					// Must follow the row rebuild, because the request reads its count from the
					// new rows and its codes from stkCodeList.
					rptRequest();

					adapter.notifyDataSetChanged();
					listview.getRefreshableView()
							.setSelectionAfterHeaderView();
					// The refresh animation keeps running here; the quote callback stops it.
					listview.onRefreshComplete();
					dialog.dismiss();
				} else {
					if (rptIndex > 0) {
						// Example: an empty result for rptIndex 40 sets it back to 20.
						rptIndex = rptIndex - 20;
					}
					changeRefreshAnimation(MarketIndividual.this, mRefresh, false);
					listview.onRefreshComplete();
					dialog.dismiss();
				}
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(MarketIndividual.this, mRefresh, false);
			listview.onRefreshComplete();
			dialog.dismiss();
		}
	}
}
