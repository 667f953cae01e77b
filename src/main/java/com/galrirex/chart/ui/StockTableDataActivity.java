/*
 * Shows a paged, sortable ranking of blocks of the type given by the "blocktype" intent extra.
 * Data comes from "moreblocklist" requests carrying pagesize, pageindex, blocktype and ordertype.
 * Refreshes (first load, pull-down, the refresh controls, the sort toggle) reset to page 1 and
 * replace the adapter's rows. Pull-up advances pageindex and appends, guarded by hasmore from the
 * last response. A row tap hands the loaded block list to StockTableDetailActivity, and the search
 * icon opens SearchStockActivity, whose OK result is forwarded to StockSituationActivity.
 */
package com.galrirex.chart.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.StockTableDataAdapter;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.MoreBlockListResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.BlockInfo;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 股票列表数据排行界面*/
public class StockTableDataActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,PullToRefreshBase.OnRefreshListener2 {
    private ImageView mIvSearch;
    /**
     * Passed to the adapter at construction. Rows arrive later through mAdapter.refresh, and the
     * detail screen reads the adapter's list through getmData.
     */
    private List<BlockInfo> mData;
    private StockTableDataAdapter mAdapter;
    private ListView mListView;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Block category sent with every request. It is 1 when the intent has no extra.
     */
    private int mBlockType;
    private int mOrderType = 1; //排序：1降序，2升序
    // 刷新控件
    private ImageView mIvRefresh;
    private ImageView mIvPaixu;
    private int pageindex = 1; //当前页（默认1）
    private int pagesize = 10; //页显示条数（默认10）
    /**
     * Set from each response. Pull-up fetches another page only when it equals 1, and a refresh
     * resets it to 0.
     */
    private int hasmore; //是否还有更多数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_stocktable_data);
        setStatusColor(statusColor);
        // Can run before initView because it only touches the title view, which exists once
        // setContentView has run. initView must finish before refreshBlockListData, because the
        // fetch uses the list and the refresh icon.
        getDataFromIntent();
        initView();
        refreshBlockListData();
    }
    private void getDataFromIntent(){
          int titleId = getIntent().getIntExtra("titleid",0);
          // A title id of 0 means the intent had no extra, so the layout's own title stays.
          if(titleId!=0) {
              ((TextView)findViewById(R.id.title)).setText(titleId);
          }
          mBlockType = getIntent().getIntExtra("blocktype", 1);
    }
    private void initView(){
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layout_refresh).setOnClickListener(this);
        mIvRefresh = (ImageView) findViewById(R.id.refresh);
        mIvRefresh.setVisibility(View.VISIBLE);
        mIvRefresh.setOnClickListener(this);
        mIvSearch = (ImageView) findViewById(R.id.rightImage);
        mIvSearch.setVisibility(View.VISIBLE);
        mIvSearch.setOnClickListener(this);
        mIvPaixu = (ImageView) findViewById(R.id.iv_paixu);
        // Starts with the descending icon to match the default mOrderType of 1.
        mIvPaixu.setImageResource(R.drawable.chart_zhangdiejiangxu);
        findViewById(R.id.layout_paixu).setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_data_stocktable);
        mPullToRefreshListView.initStyle();
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new StockTableDataAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mAdapter.getItem(position) != null) {
        Intent it = new Intent(this, StockTableDetailActivity.class);
        // Passes the click position reduced by one, together with the whole loaded list cast to
        // Serializable for the intent.
        it.putExtra("position", position-1);
        it.putExtra("blocklist", (Serializable) mAdapter.getmData());
        startActivity(it);
        }
    }
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Flips between descending (1) and ascending (2), swaps the icon and reloads from page 1.
        // The reload replaces the old rows, so pages in two sort orders are never mixed.
        if(viewId == R.id.layout_paixu){
              if(mOrderType == 1){
                  mIvPaixu.setImageResource(R.drawable.chart_zhangdieshengxu);
                  mOrderType = 2;
                  refreshBlockListData();
              }else {
                  mIvPaixu.setImageResource(R.drawable.chart_zhangdiejiangxu);
                  mOrderType = 1;
                  refreshBlockListData();
              }
        }else if(viewId == R.id.rightImage){
            Intent intent = new Intent(this, SearchStockActivity.class);
            // onActivityResult does not check this request code, so any OK result is handled as a
            // search pick.
            startActivityForResult(intent, 0xf2);
        } else if(viewId == R.id.layout_refresh){
            refreshBlockListData();
        } else if(viewId == R.id.refresh){
            refreshBlockListData();
        }
        
    }

    /**
     * Resets paging before a full reload. hasmore stays 0 until the response sets it.
     */
    private void refreshBlockListData() {
        pageindex = 1;
        hasmore = 0;
        getMoreBlockList(true);
    }

    /**
     * No request is made and the indicators are not started when the network is down; the pull
     * indicator is completed and a toast is shown.
     */
    private void getMoreBlockList(final boolean isRefresh) {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            mPullToRefreshListView.onRefreshComplete();
            // For a load-more, undoes the increment from onPullUpToRefresh so the same page is
            // requested next time, for example 3 back to 2.
            if (!isRefresh) {
                pageindex--;
            }
            showCustomToast("网络连接失败,请检查");
            return;
        }
        
        // The refresh animation starts only for page-1 loads. The callback stops it in every case.
        if (pageindex == 1) {
            changeRefreshAnimation(this, mIvRefresh, true); 
        }
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("pagesize", "" + pagesize));
        params.add(new AParameter("pageindex", "" + pageindex));
        params.add(new AParameter("blocktype", "" + mBlockType));
        params.add(new AParameter("ordertype", "" + mOrderType));
        OneRequest req = new OneRequest("moreblocklist", params);
        new NetworkTask(this, req, new MoreBlockListResponse(), new NetworkTaskResponder() {
            
            @Override
            public void onPostExecute(Response result) {
                mPullToRefreshListView.onRefreshComplete();
                changeRefreshAnimation(StockTableDataActivity.this, mIvRefresh, false);
                MoreBlockListResponse res = (MoreBlockListResponse) result;
             
                // hasmore is copied before the success check, so a failed response also updates
                // it.
                hasmore = res.getHasmore();
                // Only a failed load-more rolls the page back. A failed refresh keeps the current
                // rows.
                if (result.isSucc()) {
                    mAdapter.refresh(isRefresh, res.getBlockList());
                } else if (!isRefresh) {
                    pageindex--;
                }
            }
        }).execute();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Opens StockSituationActivity with a one-element code array and position 0, plus the
        // search result's flag and code.
        if (resultCode == Activity.RESULT_OK) {
            String stockcode = data.getStringExtra("stockno");
            boolean isstocksituation = data.getBooleanExtra("isstocksituation", false);
            String[] stocksArr = new String[] { stockcode };
            Intent intent = new Intent(this, StockSituationActivity.class);
            intent.putExtra("stocknoarray", stocksArr);
            intent.putExtra("position", 0);
            intent.putExtra("isstocksituation", isstocksituation);
            intent.putExtra("stockcode", stockcode);
            startActivity(intent);
        }
    }
    @Override
    public void onPullDownToRefresh() {
        refreshBlockListData();
    }

    @Override
    public void onPullUpToRefresh() {
        // Otherwise the pull indicator is ended at once and a toast says there is no more data.
        if (hasmore == 1) {
            pageindex++;
            getMoreBlockList(false);
        } else {
            mPullToRefreshListView.onRefreshComplete();
            showCustomToast("没有更多的数据");
        }
    }
}
