/*
 * Shows a paged, sortable list of GoodStockInfo from API 303 and opens StockSituationActivity for
 * a tapped row. Paging state lives in minid and hasmore: a request with minid 0 replaces the list,
 * each response stores the returned minid and hasmore, and onMoreAsked fetches again only while
 * hasmore is true. Pull-to-refresh and a tap on the zhangfu header both reset minid to 0 before
 * reloading; the header also flips orderType between 1 and 2 and swaps its icon. Responses arrive
 * in dispatchResponseToUi, which parses the JSON and hands it to refreshData on the UI thread.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.GoodStockInfo;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好股池Activity
 */
public class GoodStockActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, OnMoreListener, NetResponseListener, NetLoadingListener{
    Toolbar toolbar;
    ImageView backView;

    SuperRecyclerView superView;
    GoodStockAdapter adapter;
    /**
     * drawable is the header's starting icon, drawable1 goes with orderType 1 and drawable2 with
     * orderType 2.
     */
    Drawable drawable,drawable1,drawable2;
    TextView zhangfuView;
    /**
     * Starts false, so the first header tap takes the else branch: drawable2 and orderType 2.
     */
    private boolean isDown =  false;
    /**
     * Sent as ratioordertype. It starts at 2, the same value the first tap sets, so that tap keeps
     * the order but restarts from the first page.
     */
    private int orderType= 2;
    /**
     * Paging cursor sent with every request: 0 asks for the first page and makes refreshData clear
     * the adapter; any other value is the one the previous response returned.
     */
    private int minid = 0;
    private int pagesize = 10;
    /**
     * Copied from each response; false until then, so onMoreAsked will not fetch before a response
     * says there is more.
     */
    private boolean hasmore;
    private boolean isLoadData = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_stock;
    }

    @Override
    public void initVariable() {
        netManager = new NetManager(null,this,map);
    }

    @Override
    public void initTitle() {
        // This class has no AndroidAnnotations injection, so views are looked up by hand with
        // findViewById.
        toolbar = (Toolbar) findViewById(R.id.tl_custom);
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();

        initCustomTitle();
    }

    private void initCustomTitle(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title,null);
        toolbar.removeView(view);

        backView = (ImageView)view.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        titleView.setText("好股池");
        titleView.setTextColor(getResources().getColor(R.color.text_color_blue));

        toolbar.addView(view,-1,-1);

        view.findViewById(R.id.back_layout).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void initWidget() {
       initAdapter();
       superView = (SuperRecyclerView)findViewById(R.id.list_view);
       setupSuperView(superView,this,this);
       superView.setAdapter(adapter);

        drawable = getResources().getDrawable(R.drawable.zhangdie);
        // Bounds are set because setCompoundDrawables draws a drawable within its own bounds, and
        // one without bounds shows nothing.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        drawable1 = getResources().getDrawable(R.drawable.zhangdieshengxu);
        drawable1.setBounds(0,0,drawable1.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        drawable2 = getResources().getDrawable(R.drawable.zhangdiejiangxu);
        drawable2.setBounds(0,0,drawable2.getIntrinsicWidth(),drawable.getIntrinsicHeight());

        zhangfuView = (TextView)findViewById(R.id.zhangfu);
        // The header starts with the plain icon; only a tap swaps it.
        zhangfuView.setCompoundDrawables(null,null,drawable,null);
        zhangfuView.setOnClickListener(this);

        loadNetData("303");
    }

    public void initAdapter(){
        adapter = new GoodStockAdapter(this);
        adapter.setOnItemListener(new BaseRecyclerAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A one-element array is always sent; when the stock number is null or empty, its
                // only slot stays null, and position 0 selects that slot.
                GoodStockInfo stockInfo = adapter.getItemData(position);
                String[] stockno = new String[1];
                if(stockInfo.getStockno()!=null&&!stockInfo.getStockno().equals("")){
                    stockno[0] = stockInfo.getStockno();
                }
                Intent intent = new Intent(GoodStockActivity.this,StockSituationActivity.class);
                intent.putExtra("stocknoarray",stockno);
                intent.putExtra("position", 0);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadNetData(String apiNum){
        // The empty view with the not-connected text appears only when offline and nothing is
        // listed yet; with rows already shown, the request is still posted.
        if (NetWorkTypeUtils.isNetUnavailable()&&adapter.getItemCount() == 0) {
            superView.hideProgress();
            superView.showEmptyView();
            superView.setEmptyText(getResources().getString(R.string.network_not_connected));
        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            // These four filters are -1 on every request; only ratioordertype and minid change
            // between calls.
            parameters.add(new AParameter("stocktype", -1));
            parameters.add(new AParameter("operatetime", -1));
            parameters.add(new AParameter("intime", -1));
            parameters.add(new AParameter("zhuxianid", -1));
            parameters.add(new AParameter("ratioordertype", orderType));
            parameters.add(new AParameter("minid", minid));
            parameters.add(new AParameter("pagesize", pagesize));
            netManager.httpPost(this, parameters, apiNum);

        }
    }

    @Override
    public void setupEvents() {
        backView.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void dispatchResponseToUi(Response res,final String tag) {
        try {
            // The body is read and parsed before moving to the UI thread, so only the parsed
            // object reaches the Runnable; read or parse errors are printed and the response is
            // dropped.
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tag becomes the int that refreshData switches on; 303 is the only number
                    // this class requests.
                    refreshData(json,Integer.valueOf(tag));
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

    protected void refreshData(JSONObject json,Integer apinum){
       try {
           switch (apinum) {
               case 303:
                   String jsonStr = json.getJSONArray("data").toString();
                   List<GoodStockInfo> mList = JsonHelper.deserializeList(jsonStr, GoodStockInfo.class);
                   // minid still holds the value this request was sent with, because it is updated
                   // only below, so 0 here marks a first page and the list is replaced. Example:
                   // the first load with minid 0 clears and adds the returned rows; if the
                   // response gives minid 57 and hasmore true, the next onMoreAsked sends minid 57
                   // and its rows are appended.
                   if (minid == 0) {
                       adapter.clearItems();
                   }
                   adapter.addItems(mList);
                   // Both reads happen after the rows are added: a missing hasmore throws before
                   // either field changes, while a missing minid leaves only minid unchanged; the
                   // exception is caught below.
                   hasmore = json.getBoolean("hasmore");
                   minid = json.getInt("minid");
                   break;
               default:
           }
       } catch (JSONException e) {
           e.printStackTrace();
       }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Three cases: offline hides the footer spinner with a toast, hasmore fetches the next
        // page with the stored minid, and otherwise the spinner is hidden with a no-more-data
        // toast.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else if (hasmore) {

            loadNetData("303");
        } else {
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(this, "没有更多的数据");
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            // Resetting minid makes the response replace the list; clearing hasmore blocks
            // load-more until that response arrives.
            minid = 0;
            hasmore = false;
            loadNetData("303");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhangfu:
                // Each tap flips the order and restarts paging. Example: the first tap sets
                // drawable2 and orderType 2, the second sets drawable1 and orderType 1, and so on.
                if(isDown){
                    zhangfuView.setCompoundDrawables(null,null,drawable1,null);
                    isDown =  false;
                    orderType=1;
                    minid = 0;
                    hasmore = false;
                    loadNetData("303");
                }else{
                    zhangfuView.setCompoundDrawables(null,null,drawable2,null);
                    isDown =  true;
                    orderType = 2;
                    minid = 0;
                    hasmore = false;
                    loadNetData("303");
                }
                break;
            case R.id.back:
                // Back controls call finish() directly rather than going through onBackPressed.
                finish();
                break;
            case R.id.back_layout:
                finish();
                break;
            default:
        }
    }

}
