/*
 * Builds a daily market-opportunity screen: a header of index texts, a paged list of hot points, a
 * single-row grid of fermented points and a list of abnormal stocks, all above a recycler list of
 * Diggold rows. A refresh first checks the network, then calls initData. If no date is chosen yet,
 * initData requests the date list (1206). Its handling fills popList, builds the date popup and
 * requests the day's data (1201) with the first entry. The 1201 response is parsed into index and
 * drawn by updateWidget. Tapping the add button sends request 601, and the row it marks is kept in
 * clickPosition until the response. EventBus events, registered in onCreate and unregistered in
 * onDestroy, dismiss the popup or trigger a reload.
 */
package com.galrirex.fund.chance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.ChoiceDataAdapter;
import com.galrirex.fund.entity.Abnormalstock;
import com.galrirex.fund.entity.Diggold;
import com.galrirex.fund.entity.Fermentedpoint;
import com.galrirex.fund.entity.Hostpoint;
import com.galrirex.fund.entity.InformationIndex;
import com.galrirex.fund.entity.PopData;
import com.galrirex.fund.entity.PopWindowItemClickListener;
import com.galrirex.fund.entity.RefreshChanceSelf;
import com.galrirex.fund.entity.RefreshSelfStock;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.entity.HideChancePop;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ordinal.adapter.AutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.utils.ViewUtils;
import com.galrirex.support.widget.NestedGridView;
import com.galrirex.support.widget.NestedListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChanceFrg extends BaseRecyclerRefreshFragment<Diggold> implements AdapterView.OnItemClickListener, NetStatusListener, TryAgainListener, PopWindowItemClickListener {

    /**
     * Last InformationIndex parsed from request 1201; it stays null until the first successful
     * parse, and updateWidget does nothing while it is null.
     */
    private InformationIndex index;
    private TextView emotionText;
    private TextView trendText;
    private TextView metaphaseText;
    private TextView strategyText;
    private TextView pTrendText;
    private TextView participationText;

    private NestedListView hListView;
    private NestedGridView fGridView;
    private NestedListView nListView;
    private AutoAdapter<Hostpoint> hotAdapter;
    private AutoAdapter<Abnormalstock> norAdapter;
    private AutoAdapter<Fermentedpoint> ferAdapter;
    /**
     * Set to true by onRefresh; while true, updateWidget clears the recycler rows before adding
     * the new ones so a reload does not append to the old rows.
     */
    private boolean isRefresh = true;
    /**
     * Number of three-item pages the hot points are split into; currentRadom is the 0-based page
     * on screen.
     */
    private int radomTotal;
    private int currentRadom;
    /**
     * Page index mapped to the up to three hot points shown on that page.
     */
    private Map<Integer, List<Hostpoint>> map;

    /**
     * Date choices for the title popup, rebuilt from response 1206; the same list object is handed
     * to choiceAdapter, so later rebuilds show through it.
     */
    private List<PopData> popList = new ArrayList<PopData>();

    private PopupWindow popupWindow;
    private ListView popListView;
    private ChoiceDataAdapter choiceAdapter;
    /**
     * Value sent as "selectdate"; it is empty until the date list first loads, and that makes
     * initData fetch the dates before any data.
     */
    private String currentPopData;
    /**
     * 0 until the first 1201 response is drawn; the success toast is shown only while it is 0.
     */
    private int first_loaded = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread handlers receive HideChancePop and
        // RefreshChanceSelf; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Routes the base fragment's try-again action to tryAgain, which reloads through
        // onRefresh.
        tryListener = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
        // With no connection at startup it shows the failure UI and sends nothing; otherwise
        // onRefresh starts the 1206 → 1201 request chain.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            onRefresh();
        }
    }

    @Override
    public void initTitle() {
        titleHelper.setTitle(R.string.today);
        // Puts a dropdown drawable on the right of the title; a tap on the title toggles the date
        // popup (center_title in onClick).
        titleHelper.getTitleText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.navico_dropdown, 0);
        titleHelper.setLeftBackImage(R.drawable.navico_sevice);
    }

    @Override
    public void initWidget() {
        // Hands the recycler the same event type that onEventMainThread(HideChancePop) handles by
        // dismissing the date popup.
        mRecyclerView.setHidePop(new HideChancePop());
    }

    @Override
    public QuickAdapter2<Diggold> getAdapter() {
        return new QuickAdapter2<Diggold>(mContext, R.layout.layout_next_who_item) {

            @Override
            public void convert(BaseAdapterHelper helper, Diggold item) {
                helper.setText(R.id.stockname, item.getStockname()).
                        setText(R.id.abnormal_type, item.getAbnormaltype());
                // A hasselect of 1 shows the attended marker instead of the add button, and it
                // records the stock number in the local self list each time the row is bound.
                if (item.getHasselect() == 1) {
                    helper.setVisible(R.id.has_attend, true);
                    helper.setVisible(R.id.add_self, false);
                    addSelfToLocal(item.getStockno());
                } else {
                    helper.setVisible(R.id.add_self, true);
                    helper.setVisible(R.id.has_attend, false);
                }
                // The listener is set again on every bind. A logged-in user (level id above 0)
                // sends request 601, and anyone else is sent to the login screen.
                helper.getImageView(R.id.add_self).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (infoHelper.getLevelId() > 0) {
                            // adapter positions are offset by the header view
                            clickPosition = helper.getAdapterPosition() - 1;
                            // The index is kept in a field so the 601 response can mark this same
                            // row; a second tap before that response overwrites it.
                            addSelfStock(getItem(clickPosition).getStockno());
                        } else {
                            new ActivityBuilder(LoginActivity.class).start();
                        }

                    }
                });
            }
        };
    }

    @SuppressLint("InflateParams")
    @Override
    public View getHeaderView() {
        // Inflated without a parent; the text and list views are kept in fields so updateWidget
        // can fill them after each 1201 response.
        headerView = mInflater.inflate(R.layout.layout_how_buy_frag_header, null);
        emotionText = (TextView) headerView.findViewById(R.id.grail_emotion);
        emotionText.setOnClickListener(this);
        headerView.findViewById(R.id.judge_enter).setOnClickListener(this);
        headerView.findViewById(R.id.random_change).setOnClickListener(this);
        trendText = (TextView) headerView.findViewById(R.id.trend_tendency);
        metaphaseText = (TextView) headerView.findViewById(R.id.metaphase_structure);
        strategyText = (TextView) headerView.findViewById(R.id.strategy_tactics);
        pTrendText = (TextView) headerView.findViewById(R.id.possible_trend);
        participationText = (TextView) headerView.findViewById(R.id.participation_strategy);
        hListView = (NestedListView) headerView.findViewById(R.id.today_list_view);
        fGridView = (NestedGridView) headerView.findViewById(R.id.abnor_grid_view);
        nListView = (NestedListView) headerView.findViewById(R.id.abnor_list_view);
        // All three nested lists share onItemClick, which tells them apart by the parent view's
        // id.
        hListView.setOnItemClickListener(this);
        fGridView.setOnItemClickListener(this);
        nListView.setOnItemClickListener(this);
        return headerView;
    }

    @Override
    public void initData() {
        // popList is assigned only at its declaration, so this in effect turns on currentPopData.
        // If it is empty the date list is fetched first; otherwise the current date's data is
        // requested again.
        if (popList == null || TextUtils.isEmpty(currentPopData)) {
            initPopData();
        } else {
            requestListData(currentPopData);
        }
    }

    private void initPopData() {
        // Request number 1206 returns the date list; its result is handled under the same number
        // in paserJson and updateUI.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 1206);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(null, callBack);
    }

    /**
     * Requests the day's data (1201) for the given date string, sent as "selectdate".
     */
    private void requestListData(String data) {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("selectdate", data));
        NetCallBackBackground callBack = new NetCallBackBackground(className, 1201);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    @SuppressLint("InflateParams")
    private void initPopWindow() {
        // Built only once, on the first date-list load; until then the title tap does nothing. The
        // height is five item heights plus 4 px, e.g. a 48 px item gives 5 × 48 + 4 = 244 px.
        if (popupWindow == null) {
            View view = mInflater.inflate(R.layout.layout_popup_from_top, null);
            popListView = (ListView) view.findViewById(R.id.list_view);
            choiceAdapter = new ChoiceDataAdapter(popList, mContext, R.layout.layout_pop_list_item);
            choiceAdapter.setClickListener(this);
            popListView.setAdapter(choiceAdapter);


            View itemView = mInflater.inflate(R.layout.layout_pop_list_item, null);
            int itemHeight = ViewUtils.measureHeight(itemView);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 5 + 4);
        }
        // Applied on every call, so each reload of the date list resets these two flags on the
        // existing popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
    }

    @SuppressLint("UseSparseArrays")
    private void updateWidget() {
        if (index != null) {
            emotionText.setText(index.getEmotion());
            trendText.setText(index.getShorttrend());
            metaphaseText.setText(index.getMidtrend());
            strategyText.setText(index.getStrategy());
            // Both lines get a fixed label prefix, and each is hidden when its source text is
            // empty.
            pTrendText.setText("可能走势:" + index.getFuturetrend());
            participationText.setText("参与策略:" + index.getJoinstrategy());
            if (TextUtils.isEmpty(index.getFuturetrend())) {
                ViewUtils.setVisible(pTrendText, false);
            } else {
                ViewUtils.setVisible(pTrendText, true);
            }
            if (TextUtils.isEmpty(index.getJoinstrategy())) {
                ViewUtils.setVisible(participationText, false);
            } else {
                ViewUtils.setVisible(participationText, true);
            }
            List<Hostpoint> points = index.getHostpoints();
            if (points != null) {
                // split the hot points into pages of three
                int size = points.size();
                if (size % 3 == 0) {
                    radomTotal = size / 3;
                } else {
                    radomTotal = size / 3 + 1;
                }
                map = new HashMap<Integer, List<Hostpoint>>();
                for (int m = 0; m < radomTotal; m++) {
                    List<Hostpoint> tempPoint = new ArrayList<Hostpoint>();
                    for (int i = 0; i < 3; i++) {
                        if (m * 3 + i <= size - 1) {
                            tempPoint.add(points.get(m * 3 + i));
                        }
                    }
                    map.put(m, tempPoint);
                }

            }
            // When the index has no hot points, the map from an earlier load is kept; only a map
            // that was never built is replaced by an empty one.
            if (map == null) {
                map = new HashMap<Integer, List<Hostpoint>>();
            }
            // Brings the page index back in range after the data shrinks, e.g. page 2 with only 2
            // pages becomes page 0. With 0 pages, map.get(0) yields no page.
            if (currentRadom >= radomTotal) {
                currentRadom = 0;
            }
            // Each hot row shows the block name between # marks and the hype cycle, plus the join
            // position in a coloured font followed by the news title, rendered through
            // Html.fromHtml.
            hotAdapter = new AutoAdapter<Hostpoint>(map.get(currentRadom), mContext,
                    R.layout.layout_today_hot_item) {

                @Override
                public void convert(ViewHolderHelper viewHolder, int position, Hostpoint t) {
                    viewHolder.setText(R.id.news_title, "#" + t.getBlockname() + "#").
                            setText(R.id.block_name, t.getHypecycle());
                    Spanned centerTxt = Html.fromHtml("<font color='#066ada'>"
                            + t.getJoinposition() + "</font>" + " -" + t.getNewstitle());
                    ((TextView) viewHolder.getView(R.id.join_center)).setText(centerTxt);
                }
            };

            ferAdapter = new AutoAdapter<Fermentedpoint>(index.getFermentedpoints(),
                    mContext, R.layout.layout_fermented_point_item) {

                @Override
                public void convert(ViewHolderHelper viewHolder, int position, Fermentedpoint t) {
                    viewHolder.setText(R.id.concept, t.getConcept()).
                            setText(R.id.join_center, t.getJoinposition()).
                            setText(R.id.hypecycle, t.getHypecycle());
                }
            };
            norAdapter = new AutoAdapter<Abnormalstock>(index.getAbnormalstocks(),
                    mContext, R.layout.layout_abnormal_stock_item) {

                @Override
                public void convert(ViewHolderHelper viewHolder, int position, Abnormalstock t) {
                    viewHolder.setText(R.id.stockname, t.getStockname()).
                            setText(R.id.upratio, Html.fromHtml(
                                    StringColorUtils.dealUpradioColor(t.getUpratio())).toString()).
                            setText(R.id.abnormal_title, Html.fromHtml(Html.fromHtml(
                                    t.getAbnormaltitle()).toString()).toString());
                    // The sign of the ratio picks the style: positive is red text with the red
                    // arrow, negative is green text with the green arrow, and zero is gray with no
                    // drawable.
                    if (t.getUpratio() > 0) {
                        viewHolder.setTextColorRes(R.id.upratio, R.color.text_color_red);
                        ((TextView) viewHolder.getView(R.id.upratio)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sico_arrowred, 0);
                    } else if (t.getUpratio() < 0) {
                        viewHolder.setTextColorRes(R.id.upratio, R.color.text_color_green);
                        ((TextView) viewHolder.getView(R.id.upratio)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sico_arrowgreen, 0);
                    } else {
                        viewHolder.setTextColorRes(R.id.upratio, R.color.text_color_gray);
                        ((TextView) viewHolder.getView(R.id.upratio)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            };
            // Clearing before addAll keeps a refresh from stacking a second copy of the rows.
            if (isRefresh) {
                mAdapter.clear();
            }
            hListView.setAdapter(hotAdapter);
            fGridView.setAdapter(ferAdapter);
            nListView.setAdapter(norAdapter);

            // lay the grid out as a single row, three items per screen width
            int totalCount = fGridView.getAdapter().getCount();
            int totalItemWidth = BaseContext.getDisplayMetrics().widthPixels - ResourcesUtils.dpToPx(10) * 4;
            float itemWidth = (totalItemWidth / 3);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fGridView.getLayoutParams();
            params.width = (int) (totalCount * itemWidth + (totalCount - 1) * ResourcesUtils.dpToPx(10));
            fGridView.setLayoutParams(params);
            fGridView.setNumColumns(totalCount);
            fGridView.setColumnWidth((int) itemWidth);
            mAdapter.addAll(index.getDiggolds());
            // The header view is added again after every successful 1201 update.
            mRecyclerView.addHeaderView(headerView);
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh is set before the network check. When offline, the user gets a toast and the
        // spinner stops without a request.
        isRefresh = true;
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            ToastUtil.show(mContext, R.string.net_connection_failed);
            hideRefreshOrLoadMoreStatus();
        } else {
            initData();
        }

    }

    /**
     * Left empty: every row comes from the single 1201 response.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any HideChancePop posted anywhere closes the date popup if it is showing.
     */
    public void onEventMainThread(HideChancePop pop) {
        dismissPop();
    }

    /**
     * A RefreshChanceSelf event reloads the currently chosen date through the normal refresh path.
     */
    public void onEventMainThread(RefreshChanceSelf howbuy) {
        onRefresh();
    }

    private void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The emotion text and judge_enter both open TapeDetailsActivity.
            case R.id.grail_emotion:
                new ActivityBuilder(TapeDetailsActivity.class).start();
                break;
            case R.id.judge_enter:
                new ActivityBuilder(TapeDetailsActivity.class).start();
                break;
            // The left title image set in initTitle opens the chat for a logged-in user and the
            // login screen otherwise.
            case R.id.Left_back:
                if (infoHelper.getLevelId() > 0) {
                    new ActivityBuilder(ChatActivity.class).start();
                } else {
                    new ActivityBuilder(LoginActivity.class).start();
                }

                break;
            case R.id.center_title:
                // The popup is null until the date list has loaded, so before that a title tap
                // does nothing.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(titleHelper.getTitleLayout());
                    }
                }

                break;
            case R.id.random_change:
                // Moves to the next page and wraps around: with 3 pages it goes 0 → 1 → 2 → 0.
                // With 0 pages the index stays at 0. The hot list then gets a new adapter over
                // that page.
                if (currentRadom < radomTotal) {
                    currentRadom++;
                    if (currentRadom == radomTotal) {
                        currentRadom = 0;
                    }
                }
                hotAdapter = new AutoAdapter<Hostpoint>(map.get(currentRadom), mContext,
                        R.layout.layout_today_hot_item) {

                    @Override
                    public void convert(ViewHolderHelper viewHolder, int position, Hostpoint t) {
                        viewHolder.setText(R.id.news_title, "#" + t.getBlockname() + "#").
                                setText(R.id.block_name, t.getHypecycle());
                        Spanned centerTxt = Html.fromHtml("<font color='#e8322c'>"
                                + t.getJoinposition() + "</font>" + " -" + t.getNewstitle());
                        ((TextView) viewHolder.getView(R.id.join_center)).setText(centerTxt);
                    }
                };
                hListView.setAdapter(hotAdapter);
                break;
            default:
                break;
        }
    }

    private void addSelfStock(String stockno) {
        NetCallBackBackground callBack = new NetCallBackBackground(className, 601);
        callBack.setNetListener(this);
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("stockno", stockno));
        NetManager.RequestASyncBackground(params, callBack);
    }

    /**
     * The self list is one comma-separated string under the preference key "self_list". The first
     * number is stored without a comma, and a number already found is not added again. For
     * example, "" plus 600001 gives "600001", then adding 000002 gives "600001,000002". The string
     * is written back even when it is unchanged.
     */
    private void addSelfToLocal(String stockno) {
        String selflist = pHelper.getString("self_list", "");
        if (TextUtils.isEmpty(selflist)) {
            selflist = selflist + stockno;
        } else if (!isExistInSelfList(stockno)) {
            selflist = selflist + "," + stockno;
        }
        pHelper.putString("self_list", selflist);
    }

    /**
     * Presence is a substring search over the stored string; an empty list always gives false.
     */
    private boolean isExistInSelfList(String stockno) {
        String selflist = pHelper.getString("self_list", "");
        if (!TextUtils.isEmpty(selflist)) {
            if (selflist.contains(stockno)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the adapter of the list that was tapped. Hot rows open
        // HotTodayDetailsActivity with blockname and hostid. Fermented items pass their
        // fermentedid under "hostid". Abnormal stocks open MessageDetailsActivity with their url
        // and a "name(code)" title.
        if (parent.getId() == R.id.today_list_view) {
            Hostpoint item = hotAdapter.getItem(position);
            new ActivityBuilder(HotTodayDetailsActivity.class).set("blockname",
                    item.getBlockname()).set("hostid", item.getHostid()).start();
        } else if (parent.getId() == R.id.abnor_grid_view) {
            Fermentedpoint item = ferAdapter.getItem(position);
            new ActivityBuilder(HotNotDetailsActivity.class).set("concept", item.getConcept()).
                    set("hostid", item.getFermentedid()).start();
        } else if (parent.getId() == R.id.abnor_list_view) {
            Abnormalstock item = norAdapter.getItem(position);
            new ActivityBuilder(MessageDetailsActivity.class).set("url", item.getUrl()).
                    set("title", item.getStockname() + "(" + item.getStockno() + ")").start();
        }

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // A recycler row opens its message detail with the row's url and a "name(code)" title.
        Diggold item = mAdapter.getItem(position);
        new ActivityBuilder(MessageDetailsActivity.class).set("url", item.getUrl()).
                set("title", item.getStockname() + "(" + item.getStockno() + ")").start();
    }

    /**
     * Row index of the last add-button tap; the 601 response reads it to mark that row.
     */
    private int clickPosition;

    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum) {
            case 1201:
                // The whole response becomes the InformationIndex; nothing is drawn here, since
                // updateWidget runs from updateUI for 1201.
                index = JsonHelper.deserialize(json.toString(), InformationIndex.class);
                break;
            case 1206:
                try {
                    // Rebuilds popList from the "data" string array. Entry 0 is labelled with the
                    // "today" string and selected, and the others are formatted as yyyy-MM-dd by
                    // TimeUtils. A null or empty array leaves the previous list in place, and a
                    // JSON error is only logged.
                    List<String> datas = JsonHelper.deserializeList(
                            json.getJSONArray("data").toString(), String.class);
                    if (datas != null && datas.size() != 0) {
                        popList.clear();
                        for (int m = 0; m < datas.size(); m++) {
                            PopData popData = new PopData();
                            if (m == 0) {
                                popData.setData(ResourcesUtils.getString(R.string.today));
                                popData.setSelected(1);
                            } else {
                                popData.setData(TimeUtils.getTimeString
                                        (datas.get(m), "yyyy-MM-dd"));
                                popData.setSelected(0);
                            }
                            popList.add(popData);
                        }
                    }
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
        hideRefreshOrLoadMoreStatus();
        showFailUI();
        ToastUtil.show(mContext, R.string.net_connection_failed);
    }

    @Override
    public void tryAgain() {
        onRefresh();
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {
        // The refresh spinner is hidden for every response number before the switch.
        hideRefreshOrLoadMoreStatus();
        switch (apinum) {
            case 1201:
                updateWidget();
                // The success toast appears only on the first successful load; later reloads are
                // silent.
                if (first_loaded == 0) {
                    ToastUtil.show(mContext, "刷新成功");
                }
                showContent(true);
                first_loaded = 1;
                break;
            case 1206:
                // With no dates the failure UI is shown and no data is requested. Otherwise the
                // first entry's data, which is the "today" label string, becomes currentPopData
                // and is sent as selectdate.
                if (popList.isEmpty()) {
                    showFailUI();
                    break;
                }
                currentPopData = popList.get(0).getData();
                initPopWindow();
                requestListData(currentPopData);
                break;
            case 601:
                try {
                    // Only status "001" marks the tapped row as selected, redraws it, records the
                    // stock locally and posts RefreshSelfStock for other listeners.
                    String code = NetStatusHelper.getStatusCode(json);
                    if ("001".equals(code)) {
                        mAdapter.getItem(clickPosition).setHasselect(1);
                        mAdapter.notifyItemChanged(clickPosition);
                        addSelfToLocal(mAdapter.getItem(clickPosition).getStockno());
                        EventBus.getDefault().post(new RefreshSelfStock());
                    }
                    // The notice is read whatever the status is; a missing "scorenotice" key
                    // throws JSONException, which is caught and only logged.
                    String notice = json.getString("scorenotice");
                    if (!TextUtils.isEmpty(notice)) {
                        ToastUtil.show(mContext, notice);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Index of the selected popup entry; it starts at 0, matching entry 0 being selected when the
     * date list is built.
     */
    private int checkIndex;

    @Override
    public void onPopItemClick(int position) {
        // The popup always closes. Tapping the selected entry again keeps the flags as they are;
        // any other entry takes the selected flag from the old one.
        popupWindow.dismiss();
        PopData pop = choiceAdapter.getItem(position);
        if (position == checkIndex) {
            checkIndex = position;
        } else {
            PopData old = choiceAdapter.getItem(checkIndex);
            old.setSelected(0);
            pop.setSelected(1);
            checkIndex = position;
            choiceAdapter.notifyDataSetChanged();
        }
        currentPopData = pop.getData();
        // Entry 0 restores the "today" title, and any other entry shows its date as the title.
        if (position == 0) {
            titleHelper.setTitle(R.string.today);
        } else {
            titleHelper.setTitle(currentPopData);
        }
        // The selection and title have already changed when the offline check runs, so offline
        // only the request is skipped.
        if (!NetWorkUtils.isConnectedByState(mContext)) {
            ToastUtil.show(mContext, R.string.net_connection_failed);
        } else {
            requestListData(currentPopData);
        }
    }
}
