/*
 * Shows every block of one category in a two-part scrolling table that can be sorted by any column
 * header. The category id and title come from the launching intent. rptBlock requests the blocks
 * on each resume and on refresh, and BlockManagerListener rebuilds the adapter rows from the
 * response. Each row keeps display strings under "right1" to "right11" and raw values under
 * "right01" to "right011". A header click sorts by the raw key, and changeHeaderText flips that
 * header's arrow and sort_Type. Tapping a row opens the single-block screen for that block.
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
import com.galrirex.chart.utils.ListMapComparator;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.MyStockTableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlateMarketActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, TableViewAdapter.OnItemTableRenderListener {
    /**
     * Read from the intent in onCreate; getByteExtra yields 0 when the extra is absent or was not
     * stored as a byte.
     */
    private byte blockCategoryId;
    private String blockCategoryName;

    private TableViewAdapter adapter;
    private MyStockTableView mTableView;

    private Drawable mDownDrawable;
    private Drawable mUpDrawable;
    /**
     * Header that currently shows a sort arrow; changeHeaderText clears its arrow when another
     * header is clicked.
     */
    private TextView lastClickView;
    /**
     * Sort direction passed to ListMapComparator: 1 after the up arrow is shown, -1 after the down
     * arrow.
     */
    private int sort_Type;

    private ImageView mRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_platemarket);
        this.blockCategoryId = getIntent().getByteExtra("blockCategoryId", (byte) 0);
        this.blockCategoryName = getIntent().getStringExtra("blockCategoryName");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate, so returning to
        // the screen refreshes the table.
        rptBlock();
    }
     
	private void initView() {
        mTableView = (MyStockTableView) this.findViewById(R.id.chart_platemarket_main_layout);
        mTableView.init(R.layout.chart_platemarket_tableview, R.id.chart_platemarket_left_header, R.id.chart_platemarket_left_listview,
                R.id.chart_platemarket_right_header, R.id.chart_platemarket_right_listview, R.id.chart_platemarket_hscovered_view,
                R.id.chart_platemarket_hscover_view);
        adapter = new TableViewAdapter(this, new ArrayList<Map<String, Object>>());
        adapter.setOnItemRenderListener(this);
        mTableView.setLeftHeaderAndList(R.layout.chart_platemarket_left_header, R.layout.chart_platemarket_left_list_item);
        mTableView.setRightHeaderAndList(R.layout.chart_platemarket_right_header, R.layout.chart_platemarket_right_list_item);
        mTableView.setTableViewAdapter(adapter);
        mTableView.setItemClickListener(this);
        // Reuses the refresh view from the base title bar, so the same view drives both reloads
        // and the refresh animation.
        mRefresh = this.titleRefresh;
        mRefresh.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                rptBlock();
            }
        });
        setTitleBackVisible(true);
        setTitleCenterText(blockCategoryName);
        setTitleSearchVisible(true, 242);
        mDownDrawable = this.getResources().getDrawable(R.drawable.chart_arrow_down);
        mUpDrawable = this.getResources().getDrawable(R.drawable.chart_arrow_up);
        // setCompoundDrawables draws using each drawable's bounds, so bounds are set to the
        // minimum size; without them the arrows would have zero size.
        mDownDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(), mDownDrawable.getMinimumHeight());
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        // Initial header state matches the listener's default sort: down arrow on the rise header
        // with direction -1.
        sort_Type = -1;
        lastClickView = (TextView) this.findViewById(R.id.zhangfu);
        lastClickView.setText("涨幅");
        lastClickView.setCompoundDrawables(null, null, mDownDrawable, null);
    }

    private void rptBlock() {
    	changeRefreshAnimation(this,mRefresh, true);
        BKDefaultListRequest request = new BKDefaultListRequest();
        request.setBlockTypeID(blockCategoryId);
        NetManager nm = new NetManager(this, new BlockManagerListener());
        nm.submitBlockDefault(new BKDefaultRObject(), request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter's current, possibly sorted, list, so each sort must be
        // followed by notifyDataSetChanged for clicks to hit the right row.
        Map<String, Object> map = adapter.getData().get(position);
        Intent intent = new Intent(this, PlateIndividualActivity.class);
        // "stockNo" holds the block ID and "stockName" the block name, as stored by
        // BlockManagerListener.
        intent.putExtra("blockId", map.get("stockNo").toString());
        intent.putExtra("blockName", map.get("stockName").toString());
        startActivity(intent);
    }

    @Override
    public void onItemRender(View view, Map<String, Object> map, int position) {
        ViewGroup relativelayout = (ViewGroup) view;
        // Child index 1 of the row is taken as the rise column; its current text must parse as a
        // float.
        TextView rightTwo = (TextView) relativelayout.getChildAt(1);
        float value = Float.parseFloat(rightTwo.getText().toString());
        // Positive values get a red background and a leading plus, zero gets grey, negative gets
        // green; e.g. "1.23" becomes "+1.23%", "-0.50" becomes "-0.50%".
        if (value > 0) {
            rightTwo.setBackgroundResource(R.drawable.chart_red_bg);
            rightTwo.setText("+" + rightTwo.getText());
        } else if (value == 0) {
            rightTwo.setBackgroundResource(R.drawable.chart_grey_bg);
        } else {
            rightTwo.setBackgroundResource(R.drawable.chart_green_bg);
        }
        rightTwo.setText(rightTwo.getText() + "%");
    }

    /**
     * Each header id sorts by its raw "right0N" key, so sorting compares the stored values rather
     * than the formatted display strings.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zhangfu) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right01", sort_Type));
        } else if (id == R.id.xianjia) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right02", sort_Type));
        } else if (id == R.id.zuigao) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right03", sort_Type));
        } else if (id == R.id.zuidi) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right04", sort_Type));
        } else if (id == R.id.zuoshou) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right05", sort_Type));
        } else if (id == R.id.junzhangfu) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right06", sort_Type));
        } else if (id == R.id.quanzhangfu) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right07", sort_Type));
        } else if (id == R.id.chengjiaoliang) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right08", sort_Type));
        } else if (id == R.id.chengjiaoe) {
            changeHeaderText(id);
            // 成交金额
            Collections.sort(adapter.getData(), new ListMapComparator("right09", sort_Type));
        } else if (id == R.id.zhangsu) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right010", sort_Type));
        } else if (id == R.id.zhanggushu) {
            changeHeaderText(id);
            Collections.sort(adapter.getData(), new ListMapComparator("right011", sort_Type));
        }
        // Redraws after any branch, including a click on an id that matches none of them.
        adapter.notifyDataSetChanged();
    }

    /**
     * Arrow state is judged by reference: if the clicked header shows mDownDrawable it switches to
     * up with sort_Type 1; otherwise, with no arrow or the up arrow, it switches to down with -1,
     * so a newly clicked column first sorts with -1.
     */
    private void changeHeaderText(int id) {
        if (lastClickView.getId() != id) {
            lastClickView.setCompoundDrawables(null, null, null, null);
        }
        TextView currentClickView = (TextView) findViewById(id);
        if (currentClickView.getCompoundDrawables()[2] == mDownDrawable) {
            currentClickView.setCompoundDrawables(null, null, mUpDrawable, null);
            sort_Type = 1;
        } else {
            currentClickView.setCompoundDrawables(null, null, mDownDrawable, null);
            sort_Type = -1;
        }
        lastClickView = currentClickView;
    }
 
	private class BlockManagerListener implements NetManagerListener {
		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

		@Override
		public void onReturn(AbstractRObject robject) {
			// A null response, missing body or empty list returns early and leaves the current
			// table unchanged.
			if (robject == null)
				return;
			BKDefaultRObject rObject = (BKDefaultRObject) robject;
			if (rObject.getResponse() == null)
				return;
			List<TBKDefaultItem> list = rObject.getList();
			if (list == null || list.size() == 0)
				return;
			// Existing rows are cleared first so a refresh replaces the table instead of appending
			// duplicates.
			adapter.getData().clear();
			List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
			for (TBKDefaultItem iTBKDefaultItem : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("stockNo", iTBKDefaultItem.getBlockID());
				map.put("stockName", (BlockFactory.getInstance().getBlockEntity(iTBKDefaultItem.getBlockID())).getName());

				// Name of the leading stock, looked up by its code.
				map.put("right0", CodeNameFactory.getInstance().getCodeNameEntity(iTBKDefaultItem.getStkCode().getCode()).getName());// 领涨股

				map.put("right1", StockUtil.getAmountFormat(iTBKDefaultItem.getAvUpRatio()));// 涨幅
				map.put("right01", iTBKDefaultItem.getAvUpRatio());// 涨幅

				map.put("right2", StockUtil.getAmountFormat(iTBKDefaultItem.getNewPrice()));// 现价
				map.put("right02", iTBKDefaultItem.getNewPrice());// 现价
				
				
				map.put("right3", StockUtil.getAmountFormat(iTBKDefaultItem.getHeight()));// 最高
				map.put("right03", iTBKDefaultItem.getHeight());// 最高

				map.put("right4", StockUtil.getAmountFormat(iTBKDefaultItem.getLow()));// 最低
				map.put("right04", iTBKDefaultItem.getLow());// 最低

				map.put("right5", StockUtil.getAmountFormat(iTBKDefaultItem.getLast()));// 昨收
				map.put("right05", iTBKDefaultItem.getLast());// 昨收

				map.put("right6", StockUtil.getAmountFormat(iTBKDefaultItem.getAvUpRatio()));// 均涨幅
				map.put("right06", iTBKDefaultItem.getAvUpRatio());// 均涨幅

				map.put("right7", StockUtil.getAmountFormat(iTBKDefaultItem.getWaUpRatio()));// 权涨幅
				map.put("right07", iTBKDefaultItem.getWaUpRatio());// 权涨幅

				map.put("right8", StockUtil.getAmountFormat(iTBKDefaultItem.getVolumn()));// 成交量
				map.put("right08", iTBKDefaultItem.getVolumn());// 成交量

				map.put("right9", StockUtil.getAmountFormat(iTBKDefaultItem.getAmount()));// 成交金额
				map.put("right09", iTBKDefaultItem.getAmount());// 成交金额

				map.put("right10", StockUtil.getAmountFormat(iTBKDefaultItem.getFluctuateRatio5()));// 5日涨速
				map.put("right010", iTBKDefaultItem.getFluctuateRatio5());// 5日涨速

				// Rise count is stored raw under both keys, with no formatted display copy.
				map.put("right11", iTBKDefaultItem.getUpCount());
				map.put("right011", iTBKDefaultItem.getUpCount());

				datas.add(map);
			}
			// Default order: -1 on "right01", the same value the down arrow stands for in
			// changeHeaderText.
			Collections.sort(datas, new ListMapComparator("right01", -1));// 默认按涨幅排序
			// Rows are sorted before they are added, so the adapter never shows them in response
			// order.
			adapter.getData().addAll(datas);
			adapter.notifyDataSetChanged();
			// The table height is recomputed after the row count changes, then the refresh
			// animation is stopped.
			mTableView.resizeLayoutHeight();
			changeRefreshAnimation(PlateMarketActivity.this,mRefresh, false);
		}
	}
}
