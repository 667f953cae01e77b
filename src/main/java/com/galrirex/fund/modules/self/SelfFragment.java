/*
 * Shows the user's stock watch list as a paged, pull-to-refresh list, with a market index row
 * above it and a count banner below it. initEvents sends two requests, and their replies come back
 * through onResponse. Code 1008 fills or extends the list and stores the share link. Code 1010
 * fills the index row, the search and market links, and the banner counts. minId is the paging
 * cursor shared by the request, the response handler and refreshEmptyView, and reloadFirstPage
 * sets it back to 0. Pages opened from here report their results through the parent
 * SelfOuterFragment, which must host this fragment.
 */
package com.galrirex.fund.modules.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.a.JsonHelper;
import b.o.a.b.Router;
import b.o.a.f.d.DataCallback;
import b.o.a.f.d.DataRequester;
import b.o.a.f.e.DataEvent;
import b.o.a.f.e.DataResponse;
import b.o.a.f.c.JsonParser;
import b.o.a.k.f.RefreshRunnable;
import b.o.a.k.f.ScrollListener;
import b.o.a.m.SpUtil;
import b.o.a.n.DateUtil;
import b.o.a.n.LogUtil;
import b.o.a.n.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseFragment;
import com.galrirex.fund.bean.Stock;
import com.galrirex.fund.modules.web.ShareH5IWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback in initEvents, so the replies to both requests arrive in
 * onResponse.
 */
public class SelfFragment extends BaseFragment implements DataCallback {
    public Button addButton1;
    public Button addButton2;
    public TextView searchView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SelfStockAdapter stockAdapter;
    /**
     * Paging cursor: 0 makes the next 1008 reply replace the list, and any other value is the
     * minid from the previous reply, which makes the next reply append. Example: the first reply
     * carries minid 42, so the next load-more request sends 42 and its rows go after the existing
     * ones.
     */
    public int minId;
    /**
     * Rows requested per page, sent together with minId to requestSelfStocks.
     */
    public int pageSize = 15;
    public int pageOffset = 0;
    public TextView indexNameView;
    public TextView priceView;
    public TextView upRatioView;
    public TextView addStockPrompt;
    /**
     * searchUrl and gotoMarketUrl come from the 1010 reply and shareUrl from the 1008 reply;
     * onClick ignores taps while the matching link is still empty.
     */
    public String searchUrl;
    public String gotoMarketUrl;
    public String shareUrl;
    public View bottomFooter;
    public TextView mainNumView;
    public TextView distNumView;
    public TextView messageNumView;
    public TextView selectNumView;
    public View firstDivider;
    public View secondDivider;
    public View thirdDivider;
    /**
     * Banner counts from the 1010 reply; in updateBottomFooter a zero count hides its label.
     */
    public int mainNum;
    public int distNum;
    public int messageNum;
    public int selectNum;
    /**
     * Labels for the four banner counts, picked by index 0 to 3 in setCountText; each is two
     * characters, which is why the colored span starts at offset 2.
     */
    public String[] tabTitles = {"主力", "盘面", "消息", "自选"};
    /**
     * 1 when the 1010 reply asked for the banner. It is read from a reply only on the first reply
     * of a new day; otherwise it keeps its current value.
     */
    public int showTip;

    public static int getShowTip(SelfFragment fragment) {
        return fragment.showTip;
    }

    public static SelfStockAdapter getStockAdapter(SelfFragment fragment) {
        return fragment.stockAdapter;
    }

    public static View getBottomFooter(SelfFragment fragment) {
        return fragment.bottomFooter;
    }

    public static SwipeRefreshLayout getRefreshLayout(SelfFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_self_stock;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without an inflated view there is nothing to look up, so setup stops and every view
        // field stays null.
        if (getView() == null) {
            return;
        }

        searchView = getView().findViewById(R.id.tv_search);
        searchView.setOnClickListener(this);
        indexNameView = getView().findViewById(R.id.tv_shangzheng);
        priceView = getView().findViewById(R.id.tv_price);
        upRatioView = getView().findViewById(R.id.tv_upratio);
        indexNameView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        upRatioView.setOnClickListener(this);

        addStockPrompt = getView().findViewById(R.id.tv_add_stock_prompt);
        addButton1 = getView().findViewById(R.id.btn_add1);
        addButton1.setOnClickListener(this);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        // The spinner uses color_11, the same color used below for a positive change.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activityRef.get(), R.color.color_11));
        recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.VERTICAL, false));
        stockAdapter = new SelfStockAdapter(R.layout.layout_self_stock_item);
        stockAdapter.bindToRecyclerView(recyclerView);
        // Header and footer are inflated with a null parent. The header's title and icon open
        // shareUrl, and the footer holds the second add button.
        View headerView = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_self_item_header, null);
        headerView.findViewById(R.id.tv_zixuan_header).setOnClickListener(this);
        headerView.findViewById(R.id.iv_zixuan_header).setOnClickListener(this);
        stockAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_self_item_footer, null);
        addButton2 = footerView.findViewById(R.id.btn_add2);
        addButton2.setOnClickListener(this);
        stockAdapter.addFooterView(footerView);
        // Keeps the header and footer shown even when the list has no rows.
        stockAdapter.setHeaderFooterEmpty(true, true);
        // 开启加载更多点击
        stockAdapter.enableLoadMoreEndClick(true);
        // 关闭加载更多动画
        stockAdapter.closeLoadAnimation();
        // Pull to refresh: load-more stays off until the next 1008 reply sets it from hasmore, a
        // RefreshRunnable is posted to run 1200 ms later, and the first page is requested again.
        refreshLayout.setOnRefreshListener(() -> {
            stockAdapter.setEnableLoadMore(false);
            refreshLayout.postDelayed(new RefreshRunnable(this), 1200);
            reloadFirstPage();
        });

        stockAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Load-more reuses initEvents, which sends the current minId so that the reply is
        // appended; it also requests the market index again.
        stockAdapter.setOnLoadMoreListener(() -> initEvents(), recyclerView);

        // Rows without a gourl do nothing when tapped.
        stockAdapter.setOnItemClickListener((adapter, view, position) -> {
            Stock stock = (Stock) adapter.getItem(position);
            if (!TextUtils.isEmpty(stock.getGourl())) {
                LogUtil.debug(" Stock " + new JsonHelper().toJson(stock));
                // 打开个股页面
                openStockWeb(stock);
            }
        });

        // Bottom banner with the four counts, shown or hidden by updateBottomFooter and hidden by
        // its own click.
        bottomFooter = getView().findViewById(R.id.csl_bottom_footer);
        bottomFooter.setOnClickListener(this);
        mainNumView = getView().findViewById(R.id.tv_zhuli);
        distNumView = getView().findViewById(R.id.tv_panmian);
        messageNumView = getView().findViewById(R.id.tv_message);
        selectNumView = getView().findViewById(R.id.tv_zixuan);
        firstDivider = getView().findViewById(R.id.line01);
        secondDivider = getView().findViewById(R.id.line02);
        thirdDivider = getView().findViewById(R.id.line03);

        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void initEvents() {
        super.initEvents();
        //1008自选列表获取页面所需信息（股票列表、分享URL）
        DataRequester.requestSelfStocks(this, 0, minId, pageSize, this);
        //1010大盘当日数据
        DataRequester.requestMarketIndex(this, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to the refresh event once the view exists.
        observeRefreshEvent();
    }

    public final void reloadFirstPage() {
        // Resetting the cursor makes the next 1008 reply replace the list instead of appending to
        // it.
        minId = 0;
        initEvents();
    }

    public final void openStockWeb(Stock stock) {
        // Opens gourl in the web activity, shared under the stock name followed directly by the
        // stock number.
        Intent intent = new Intent();
        intent.setClass(activityRef.get(), ShareH5IWebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", stock.getGourl());
        intent.putExtra("sharetitle", stock.getStockname() + stock.getStockno());
        intent.putExtra("shareurl", stock.getGourl());
        // 由父 Fragment 接收返回结果 {@link SelfOuterFragment#onActivityResult(int, int, Intent)}
        getParentFragment().startActivityForResult(intent, 103);
    }

    public final void openUrl(String url) {
        // Same launch as openStockWeb, but for any url and without a share title.
        Intent intent = new Intent();
        intent.setClass(activityRef.get(), ShareH5IWebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        intent.putExtra("shareurl", url);
        // 由父 Fragment 接收返回结果 {@link SelfOuterFragment#onActivityResult(int, int, Intent)}
        getParentFragment().startActivityForResult(intent, 103);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both add buttons and the search box open the search page; nothing happens until a
            // 1010 reply has supplied searchUrl.
            case R.id.btn_add1:
            case R.id.btn_add2:
            case R.id.tv_search:
                if (!TextUtils.isEmpty(searchUrl)) {
                    openUrl(searchUrl);
                }
                break;

            case R.id.iv_zixuan_header:
            case R.id.tv_zixuan_header:
                if (!TextUtils.isEmpty(shareUrl)) {
                    openUrl(shareUrl);
                }
                break;

            // A tap anywhere on the index row opens gotoMarketUrl through Router.
            case R.id.tv_shangzheng:
            case R.id.tv_price:
            case R.id.tv_upratio:
                if (!TextUtils.isEmpty(gotoMarketUrl)) {
                    Router.open(gotoMarketUrl, "");
                }
                break;

            case R.id.csl_bottom_footer:
                LogUtil.debug(" 点击 csl_bottom_footer");
                // The cast requires the parent to be SelfOuterFragment; tab 1 is the HoldFragment
                // page.
                SelfOuterFragment outerFragment = (SelfOuterFragment) getParentFragment();
                outerFragment.selectTab(1);

                // The tap is recorded only when the banner was requested. updateBottomFooter then
                // keeps the banner hidden on later replies until a reply with showTip other than 1
                // clears the flag.
                boolean selfStockItemClick = SpUtil.getInstance().getBoolean("selfstockitemclick");
                if (showTip == 1 && !selfStockItemClick) {
                    // 记录已点击
                    SpUtil.getInstance().putBoolean("selfstockitemclick", true);
                }
                // Hides the banner at once instead of waiting for the next reply.
                if (bottomFooter != null && bottomFooter.getVisibility() == View.VISIBLE) {
                    bottomFooter.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onEvent(DataEvent dataEvent) {

    }

    @Override
    public void onResponse(DataResponse response) {
        switch (response.getCode()) {
            case 1008: {
                /**
                 * 1008 自选列表：Tag=001 时返回股票列表，data 为分享URL
                 */
                try {
                    JSONObject jsonObject = response.getJson();
                    // shareUrl is taken from every 1008 reply, but the list only when the tag is
                    // 001.
                    shareUrl = jsonObject.getString("data");
                    if ("001".equals(response.getTag())) {
                        List<Stock> stocks = JsonParser.parseList(jsonObject.getJSONArray("objinfos").toString(), Stock.class);
                        // minId still holds the cursor this request was sent with, because it is
                        // overwritten only at the end.
                        if (minId == 0) {
                            stockAdapter.setNewData(stocks);
                        } else {
                            stockAdapter.addData(stocks);
                            stockAdapter.loadMoreComplete();
                        }
                    }
                    // Runs before minId is updated, so the empty-list check applies only to
                    // first-page replies.
                    refreshEmptyView();
                    // hasmore 1 keeps load-more on; any other value ends paging.
                    if (jsonObject.getInt("hasmore") == 1) {
                        stockAdapter.setEnableLoadMore(true);
                    } else {
                        stockAdapter.setEnableLoadMore(false);
                    }
                    // Stores the cursor for the next load-more request.
                    minId = jsonObject.getInt("minid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 1010: {
                /**
                 * 1010,大盘当日数据
                 */
                try {
                    // Every field comes from the data object. A missing key leaves the later
                    // fields, the counts and the banner unchanged.
                    JSONObject jsonObject = response.getJson().getJSONObject("data");
                    indexNameView.setText(jsonObject.getString("stockname"));
                    double upRatio = jsonObject.getDouble("upratio");
                    // Price and change share one color chosen by sign: color_11 above zero,
                    // color_13 below zero, color_07 at exactly zero.
                    if (upRatio > 0) {
                        priceView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_11));
                        upRatioView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_11));
                    } else if (upRatio < 0) {
                        priceView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_13));
                        upRatioView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_13));
                    } else {
                        priceView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_07));
                        upRatioView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_07));
                    }
                    priceView.setText(String.valueOf(jsonObject.getString("newprice")));
                    // Two decimals and a percent sign, using the default locale; for example, -1.5
                    // shows as -1.50%.
                    upRatioView.setText(String.format("%.2f%%", upRatio));
                    gotoMarketUrl = jsonObject.getString("gotomarketurl");
                    searchUrl = jsonObject.getString("searchstockurl");
                    // showTip is read from the reply when no date is stored or the stored date is
                    // not today. Example: a date stored yesterday leads to a read, while today's
                    // date keeps the current value. Today's date is then stored either way.
                    String showTipDate = SpUtil.getInstance().getString("selfTipDate");
                    if (TextUtils.isEmpty(showTipDate)) {
                        showTip = jsonObject.getInt("isshowtip");
                    } else {
                        if (!showTipDate.equals(DateUtil.getToday())) {
                            showTip = jsonObject.getInt("isshowtip");
                        }
                    }
                    // 记录今日日期
                    SpUtil.getInstance().putString("selfTipDate", DateUtil.getToday());
                    // The counts are stored before updateBottomFooter, which reads them.
                    mainNum = jsonObject.getInt("mainnum");
                    distNum = jsonObject.getInt("distnum");
                    messageNum = jsonObject.getInt("messagenum");
                    selectNum = jsonObject.getInt("selectnum");
                    updateBottomFooter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public final void refreshEmptyView() {
        // Applies only to first-page replies; appended pages never hide the list.
        if (minId == 0) {
            // An empty list hides the list and the footer add button, and shows the first add
            // button and the prompt.
            setListVisibility(stockAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The list and the footer add button take the given visibility, while the first add button and
     * the prompt take the opposite, so only one of the two add buttons is shown.
     */
    public final void setListVisibility(int visibility) {
        refreshLayout.setVisibility(visibility);
        addButton2.setVisibility(visibility);
        addButton1.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        addStockPrompt.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ToastUtil.show("onActivityResult SelfFragment");
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            ToastUtil.show("onActivityResult SelfFragment onRefresh()");
            reloadFirstPage();
        }
    }

    /**
     * Binds one watch-list row per Stock; it is an inner class so it can read activityRef for
     * colors.
     */
    public class SelfStockAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
        public SelfStockAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder holder, Stock item) {
            TextView priceView = holder.getView(R.id.tv_price);
            TextView upRatioView = holder.getView(R.id.tv_upratio);
            if (item.getUpratio() > 0) {
                priceView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_11));
                upRatioView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_11));
            } else if (item.getUpratio() < 0) {
                priceView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_13));
                upRatioView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_13));
            } else {
                priceView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_07));
                upRatioView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_07));
            }
            // The tag icon shows only when hasprofittag is exactly 1.
            if (item.getHasprofittag() == 1) {
                holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_tag).setVisibility(View.GONE);
            }
            // At zero the unread badge is INVISIBLE rather than GONE, so it keeps its space in the
            // row.
            if (item.getNoreadmsg() > 0) {
                holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_number).setVisibility(View.INVISIBLE);
            }
            // The change uses the same two-decimal percent format as the index row, e.g. 2.345
            // shows as 2.35% in most locales.
            holder.setText(R.id.tv_stockname, item.getStockname())
                    .setText(R.id.tv_number, String.valueOf(item.getNoreadmsg()))
                    .setText(R.id.tv_stockno, item.getStockno())
                    .setText(R.id.tv_price, String.valueOf(item.getNewprice()))
                    .setText(R.id.tv_upratio, String.format("%.2f%%", item.getUpratio()));
        }
    }

    public final void updateBottomFooter() {
        // Returns early when initViews has not assigned the banner.
        if (bottomFooter == null) {
            return;
        }
        // The banner appears when it was requested and has not been tapped. When it was not
        // requested, the tap flag is cleared so that a later request shows it again.
        if (showTip == 1) {
            boolean selfStockItemClick = SpUtil.getInstance().getBoolean("selfstockitemclick");
            if (!selfStockItemClick) {
                bottomFooter.setVisibility(View.VISIBLE);
            } else {
                bottomFooter.setVisibility(View.GONE);
            }
        } else {
            // 隐藏 bottomFooter
            bottomFooter.setVisibility(View.GONE);
            SpUtil.getInstance().putBoolean("selfstockitemclick", false);
        }
        // Labels are filled only while the banner is visible. Each zero count hides its label, and
        // the last three also hide line01, line02 or line03 respectively.
        if (bottomFooter.getVisibility() == View.VISIBLE) {
            // With all four counts at zero the banner is hidden, but the label handling below
            // still runs.
            if (mainNum == 0 && distNum == 0 && messageNum == 0 && selectNum == 0) {
                bottomFooter.setVisibility(View.GONE);
            }
            int textColor15 = ContextCompat.getColor(activityRef.get(), R.color.color_15);
            if (mainNum == 0) {
                mainNumView.setVisibility(View.GONE);
            } else {
                setCountText(mainNumView, textColor15, 0, mainNum);
            }
            if (distNum == 0) {
                distNumView.setVisibility(View.GONE);
                firstDivider.setVisibility(View.GONE);
            } else {
                setCountText(distNumView, textColor15, 1, distNum);
            }
            if (messageNum == 0) {
                messageNumView.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
            } else {
                setCountText(messageNumView, textColor15, 2, messageNum);
            }
            if (selectNum == 0) {
                selectNumView.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
            } else {
                setCountText(selectNumView, textColor15, 3, selectNum);
            }
        }
    }

    /**
     * 标题后接数字，数字部分着色
     *
     * @param index 索引 0-3
     * @param num   数字
     */
    public final void setCountText(TextView textView, int textColor, int index, int num) {
        if (textView == null) {
            return;
        }
        // Example: index 0 and num 5 give the first title followed by 5, and the span from offset
        // 2 to the end colors only the 5; with 12 it colors offsets 2 to 4, so every digit is
        // covered.
        SpannableStringBuilder builder = new SpannableStringBuilder(tabTitles[index] + num);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
        builder.setSpan(foregroundColorSpan, 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    public final void observeRefreshEvent() {
        // Observed with this fragment as lifecycle owner, so delivery follows its lifecycle. Any
        // message on refresh_self_stock clears the list at once and requests the first page again;
        // the message text is ignored.
        LiveEventBus.get().with("refresh_self_stock", String.class).observe(this, msg -> {
            stockAdapter.setNewData(new ArrayList<>());
            stockAdapter.notifyDataSetChanged();
            reloadFirstPage();
        });
    }
}
