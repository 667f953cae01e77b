/*
 * Shows the user's watchlist of stocks in a pull-to-refresh list and lets them sort it by
 * price-change ratio. onResume, tryAgain and a RefreshSelfStock event each post a delayed
 * onRefresh, which checks the network and sends request 602 through initData. The response goes to
 * paserJson, which stores the parsed list in selfStocks, and to updateUI, which reads that list,
 * so paserJson must run first for the same response. updateUI fills the adapter and saves the
 * stock numbers under "self_list". Tapping the ratio header flips isDown and re-sorts the rows
 * already shown, without fetching again.
 */
package com.galrirex.fund.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.RefreshSelfStock;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.market.SearchActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.fund.person.SimulationBuySellActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockFrg extends BaseRecyclerRefreshFragment<SelfStock> implements
        NetStatusListener, TryAgainListener {

    private int isDown = 1; // 代表排序规则：1：降序；0：升序
    private TextView orderView;
    private Drawable downDrawable, upDrawable;
    /**
     * Filled only by paserJson and read by updateUI. It stays null until the first successful
     * parse, and a failed parse leaves the previous list in place.
     */
    private List<SelfStock> selfStocks = null;
    /**
     * Taken from the "simular_buy" argument. onItemClick compares it with the literal
     * "simular_buy"; a missing argument never matches.
     */
    private String hrefTag = "";

    @Override
    public int getLayoutId() {
        return R.layout.act_self_list;
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // RefreshSelfStock events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            hrefTag = getArguments().getString("simular_buy");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes this fragment the retry handler, so tryAgain below is the code that runs on a
        // retry.
        tryListener = this;
        initWidget();
        // Only the initial UI state is set here. Online, the loading spinner shows until the
        // delayed refresh posted by onResume returns data.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            showContent(false);
            showTipLayout(false);
            showLoadingProgress(true);
        }
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen resets the order to descending and the down arrow, so the
        // arrow matches isDown.
        isDown = 1;
        orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
        // The first load and each reload happen one second after resuming, not immediately.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Request number 602 must match the case labels in paserJson and updateUI, or the response
        // is ignored.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 602);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(null, callBack);
    }

    @Override
    public void initWidget() {
        downDrawable = ResourcesUtils.getDrawable(R.drawable.sico_arrowdown);
        upDrawable = ResourcesUtils.getDrawable(R.drawable.sico_arrowup);
        // getView() is available here because this runs from onViewCreated, after the super call.
        orderView = (TextView) getView().findViewById(R.id.upratio_text);
        orderView.setOnClickListener(this);
        orderView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
        orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
    }

    @Override
    public QuickAdapter2<SelfStock> getAdapter() {
        return new QuickAdapter2<SelfStock>(mContext, R.layout.layout_self_list_item) {

            @Override
            public void convert(BaseAdapterHelper helper, SelfStock item) {
                helper.setText(R.id.stockname, item.getStockname())
                        .setText(R.id.stockno, item.getStockno())
                        .setText(R.id.price_text,
                                new DecimalFormat("0.00").format(item.getCurrentprice()));
                // A suspended stock shows the fixed text with a gray background and skips the
                // ratio. Otherwise the background is red above zero, green below zero and gray at
                // exactly zero.
                if (item.isIssidecar()) {
                    helper.getTextView(R.id.upratio_text).setText("停牌");
                    helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_gray_bg);
                } else {
                    if (item.getPricechangeratio() > 0) {
                        helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_red_bg);
                    } else if (item.getPricechangeratio() < 0) {
                        helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_green_bg);
                    } else {
                        helper.getTextView(R.id.upratio_text).setBackgroundResource(R.drawable.rectangle_gray_bg);
                    }
                    helper.getTextView(R.id.upratio_text).setText(StringColorUtils.dealUpradioStr(item.getPricechangeratio(), false));
                }
                helper.getTextView(R.id.upratio_text).setTextColor(ResourcesUtils.getColor(R.color.text_color_white));
                helper.getTextView(R.id.price_text).setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
                // Visibility is set in both branches because rows are recycled, and a reused row
                // could otherwise keep the previous item's tag.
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
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Sets isRefresh before the network check, so both paths go through the refresh-state
        // handling.
        isRefresh = true;
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            ToastUtil.show(mContext, R.string.net_connection_failed);
            hideRefreshOrLoadMoreStatus();
        } else {
            initData();
        }
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        SelfStock item = mAdapter.getItem(position);
        String stockno = item.getStockno();
        // Simulation mode is checked first, so in that mode even the six listed codes open the buy
        // screen, always at index 0.
        if ("simular_buy".equals(hrefTag)) {
            new ActivityBuilder(SimulationBuySellActivity.class).set("from_where", "buy")
                    .set("stockno", item.getStockno()).set("stockname", item.getStockname())
                    .set("current_index", 0).start();
        } else if (!"399001".equals(stockno)
                && !"1A0001".equals(stockno)
                && !"399006".equals(stockno)
                && !"1A0300".equals(stockno)
                && !"399005".equals(stockno)
                && !"399300".equals(stockno)) {
            // Any number other than the six listed codes opens the market page with pagetype 2.
            new ActivityBuilder(MarketIndexPageActivity.class)
                    .set("pagetype", 2).set("stockno", stockno).start();
        } else {
            // The six listed codes open the market page with pagetype 1.
            new ActivityBuilder(MarketIndexPageActivity.class)
                    .set("pagetype", 1).set("stockno", stockno).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upratio_text: // 涨跌幅排序
                // Toggles between 1 (descending, down arrow) and 0 (ascending, up arrow).
                // orderUpratio then reads the new value.
                if (isDown == 1) {
                    isDown = 0;
                    orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
                } else {
                    isDown = 1;
                    orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
                }
                orderUpratio();
                break;

            default:
                break;
        }
    }

    @Override
    public void tryAgain() {
        // Puts the screen back into its loading state before the delayed refresh, the same state
        // onViewCreated sets when online.
        showContent(false);
        showTipLayout(false);
        showLoadingProgress(true);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);
    }

    @Override
    public void onError(int apinum) {
        // Stops the refresh indicator first, so a failed request does not leave it spinning.
        hideRefreshOrLoadMoreStatus();
        showFailUI();
        ToastUtil.show(mContext, R.string.net_connection_failed);
    }

    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum) {
            case 602:
                try {
                    // The rows come from data.lststockinfo in the response. A missing key throws
                    // JSONException, which is caught below.
                    selfStocks = JsonHelper.deserializeList(json.getJSONObject("data")
                            .getJSONArray("lststockinfo").toString(), SelfStock.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {
        hideRefreshOrLoadMoreStatus();
        switch (apinum) {
            case 602:
                // Clearing first keeps repeated refreshes from duplicating rows.
                mAdapter.clear();
                // An empty or missing result also clears the stored list to "". It then shows an
                // add-stock tip that opens search when the user's level id is above 0, and login
                // otherwise.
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
                            if (infoHelper.getLevelId() > 0) {
                                new ActivityBuilder(SearchActivity.class).start();
                            } else {
                                new ActivityBuilder(LoginActivity.class).start();
                            }
                        }
                    });
                    setTipText("尚未添加自选");
                    // Returns here so the populated-list steps below are skipped.
                    return;
                }
                showContent(true);
                showTipLayout(false);
                // 放到本地
                saveToLocalSelf2();
                // Rows appear in server order. The sort arrow was reset to descending, but no sort
                // runs until the header is tapped.
                mAdapter.addAll(selfStocks);
                break;

            default:
                break;
        }
    }

    /**
     * Merges the fetched numbers into the stored list, then orders rows by that list. Example:
     * stored "600000" and fetched [000001, 600000] give "600000,000001", so 600000 is shown first.
     */
    private void saveToLocalSelf() {
        // 获取本地自选股票列表
        String selflist = pHelper.getString("self_list", "");
        for (SelfStock item : selfStocks) {
            if (TextUtils.isEmpty(selflist)) {
                selflist += item.getStockno();
                continue;
            }
            // The check reads the stored preference, not the string being built in this loop.
            if (!isExistInSelfList(item.getStockno())) {
                selflist = selflist + "," + item.getStockno();
            }
        }
        // 更新本地自选股票列表
        pHelper.putString("self_list", selflist);
        // 展示在自选页面
        selflist = pHelper.getString("self_list", "");
        List<SelfStock> newSelfStocks = new ArrayList<SelfStock>();
        if (!TextUtils.isEmpty(selflist)) {
            String[] stocknos = selflist.split(",");
            if (stocknos != null && stocknos.length > 0) {
                for (String stockno : stocknos) {
                    for (SelfStock item : selfStocks) {
                        // The contains check keeps a stock from being added twice when its number
                        // appears more than once in the stored string.
                        if (stockno.equals(item.getStockno()) && !newSelfStocks.contains(item)) {
                            newSelfStocks.add(item);
                        }
                    }
                }
            }
        }
        mAdapter.addAll(newSelfStocks);
    }

    /**
     * Replaces the stored list with the fetched numbers only, in server order, ignoring what was
     * stored before. Example: [600000, 000001] gives "600000,000001".
     */
    private void saveToLocalSelf2() {
        String selflist = "";
        for (SelfStock item : selfStocks) {
            if (TextUtils.isEmpty(selflist)) {
                selflist += item.getStockno();
                continue;
            }
            // A number is appended only if the string built so far does not already contain it as
            // text.
            if (!selflist.contains(item.getStockno())) {
                selflist = selflist + "," + item.getStockno();
            }
        }
        // 更新本地自选股票列表
        pHelper.putString("self_list", selflist);
    }

    /**
     * 缓存本地判断自选是否存在
     */
    private boolean isExistInSelfList(String stockno) {
        // Returns true only when the stored comma-separated string contains stockno as text. An
        // empty store always gives false.
        String selflist = pHelper.getString("self_list", "");
        if (TextUtils.isEmpty(selflist) || !selflist.contains(stockno)) {
            return false;
        }
        return true;
    }

    /**
     * Orders stocks by price-change ratio: type 1 puts the largest first, and any other value puts
     * the smallest first.
     */
    public class UpratioComparator implements Comparator<SelfStock> {

        private int type;

        public UpratioComparator(int type) {
            this.type = type;
        }

        @Override
        public int compare(SelfStock lhs, SelfStock rhs) {
            double upratio1 = lhs.getPricechangeratio();
            double upratio2 = rhs.getPricechangeratio();
            if (type == 1) {
                // Example with type 1: lhs 1.5 and rhs 3.0 returns 1, so rhs is placed before lhs,
                // giving descending order.
                return upratio2 > upratio1 ? 1 : (upratio2 == upratio1 ? 0 : -1);
            } else {
                // The signs are mirrored from the branch above, so lhs 1.5 and rhs 3.0 returns -1
                // and lhs stays first, giving ascending order.
                return upratio2 > upratio1 ? -1 : (upratio2 == upratio1 ? 0 : 1);
            }
        }
    }

    /**
     * 根据涨跌幅排序
     */
    private void orderUpratio() {
        // Sorts the list mAdapter.getData() returns using the current isDown, then tells the
        // adapter to redraw.
        Collections.sort(mAdapter.getData(), new UpratioComparator(isDown));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles RefreshSelfStock on the main thread. It resets to descending and reloads after 300
     * ms, sooner than the one-second delay in onResume.
     */
    public void onEventMainThread(RefreshSelfStock refresh) {
        isDown = 1;
        orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onRefresh();
            }
        }, 300);
    }
}
