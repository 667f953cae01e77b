/*
 * Shows a list of stocks fetched from API 205, grouped under relative time labels. initWidget
 * wires the SuperRecyclerView to the adapter and sends the first request, and pull-to-refresh
 * sends it again with isRefresh set. The network layer answers through dispatchResponseToUi, which
 * parses the body and posts refreshData to the UI thread, where the tag selects the parser.
 * refreshData groups the stocks into TodayStockInfo entries and either adds them to the adapter or
 * shows the empty view.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.TodayStock;
import com.galrirex.fund.bean.TodayStockInfo;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class TodayStockActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener, NetResponseListener, NetLoadingListener {
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    ImageView backView;
    @ViewById(R.id.list)
    SuperRecyclerView superView;
    private TodayStockInfoAdapter adapter;
    /**
     * Set by onRefresh and read in refreshData. When true, the adapter is cleared before the new
     * groups are added, so refreshed data replaces the old rows instead of appending; it is reset
     * to false after each handled 205 response.
     */
    private boolean isRefresh;
    /**
     * Rebuilt from scratch on each non-empty 205 response.
     */
    List<TodayStockInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_stock;
    }

    @Override
    public void initVariable() {
        // The activity is passed as the response listener; netManager and map are not declared
        // here, so both are inherited.
        netManager = new NetManager(null,this,map);
    }

    public void initTitle() {
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        backView = (ImageView) view.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText("今日个股");
        titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
        toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both the back icon and the layout around it close the screen: the icon's listener is set
        // in setupEvents, the layout's here.
        View backLayout = view.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void initWidget() {
        initAdapter();
        setupSuperView(superView, this,null);
        superView.setAdapter(adapter);
        // The numeric string is the API number. It comes back as the tag in dispatchResponseToUi
        // and is parsed there to pick the case in refreshData.
        loadNetData("205");
    }

    private void loadNetData(String apiNum){
        // When the network is unavailable nothing is sent and no callback follows, so the list
        // stays as it was and a pending refresh flag stays set.
        if(!NetWorkTypeUtils.isNetUnavailable()){
            List<AParameter> parameters = AppUtils.CreateAparameters();
            netManager.httpPost(this,parameters,apiNum);
        }
    }

    private void initAdapter() {
        adapter = new TodayStockInfoAdapter(this);
    }


    @Override
    public void setupEvents() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                if(v.getId()==R.id.back_layout) {
                     finish();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once rather than on the response. isRefresh is always true at the
        // check below, so each pull reloads.
        superView.getSwipeToRefresh().setRefreshing(false);
        isRefresh = true;
        if(isRefresh){
            loadNetData("205");
        }

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void dispatchResponseToUi(Response res,final String tag) {
        try {
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            runOnUiThread(new Runnable() {
                public void run() {
                    // The tag becomes an Integer only inside the Runnable; for 205 it is the
                    // switch value in refreshData.
                    refreshData(json, new Integer(tag));

                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            // 解析json数据
            switch (apinum) {
                case 205:
                    // A missing data array throws a JSONException, which is caught below;
                    // isRefresh is then not reset.
                    JSONArray array = json.getJSONArray("data");
                    List<TodayStock> list = JsonHelper.deserializeList(array.toString(), TodayStock.class);
                    if (list != null && list.size() > 0) {
                        mList = new ArrayList<>();
                        int size = list.size();
                        List<String> timeList = new ArrayList<String>();
                        List<String> stockTimes = new ArrayList<String>();
                        // First pass: compute each stock's label once into stockTimes, which runs
                        // parallel to list, and collect the distinct labels in first-seen order.
                        for (int m = 0; m < size; m++) {
                            TodayStock o1 = list.get(m);
                            String time = TimeUtils.dealTimeDiffToNow(o1.getTradedate());
                            stockTimes.add(time);
                            if(!timeList.contains(time)){
                                timeList.add(time);
                            }
                        }
                        int timeSize = timeList.size();
                        // Second pass: build one group per label. Example: labels A, B, A for
                        // three stocks give group A with stocks 0 and 2, then group B with stock
                        // 1.
                        for(int n=0;n<timeSize ; n++){
                            String time  = timeList.get(n);
                            LogUtils.i(TAG,"time-----"+time);
                            TodayStockInfo info = new TodayStockInfo();
                            info.setTime(time);
                            List<TodayStock> l = new ArrayList<>();
                            for(int j=0;j<size;j++){
                                TodayStock o2 = list.get(j);

                                if(time.equals(stockTimes.get(j))) {
                                    // The tradedate is overwritten in place with its HH:mm form.
                                    // Matching still works because the labels were computed from
                                    // the original values in the first pass.
                                    o2.setTradedate(TimeUtils.dealTime2HHmm(o2.getTradedate()));
                                    l.add(o2);
                                }

                            }
                            info.setList(l);
                            mList.add(info);

                        }

                        // Without this clear, a refresh would append a second copy of every group.
                        if(isRefresh){
                            adapter.clearItems();
                        }
                        adapter.addItems(mList);
                    }else {
                        // Null or empty result: hide the list and show the empty message, leaving
                        // the adapter items untouched.
                        superView.hideProgress();
                        superView.showEmptyView();
                        superView.hideRecycler();
                        superView.setEmptyText("月末月初龙头更替，好的股票值得等待");
                    }

                    isRefresh = false;
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
