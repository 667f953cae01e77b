/*
 * Shows two fixed three-row lists, one of block-category quotes and one of block-category fund
 * flow, and keeps both refreshed while the screen is visible. updateLeftList seeds each list with
 * placeholder rows whose "id" is a category byte. loadData sends two block-type requests that
 * differ only in their minor code. Each listener finds the row whose "id" equals a returned item's
 * block type ID and overwrites that row's "center" name and "right" value. A Timer started in
 * onResume and cancelled in onPause repeats loadData, the title refresh button runs it on demand,
 * and tapping a row opens the matching market or fund screen.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.MyAdapter;
import com.galrirex.chart.data.BlockFactory;
import com.galrirex.chart.entity.BlockTypeItem;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.BlockTypeRObject;
import com.galrirex.chart.network.request.BlockTypeRequest;
import com.galrirex.chart.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlateListActivity extends BaseActivity implements MyAdapter.OnItemRenderListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listviewMarket;
	private ListView listviewFund;
	/**
	 * Each adapter owns the row maps that the network listeners edit in place; rows are found by
	 * their "id" entry, so ids must stay distinct within one list.
	 */
	private MyAdapter adapterMarket;
	private MyAdapter adapterFund;
	private Timer mTimer;
	/**
	 * Refresh period in milliseconds: 30 * 1000 = 30000, so one reload every 30 seconds while
	 * resumed.
	 */
	private long frequency = 30 * 1000;
	private ImageView refresh;
	/**
	 * Formats values for the "right" column with two decimals, e.g. 1.5 becomes "1.50", which
	 * onItemRender later parses back to a float.
	 */
	private DecimalFormat dfValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_platelist);
		registerMarketBroadcast();
		// initView must run before updateLeftList, because seeding adds rows to the adapters that
		// initView creates.
		initView();
		updateLeftList();
	}

	private void initView() {
		listviewMarket = (ListView) findViewById(R.id.chart_platelist_list_plate);
		listviewFund = (ListView) findViewById(R.id.chart_platelist_list_fund);
		// The keys "left", "center" and "right" bind, in the same order, to the three TextViews of
		// each row; passing this as render listener lets onItemRender restyle the right column.
		this.adapterMarket = new MyAdapter(PlateListActivity.this, new ArrayList<Map<String, Object>>(), R.layout.chart_platelist_item, new String[] { "left", "center", "right" }, new int[] { R.id.chart_platelist_left, R.id.chart_platelist_center,
				R.id.chart_platelist_right }, this);
		this.adapterFund = new MyAdapter(PlateListActivity.this, new ArrayList<Map<String, Object>>(), R.layout.chart_platelist_item, new String[] { "left", "center", "right" }, new int[] { R.id.chart_platelist_left, R.id.chart_platelist_center,
				R.id.chart_platelist_right }, this);
		listviewMarket.setAdapter(adapterMarket);
		listviewFund.setAdapter(adapterFund);
		listviewMarket.setOnItemClickListener(this);
		listviewFund.setOnItemClickListener(this);
		dfValue = new DecimalFormat("0.00");
		refresh=(ImageView) findViewById(R.id.chart_title_refresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadData();
			}
		});
		bindSearchEvent(findViewById(R.id.chart_title_search), 242);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh Timer is made on every resume because onPause cancels the previous one, and a
		// cancelled java.util.Timer cannot schedule new tasks.
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's background thread, so the reload is posted to the
				// UI thread, where loadData can touch views and start the refresh animation.
				PlateListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadData();
					}
				});
			}
		};
		// Zero initial delay makes the first reload happen immediately on each resume, then every
		// frequency milliseconds.
		mTimer.schedule(task, 0, frequency);
	}

	@Override
	protected void onPause() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Stops the refresh animation so it does not keep spinning while the screen is paused and
		// no reload is scheduled.
		changeRefreshAnimation(this, refresh, false);
		super.onPause();
	}

	private void updateLeftList() {
		try {
			// Placeholder shown until the first response supplies a block name; "right" also
			// starts as "0.00" because onItemRender parses it as a float.
			String emptySign = "0.00";
			Map<String, Object> mapMarketIndustry = new HashMap<String, Object>();
			// The id is stored as a boxed Byte; listeners compare it through toString and
			// Integer.parseInt, and onItemClick parses it back to a byte.
			mapMarketIndustry.put("id", (byte) 50);
			mapMarketIndustry.put("left", "行业行情");
			mapMarketIndustry.put("center", emptySign);
			mapMarketIndustry.put("right", "0.00");
			adapterMarket.getData().add(mapMarketIndustry);
			Map<String, Object> mapMarketRegion = new HashMap<String, Object>();
			mapMarketRegion.put("id", (byte) 51);
			mapMarketRegion.put("left", "地域行情");
			mapMarketRegion.put("center", emptySign);
			mapMarketRegion.put("right", "0.00");
			adapterMarket.getData().add(mapMarketRegion);
			Map<String, Object> mapMarketConcept = new HashMap<String, Object>();
			mapMarketConcept.put("id", (byte) 52);
			mapMarketConcept.put("left", "概念行情");
			mapMarketConcept.put("center", emptySign);
			mapMarketConcept.put("right", "0.00");
			adapterMarket.getData().add(mapMarketConcept);
			Map<String, Object> mapFundIndustry = new HashMap<String, Object>();
			mapFundIndustry.put("id", (byte) 50);
			mapFundIndustry.put("left", "行业资金流");
			mapFundIndustry.put("center", emptySign);
			mapFundIndustry.put("right", "0.00");
			adapterFund.getData().add(mapFundIndustry);
			Map<String, Object> mapFundRegion = new HashMap<String, Object>();
			mapFundRegion.put("id", (byte) 51);
			mapFundRegion.put("left", "地域资金流");
			mapFundRegion.put("center", emptySign);
			mapFundRegion.put("right", "0.00");
			adapterFund.getData().add(mapFundRegion);
			Map<String, Object> mapFundConcept = new HashMap<String, Object>();
			mapFundConcept.put("id", (byte) 52);
			mapFundConcept.put("left", "概念资金流");
			mapFundConcept.put("center", emptySign);
			mapFundConcept.put("right", "0.00");
			adapterFund.getData().add(mapFundConcept);
			adapterMarket.notifyDataSetChanged();
			// The list is resized to the full height of all its rows after the adapter is
			// notified, so every row shows without the list scrolling on its own.
			resizeListViewHeight(listviewMarket);
			adapterFund.notifyDataSetChanged();
			resizeListViewHeight(listviewFund);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void loadData() {
		// The animation starts here and is stopped by each listener once it has written returned
		// data.
		changeRefreshAnimation(this,refresh, true);
		BlockTypeRequest blockTypeQuoteRequest = new BlockTypeRequest();
		// Both requests use block type ID 0 and differ only in the minor code; the matching
		// listener decides which list is updated.
		blockTypeQuoteRequest.setBlockTypeID((byte) 0);
		blockTypeQuoteRequest.setMinor(NetWorkConstants.STB_SIMPLESORT_QUOTE);
		NetManager nmQuote = new NetManager(this, new QuoteNetManagerListener());
		nmQuote.submitBlockType(new BlockTypeRObject(), blockTypeQuoteRequest);

		BlockTypeRequest blockTypeAmountRequest = new BlockTypeRequest();
		blockTypeAmountRequest.setBlockTypeID((byte) 0);
		blockTypeAmountRequest.setMinor(NetWorkConstants.STB_SIMPLESORT_AMOUNT);
		NetManager nmAmount = new NetManager(this, new AmountNetManagerListener());
		nmAmount.submitBlockType(new BlockTypeRObject(), blockTypeAmountRequest);
	}
	@Override
	public void onItemRender(View view, Map<String, Object> data, int position) {
		TextView item_three_textview = (TextView) view.findViewById(R.id.chart_platelist_right);
		// "right" must hold a float string, either the seeded "0.00" or a dfValue result, or
		// parseFloat throws.
		float value = Float.parseFloat(data.get("right").toString());
		item_three_textview.setText(Html.fromHtml(Util.dealPercentWithSign(value)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this click listener, so the parent's view id picks which adapter and
		// which target screen to use.
		if (parent.getId() == R.id.chart_platelist_list_plate) {
			Map<String, Object> map = adapterMarket.getData().get(position);
			Intent nIntent = new Intent(PlateListActivity.this, PlateMarketActivity.class);
			// String.valueOf turns the stored Byte 50 into "50", which Byte.parseByte turns back
			// into 50 for the extra.
			nIntent.putExtra("blockCategoryId", Byte.parseByte(String.valueOf(map.get("id"))));
			nIntent.putExtra("blockCategoryName", String.valueOf(map.get("left")));
			startActivity(nIntent);
		} else {
			Map<String, Object> map = adapterFund.getData().get(position);
			Intent nIntent = new Intent(PlateListActivity.this, PlateFundActivity.class);
			nIntent.putExtra("blockCategoryId", Byte.parseByte(String.valueOf(map.get("id"))));
			nIntent.putExtra("blockCategoryName", String.valueOf(map.get("left")));
			startActivity(nIntent);
		}
	}
	
	/**
	 * Adds up each row's height measured with unspecified size, plus one divider between each pair
	 * of rows; e.g. 3 rows of 40px with a 1px divider give 120 + 2 * 1 = 122.
	 */
	private void resizeListViewHeight(final ListView listview) {
		int totalHeight = 0;
		Adapter adapter = listview.getAdapter();
		for (int i = 0; i < listview.getCount(); i++) {
			View view = adapter.getView(i, null, listview);
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
		listview.setLayoutParams(params);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.chart_txt_platemarket) {
			Intent iPlateMarket = new Intent(PlateListActivity.this, PlateMarketActivity.class);
			// Header taps open the whole group with category id 0 and a fixed title instead of a
			// single row's id.
			iPlateMarket.putExtra("blockCategoryId", 0);
			iPlateMarket.putExtra("blockCategoryName", "行情板块");
			startActivity(iPlateMarket);

		} else if (id == R.id.chart_txt_platefund) {
			Intent iPlateFund = new Intent(PlateListActivity.this, PlateFundActivity.class);
			iPlateFund.putExtra("blockCategoryId", 0);
			iPlateFund.putExtra("blockCategoryName", "资金板块");
			startActivity(iPlateFund);
		}
	}

	private class QuoteNetManagerListener implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

		@Override
		public void onReturn(AbstractRObject robject) {
			BlockTypeRObject blockTypeRObject = (BlockTypeRObject) robject;
			// A null or empty item list leaves every row as it was.
			if (blockTypeRObject.getBlockTypeItems() != null && blockTypeRObject.getBlockTypeItems().size() != 0) {
				List<Map<String, Object>> listMap = adapterMarket.getData();
				for (BlockTypeItem blockTypeItem : blockTypeRObject.getBlockTypeItems()) {
					Map<String, Object> map = null;
					for (Map<String, Object> m : listMap) {
						// Rows store "id" as a Byte, so it is read through toString, e.g. "51",
						// and compared as an int with the item's block type ID.
						if (Integer.parseInt(m.get("id").toString()) == blockTypeItem.getBlockTypeID()) {
							map = m;
							break;
						}
					}
					if (map != null) {
						// The block name comes from BlockFactory by block ID; a null name keeps
						// the row's previous center text.
						String blockName = BlockFactory.getInstance().getBlockEntity(blockTypeItem.getBlockID()).getName();
						if (blockName != null) {
							map.put("center", blockName);
						}
						map.put("right", dfValue.format(blockTypeItem.getValue()));
					}
				}
				// Rows are changed in place, so one notify after the loop redraws all of them.
				adapterMarket.notifyDataSetChanged();
				changeRefreshAnimation(PlateListActivity.this,refresh, false);
			}
		}
	}

	/**
	 * Mirrors QuoteNetManagerListener but writes amount results into the fund list.
	 */
	private class AmountNetManagerListener implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

		@Override
		public void onReturn(AbstractRObject robject) {
			BlockTypeRObject blockTypeRObject = (BlockTypeRObject) robject;
			if (blockTypeRObject.getBlockTypeItems() != null && blockTypeRObject.getBlockTypeItems().size() != 0) {
				List<Map<String, Object>> listMap = adapterFund.getData();
				for (BlockTypeItem blockTypeItem : blockTypeRObject.getBlockTypeItems()) {
					Map<String, Object> map = null;
					for (Map<String, Object> m : listMap) {
						if (Integer.parseInt(m.get("id").toString()) == blockTypeItem.getBlockTypeID()) {
							map = m;
							break;
						}
					}
					if (map != null) {
						String blockName = BlockFactory.getInstance().getBlockEntity(blockTypeItem.getBlockID()).getName();
						if (blockName != null) {
							map.put("center", blockName);
						}
						map.put("right", dfValue.format(blockTypeItem.getValue()));
					}
				}
				adapterFund.notifyDataSetChanged();
				changeRefreshAnimation(PlateListActivity.this,refresh, false);
			}
		}
	}
}
