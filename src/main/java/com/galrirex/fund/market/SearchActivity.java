/*
 * Stock search screen: a custom stock keyboard types into an auto-complete box, which filters a
 * list through one shared adapter. Tapping a row records the stock in search history, then acts on
 * the launch mode from the "type" extra: open the quote page, open simulated buying, or hand the
 * stock back to the caller with RESULT_OK. Each resume sends request 602 for the self-selected
 * list. paserJson keeps the parsed list, and updateUI rewrites the "self_list" preference and
 * reloads history into the adapter. History is a comma-joined string of stock numbers stored under
 * "search_history" and written on a background thread.
 */
package com.galrirex.fund.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.SearchAdapter;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.fund.person.SimulationBuySellActivity;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.db.StockQueryHelper;
import com.galrirex.support.keyboard.StockKeyboard;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.text.ClearableAutoCompeleteText;
import com.galrirex.support.ui.BaseSearchActivity;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索股票
 *
 */
public class SearchActivity extends BaseSearchActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, NetStatusListener {
    // 行情界面
    public static final int GOTO_MARKET = 0x01;
    // 带参数返回
    public static final int PARAM_BACK = 0x02;
    // 模拟交易买入
    public static final int GOTO_MOCK_TRADE_BUY = 0x03;

    /*** 搜索数据列表 **/
    private List<SelfStock> mList = new ArrayList<SelfStock>();
    /**
     * Stocks shown as search history, in stored order. A picked stock is inserted at the start
     * before saving.
     */
    private List<SelfStock> hList = new ArrayList<SelfStock>();
    // mode
    private int type = GOTO_MARKET;
    /** 输入框内容 **/
    private ClearableAutoCompeleteText atEditTxt;
    /*** 适配器 **/
    private SearchAdapter mAdapter;
    // 清空
    private TextView clearTxt;
    /** 列表 **/
    private ListView mListView;
    /**
     * 键盘
     **/
    private StockKeyboard keyboard;
    /***
     * 自选列表
     **/
    private List<SelfStock> selfStocks;

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unknown value matches no branch in onItemClick, so a row tap then only saves history
        // and the screen stays open.
        type = getIntent().getIntExtra("type", GOTO_MARKET);
        // initAutoTxt dereferences atEditTxt, which only initTitle assigns, so initTitle must
        // already have run by this point.
        initWidget();
        initData();
    }

    @Override
    public void initTitle() {
        // 搜索框
        atEditTxt = searchHelper.getEditText();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initWidget() {
        // The adapter is built first because both the search box and the list view bind to this
        // same instance, so typed results and history share one data set.
        initAdapter();
        initAutoTxt();
        initListView();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mAdapter = new SearchAdapter(mList, this, R.layout.layout_search_list_item);
    }

    /**
     * 初始化搜索框
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initAutoTxt() {
        // A zero drop-down height keeps the auto-complete popup from appearing. Matches show in
        // the list view, which holds the same adapter.
        atEditTxt.setDropDownHeight(0);
        atEditTxt.setAdapter(mAdapter);
        // Filtering starts only once at least two characters are in the box.
        atEditTxt.setThreshold(2);
        // Returning true consumes the touch, so the box's own touch handling does not run and the
        // stock keyboard is shown instead. keyboard is assigned later in initListView, but touches
        // only arrive after setup has finished.
        atEditTxt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!keyboard.isShowing()) {
                    keyboard.show();
                }
                return true;
            }
        });
        atEditTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-history link is visible only while the box is empty. Any typed text
                // hides it.
                if (TextUtils.isEmpty(atEditTxt.getText().toString()))
                    clearTxt.setVisibility(View.VISIBLE);
                else
                    clearTxt.setVisibility(View.GONE);
            }
        });
        // clearTxt is assigned after the watcher is attached, so the watcher dereferences it only
        // on edits made after this point.
        clearTxt = (TextView) findViewById(R.id.clear_txt);
        // Clicks reach onClick below, where this id clears history.
        clearTxt.setOnClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // The keyboard is created after the list view exists because the next calls take that
        // list. The touch listener, the scroll callback and onBackPressed all dereference this
        // field.
        keyboard = new StockKeyboard(this, atEditTxt, R.id.kayboard_view);
        keyboard.editTextShowKeyboard();
        keyboard.ListviewHideKeyboard(mListView);
        keyboard.show();
    }

    /**
     * 保存搜索记录
     **/
    private void saveHistoryRecord() {
        // The string is built and stored on a new thread, which reads hList as it runs. At most 15
        // distinct numbers are written, in hList order.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String saveLog = "";
                int len = 15;
                for (int i = 0, size = hList.size(); i < size; i++) {
                    if (i < len) {
                        String stockno = hList.get(i).getStockno();
                        if (i == 0) {
                            saveLog = stockno;
                        } else {
                            // The duplicate test is a substring match on the joined string. Each
                            // skipped entry raises len by one, so a skip does not use up one of
                            // the 15 slots. Example: [A, B, A, C] hits at i=2, len becomes 16, and
                            // the result is "A,B,C".
                            if (!saveLog.contains(stockno)) {
                                saveLog = saveLog + "," + stockno;
                            } else {
                                len++;
                            }
                        }
                    }
                }
                // An empty hList writes an empty string, which getHistoryRecord reads as no
                // history.
                pHelper.putString("search_history", saveLog);
            }
        }).start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取自选股列表
        getSelfInfos();
    }

    /**
     * 获取自选股列表
     */
    private void getSelfInfos() {
        // The 602 here matches the 602 case in paserJson and updateUI, which handle this reply.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 602);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(null, callBack);
    }

    /**
     * Membership is a substring test on the stored comma-joined "self_list" string.
     */
    private boolean isExistInSelfList(SelfStock item) {
        String selflist = pHelper.getString("self_list", "");
        if (!TextUtils.isEmpty(selflist) && selflist.contains(item.getStockno())) {
            return true;
        }
        return false;
    }

    /**
     * 获取搜索记录
     **/
    private void getHistoryRecord() {
        // hList and the adapter are both rebuilt from the stored string, so the list shows exactly
        // the saved history in stored order.
        String history = pHelper.getString("search_history", "");
        hList.clear();
        mAdapter.clear();
        if (!TextUtils.isEmpty(history)) {
            String[] stocknos = history.split(",");
            for (String stock : stocknos) {
                SelfStock item = new SelfStock();
                item.setStockno(stock);
                // The lookup result is dereferenced directly, so every stored number must be found
                // in the local stock database.
                item.setStockname(StockQueryHelper.build().findByStockNo(stock).getStockname());
                hList.add(item);
            }
        }
        // With no stored history this adds nothing and the adapter stays empty.
        mAdapter.addAll(hList);
    }

    /**
     * 清空搜索历史
     **/
    private void clearHistory() {
        // Memory, the adapter and the stored preference are all cleared, so the history stays gone
        // after the next resume reloads it.
        hList.clear();
        mAdapter.clear();
        pHelper.putString("search_history", "");
        ToastUtil.show(this, "清除成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_txt:// 清空
                clearHistory();
                break;
            case R.id.Left_back:// 返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped stock goes to the front of hList before saving, so it is stored first. An
        // earlier copy further back is then skipped by the duplicate test in saveHistoryRecord.
        SelfStock item = mAdapter.getItem(position);
        String stockno = item.getStockno();
        hList.add(0, item);
        saveHistoryRecord();
        if (type == GOTO_MARKET) {
            // These six numbers open the index layout (pagetype 1). Every other stock opens
            // pagetype 2.
            if ("399001".equals(stockno) || "1A0001".equals(stockno) || "399006".equals(stockno)
                    || "1A0300".equals(stockno) || "399005".equals(stockno) || "399300".equals(stockno)) {
                // 指数跳转
                new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 1).set("stockno", stockno).start();
            } else {
                new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", stockno).start();
            }
            finish();
        } else if (type == GOTO_MOCK_TRADE_BUY) {
            new ActivityBuilder(SimulationBuySellActivity.class).set("from_where", "buy")
                    .set("stockno", item.getStockno()).set("stockname", item.getStockname()).set("current_index", 0)
                    .start();
            finish();
        } else if (type == PARAM_BACK) {
            Intent intent = new Intent();
            // The caller reads the chosen stock from the "search_stock" extra of this RESULT_OK
            // intent.
            intent.putExtra("search_stock", item);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change, including the return to idle, hides the stock keyboard.
        if (keyboard.isShowing()) {
            keyboard.hide();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onBackPressed() {
        // The first back press only dismisses a showing keyboard. A press with it hidden finishes
        // the screen. The Left_back button in onClick takes the same path.
        if (keyboard.isShowing()) {
            keyboard.hide();
        } else {
            finish();
        }
    }

    @Override
    public void onError(int apinum) {
        // A failure only shows a toast. updateUI does not run, so history is not reloaded on this
        // resume.
        ToastUtil.show(this, R.string.net_connection_failed);
    }

    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum) {
            case 602:
                try {
                    // updateUI reads the list stored here. On a JSONException selfStocks keeps its
                    // previous value, which is null before any reply has parsed.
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
    public void updateUI(int apinum, JSONObject json) {
        switch (apinum) {
            case 602:
                // An empty or missing list clears the stored "self_list". Otherwise it is rebuilt
                // from the server numbers. Both branches then reload the history.
                if (selfStocks == null || selfStocks.size() == 0) {
                    pHelper.putString("self_list", "");
                    getHistoryRecord();
                } else {
                    String selflist = "";
                    // Example: server numbers A, B, A give "A,B", with the repeat dropped by the
                    // substring test.
                    for (SelfStock item : selfStocks) {
                        if (TextUtils.isEmpty(selflist)) {
                            selflist += item.getStockno();
                        } else {
                            if (!selflist.contains(item.getStockno())) {
                                selflist += "," + item.getStockno();
                            }
                        }
                    }
                    pHelper.putString("self_list", selflist);
                    getHistoryRecord();
                }

                break;
            default:
                break;
        }
    }

}
