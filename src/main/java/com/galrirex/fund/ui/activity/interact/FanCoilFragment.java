/*
 * Shows a summary screen built from API 434: a date line, a list of traders with their posts, and
 * up to three highlight panels made from the "bests" entries. onViewCreated looks up the views and
 * sends the request. The network layer hands the raw reply to dispatchResponseToUi, which parses
 * it and hands it to refreshData on the UI thread. refreshData fills the adapter and calls
 * initview for the panels. traderslist and listtrader keep the last parsed data, and the row
 * clicks and onClick read them later. Pull-to-refresh repeats the same request after a delay.
 */
package com.galrirex.fund.ui.activity.interact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.entity.BestsArea;
import com.galrirex.fund.bean.Posts;
import com.galrirex.fund.bean.TradersFans;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.OperationDetailActivity_;
import com.galrirex.fund.ui.adapter.FanCoilAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment
public class FanCoilFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener,NetResponseListener,NetLoadingListener{
    private ScrollView fan_coil_scoll;
    private TextView fan_coil_text,fan_coil_caozuo,fan_coil_zhangfu,fan_coil_shouyi;//最佳收益
    private LinearLayout fan_coil_trader,fan_coil_stock,fan_coil_operation;
    private ListView listView;
    private SwipeRefreshLayout mSwipeLayout;
    private RewriteListView trader_listview;
    /**
     * The "bests" entries from the last reply. onClick scans them by type, so panel clicks do
     * nothing until a reply has arrived.
     */
    private List<BestsArea> listtrader=new ArrayList<BestsArea>();
    /**
     * refreshData replaces this list wholesale. The row click handler indexes it by list position,
     * so it has to follow the adapter's row order.
     */
    private List<TradersFans> traderslist=new ArrayList<TradersFans>();//操盘手列表
    private FanCoilAdapter traderadapter;
    /**
     * Set to true at the first pull-to-refresh and never reset. From then on, loadNetData also
     * stops the spinner when the network is down.
     */
    private boolean isRefresh=false;//是否是下拉刷新
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The fragment registers itself as the response listener, so every reply comes back
        // through dispatchResponseToUi, tagged with its API number.
        netManager = new NetManager(null,this,map);
        initWidget();
        // initAdapter runs after initWidget because it needs trader_listview, which initWidget
        // looks up.
        initAdapter();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fan_coil;
    }

    @Override
    public void initAdapter() {
        traderadapter = new FanCoilAdapter(getActivity());
        trader_listview.setAdapter(traderadapter);
    }

    @Override
    public void initWidget() {
        trader_listview= (RewriteListView)getView().findViewById(R.id.trader_listview);
        fan_coil_text= (TextView)getView().findViewById(R.id.fan_coil_text);
        fan_coil_shouyi= (TextView)getView().findViewById(R.id.fan_coil_shouyi);//收益
        fan_coil_zhangfu= (TextView)getView().findViewById(R.id.fan_coil_zhangfu);//涨幅
        fan_coil_caozuo= (TextView)getView().findViewById(R.id.fan_coil_caozuo);//操作
        fan_coil_trader= (LinearLayout)getView().findViewById(R.id.fan_coil_trader);
        fan_coil_stock= (LinearLayout)getView().findViewById(R.id.fan_coil_stock);
        fan_coil_operation= (LinearLayout)getView().findViewById(R.id.fan_coil_operation);
        fan_coil_scoll=(ScrollView)getView().findViewById(R.id.fan_coil_scoll);
        distableAutoScrollToBottom(fan_coil_scoll);
        fan_coil_trader.setOnClickListener(this);
        fan_coil_stock.setOnClickListener(this);
        fan_coil_operation.setOnClickListener(this);
        // The first request is sent before mSwipeLayout is looked up. This works because isRefresh
        // is still false here, so a network failure in loadNetData never touches the spinner.
        loadNetData("434");
        mSwipeLayout = (SwipeRefreshLayout)getView().findViewById(R.id.fan_coil_swipe);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        mSwipeLayout.setDistanceToTriggerSync(100);
        // Opens the tapped trader's page and passes its id as the "id" extra, which
        // FanTraderActivity reads for its title and its requests.
        trader_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TradersFans traders=traderslist.get(position);
                Intent intent=new Intent();
                Bundle bu=new Bundle();
                bu.putInt("id",traders.getId());
                intent.putExtras(bu);
                intent.setClass(getActivity(), FanTraderActivity_.class);
                startActivity(intent);
            }
        });
    }
    //网络请求数据
    private void loadNetData(String apiNum){
        // With no network only a toast is shown. The spinner is cleared only after a
        // pull-to-refresh has started it, since the initial load never shows it.
        if (NetWorkTypeUtils.isNetUnavailable()){
            if (isRefresh){
                mSwipeLayout.setRefreshing(false);
            }
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        }else {
            // The 434 request carries only the common parameters from AppUtils.
            List<AParameter> parameters = AppUtils.CreateAparameters();
            netManager.httpPost(getActivity(), parameters, apiNum);
        }
    }

    /**
     * Turns each "bests" entry into one panel by its type: 1 shows the best trader with its
     * return, 2 the best stock with its weekly rise, 3 the best operation. Any other type is
     * ignored. Panels are only ever made visible, never hidden, so a panel stays on screen after a
     * later reply drops its entry.
     */
    public void initview(){
        for (BestsArea bests:listtrader){
            switch (bests.getType()){
                case 1:
                    if (!"".equals(bests.getFundid())&&!"".equals(bests.getDesc())) {
                        fan_coil_trader.setVisibility(View.VISIBLE);
                        if (bests.getFundid()>=10) {
                            // substring(4) keeps everything after the first four characters of
                            // desc; for example, an eight-character desc yields its last four. A
                            // desc shorter than four characters throws
                            // StringIndexOutOfBoundsException here.
                            fan_coil_shouyi.setText(Html.fromHtml("最佳操盘手：" + bests.getFundid() + "号，收益高达"+dealUpradioStr(bests.getDesc().substring(4))));
                        }else {
                            fan_coil_shouyi.setText(Html.fromHtml("最佳操盘手：" + bests.getFundid() + "号，收益高达"+dealUpradioStr(bests.getDesc().substring(4))));
                        }
                    }
                    break;
                case 2:
                    fan_coil_stock.setVisibility(View.VISIBLE);
                    // Type 2 shows the stock name followed by desc from index 4, wrapped by
                    // dealUpradioStr.
                    fan_coil_zhangfu.setText(Html.fromHtml("最佳个股："+bests.getStockname()+",本周涨幅"+dealUpradioStr(bests.getDesc().substring(4))));
                    break;
                case 3:
                    fan_coil_operation.setVisibility(View.VISIBLE);
                    // Type 3 highlights the stock name itself rather than any part of desc.
                    fan_coil_caozuo.setText(Html.fromHtml("最佳操作：买入"+dealUpradioStr(bests.getStockname())));
                    break;
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void dispatchResponseToUi(Response res,final String tag) {
        // Reads the body and parses the JSON on the calling thread. refreshData then runs on the
        // UI thread only while the fragment is attached, because getActivity() is null after
        // detach. An unreadable body or invalid JSON is printed and dropped, and the screen is
        // left unchanged.
        String jsonStr = null;
        try {
            jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            if(getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(json, Integer.valueOf(tag));
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tag 434 is handled. getString and getJSONArray throw when a key is missing, and that
     * skips everything after it. For example, a reply without "datetime" updates neither the list
     * nor the panels.
     */
    protected void refreshData(JSONObject json,Integer apinum){
        try {
            switch (apinum){
                case 434:
                    fan_coil_text.setText(json.getString("datetime"));
                    JSONArray array=json.getJSONArray("traders");
                    if (array!=null&&array.length()>0){
                        int length=array.length();
                        // The whole traders array is deserialized first, then each trader's posts
                        // are attached by index m. This relies on the list keeping the array's
                        // order: the posts at array index 2 go to traderslist.get(2).
                        traderslist= JsonHelper.deserializeList(array.toString(), TradersFans.class);
                        if (traderslist!=null&&traderslist.size()>0){
                            for (int m=0;m<length;m++){
                                JSONArray postArray=array.getJSONObject(m).getJSONArray("posts");
                                List<Posts> postsist=JsonHelper.deserializeList(postArray.toString(), Posts.class);
                                traderslist.get(m).setPosts(postsist);
                            }
                        }
                    }
                    // An empty traders array skips the refresh, so the adapter keeps showing the
                    // previous rows.
                    if (traderslist!=null&&traderslist.size()>0){
                        traderadapter.refresh(traderslist);
                    }

                    // "bests" is read even when traders was empty. If the key is missing, the call
                    // throws before initview runs.
                    listtrader=JsonHelper.deserializeList(json.getJSONArray("bests").toString(), BestsArea.class);
                    if (listtrader!=null&&listtrader.size()>0){
                        initview();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each panel starts one screen for every matching entry in listtrader. The loops do not
        // stop at the first match, so two entries of the same type start two screens.
        switch (v.getId()){
            case R.id.fan_coil_trader:
              for (int i=0;i<listtrader.size();i++){
                  BestsArea bests=listtrader.get(i);
                  if (bests.getType()==1){
                      OperationDetailActivity_.intent(getActivity()).fundId(bests.getFundid()).start();
                  }
              }
                break;
            case R.id.fan_coil_stock:
                for (int i=0;i<listtrader.size();i++) {
                    BestsArea bests = listtrader.get(i);
                    if (bests.getType()==2){
                        String stockNo=bests.getStockno();
                        // A one-element array is always passed. When stockno is null or empty its
                        // only element stays null, and position 0 selects that element.
                        String[] stockArray = new String[1];
                        if (stockNo != null && !stockNo.equals("")) {
                            stockArray[0] = stockNo;
                        }
                        Intent intent=new Intent(getActivity(),StockSituationActivity.class);
                        intent.putExtra("stocknoarray",stockArray);
                        intent.putExtra("position",0);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.fan_coil_operation:
                for (int i=0;i<listtrader.size();i++) {
                    BestsArea bests = listtrader.get(i);
                    if (bests.getType() == 3) {
                        OperationDetailActivity_.intent(getActivity()).fundId(bests.getFundid()).start();
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The reload waits 2000 ms. The spinner is turned off right after the request is sent, not
        // when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh=true;
                loadNetData("434");
                mSwipeLayout.setRefreshing(false);
            }
        },2000);
    }
    /**格式化涨幅字体颜色*/
    public static String dealUpradioStr(String upradio){
        // Wraps the text in a colored font tag for Html.fromHtml. The text is inserted as is, so
        // any markup inside it is rendered too.
        String upradioStr="<font color='#f03940'>"+upradio+"</font>";
        return upradioStr;
    }
    public void setTopList(){
        // Smoothly scrolls fan_coil_scoll back to its top-left corner. The method is public so
        // code outside the fragment can call it.
        fan_coil_scoll.smoothScrollTo(0,0);
    }
}
