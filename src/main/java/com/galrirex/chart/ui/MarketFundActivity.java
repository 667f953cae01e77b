/*
 * Shows a paged, sortable table of stocks with price and fund-flow columns for a chosen market
 * block. rptSortRequest asks for 20 sorted stock codes starting at rptIndex. Its callback rebuilds
 * stkCodeList and the adapter's row list, reusing cached row maps from localDBMap. It then fires
 * rptRequest and rptAmountRequest, whose callbacks write the right0–right7 values into those same
 * map objects and refresh the adapter. Header clicks, market choices and pulls change blockId,
 * sortField, sortOrderBy or rptIndex before a new sort request, and a Timer repeats the sort
 * request every 30 seconds while the screen is resumed.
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
import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.entity.FieldSortItem;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.AmRptRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.prot.RptsortRObject;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.network.request.RptsortRequest;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 资金流向窗口
 * 
 */
public class MarketFundActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	/**
	 * Pull-to-refresh list; pulling down goes back a page and pulling up loads the next page of
	 * 20.
	 */
	private PullToRefreshListView listview;
	private ProgressDialog dialog;
	private HorizontalScrollView hs_title; // 文字滚动区域
	/**
	 * Rows live in adapter.getData().get(0); every method reads that single inner list, which
	 * onCreate adds.
	 */
	private MarketFundStockAdapter adapter;
	private ImageView mRefresh;
	/**
	 * Created anew in each onResume and cancelled in onPause.
	 */
	private Timer mTimer;
	/**
	 * Auto-reload period in milliseconds: 30 * 1000 = 30 seconds.
	 */
	private long frequency = 30 * 1000;
	/**
	 * lastClickView is the header that currently carries the sort arrow.
	 */
	private TextView txtChooseMarket, lastClickView;
	private PopupWindow popupWindow;
	/**
	 * changeHeaderText compares header drawables against these exact instances by reference, so
	 * headers must be given these objects and not fresh copies.
	 */
	private Drawable mDownDrawable, mUpDrawable, mOpenDrawable, mCloseDrawable;
	/**
	 * Codes of the page on screen; rebuilt on each sort response and sent with both follow-up
	 * requests.
	 */
	private List<StkCode> stkCodeList;
	/**
	 * rptIndex is the offset of the first row and moves in steps of 20; blockId is the block sent
	 * with the sort request.
	 */
	private int rptIndex, blockId;
	/**
	 * Sort column id and direction sent with the sort request; the header arrow shows the
	 * direction.
	 */
	private byte sortField, sortOrderBy;
	/**
	 * Row maps keyed by stock code; the callbacks update these same objects that the adapter
	 * displays, and paging clears the cache.
	 */
	private Map<String, Map<String, Object>> localDBMap;
	/**
	 * Placeholder shown in each column until a response fills it.
	 */
	private String initStr = "0.00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_marketfund);

		registerMarketBroadcast();

		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.initStyle();
		listview.setIsFirstPage(true);
		listview.getRefreshableView().setSelected(true);
		listview.setOnRefreshListener(this);

		hs_title = (HorizontalScrollView) findViewById(R.id.chart_hs_title);
		adapter = new MarketFundStockAdapter(this, hs_title);
		// Creates the one inner row list; without it every getData().get(0) call would fail.
		adapter.getData().add(new ArrayList<Map<String, Object>>());
		listview.getRefreshableView().setAdapter(adapter);

		mDownDrawable = getResources().getDrawable(R.drawable.chart_arrow_down);
		mUpDrawable = getResources().getDrawable(R.drawable.chart_arrow_up);
		mDownDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(),
				mDownDrawable.getMinimumHeight());
		mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(),
				mUpDrawable.getMinimumHeight());

		mOpenDrawable = getResources().getDrawable(R.drawable.chart_arrow_open);
		mCloseDrawable = getResources().getDrawable(
				R.drawable.chart_arrow_close);

		mOpenDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(),
				mOpenDrawable.getMinimumHeight());
		mCloseDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(),
				mCloseDrawable.getMinimumHeight());

		// Starts the arrow on the change-ratio header, matching the initial descending sort on
		// that field set below.
		lastClickView = (TextView) findViewById(R.id.chart_marketfund_zhangfu);
		lastClickView.setText("涨幅");
		lastClickView.setCompoundDrawables(null, null, mDownDrawable, null);

		txtChooseMarket = (TextView) findViewById(R.id.chart_choose_market);
		txtChooseMarket.setOnClickListener(this);
		txtChooseMarket.setCompoundDrawables(null, null, mOpenDrawable, null);

		LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = lay.inflate(R.layout.chart_choose_market, null);

		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Restores the "open" arrow however the popup closes, whether by a choice or by an outside
		// touch.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				txtChooseMarket.setCompoundDrawables(null, null, mOpenDrawable,
						null);
			}
		});

		stkCodeList = new ArrayList<StkCode>();
		// Initial block and sort settings used by the first request at the end of onCreate.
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

		// Shown by every rptSortRequest and dismissed by its callback on success, error or an
		// empty page.
		dialog = new ProgressDialog(getParent());
		dialog.setTitle("数据加载中，请稍等...");

		// onResume follows and its timer also fires with no delay, so a second sort request comes
		// right after this one.
		rptSortRequest();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before destruction so the dialog does not outlive the activity.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置定时
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the timer's thread, but the request touches views and the
				// dialog, so it is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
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
		// Stops the periodic reload while the screen is hidden; null only if onPause runs before
		// any onResume.
		if (mTimer != null) {
			mTimer.cancel();
		}
		changeRefreshAnimation(MarketFundActivity.this, mRefresh, false);
		super.onPause();
	}

	private void rptSortRequest() {
		if (rptIndex == 0) {
			listview.setIsFirstPage(true);
		} else {
			listview.setIsFirstPage(false);
		}

		changeRefreshAnimation(MarketFundActivity.this, mRefresh, true);
		dialog.show();
		RptsortRequest rptsortReq = new RptsortRequest();
		// Asks for 20 items from offset rptIndex; for example, rptIndex 40 requests items 40 to 59
		// of the block sorted by sortField.
		rptsortReq.setMinor(NetWorkConstants.STA_AMRPTSORT);
		rptsortReq.setBlockId(blockId);
		rptsortReq.setTarget(sortField);
		rptsortReq.setDirect(sortOrderBy);
		rptsortReq.setBegin(rptIndex);
		rptsortReq.setCount(20);
		NetManager nm = new NetManager(MarketFundActivity.this,
				new rptSortNetManager());
		// The reply is handled by rptSortNetManager, which chains the quote and amount requests.
		nm.submitAmRptSort(rptsortReq, new RptsortRObject());

	}

	/**
	 * One-shot quote request for the codes in stkCodeList; the callback fills right0 and right1.
	 * The refresh button calls only this, so prices update without re-sorting.
	 */
	private void rptRequest() {
		changeRefreshAnimation(MarketFundActivity.this, mRefresh, true);
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
		rptRequest.setPush((byte) 0x00); // 单次请求，置0
		rptRequest.setStop((byte) 0x00);
		rptRequest.setImmediate((byte) 1);
		// The count equals the number of rows currently shown.
		rptRequest.setCount(adapter.getData().get(0).size());
		NetManager nm = new NetManager(MarketFundActivity.this,
				new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}

	/**
	 * One-shot fund-flow request for the same codes; its callback fills right2 to right7.
	 */
	private void rptAmountRequest() {
		changeRefreshAnimation(MarketFundActivity.this, mRefresh, true);
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STA_AMRPT);
		rptRequest.setPush((byte) 0x00); // 单次请求，置0
		rptRequest.setStop((byte) 0x00);
		rptRequest.setImmediate((byte) 1);
		rptRequest.setCount(adapter.getData().get(0).size());
		NetManager nm = new NetManager(MarketFundActivity.this,
				new amRptNetManager());
		nm.submitAmRpt(rptRequest, stkCodeList, new AmRptRObject());
	}

	/**
	 * Opening the popup returns early. Choosing the block already shown only closes the popup. Any
	 * other block or any header sets its field, then falls through to the shared tail, which
	 * closes the popup, updates the label and reloads from offset 0.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chart_choose_market) {
			popupWindow.showAsDropDown(findViewById(R.id.chart_choose_area));
			txtChooseMarket.setCompoundDrawables(null, null, mCloseDrawable,
					null);
			return;
		} else if (id == R.id.chart_stock_select_lushenagu) {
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
		} else if (id == R.id.chart_marketfund_xianjia) {
			sortField = Constants.REPORT_SORT.sort_fNew_id;
			changeHeaderText(id);
		} else if (id == R.id.chart_marketfund_zhangfu) {
			sortField = Constants.REPORT_SORT.sort_fFluctuateRatio_id;
			changeHeaderText(id);
		} else if (id == R.id.chart_marketfund_zijinjingliu) {
			sortField = Constants.AMOUNT_SORT.sort_amount_fTotalNetAmount_id;
			changeHeaderText(id);
		} else if (id == R.id.chart_marketfund_dadanliliang) {
			sortField = Constants.AMOUNT_SORT.sort_amount_fMajorAmountIntensity_id;
			changeHeaderText(id);
		} else if (id == R.id.chart_marketfund_zijinqiangdu) {
			sortField = Constants.AMOUNT_SORT.sort_amount_fTotalAmountIntensity_id;
			changeHeaderText(id);
		} else if (id == R.id.chart_marketfund_chengjiaozonge) {
			sortField = Constants.AMOUNT_SORT.sort_amount_fAmount_id;
			changeHeaderText(id);
		} else if (id == R.id.chart_marketfund_mairujine) {
			sortField = Constants.AMOUNT_SORT.sort_amount_fTotalInAmount_id;
			changeHeaderText(id);
		} else if (id == R.id.chart_marketfund_maichujine) {
			sortField = Constants.AMOUNT_SORT.sort_amount_fTotalOutAmount_id;
			changeHeaderText(id);
		}

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The label text is looked up in Constants.BLOCK_DEF by the block id as a string.
		txtChooseMarket.setText(Constants.BLOCK_DEF.get(
				String.valueOf(blockId)).toString());
		// Any new block or sort order restarts at the first page.
		rptIndex = 0;
		listview.setIsFirstPage(true);
		rptSortRequest();
	}

	/**
	 * 切换表头排序箭头及排序方向
	 * 
	 * @param currentId 被点击的表头id
	 */
	private void changeHeaderText(int currentId) {
		// Removes the arrow from the previously sorted header, so only one header shows an arrow.
		if (lastClickView.getId() != currentId) {
			lastClickView.setCompoundDrawables(null, null, null, null);
		}

		TextView textview = (TextView) findViewById(currentId);

		Drawable[] drawables = textview.getCompoundDrawables();
		// A down arrow on the clicked header switches it to ascending; otherwise it becomes
		// descending. For example, the first click on the change-ratio header gives ascending, the
		// second gives descending, and the first click on a new header gives descending.
		if (drawables[2] == mDownDrawable) {
			textview.setCompoundDrawables(null, null, mUpDrawable, null);
			sortOrderBy = Constants.SORT_DiRECT.asc;
		} else {
			textview.setCompoundDrawables(null, null, mDownDrawable, null);
			sortOrderBy = Constants.SORT_DiRECT.des;
		}

		lastClickView = textview;
	}

	/**
	 * 分页点击事件：下拉刷新
	 */
	@Override
	public void onPullDownToRefresh() {
		// Steps back one page only when not already at offset 0; at 0 it just reloads the first
		// page.
		if (rptIndex > 0) {
			rptIndex = rptIndex - 20;
			localDBMap.clear();
		}
		rptSortRequest();
	}

	/**
	 * 分页点击事件：上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh() {
		// A short page means the end was reached; with 13 rows, 13 % 20 = 13, so nothing is
		// requested. Only full pages, or an empty list (0 % 20 = 0), move the offset forward by
		// 20.
		if (adapter.getData().get(0).size() % 20 != 0) {
			listview.onRefreshComplete();
		} else {
			rptIndex = rptIndex + 20;
			localDBMap.clear();
			rptSortRequest();
		}
	}

	/**
	 * 资金流向采样请求回调
	 * 
	 * @see NetManagerListener
	 */
	private class amRptNetManager implements NetManagerListener {
		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(MarketFundActivity.this, mRefresh, false);
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			// A null response leaves the rows and the refresh animation unchanged.
			if (robject == null) {
				return;
			}
			AmRptRObject response = (AmRptRObject) robject;
			List<AmountReportEntity> list = response.getAmountReportEntities();
			for (int n = 0; n < list.size(); n++) {
				AmountReportEntity e = list.get(n);
				// Total outflow and inflow are each the sum of the five order-size amounts.
				float tempOut = e.getTinyOutAmount() + e.getSmallOutAmount()
						+ e.getBigOutAmount() + e.getHugeOutAmount()
						+ e.getSuperHugeOutAmount();
				float tempIn = e.getTinyInAmount() + e.getSmallInAmount()
						+ e.getBigInAmount() + e.getHugeInAmount()
						+ e.getSuperHugeInAmount();

				// Only codes still present in the cache are updated; replies for rows already
				// paged away are dropped.
				Map<String, Object> map = localDBMap.get(e.getStkcode());
				if (map != null) {
					// right2 is outflow minus inflow; for example, out 500 and in 300 gives 200,
					// which the right-hand adapter shows in red.
					map.put("right2",
							StockUtil.getAmountFormat(tempOut - tempIn));
					// right3 sums the big, huge and super-huge intensities, and right4 sums all
					// five sizes.
					map.put("right3", StockUtil.getAmountFormat(e
							.getBigAmountIntesity()
							+ e.getHugeAmountIntesity()
							+ e.getSuperHugeAmountIntesity()));
					map.put("right4", StockUtil.getAmountFormat(e
							.getTinyAmountIntesity() + e.getSmallAmountIntesity()
							+ e.getBigAmountIntesity() + e.getHugeAmountIntesity()
							+ e.getSuperHugeAmountIntesity()));
					map.put("right5", StockUtil.getAmountFormat(e.getAmount()));
					map.put("right6", StockUtil.getAmountFormat(tempIn));
					map.put("right7", StockUtil.getAmountFormat(tempOut));
				}
			}
			adapter.notifyDataSetChanged();
			changeRefreshAnimation(MarketFundActivity.this, mRefresh, false);
		}

		@Override
		public boolean onPre() {
			return false;
		}

	}

	/**
	 * 行情报价请求回调
	 * 
	 * @see NetManagerListener
	 */
	private class rptNetManager implements NetManagerListener {
		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(MarketFundActivity.this, mRefresh, false);
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				return;
			}
			RptRObject response = (RptRObject) robject;
			List<ReportExpress> list = response.getReportExpresses();
			for (int n = 0; n < list.size(); n++) {
				ReportEntity e = list.get(n).getReportEntity();
				// Rows are matched by the code on the ReportExpress, not on its ReportEntity.
				Map<String, Object> map = localDBMap.get(list.get(n)
						.getStkCode());
				if (map != null) {
					map.put("right0", StockUtil.getAmountFormat(e.getNewPrice()));
					
					// right1 is the change from the last price in percent; new price 10.5 and last
					// 10 give (0.5 / 10) * 100 = 5. A new price of 0 shows "0.00" instead.
					if(e.getNewPrice() != 0){
						map.put("right1",
								StockUtil.getAmountFormat((e.getNewPrice() - e.getLast())
										/ e.getLast() * 100));
					} else {
						map.put("right1", "0.00");
					}
				}
			}
			adapter.notifyDataSetChanged();
			changeRefreshAnimation(MarketFundActivity.this, mRefresh, false);
		}

		@Override
		public boolean onPre() {
			return false;
		}

	}

	/**
	 * 资金流向板块请求回调
	 * 
	 * @see NetManagerListener
	 */
	private class rptSortNetManager implements NetManagerListener {

		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(MarketFundActivity.this, mRefresh, false);
			listview.onRefreshComplete();
			dialog.dismiss();
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				return;
			}
			RptsortRObject response = (RptsortRObject) robject;
			List<FieldSortItem> fieldSortItemList = response
					.getFieldSortItems();
			// An empty page undoes the forward step of a pull-up. For example, pulling up at 40
			// asks for 60; an empty reply sets rptIndex back to 40 and keeps the old rows on
			// screen.
			if (fieldSortItemList == null || fieldSortItemList.size() == 0) {
				if (rptIndex > 0) {
					rptIndex = rptIndex - 20;
				}
				listview.onRefreshComplete();
				changeRefreshAnimation(MarketFundActivity.this, mRefresh, false);
				dialog.dismiss();
				return;
			}
			// Rebuilt as a new list of StkCode objects carrying only the code. Codes that are null
			// or at most two characters long are skipped.
			stkCodeList = new ArrayList<StkCode>();
			for (FieldSortItem e : fieldSortItemList) {
				String stockId = e.getStkCode().getCode();
				if (stockId != null && stockId.length() > 2) {
					StkCode stkCode = new StkCode();
					stkCode.setCode(e.getStkCode().getCode());
					stkCodeList.add(stkCode);
				}
			}

			// Rows are rebuilt in the server's sort order. Cached maps are reused, so values from
			// earlier replies stay visible until the follow-up replies arrive.
			adapter.getData().get(0).clear();
			for (int n = 0; n < stkCodeList.size(); n++) {
				String e = stkCodeList.get(n).getCode();

				Map<String, Object> map = localDBMap.get(e);
				if (map == null) {
					map = new HashMap<String, Object>();
					map.put("id", e);
					// New rows take their display name from CodeNameFactory and start with the
					// placeholder in all eight columns.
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
					localDBMap.put(e, map);
				}
				adapter.getData().get(0).add(map);
			}

			adapter.notifyDataSetChanged();
			// Scrolls back to the top after a new page is loaded.
			listview.getRefreshableView()
					.setSelectionAfterHeaderView();

			listview.onRefreshComplete();

			// Both follow-up requests rely on stkCodeList and the row count set just above, so
			// they must run after the rows are rebuilt.
			rptRequest();
			rptAmountRequest();

			dialog.dismiss();
		}

		@Override
		public boolean onPre() {
			return false;
		}

	}

}
