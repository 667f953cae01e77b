/*
 * Shows a paged stock list that can be sorted three ways and filtered by a typed keyword, fetching
 * each page from the server. Every request goes to API number 327 with pagesize, pageindex and
 * ordertype, and a keyword is added when the search field is involved. The response path runs
 * through paserJson, which stores the parsed page in mList, and then updateUI, which reads mList,
 * so updateUI depends on paserJson having run first for the same response. The shared fields
 * pageindex, ordertype and hasmore decide whether a response replaces the rows (page 1) or appends
 * to them, and whether loadMore may ask for another page.
 */
package com.galrirex.fund.operation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.GoodStockNumber;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.keyboard.StockKeyboard;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.swiperefresh.SwipeRefreshLayoutFinal;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodStockFrg extends BaseRecyclerRefreshFragment<GoodStockNumber>
        implements TryAgainListener, NetStatusListener {
    /**
     * One-based page number. It is reset to 1 by refresh, by a sort change and by every keyword
     * edit, and only loadMore increments it.
     */
    int pageindex = 1;
    /**
     * Sort code sent to the server: 1 for tv_update, 2 for tv_lncrease and 3 for go_time. The
     * default of 2 matches the tv_lncrease header.
     */
    int ordertype = 2;
    /**
     * Copied from the response's "hasmore" field. Only the value 1 lets loadMore request the next
     * page.
     */
    private int hasmore;
    private int pagesize = 10;
    /**
     * Holds the last page parsed by paserJson. If parsing throws, it keeps the previous page's
     * list, and updateUI would show that list again.
     */
    List<GoodStockNumber> mList = new ArrayList<GoodStockNumber>();
    private SwipeRefreshLayoutFinal mRefreshLayout;
    /**
     * A single arrow icon that is moved between the three sort headers to mark which sort is
     * active.
     */
    Drawable drawable;
    TextView zhangfuView, tv_lncrease, new_update;
    EditText edt_theme_search;
    /**
     * Custom keyboard bound to the search field. It is created in initWidget, so onItemClick and
     * the touch listener need initWidget to have run first.
     */
    private StockKeyboard keyboard;
    LinearLayout layout_tishi;
    int test;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the retry listener, so the base class's try-again action
        // lands in tryAgain.
        this.tryListener = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets are always bound; offline, the fail UI is shown instead of loading.
        initWidget();
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            onRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_goodstockfrg;
    }

    @Override
    public void onRefresh() {
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            ToastUtil.show(getActivity(), "网络不给力");
            showFailUI();
        } else {
            // Page 1 makes updateUI clear the adapter before adding rows. loadNetData sends no
            // keyword, but it keeps the current sort.
            pageindex = 1;
            loadNetData(ordertype);
        }
    }

    @Override
    public void loadMore() {
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            ToastUtil.show(getActivity(), "网络不给力");
        } else {
            // Paging only continues while the last response reported hasmore == 1. loadpai is used
            // so the current keyword and sort still apply; for example, page 2 becomes a request
            // for page 3 with the same filter.
            if (hasmore == 1) {
                pageindex++;
                loadpai(ordertype);
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        GoodStockNumber mStockNumber = new GoodStockNumber();
        mStockNumber = mAdapter.getItem(position);
        // Opens the detail screen with the tapped row's name and number, then hides the custom
        // keyboard if it is open.
        new ActivityBuilder(StocksHighlightsActivity.class)
                .set("stockname", mStockNumber.getStockname())
                .set("stockNo", mStockNumber.getStockno())
                .start();
        if (keyboard.isShowing()) {
            keyboard.hide();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three sort cases follow the same steps: hide the system soft input, set all
            // header colors to blue, move the arrow to the tapped header, and restart at page 1
            // with the new ordertype. loadpai keeps the typed keyword.
            case R.id.tv_update:

                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                new_update.setTextColor(getResources().getColor(R.color.text_color_blue));
                zhangfuView.setTextColor(getResources().getColor(R.color.text_color_blue));
                tv_lncrease.setTextColor(getResources().getColor(R.color.text_color_blue));
                new_update.setCompoundDrawables(null, null, drawable, null);
                tv_lncrease.setCompoundDrawables(null, null, null, null);
                zhangfuView.setCompoundDrawables(null, null, null, null);
                pageindex = 1;
                ordertype = 1;
                loadpai(ordertype);
                break;
            case R.id.tv_lncrease:
                InputMethodManager inputManager2 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                tv_lncrease.setTextColor(getResources().getColor(R.color.text_color_blue));
                zhangfuView.setTextColor(getResources().getColor(R.color.text_color_blue));
                new_update.setTextColor(getResources().getColor(R.color.text_color_blue));
                tv_lncrease.setCompoundDrawables(null, null, drawable, null);
                new_update.setCompoundDrawables(null, null, null, null);
                zhangfuView.setCompoundDrawables(null, null, null, null);
                pageindex = 1;
                ordertype = 2;
                loadpai(ordertype);
                break;
            case R.id.go_time:
                InputMethodManager inputManager1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                zhangfuView.setTextColor(getResources().getColor(R.color.text_color_blue));
                new_update.setTextColor(getResources().getColor(R.color.text_color_blue));
                new_update.setCompoundDrawables(null, null, null, null);
                zhangfuView.setCompoundDrawables(null, null, drawable, null);
                tv_lncrease.setTextColor(getResources().getColor(R.color.text_color_blue));
                tv_lncrease.setCompoundDrawables(null, null, null, null);
                pageindex = 1;
                ordertype = 3;
                loadpai(ordertype);
                break;
            default:
                break;
        }
    }

    /*按排序方式和关键字请求数据*/
    private void loadpai(int orderType) {
        List<AParameter> list = new ArrayList<>();
        list.add(new AParameter("pagesize", pagesize));
        list.add(new AParameter("pageindex", pageindex));
        list.add(new AParameter("ordertype", orderType));
        // Sends the search field's text as it stands, so a sort change stays filtered by whatever
        // was typed.
        list.add(new AParameter("keyword", edt_theme_search.getText().toString()));
        // Every request uses API number 327, so all responses pass through the same 327 branch in
        // paserJson and updateUI.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 327);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    @Override
    public QuickAdapter2<GoodStockNumber> getAdapter() {
        return new QuickAdapter2<GoodStockNumber>(mContext, R.layout.layout_good_stock_newitem) {
            @Override
            public void convert(BaseAdapterHelper helper,
                                GoodStockNumber item) {
                helper.setText(R.id.stkno, item.getStockno());
                helper.setText(R.id.stkname, item.getStockname());
                helper.setText(R.id.tv_go, "入池 " + TimeUtils.dealTime2MMdd(item.getEntrytime()));
                helper.setText(R.id.tv_update, "更新 " + TimeUtils.dealTime2MMdd(item.getUpdatetime()));
                helper.setText(R.id.price, item.getBright());
                // Zero and negative ratios both count as not rising and are shown in green.
                if (item.getWeekupratio() > 0) {
                    helper.setTextColor(R.id.upradio, context.getResources().getColor(R.color.text_color_red));
                } else {
                    helper.setTextColor(R.id.upradio, context.getResources().getColor(R.color.text_color_green));
                }
                // The HTML from StringColorUtils is parsed and then joined to a String, so the
                // visible color comes from the setTextColor call above.
                helper.setText(R.id.upradio, "" + Html.fromHtml(StringColorUtils.dealUpradioColor100(item.getWeekupratio())));
            }
        };
    }

    @Override
    public View getHeaderView() {

        return null;
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget() {
        // Uses getView(), so this must run after the view exists, which is why onViewCreated calls
        // it.
        mRefreshLayout = (SwipeRefreshLayoutFinal) getView().findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        layout_tishi = (LinearLayout) getView().findViewById(R.id.layout_tishi);
        drawable = this.getResources().getDrawable(
                R.drawable.sico_arrowdown);
        zhangfuView = (TextView) getView().findViewById(
                R.id.go_time);
        new_update = (TextView) getView().findViewById(R.id.tv_update);
        tv_lncrease = (TextView) getView().findViewById(
                R.id.tv_lncrease);
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized once here to
        // its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        edt_theme_search = (EditText) getView().findViewById(R.id.edt_theme_search);
        zhangfuView.setOnClickListener(this);
        new_update.setOnClickListener(this);
        tv_lncrease.setOnClickListener(this);
        /*监听键盘*/
        edt_theme_search.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (!keyboard.isShowing()) {
                    keyboard.show();
                }
                return true;
            }
        });
        //输入关键字触发事件
        edt_theme_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                pageindex = 1;
                loadNetDataText(edt_theme_search.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Created after the listeners are registered. The listeners read keyboard only when an
        // event arrives, so it is assigned by then.
        keyboard = new StockKeyboard(getActivity(),
                edt_theme_search, R.id.kayboard_view);
        keyboard.editTextShowKeyboard();
        //页面滚动是的监听事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (keyboard.isShowing()) {
                    keyboard.hide();
                }
            }
        });

    }

    /***
     * 通过输入关键字指数数据
     * @param keyword
     */
    protected void loadNetDataText(String keyword) {

        // Builds the same request as loadpai, but the keyword comes from the caller and the sort
        // comes from the ordertype field.
        List<AParameter> list = new ArrayList<>();
        list.add(new AParameter("pagesize", pagesize));
        list.add(new AParameter("pageindex", pageindex));
        list.add(new AParameter("keyword", keyword));
        list.add(new AParameter("ordertype", ordertype));
        NetCallBackBackground callBack = new NetCallBackBackground(className, 327);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    /**
     * 黄金股票默认网络请求
     */
    private void loadNetData(int orderType) {
        // Request without a keyword, used by refresh.
        List<AParameter> list = new ArrayList<>();
        list.add(new AParameter("pagesize", pagesize));
        list.add(new AParameter("pageindex", pageindex));
        list.add(new AParameter("ordertype", orderType));
        NetCallBackBackground callBack = new NetCallBackBackground(className, 327);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    @Override
    public void tryAgain() {
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            ToastUtil.show(getActivity(), "网络不给力");
            showFailUI();
        } else {
            // Restores the content area and clears the tip views before reloading, undoing what
            // showFailUI displayed.
            showContent(true);
            showTipImage(false);
            showTipError(false);
            onRefresh();
        }
    }

    @Override
    public void onError(int apinum) {
        // Only stops the refresh or load-more indicator. The rows already shown are left
        // unchanged.
        hideRefreshOrLoadMoreStatus();
    }

    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum) {
            case 327:
                try {
                    // Stores the "data" array as the current page. Other API numbers are ignored.
                    mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), GoodStockNumber.class);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateUI(final int apinum, JSONObject json) {
        switch (apinum) {
            case 327:
                try {
                    // The indicator is hidden whatever the status value is.
                    if (json.getString("status").endsWith("001")) {
                        hideRefreshOrLoadMoreStatus();
                    } else {
                        hideRefreshOrLoadMoreStatus();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // A non-empty page replaces the rows when pageindex is 1 and appends to them
                // otherwise. The list is then shown and layout_tishi is hidden.
                if (mList.size() != 0 && mList != null) {
                    if (pageindex == 1) {
                        mAdapter.clearItems();
                    }
                    mAdapter.addAll(mList);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    layout_tishi.setVisibility(View.GONE);
                    try {
                        // Updates both the loadMore gate and the list's load-more footer from the
                        // same response flag.
                        hasmore = json.getInt("hasmore");
                        if (hasmore == 1) {
                            mRecyclerView.setHasLoadMore(true);
                        } else {
                            mRecyclerView.setHasLoadMore(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any empty result, whether on the first page or a later one, hides the whole
                    // refresh layout and shows layout_tishi.
                    mRefreshLayout.setVisibility(View.GONE);
                    layout_tishi.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
