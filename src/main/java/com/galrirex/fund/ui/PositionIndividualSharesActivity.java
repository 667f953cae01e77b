/*
 * Shows a pull-to-refresh list of held stock positions loaded from the server. init builds one
 * adapter over the shared `maps` list, attaches it to the ListView, and requests data only if the
 * network is up; pulling the list starts the same request again. A response whose status ends in
 * "001" with at least one row replaces the contents of `maps` in place and notifies the adapter,
 * which draws each row through its render callback. Tapping a row opens the single-stock screen
 * with that row's code and name.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.adapter.MyAdapter.OnItemRenderListener;
import com.galrirex.fund.data.NullValueRequest;
import com.galrirex.fund.data.PositionIndividualRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.SwipeRefreshLayout;
import com.galrirex.fund.widget.SwipeRefreshLayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 持仓个股
 */
public class PositionIndividualSharesActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener, OnRefreshListener {
    private static final String TAG = PositionIndividualSharesActivity.class
            .getSimpleName();
    private static final int UPDATA = 15478;
    /**
     * Message code the handler answers by refreshing the adapter; the handler ignores every other
     * code.
     */
    private static final int SET_DATA = 1324;
    private ListView actListView;// 列表
    private SwipeRefreshLayout refreshLayout;
    private MyAdapter myAdapter;// 数据填充的适配器
    /**
     * The adapter holds this same list, so updates must change its contents (clear, then add)
     * rather than assign a new list.
     */
    private List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();// 数据填充

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_shares_activity_layout);
        ((TextView) findViewById(R.id.title)).setText("持仓个股");
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        findViewById(R.id.back).setOnClickListener(PositionIndividualSharesActivity.this);
        actListView = (ListView) findViewById(R.id.list_position);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        
        actListView
                .setOnItemClickListener(PositionIndividualSharesActivity.this);
        // Colours cycled by the refresh spinner while a request is running.
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(this);
        
        // The adapter is created and attached at start, so a later refresh can show its data.
        // Must run before fillAdapter, which attaches myAdapter to the list.
        setAdapter();
        fillAdapter();
        // Without a network the list stays empty until a pull-to-refresh, which calls getNetDate
        // with no network check.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            getNetDate();
        } else {
            showCustomToast("无网络");
        }
    }

    /**
     * 更新数据
     */
    private void updateThemeData() {
        // myAdapter is null only before setAdapter runs in init.
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Overrides dispatchMessage; the super call still runs, then SET_DATA triggers
     * notifyDataSetChanged on the thread that owns this handler.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
            case SET_DATA:
                updateThemeData();
                break;
            default:
                break;
            }
        };
    };

    /**
     * 填充数据条目
     */
    private void fillAdapter() {
        actListView.setAdapter(myAdapter);
        // A height of 0 hides the separators between rows.
        actListView.setDividerHeight(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // No header views are added to this list, so the click position indexes `maps` directly.
        HashMap<String, Object> hashMap = maps.get(position);

        // 持仓个股item 跳转
        intent = new Intent(PositionIndividualSharesActivity.this,
                StockPoolIndividualActivity.class);
        // String.valueOf turns a missing key into the text "null", which is what gets passed on in
        // that case.
        intent.putExtra("stockno", String.valueOf(hashMap.get("stockno")));
        intent.putExtra("stockname", String.valueOf(hashMap.get("stockname")));
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Only the back view uses this listener, so any click here closes the screen.
        finish();
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // The field and view arrays are empty; the callback below fills every view of the row
        // itself.
        myAdapter = new MyAdapter(this, maps,
                R.layout.position_indiviid_item_layout, new String[] {},
                new int[] {}, new OnItemRenderListener() {

                    @Override
                    public void onItemRender(View convertView, HashMap<String, Object> map,
                            int position) {
                        TextView name = (TextView) convertView
                                .findViewById(R.id.text_position_name);
                        TextView id = (TextView) convertView
                                .findViewById(R.id.text_position_id);
                        TextView currentprice = (TextView) convertView
                                .findViewById(R.id.text_position_currentprice);
                        TextView pricechageratio = (TextView) convertView
                                .findViewById(R.id.text_position_pricechageratio);
                        TextView pricechage = (TextView) convertView
                                .findViewById(R.id.text_position_pricechage);
                        TextView operate = (TextView) convertView
                                .findViewById(R.id.text_position_operate);
                        TextView zhuxian = (TextView) convertView
                                .findViewById(R.id.text_position_zhuxian);
                        TextView birght = (TextView) convertView
                                .findViewById(R.id.text_position_birght);

                        // A missing key yields the string "null", which is not empty, so "无数据"
                        // appears only when the value is an empty string.
                        if (!TextUtils.isEmpty(String.valueOf(map
                                .get("stockname")))) {
                            name.setText(String.valueOf(map.get("stockname")));
                        } else {
                            name.setText("无数据");
                        }
                        if (!TextUtils.isEmpty(String.valueOf(map
                                .get("stockno")))) {
                            id.setText(String.valueOf(map.get("stockno")));
                        } else {
                            // An empty stock code is shown as "0".
                            id.setText("0");
                        }
                        if (!TextUtils.isEmpty(String.valueOf(map
                                .get("zhuxianname")))) {
                            zhuxian.setText(String.valueOf(map
                                    .get("zhuxianname")));
                        } else {
                            zhuxian.setText("无数据");
                        }
                        if (!TextUtils.isEmpty(String.valueOf(map
                                .get("birghtpoint")))) {
                            birght.setText(String.valueOf(map
                                    .get("birghtpoint")));
                        } else {
                            birght.setText("无数据");
                        }

                        // The casts to Double fail on a value of another type, and the Util calls
                        // receive null for a missing key; any exception skips the rest of this
                        // block, so the remaining views keep their earlier text.
                        try {
                            String date = Util.dealTimeDiffToNow4(String
                                    .valueOf(map.get("tradetime")));
                            String nameTrade = String.valueOf(map
                                    .get("fundname"));
                            String price = String.valueOf(map.get("price"));
                            String type = "";
                            // Only a trade type of "1" counts as a buy; any other value, including
                            // a missing one, shows as a sale.
                            if (String.valueOf(map.get("tradetype"))
                                    .equals("1")) {
                                type = "买入";
                            } else {
                                type = "卖出";
                            }
                            // The profit part starts with a Chinese comma and is the only
                            // separator in the line; date, fund name, price and trade type are
                            // joined with nothing between them.
                            String profitrate = "，浮盈"
                                    + Util.dealPercentWithoutFont2((Double) map
                                            .get("profitrate"));
                            operate.setText(date + nameTrade + price + type
                                    + profitrate);

                            Double currentpriceData = (Double) map
                                    .get("currentprice");
                            String pricechageratioData = Util
                                    .dealPercentFont4((Double) map
                                            .get("pricechageratio"));
                            Double pricechageData = (Double) map
                                    .get("pricechage");
                            String pricechageChar = Util
                                    .dealPercentFont6(pricechageData);
                            // The price text is built as HTML from both the change and the price
                            // and parsed by Html.fromHtml, so its markup controls how it looks.
                            currentprice
                                    .setText(Html
                                            .fromHtml(Util.dealPercentFont7(
                                                    pricechageData,
                                                    currentpriceData)));
                            pricechageratio.setText(Html
                                    .fromHtml(pricechageratioData));
                            pricechage.setText(Html.fromHtml(pricechageChar));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "数据错误");
                        }

                    }
                });
    }

    private void getNetDate() {
        // Asks the server for the "stockhold" data and sends the app's version code with the
        // request.
        NullValueRequest dataRequest = new NullValueRequest("stockhold",
                Util.getVersionCode(this));
        new NetworkTask(this, dataRequest, new PositionIndividualRequest(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                PositionIndividualRequest request = (PositionIndividualRequest) result;
                // The status is matched by its ending: "001" means data, "002" means no data, and
                // anything else is reported as a network error.
                if (request.getStatus().endsWith("001")) {
                    // A success with a null or empty list leaves the rows already shown unchanged.
                    if (request.getMaps() != null
                            && request.getMaps().size() != 0) {
                        // removeAll on the list itself empties it while keeping the instance the
                        // adapter holds.
                        maps.removeAll(maps);
                        maps.addAll(request.getMaps());
                        // The adapter is notified here and again when the SET_DATA message below
                        // is dispatched.
                        updateThemeData();
                        Message message=handler.obtainMessage();
                        message.what=SET_DATA;
                        message.sendToTarget();
                    }
                } else if (request.getStatus().endsWith("002")) {
                    showCustomToast("没有数据");
                } else {
                    showCustomToast("网络错误");
                }
                
                // Runs after every branch, so the spinner stops on errors as well as on success.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }).execute();
    }

    @Override
    public void onRefresh() {
        // Unlike the first load in init, no network check comes before this request.
        getNetDate();
    }
}
