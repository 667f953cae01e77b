/*
 * Shows a table of the blocks in one category, whose id and name come from Intent extras, fetched
 * with a BKDefaultListRequest on every onResume and refresh tap. Each response item becomes a row
 * map with display strings "right0" to "right6" and raw numbers "right00" to "right05", which the
 * sorting uses. Rows start sorted by "right02" with direction -1. A header tap flips that header's
 * arrow and re-sorts the adapter's list in place, and a row tap opens PlateIndividualActivity for
 * that block. onItemRender colors the first two right-hand cells by their sign.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.TableViewAdapter;
import com.galrirex.chart.data.BlockFactory;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.entity.TBKDefaultItem;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.BKDefaultRObject;
import com.galrirex.chart.network.request.BKDefaultListRequest;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.ListMapComparator;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.StringUtil;
import com.galrirex.chart.view.MyStockTableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlateFundActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener,
		TableViewAdapter.OnItemTableRenderListener {

	private MyStockTableView mTableView;
	
	/**
	 * This falls back to 0 when the Intent carries no "blockCategoryId" extra.
	 */
	private byte blockCategoryId;
	private String blockCategoryName;
	private TableViewAdapter adapter;
	
	private ImageView mRefresh;
	
	private Drawable mDownDrawable;
	private Drawable mUpDrawable;
	/**
	 * The direction handed to ListMapComparator: -1 goes with the down arrow and 1 with the up
	 * arrow.
	 */
	private int sort_Type;
	/**
	 * The header that currently shows an arrow, so changeHeaderText can clear it when another
	 * column is picked.
	 */
	private TextView lastClickView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_platefund);
		
		blockCategoryId = getIntent().getByteExtra("blockCategoryId", (byte)0x00);
		blockCategoryName = getIntent().getStringExtra("blockCategoryName");
		
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Data is fetched on every resume, so returning to this screen reloads the table.
		rptBlock();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mTableView = (MyStockTableView) findViewById(R.id.chart_platefund_main_layout);
		mTableView.init(R.layout.chart_platefund_tableview, R.id.chart_platefund_left_header, R.id.chart_platefund_left_listview,
						R.id.chart_platefund_right_header, R.id.chart_platefund_right_listview, R.id.chart_platefund_hscovered_view,
						R.id.chart_platefund_hscover_view);
		
		adapter = new TableViewAdapter(this, new ArrayList<Map<String, Object>>());
		adapter.setOnItemRenderListener(this); // 设置行监听
		mTableView.setLeftHeaderAndList(R.layout.chart_platefund_left_header, R.layout.chart_platefund_left_list_item);
		mTableView.setRightHeaderAndList(R.layout.chart_platefund_right_header, R.layout.chart_platefund_right_list_item);
		mTableView.setTableViewAdapter(adapter);
		mTableView.setItemClickListener(this);
		
		mRefresh = titleRefresh;
		mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rptBlock();
			}
		});
		
		setTitleBackVisible(true);
		setTitleCenterText(blockCategoryName);
		setTitleSearchVisible(true, 242);
		
		mDownDrawable = getResources().getDrawable(R.drawable.chart_arrow_down);
		mUpDrawable = getResources().getDrawable(R.drawable.chart_arrow_up);
		// setCompoundDrawables uses each drawable's existing bounds, so the bounds must be set
		// here or the arrows draw with no size.
		mDownDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(), mDownDrawable.getMinimumHeight());
		mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
		
		// The starting state matches the default sort that onReturn applies: "资金强度" with the down
		// arrow and direction -1.
		sort_Type = -1;
		lastClickView = (TextView) findViewById(R.id.zijinqiangdu);
		lastClickView.setText("资金强度");
		lastClickView.setCompoundDrawables(null, null, mDownDrawable, null);
	}
	
	private void rptBlock() {
		// The spinner stops in onError, or after a non-empty response has been applied.
		changeRefreshAnimation(this, mRefresh, true);
		BKDefaultListRequest request = new BKDefaultListRequest();
		request.setBlockTypeID(blockCategoryId);
		NetManager nm = new NetManager(this, new BlockManagerListener());
		nm.submitBlockDefault(new BKDefaultRObject(), request);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's current list, which sorting reorders in place, so it
		// matches the row the user sees.
		Map<String, Object> map = adapter.getData().get(position);
		Intent intent = new Intent(this, PlateIndividualActivity.class);
		intent.putExtra("blockId", map.get("stockNo").toString());
        intent.putExtra("blockName", map.get("stockName").toString());
        startActivity(intent);
	}
	
	/**
	 * 表格行渲染的回调方法
	 */
	@Override
	public void onItemRender(View convertView, Map<String, Object> map, int position) {
		
		// Child 0's text must parse as a float. A positive value gets a "+" and a red background,
		// so "1.25" becomes "+1.25%"; zero turns grey, and a negative value turns green, so "-0.5"
		// becomes "-0.5%".
		TextView textview = (TextView) ((ViewGroup)convertView).getChildAt(0);
		float value = Float.parseFloat(textview.getText().toString());
		if (value > 0) {		// 涨红
			textview.setBackgroundResource(R.drawable.chart_red_bg);
			textview.setText("+" + textview.getText());
		} else if (value == 0) {		// 平灰
			textview.setBackgroundResource(R.drawable.chart_grey_bg);
		} else {		// 跌绿
			textview.setBackgroundResource(R.drawable.chart_green_bg);
		}
		textview.setText(textview.getText()+"%");
		
		textview = (TextView) ((ViewGroup)convertView).getChildAt(1);
		// Child 1's text goes through StringUtil.getNumber before parsing, and only its sign
		// chooses the color.
		value = Float.parseFloat(StringUtil.getNumber(textview.getText().toString()));
		if (value > 0) {		// 涨红
			textview.setTextColor(ColorConst.RED);
		} else if (value == 0) {		// 平灰
			textview.setTextColor(ColorConst.GRAY);
		} else {		// 跌绿
			textview.setTextColor(ColorConst.GREEN);
		}
	}
	
	/**
	 * 点击表头按对应列排序
	 */
	public void onClick(View v) {
		// changeHeaderText runs before each sort so sort_Type already holds the new direction.
		// Sorting uses the raw "right0N" numbers, not the formatted strings. notifyDataSetChanged
		// runs even when the id matches no header.
		int viewId = v.getId();
		if(viewId == R.id.zhangfu) { // 涨幅
			changeHeaderText(viewId);
			Collections.sort(adapter.getData(), new ListMapComparator("right00", sort_Type));
		} else if(viewId == R.id.zijinjingliu) { // 资金净流
			changeHeaderText(viewId);
			Collections.sort(adapter.getData(), new ListMapComparator("right01", sort_Type));
		} else if(viewId == R.id.zijinqiangdu) { // 资金强度
			changeHeaderText(viewId);
			Collections.sort(adapter.getData(), new ListMapComparator("right02", sort_Type));
		} else if(viewId == R.id.mairuzijin) { // 买入资金
			changeHeaderText(viewId);
			Collections.sort(adapter.getData(), new ListMapComparator("right03", sort_Type));
		} else if(viewId == R.id.maichuzijin) { // 卖出资金
			changeHeaderText(viewId);
			Collections.sort(adapter.getData(), new ListMapComparator("right04", sort_Type));
		} else if(viewId == R.id.zhangsu) { // 涨速
			changeHeaderText(viewId);
			Collections.sort(adapter.getData(), new ListMapComparator("right05", sort_Type));
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 改变标题
	 * @param currentId
	 */
	private void changeHeaderText(int currentId) {
		// Picking a different column removes the arrow from the previous header.
		if(lastClickView.getId() != currentId) {
			lastClickView.setCompoundDrawables(null, null, null, null);
		}
		TextView textview = (TextView) findViewById(currentId);
		// The check compares against mDownDrawable by identity. A header with no arrow falls to
		// the else branch and gets down with -1, and a second tap on it switches to up with 1.
		if(textview.getCompoundDrawables()[2] == mDownDrawable) {
			textview.setCompoundDrawables(null, null, mUpDrawable, null);
			sort_Type = 1;
		} else {
			textview.setCompoundDrawables(null, null, mDownDrawable, null);
			sort_Type = -1;
		}
		lastClickView = textview;
	}
	
	private class BlockManagerListener implements NetManagerListener {
		
		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(PlateFundActivity.this, mRefresh, false);
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				BKDefaultRObject response = (BKDefaultRObject) robject;
				if (response.getResponse() != null 
						&& response.getList() != null 
						&& response.getList().size() != 0) {
					// Old rows are cleared only when the new list is non-empty, so an empty or
					// missing response leaves the table as it was.
					adapter.getData().clear();
					
					List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
					
					for(TBKDefaultItem item : response.getList()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("stockNo", item.getBlockID());
						// BlockFactory and CodeNameFactory must return an entity for each id, or
						// getName throws.
						map.put("stockName", BlockFactory.getInstance().getBlockEntity(item.getBlockID()).getName());
						
						map.put("right0", StockUtil.getAmountFormat(item.getAvUpRatio()));
						map.put("right00", item.getAvUpRatio());
						
						// Net flow is inflow minus outflow; for example, 500 in and 320 out gives
						// 180.
						map.put("right1", StockUtil.getAmountFormat(item.getInAmount()-item.getOutAmount()));
						map.put("right01", item.getInAmount()-item.getOutAmount());
						
						map.put("right2", StockUtil.getAmountFormat(item.getAmountIntensity()));
						map.put("right02", item.getAmountIntensity());
						
						map.put("right3", StockUtil.getAmountFormat(item.getInAmount()));
						map.put("right03", item.getInAmount());
						
						map.put("right4", StockUtil.getAmountFormat(item.getOutAmount()));
						map.put("right04", item.getOutAmount());
						
						map.put("right5", StockUtil.getAmountFormat(item.getFluctuateRatio5()));
						map.put("right05", item.getFluctuateRatio5());
						
						// "right6" has no raw "right06" partner, so no header sorts by it.
						map.put("right6", CodeNameFactory.getInstance().getCodeNameEntity(item.getStkCode().getCode()).getName());
						
						data.add(map);
					}
					
					// 默认先按资金强度排序
					Collections.sort(data, new ListMapComparator("right02", -1));
					
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					// The table height is recalculated after the row count changes.
					mTableView.resizeLayoutHeight();
					changeRefreshAnimation(PlateFundActivity.this, mRefresh, false);
				}
			}
		}
	}
}
