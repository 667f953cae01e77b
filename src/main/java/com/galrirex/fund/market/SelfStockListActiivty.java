/*
 * Self-selected stock list on a pull-to-refresh recycler screen. Each resume resets the sort arrow
 * to descending and, one second later, refreshes by sending request 602. paserJson keeps the
 * parsed list in selfStocks. updateUI then either shows an add-stock tip, which leads to search or
 * login depending on the user level, or rewrites the "self_list" preference and fills the adapter.
 * Tapping the change-ratio header flips isDown and sorts the adapter's data in place with
 * UpratioComparator. The title buttons open the manager, only when the list is non-empty, or the
 * search screen.
 */
package com.galrirex.fund.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选股列表
 *
 */
public class SelfStockListActiivty extends BaseRecyclerRefreshActivity<SelfStock> implements NetStatusListener,
        TryAgainListener {
    /**
     * 1 means descending by change ratio and 0 ascending. The value goes straight to
     * UpratioComparator, where anything other than 1 sorts ascending.
     */
    private int isDown = 1;
    private Drawable downDrawable;
    private Drawable upDrawable;
    /**
     * This is the header view found by R.id.upratio_text. Each row's ratio label reuses that id in
     * the row layout, but only this header gets the click listener.
     */
    private TextView orderView;
    /**
     * 获取到的自选股
     **/
    private List<SelfStock> selfStocks = null;

    @Override
    public int getLayoutId() {
        return R.layout.act_self_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the retry handler, whose tryAgain runs onRefresh.
        tryListener = this;
        initWidget();
        // With no connection the failure UI is shown. Otherwise content and tip stay hidden behind
        // a loading indicator until updateUI handles the first reply. The data request itself is
        // sent from onResume.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            // 无网络
            showFailUI();
        } else {
            showContent(false);
            showTipLayout(false);
            this.showLoadingProgress(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sort state and arrow are reset to descending on every resume. The reloaded rows are
        // not re-sorted and appear in reply order.
        isDown = 1;
        orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
        // The refresh runs one second later through mHandler. onRefresh sets isRefresh and sends
        // request 602 again.
        this.mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);
    }

    @Override
    public QuickAdapter2<SelfStock> getAdapter() {
        return new QuickAdapter2<SelfStock>(this, R.layout.layout_self_list_item) {

            @Override
            public void convert(BaseAdapterHelper helper, SelfStock item) {
                // The price always shows two decimals. For example, 12.3 shows as 12.30.
                helper.setText(R.id.stockname, item.getStockname()).setText(R.id.stockno, item.getStockno())
                        .setText(R.id.price_text, new DecimalFormat("0.00").format(item.getCurrentprice()));
                // When isIssidecar is true the label reads 停牌 on gray. Otherwise the background is
                // red for a positive ratio, green for a negative one and gray for zero, and the
                // text is the HTML that StringColorUtils builds from the ratio.
                if (item.isIssidecar()) {
                    helper.getTextView(R.id.upratio_text).setText("停牌");
                    helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_gray_bg);
                } else {
                    if (item.getPricechangeratio() > 0) {
                        helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_red_bg);
                    } else if (item.getPricechangeratio() < 0) {
                        helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_green_bg);
                    }
                    else{
                    	helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_gray_bg);
                    }
                    helper.getTextView(R.id.upratio_text).setText(
                            Html.fromHtml(StringColorUtils.dealUpradioColor(item.getPricechangeratio())));
                }
                // Text colors are set on every bind because row views are recycled and could
                // otherwise keep another item's styling.
                helper.getTextView(R.id.upratio_text).setTextColor(ResourcesUtils.getColor(R.color.text_color_white));
                helper.getTextView(R.id.price_text).setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
                // Visibility is set in both branches so a recycled row never keeps the tag from an
                // earlier item.
                if (item.isIsinstockpool()) {
                    helper.setVisible(R.id.image, true);
                    helper.setImageResource(R.id.image, R.drawable.tag_haoguchi);
                } else {
                    helper.setVisible(R.id.image, false);
                }
            }
        };
    }

    @Override
    @SuppressLint("InflateParams")
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initTitle() {
        titleHelper.setTitle(R.string.self_stock);
        titleHelper.setRightImage01(R.drawable.navico_bianji);
        titleHelper.setRightImage02(R.drawable.navico_search);
        titleHelper.showRightView01(true);
        titleHelper.showRightView02(true);
    }

    @Override
    public void initData() {
        // The reply is handled first by paserJson and then by updateUI, both under case 602.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 602);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(null, callBack);
    }

    @Override
    public void initWidget() {
        downDrawable = ResourcesUtils.getDrawable(R.drawable.sico_arrowdown);
        upDrawable = ResourcesUtils.getDrawable(R.drawable.sico_arrowup);
        orderView = (TextView) findViewById(R.id.upratio_text);
        orderView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.upratio_text:// 排序
                // Each tap flips isDown and the arrow, then re-sorts. Because resume sets isDown
                // to 1, the first tap after a resume sorts ascending.
                if (isDown == 1) {
                    isDown = 0;
                    orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
                } else {
                    isDown = 1;
                    orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
                }
                orderUpratio();
                break;

            case R.id.right_01: // 编辑
                // The manager opens only if the last parsed reply held at least one stock.
                // selfStocks stays null until a reply has parsed.
                if (selfStocks == null || selfStocks.size() == 0) {
                    ToastUtil.show(this, "尚未添加自选");
                    return;
                }
                new ActivityBuilder(SelfStockManagerActivity.class).start();
                break;
            case R.id.right_02: // 搜索
                new ActivityBuilder(SearchActivity.class).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        initData();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // 跳转到行情详情
        SelfStock item = mAdapter.getItem(position);
        // Rows always open the stock layout (pagetype 2). SearchActivity uses pagetype 1 for its
        // six index numbers.
        new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", item.getStockno())
                .start();
    }

    @Override
    public void tryAgain() {
        onRefresh();
    }

    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum) {
            case 602:
                try {
                    // On a JSONException selfStocks keeps its previous value, so updateUI redraws
                    // the old list, or the empty tip if none has parsed yet.
                    selfStocks = JsonHelper.deserializeList(json.getJSONObject("data").getJSONArray("lststockinfo")
                            .toString(), SelfStock.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int apinum) {
        // Stops the refresh indicator on failure. The current rows stay as they are.
        hideRefreshOrLoadMoreStatus();
        ToastUtil.show(this, R.string.net_connection_failed);
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {
        hideRefreshOrLoadMoreStatus();
        switch (apinum) {
            case 602:
                // The adapter is emptied before either branch, so the empty-state tip never sits
                // over stale rows and refilled rows are not doubled.
                mAdapter.clear();
                if (selfStocks == null || selfStocks.size() == 0) {
                    pHelper.putString("self_list", "");
                    showContent(false);
                    showTipLayout(true);
                    showLoadingProgress(false);
                    setTipImageRes(R.drawable.other_addstock);
                    showTipImage(true);
                    setTipImageClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A level id above 0 opens search. Zero or below opens the login
                            // screen first.
                            if (infoHelper.getLevelId() > 0) {
                                new ActivityBuilder(SearchActivity.class).start();
                            } else {
                                new ActivityBuilder(LoginActivity.class).start();
                            }
                        }
                    });
                    setTipText("尚未添加自选");
                } else {
                    showContent(true);
                    showTipLayout(false);
                    // Rebuilds "self_list" from the server numbers.
                    saveToLocalSelf2();
                    mAdapter.addAll(selfStocks);
                }
                break;
            default:
                break;
        }
    }

    /****
     * 保存自选
     *****/
    private void saveToLocalSelf() {
        // Merges the server numbers into the stored string, saves it, then reads it back to set
        // the display order.
        String selflist = pHelper.getString("self_list", "");
        for (SelfStock item : selfStocks) {
            if (TextUtils.isEmpty(selflist)) {
                selflist += item.getStockno();
            } else {
                if (!isExistInSelfList(item.getStockno())) {
                    selflist += "," + item.getStockno();
                }
            }
        }
        pHelper.putString("self_list", selflist);
        selflist = pHelper.getString("self_list", "");
        // Each stored number picks its matching server stock in stored order, and contains keeps a
        // stock from being added twice. Example: stored "B,A" with server [A, B] gives [B, A].
        List<SelfStock> newSelfStocks = new ArrayList<SelfStock>();
        if (!TextUtils.isEmpty(selflist)) {
            String[] stocknos = selflist.split(",");
            if (stocknos != null && stocknos.length > 0) {
                for (String stockno : stocknos) {
                    for (SelfStock stock : selfStocks) {
                        if (stockno.equals(stock.getStockno())) {
                            if (!newSelfStocks.contains(stock))
                                newSelfStocks.add(stock);
                        }
                    }
                }
            }
        }
        mAdapter.addAll(newSelfStocks);
    }
    
    /****
     * 保存自选
     *****/
    private void saveToLocalSelf2() {
        // Joins the server numbers, skipping any already found by substring. The first one goes in
        // without a comma.
        String selflist = "";
        for (SelfStock item : selfStocks) {
            if (TextUtils.isEmpty(selflist)) {
                selflist += item.getStockno();
            } else {
                // Example: server numbers A, B, A give "A,B".
                if (!selflist.contains(item.getStockno())) {
                    selflist += "," + item.getStockno();
                }
            }
        }
        pHelper.putString("self_list", selflist);
    }

    /****
     * 排序
     *****/
    public class UpratioComparator implements Comparator<SelfStock> {
        /**
         * 1 selects descending. Any other value selects ascending.
         */
        private int type;

        public UpratioComparator(int type) {
            this.type = type;
        }

        @Override
        public int compare(SelfStock lhs, SelfStock rhs) {
            double upratio1 = lhs.getPricechangeratio();
            double upratio2 = rhs.getPricechangeratio();
            // Example with type 1: for lhs -1.0 and rhs 2.5 the result is 1, so 2.5 sorts first.
            // Type 0 returns -1 for the same pair, so -1.0 sorts first.
            if (type == 1) {
                // 降序
                return upratio2 > upratio1 ? 1 : (upratio2 == upratio1 ? 0 : -1);
            } else {
                // 升序
                return upratio2 > upratio1 ? -1 : (upratio2 == upratio1 ? 0 : 1);
            }
        }

    }

    /****
     * 是否已在本地自选列表中
     **********/
    private boolean isExistInSelfList(String stockno) {
        // The test is a substring match against the stored comma-joined string, not against
        // individual numbers.
        String selflist = pHelper.getString("self_list", "");
        if (!TextUtils.isEmpty(selflist) && selflist.contains(stockno)) {
            return true;
        }
        return false;
    }

    /****
     * 涨跌幅排序
     *****/
    private void orderUpratio() {
        // Sorts the list that getData returns in place, then redraws the adapter. Equal ratios
        // compare as 0, and Collections.sort is stable, so they keep their current relative order.
        Collections.sort(mAdapter.getData(), new UpratioComparator(isDown));
        mAdapter.notifyDataSetChanged();
    }
}
