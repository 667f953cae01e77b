/*
 * Shows a paged stock ranking list. The sort comes from ordertype in the launching intent, and
 * tapping the sort header toggles it. Each fetch sends pagesize, pageindex and ordertype as an
 * "upratiorank" request. The response either replaces the shared mList (refresh, page 1) or
 * appends to it (pull-up load), and the inner adapter renders mList. pageindex and hasmore carry
 * paging state between pull-up requests, and pageindex is rolled back when a load-more cannot
 * complete. Tapping a row opens StockSituationActivity with the codes of every loaded stock.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.BlockStockListResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.Util;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 股票 排行*/
public class StockPhActivity extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2{
    private ListView mListView;
    private StockPhAdapter  mAdapter;
    /**
     * Backing data for StockPhAdapter. It changes only through the adapter's refresh method, so it
     * holds every page loaded since the last refresh.
     */
    private List<StockInfo> mList = new ArrayList<StockInfo>();
    //刷新控件
    private View mRefView;
    //下拉刷新
    private PullToRefreshListView pListView;
    /**
     * Header of the sort column. Its label depends on ordertype, and its right-hand drawable shows
     * the current sort direction.
     */
    private TextView paixu;
    private int pageindex = 1; // 当前页（默认1）
    private int pagesize = 10; // 页显示条数（默认10）
    /**
     * Sort mode sent to the server. Modes 1 and 3 show a descending arrow and 2 and 4 an ascending
     * one. It is 0 when the intent carries no extra.
     */
    private int ordertype = 0;
    /**
     * Set from each response. Pull-up requests another page only when this equals 1, and a refresh
     * resets it to 0.
     */
    private int hasmore; // 是否还有更多数据
    private Drawable mNomoralDrawable;
    private Drawable mDownDrawable;
    private Drawable mUpDrawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.char_stock_ph_layout);
        setStatusColor(statusColor);
        // Order matters here. ordertype must be read before initView because setTitile and
        // initDrawables branch on it. The adapter must exist before initView attaches it to the
        // list, and the first fetch needs the views initView looks up.
        getDataFromIntent();
        initAdapter();
        initView();
        refreshUpratioRankList();
    }
    private void getDataFromIntent(){
        //1 涨幅排行  2 跌幅排行  3换手率降序 4 换手率升序
        ordertype = getIntent().getIntExtra("ordertype", 0);
    }
   private void initView(){
       paixu = (TextView) findViewById(R.id.pView2);
       paixu.setOnClickListener(this);
       setTitile();
       initDrawables();
       findViewById(R.id.back).setOnClickListener(this);
       findViewById(R.id.layout_refresh).setOnClickListener(this);
       mRefView = findViewById(R.id.refresh);
       mRefView.setVisibility(View.VISIBLE);
       mRefView.setOnClickListener(this);
       pListView = (PullToRefreshListView) findViewById(R.id.listView);
       pListView.initStyle();
       pListView.setOnRefreshListener(this);
       mListView = pListView.getRefreshableView();
       mListView.setAdapter(mAdapter);
       mListView.setOnItemClickListener(this);
       
   }
   private void initAdapter(){
       mAdapter = new StockPhAdapter(this);
   }
   private void setTitile(){
       //1 涨幅排行  2 跌幅排行  3换手率降序 4 换手率升序
       if(ordertype == 1){
           ((TextView) findViewById(R.id.title)).setText("涨幅排行");
           paixu.setText("涨跌幅");
       }
       if(ordertype == 2){
           ((TextView) findViewById(R.id.title)).setText("跌幅排行");
           paixu.setText("涨跌幅");
       }
       if(ordertype == 3){
           ((TextView) findViewById(R.id.title)).setText("换手率排行");
           paixu.setText("换手率");
       }
      
       ((TextView) findViewById(R.id.pView1)).setText("现价");
   }
   /**
    * Each drawable gets explicit bounds from its minimum size because setCompoundDrawables, unlike
    * the WithIntrinsicBounds variant, does not size the drawables itself.
    */
   @SuppressWarnings("deprecation")
   private void initDrawables() {
       mNomoralDrawable = getResources().getDrawable(R.drawable.chart_zhangdie);
       mNomoralDrawable.setBounds(0, 0, mNomoralDrawable.getMinimumWidth(), mNomoralDrawable.getMinimumHeight());
       
       mDownDrawable = getResources().getDrawable(R.drawable.chart_zhangdiejiangxu);
       mDownDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(), mDownDrawable.getMinimumHeight());
       
       mUpDrawable = getResources().getDrawable(R.drawable.chart_zhangdieshengxu);
       mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
       // Sets the initial arrow: descending for modes 1 and 3, ascending for any other value,
       // including 0 and 4.
       if(ordertype == 1 ||ordertype == 3 ) {
           paixu.setCompoundDrawables(null, null, mDownDrawable, null);
       }else {
           paixu.setCompoundDrawables(null, null, mUpDrawable, null);
       }
   }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.back){
            finish();
        }
        if(id == R.id.layout_refresh) {
            refreshUpratioRankList();
        }
        if(id == R.id.refresh){
            refreshUpratioRankList();
        }
        // Toggles direction within the same measure. For change rate, 1 becomes 2 and 2 becomes 1.
        // For turnover, 3 becomes 4, and any other value, such as 4 or 0, becomes 3. The arrow is
        // updated to match and the list reloads from page 1.
        if(id == R.id.pView2){ 
            if(ordertype == 1){
                ordertype = 2;
                paixu.setCompoundDrawables(null, null, mUpDrawable, null);
            }else if(ordertype == 2) {
                ordertype = 1;
                paixu.setCompoundDrawables(null, null, mDownDrawable, null);
            } else if(ordertype == 3) {
                ordertype = 4;
                paixu.setCompoundDrawables(null, null, mUpDrawable, null);
            }else {
                ordertype = 3;
                paixu.setCompoundDrawables(null, null, mDownDrawable, null);
            }
            refreshUpratioRankList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView,  int position, long id) {
        // Collects the codes of all loaded rows, not only the visible ones, so the next screen
        // receives the whole set. The click position is reduced by one before it is passed as the
        // index into that array.
        int size = mAdapter.getCount();
        String[] strs = new String[size];
        for(int m = 0; m< size;m++){
            strs[m] = mAdapter.getItem(m).getStockno();
        }
        Intent intent = new Intent(this,StockSituationActivity.class);
        intent.putExtra("stocknoarray", strs);
        intent.putExtra("position", position-1);
        startActivity(intent);
    }
    
    @Override
    public void onPullDownToRefresh() {
        refreshUpratioRankList();
    }

    @Override
    public void onPullUpToRefresh() {
        // The page advances only when the last response reported more data. Otherwise the pull
        // indicator is ended at once and a toast is shown.
        if (hasmore == 1) {
            // Incremented before the request. getUpratioRanklist decrements it again if the load
            // fails, so page 2 becomes 3 and then back to 2.
            pageindex++;
            getUpratioRanklist(false);
        } else {
            pListView.onRefreshComplete();
            showCustomToast("没有更多的数据");
        }
        
    }
    /**
     * Holds a row's child views in the tag of the inflated row, so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        private TextView sNameView;
        private TextView sNoView;
        private TextView pView;
        private TextView tView;
    }
    public class StockPhAdapter extends BaseAdapter {
        private Context mContext;
        public StockPhAdapter(Context mContext) {
            this.mContext = mContext;
        }
        @Override
        public int getCount() {
            return mList.size();
        }
        
        @Override
        public StockInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.self_stock_item_layout, null);
                holder = new ViewHolder();
                holder.sNameView = (TextView) convertView.findViewById(R.id.sNameView);
                holder.sNoView = (TextView) convertView.findViewById(R.id.sNoView);
                holder.pView = (TextView) convertView.findViewById(R.id.sPView);
                holder.tView = (TextView) convertView.findViewById(R.id.typeView2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // sIView is hidden on every bind, whether the row is new or recycled.
            convertView.findViewById(R.id.sIView).setVisibility(View.GONE);
            if (mAdapter.getItem(position) != null) {
                StockInfo stockInfo = mAdapter.getItem(position);
                holder.sNoView.setText(stockInfo.getStockno());
                holder.sNameView.setText(stockInfo.getStockname());
                // 现价
                holder.pView.setText(StockUtil.getAmountFormat(stockInfo.getNowprice()));
                holder.pView.setGravity(Gravity.RIGHT);
                int color;
                // In change-rate modes, the price text is coloured by the sign of upratio: red
                // when positive, gray at exactly 0.0, green when negative.
                if(ordertype == 1 ||ordertype == 2 ) {
                    holder.tView.setText(Html.fromHtml(Util.dealPercent(stockInfo.getUpratio())));
                    if (stockInfo.getUpratio() > 0.0) {
                        color = R.color.text_color_red;
                    } else if (stockInfo.getUpratio() == 0.0) {
                        color = R.color.text_color_gray;
                    } else {
                        color = R.color.text_color_green;
                    }
                       holder.pView.setTextColor(mContext.getResources().getColor(color));
                }else {
                    // Turnover is multiplied by 100 before formatting, so a rate of 0.0345 is
                    // formatted from 3.45 and gets a percent sign appended. Both columns are gray
                    // in this mode.
                    holder.tView.setText(StockUtil.getAmountFormat(stockInfo.getTurnoverrate()*100)+"%");
                    color = R.color.text_color_gray;
                    holder.tView.setTextColor(mContext.getResources().getColor(color));
                    holder.pView.setTextColor(mContext.getResources().getColor(color));
                }
                holder.tView.setGravity(Gravity.CENTER);
            }
            return convertView;
        }
        
        /**
         * When isRefresh is true, mList is cleared before adding, so page 1 replaces the list.
         * When false, the new page is appended after the existing rows.
         */
        public void refresh(boolean isRefresh, List<StockInfo> data) {
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * Resets paging before a full reload. hasmore stays 0 until the response sets it.
     */
    private void refreshUpratioRankList() {
        pageindex = 1;
        hasmore = 0;
        getUpratioRanklist(true);
    }
    private void getUpratioRanklist(final boolean isRefresh) {
        // With no network, the pull indicator is ended. For a load-more, the increment made in
        // onPullUpToRefresh is undone so the next attempt asks for the same page.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showCustomToast("网络连接失败,请检查");
            pListView.onRefreshComplete();
            if (!isRefresh) {
                pageindex--;
            }
            return;
        }
        
        // The header refresh animation starts only for page-1 loads. The callback stops it
        // whatever the outcome.
        if (pageindex == 1) {
            changeRefreshAnimation(this, mRefView, true);
        }
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("pagesize", "" + pagesize));
        params.add(new AParameter("pageindex", "" + pageindex));
        params.add(new AParameter("ordertype", "" + ordertype));
        OneRequest req = new OneRequest("upratiorank", params);
        new NetworkTask(this, req, new BlockStockListResponse(), new NetworkTaskResponder() {
            
            @Override
            public void onPostExecute(Response result) {
                pListView.onRefreshComplete();
                changeRefreshAnimation(StockPhActivity.this, mRefView, false);
                BlockStockListResponse res = (BlockStockListResponse) result;
                // hasmore is copied before the success check, so a failed response also updates
                // it.
                hasmore = res.getHasmore();
                // Only a failed load-more rolls the page back. A failed refresh leaves the current
                // rows in place.
                if (result.isSucc()) {
                    mAdapter.refresh(isRefresh, res.getStockList());
                } else if (!isRefresh) {
                    pageindex--;
                }
            }
        }).execute();
    }
    private String dealCode(String code){
        String newCode = code;
        if(!TextUtils.isEmpty(code)&&code.length()==6){
            if ("1A0300".equals(code) || "1A0001".equals(code) || code.startsWith("600") || code.startsWith("601")
                    || code.startsWith("603") || code.startsWith("900")) {
                newCode = "SH" + code;
            } else {
                newCode = "SZ" + code;
            }
        }
        return newCode;
    }

}
