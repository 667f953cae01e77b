/*
 * Shows fund totals and a paged holdings table for the company id from the intent. onCreate binds
 * the views; if the network is up, it shows a dialog and requests page 1 through
 * CommonRequestUtil.requestZqFund, with the activity itself as listener. onResponse passes
 * successful results to update. mCurrentPageindex is shared state: pull-down resets it to 1,
 * pull-up increments it, and a failed response rolls the increment back. update replaces the rows
 * for page 1, appends them for later pages, and rebuilds the adapter over the whole list.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galrirex.fund.R;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ZqFundResponse;
import com.galrirex.fund.domain.FundData;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.NumberUtil;
import com.galrirex.fund.widget.FundShowView;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fund.widget.tableview.FundTableView;
import com.galrirex.fund.widget.tableview.TableViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZqFundActivity extends BaseActivity implements View.OnClickListener,
        CommonRequestUtil.OnNetworkResponseListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Filled in order with the counts of held, profitable, losing and flat stocks.
     */
    private static final String TIP = "当前持股%d只（%d盈利，%d亏损，%d持平）";
    
    /**
     * Consumed in pairs by update. The first two label balance and available funds in the upper
     * view; the last two label stock value and profit/loss in the lower view.
     */
    private int[] mFundTipResId = {
        R.string.yue, R.string.keyong, R.string.stockfund, R.string.yingkui
    };
    /**
     * 1-based page number sent with every request.
     */
    private int mCurrentPageindex = 1;
    
    private TextView mTvTotalFund;
    private TextView mTvCurrentHoldStock;
    private FundShowView mFundViewUp;
    private FundShowView mFundViewBottom;
    
    private PullToRefreshScrollView mPullToRefreshView;
    
    private FundTableView mTableView;
    private TableViewAdapter mAdapter;
    private List<FundData> mData;
    
    private boolean mIsRefresh = true;
    /**
     * Copy of the hasmore flag from the latest successful response; it decides whether pull-up
     * paging is enabled.
     */
    private boolean mHasMore = false;
    
    private String mCompanyId;
    private StockProgressDialog mDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zqfund);
        initTitle();
        mData = new ArrayList<FundData>();
        mCompanyId = getIntent().getStringExtra("companyid");
        init();
        if (NetWorkUtils.isNetworkAvailable(this)) {
            // Dismissed either in update or in the failure branch of onResponse.
            mDialog = StockProgressDialog.show(this,"加载中...");
            requestData();
        } else {
            showCustomToast(R.string.network_error);
        }
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title)).setText(R.string.title_zqfund);
        findViewById(R.id.back).setOnClickListener(this);
    }
    
    private void init() {
        mTvTotalFund = (TextView) findViewById(R.id.tv_total_fund);
        mTvCurrentHoldStock = (TextView) findViewById(R.id.tv_current_stock_detail);
        mFundViewUp = (FundShowView) findViewById(R.id.fs_up);
        mFundViewBottom = (FundShowView) findViewById(R.id.fs_bottom);
        mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.ptr_zqfund);
        mPullToRefreshView.setOnRefreshListener(this);
        mTableView = (FundTableView)findViewById(R.id.ftv_fund);
        mTableView.init(R.layout.layout_fund_tableview, R.id.left_header_tableview,
                R.id.left_listview_tableview, R.id.right_header_tableview, R.id.right_listview_tableview, R.id.hscovered_view_tableview
                , R.id.hscover_view_tableview);
        mTableView.setLeftHeaderAndList(R.layout.layout_left_header_tableview, R.layout.item_left_list_tableview);
        mTableView.setRightHeaderAndList(R.layout.layout_right_header_tableview, R.layout.item_right_list_tableview);
    }
    
    private void requestData() {
        // Sends whatever page mCurrentPageindex holds; the result returns through onResponse.
        CommonRequestUtil.requestZqFund(this, "fundhold", userService.getCustomerId(), mCompanyId, mCurrentPageindex, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back :
            finish();
        default :
            break;
        }
    }

    @Override
    public void onResponse(Response result) {
        // Ends the pull indicator on success and failure alike, so the view can be pulled again.
        mPullToRefreshView.onRefreshComplete();
        if (result.isSucc()) {
            ZqFundResponse resp = (ZqFundResponse) result;
            update(resp);
        } else {
            // Undoes the pull-up increment, so the same page is asked for next time. For example,
            // if page 3 fails the index drops back to 2, and the next pull-up asks for 3 again.
            // Page 1 is never decremented.
            if (mCurrentPageindex > 1) {
                mCurrentPageindex--;
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (result.getStatus().endsWith("002")) {
                
            }
        }
    }

    private void update(ZqFundResponse resp) {
        mHasMore = resp.isHasmore();
        // BOTH allows pull-up to load the next page. Otherwise only pull-down refresh remains, so
        // paging stops at the last page.
        if (mHasMore) {
            mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mTvTotalFund.setText(NumberUtil.formatBigNumber(resp.getFund()));
        mFundViewUp.setData(mFundTipResId[0], NumberUtil.formatBigNumber(resp.getFundbal()),
                mFundTipResId[1], NumberUtil.formatBigNumber(resp.getFundavl()));
        mFundViewBottom.setData(mFundTipResId[2], NumberUtil.formatBigNumber(resp.getStkvalue()),
                mFundTipResId[3], NumberUtil.formatBigNumber(resp.getUpamount()));
        
        String mHoldTip = String.format(TIP, resp.getStockholdcount(), resp.getProfitcount(), 
                resp.getLosscount(), resp.getFlatcount());
        mTvCurrentHoldStock.setText(mHoldTip);
        // Page 1 means an initial load or a pull-down, so old rows are dropped. Later pages
        // append, and a new adapter over the full list replaces the old one each time.
        if (mCurrentPageindex == 1) {
            mData.clear();
        }
        mData.addAll(resp.getData());
        mAdapter = new TableViewAdapter(this, mData);
        mTableView.setTableViewAdapter(mAdapter);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // After pages 1 to 3 have loaded, this sets the index back to 1. update then clears all
        // three pages' rows before adding the fresh first page.
        mCurrentPageindex = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Incremented before the request is sent; onResponse decrements it again if the request
        // fails.
        mCurrentPageindex++;
        requestData();
    }
    
}
