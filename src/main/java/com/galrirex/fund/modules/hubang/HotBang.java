/*
 * Runs the hot-help page: a tab selector, a swipe-to-refresh list of hot entries loaded in pages,
 * and a bottom sheet of questions with links to the help and ask pages. Selecting a tab resets the
 * paging cursor minId to 0 and requests that tab's first page through DataRequester. In
 * onResponse, code 1101 stores the page's URLs and the question list. Code 1102 adds a page of
 * entries, replacing the old rows on the first page, sets load more from hasmore and stores the
 * next minId. Pull-to-refresh and reaching the end of the list both call initEvents, which only
 * empties the list. The URL fields read by onClick and by the parent fragment stay null until a
 * 1101 response fills them.
 */
package com.galrirex.fund.modules.hubang;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lib.fund.common.router.Router;
import lib.fund.common.net.parser.JsonParser;
import lib.fund.common.net.api.DataCallback;
import lib.fund.common.net.api.DataRequester;
import lib.fund.common.net.model.DataEvent;
import lib.fund.common.net.model.DataResponse;
import lib.fund.common.listener.SelectedListener;
import lib.fund.common.ui.hubang.QuestionItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseFragment;
import com.galrirex.fund.bean.Question;
import com.galrirex.fund.widget.BangSelectLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热帮>热帮Fragment
 */

public class HotBang extends BaseFragment implements View.OnClickListener, SelectedListener, DataCallback {

    //选择器
    public BangSelectLayout selectLayout;
    //刷新控件
    public SwipeRefreshLayout refreshLayout;
    //Rv
    public RecyclerView recyclerView;
    //Adapter
    public HotBangAdapter hotBangAdapter;
    /**
     * A new dialog is created each time the sheet is shown, and the close button dismisses the
     * most recent one.
     */
    public BottomSheetDialog bottomSheet;


    /**
     * Filled from 1101 responses; the parent fragment reads it through getSearchUrl.
     */
    public String searchUrl;
    public String userCenterUrl;

    /**
     * Together with askUrl, this is the target of the bottom sheet's entries; onClick ignores a
     * tap while its URL is null or empty.
     */
    public String helpSolutionUrl;
    public String askUrl;
    public List<Question> questions;
    public QuestionAdapter questionAdapter;
    /**
     * Holds the tab labels in selector order; onSelected maps a reported position back to its
     * label.
     */
    public List<String> tabNames;
    /**
     * The tab sent with each fetch; it is null until the first selection.
     */
    public String selectedTab;

    @Override
    public int getNormalLayoutId() {
        return R.layout.activity_hot_bang;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        //初始化选择器
        initSelectLayout();
        // initSelectLayout and the lookup below both use getView(), so initViews must run after
        // the fragment's view exists.
        getView().findViewById(R.id.tv_hubang).setOnClickListener(this);
        //刷新控件
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_11));
        // A pull turns load more off, resets the cursor to the first page and empties the list.
        // The spinner is hidden by an 800 ms timer, not by the arrival of data.
        refreshLayout.setOnRefreshListener(() -> {
            hotBangAdapter.setEnableLoadMore(false);
            //结束刷新
            refreshLayout.postDelayed(() -> refreshLayout.setRefreshing(false), 800);
            // Resetting the cursor lets the next 1102 response count as a first page, so it clears
            // the old rows.
            minId = 0;
            //重新加载数据
            initEvents();
        });
        //Rv
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // With item animations off, notifyDataSetChanged redraws the rows without animating the
        // changes.
        recyclerView.setItemAnimator(null);
        //初始化Adapter
        hotBangAdapter = new HotBangAdapter(R.layout.layout_hot_bang_item);
        // bindToRecyclerView also sets this adapter on the list, so no separate setAdapter call is
        // needed.
        hotBangAdapter.bindToRecyclerView(recyclerView);
        // Keeps the header and footer showing even while the list is empty.
        hotBangAdapter.setHeaderFooterEmpty(true, true);
        hotBangAdapter.closeLoadAnimation();
        hotBangAdapter.setLoadMoreView(new SimpleLoadMoreView());
        //滚动加载
        hotBangAdapter.setOnLoadMoreListener(() -> {
            // Reaching the end calls initEvents, which empties the list; no next-page request is
            // sent from here.
            initEvents();
        }, recyclerView);
    }

    @Override
    public void initEvents() {
        // Only empties the list; page requests are made in onSelected.
        clearList();
    }

    /**
     * Page size sent with each fetch.
     */
    public int pageSize = 10;
    /**
     * Paging cursor: 0 means the first page. After each 1102 response it holds that response's
     * minid for the next request.
     */
    public int minId = 0;
    //是否有更多
    public int hasMore;

    @Override
    public void onResponse(DataResponse response) {
        // Code 1101 carries the page links and the questions, and 1102 carries a page of entries;
        // other codes are ignored.
        switch (response.getRequestCode()) {
            case 1101: {
                JSONObject jsonObject = response.getJson();
                if ("001".equals(response.getStatus())) {
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Keys are read in order, so a missing key throws and leaves the later
                        // fields with their old values.
                        searchUrl = data.getString("searchurl");
                        userCenterUrl = data.getString("usercenterurl");
                        helpSolutionUrl = data.getString("helpsolutionurl");
                        askUrl = data.getString("askurl");
                        questions = JsonParser.parseList(data.getJSONArray("questions").toString(), Question.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 1102: {
                JSONObject jsonObject = response.getJson();
                try {
                    // hasmore is read before the status check, so it updates even when the status
                    // fails. A missing hasmore throws and skips the rest, minId included.
                    hasMore = jsonObject.getInt("hasmore");
                    if ("001".equals(response.getStatus())) {
                        List<com.galrirex.fund.bean.HotBang> hotBangs = JsonParser.parseList
                                (jsonObject.getJSONArray("data").toString(), com.galrirex.fund.bean.HotBang.class);
                        // An empty or null page changes no rows and leaves the load-more state as
                        // it was, but minId below is still updated.
                        if (null != hotBangs && hotBangs.size() > 0) {
                            // First page: the old rows are cleared before appending. The
                            // load-more state follows "hasmore" on every page.
                            if (minId == 0) {
                                hotBangAdapter.getData().clear();
                            }
                            // Only the value 1 enables load more; 0 or any other value disables
                            // it.
                            if (hasMore == 1) {
                                hotBangAdapter.setEnableLoadMore(true);
                            } else {
                                hotBangAdapter.setEnableLoadMore(false);
                            }
                            hotBangAdapter.getData().addAll(hotBangs);
                            hotBangAdapter.notifyDataSetChanged();
                            // Marks the current load-more round as finished once the rows are
                            // added.
                            hotBangAdapter.loadMoreComplete();
                        }
                    }
                    // Runs for any status. For example, a response with minid 120 makes the next
                    // request start from 120, and because minId is no longer 0, the next page is
                    // added without clearing the rows.
                    minId = jsonObject.getInt("minid");
                } catch (JSONException e) {
                    // A parse error is only logged; hasMore, minId and the rows may be partly
                    // updated, depending on which read failed.
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * 选择器回调
     */
    @Override
    public void onSelected(String text, int position) {
        // Uses the position, not text, to look up the label, so the selector must keep the order
        // it was given in initSelectLayout.
        selectedTab = tabNames.get(position);
        // Resetting the cursor makes the reply count as a first page, so it replaces the current
        // rows.
        minId = 0;
        // This fragment is passed twice: first as the requesting fragment and last as the
        // DataCallback.
        DataRequester.fetchHotBangs(this, selectedTab, minId, pageSize, this);
    }

    @Override
    public void onEvent(DataEvent event) {

    }

    /**
     * 搜索响应地址
     */
    public String getSearchUrl() {
        return searchUrl;
    }

    /**
     * 用户中心响应地址
     */
    public String getUserCenterUrl() {
        return userCenterUrl;
    }

    @Override
    public void onClick(View view) {
        // Handles both the page's help entry and the bottom sheet's views, all of which register
        // this fragment as their listener.
        switch (view.getId()) {
            case R.id.tv_hubang:
                showBottomDialog();
                break;
            //关闭
            case R.id.iv_close:
                // bottomSheet is assigned in showBottomDialog, which is also where this button
                // gets its listener, so it is set by the time this runs.
                bottomSheet.dismiss();
                break;
            case R.id.cl_response:
            case R.id.tv_more:
                // The response row and the more link share one target, and an empty URL makes the
                // tap do nothing.
                if (TextUtils.isEmpty(helpSolutionUrl)) {
                    return;
                }
                Router.open(helpSolutionUrl, "");
                break;
            case R.id.cl_ask:
                if (TextUtils.isEmpty(askUrl)) {
                    return;
                }
                Router.open(askUrl, "");
                break;

        }

    }

    /**
     * 初始化选择器
     */
    public final void initSelectLayout() {
        // Labels are passed to the selector in list order, and the positions it reports back index
        // into tabNames.
        selectLayout = (BangSelectLayout) getView().findViewById(R.id.hot_select_layout);
        tabNames = new ArrayList<>();
        tabNames.add("全部");
        tabNames.add("帮检验");
        tabNames.add("帮打听");
        tabNames.add("帮万事");

        selectLayout.populate(tabNames);
        selectLayout.setSelectedListener(this);

    }

    /**
     * 显示底部弹窗
     */
    public final void showBottomDialog() {
        // A new dialog and adapter are built on every call, so the question list is refilled each
        // time the sheet opens.
        bottomSheet = new BottomSheetDialog(getActivity());
        bottomSheet.setContentView(R.layout.layout_hubang_bottom_dialog);
        bottomSheet.getWindow().findViewById(R.id.cl_response).setOnClickListener(this);
        bottomSheet.getWindow().findViewById(R.id.cl_ask).setOnClickListener(this);
        bottomSheet.getWindow().findViewById(R.id.iv_close).setOnClickListener(this);
        bottomSheet.getWindow().findViewById(R.id.tv_more).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) bottomSheet.getWindow().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        questionAdapter = new QuestionAdapter(R.layout.layout_question_item);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(questionAdapter);
        // Taps on a row's ask button, registered in QuestionAdapter.convert, go to
        // QuestionItemClickListener along with this fragment.
        questionAdapter.setOnItemChildClickListener(new QuestionItemClickListener(this));

        //加载数据
        loadQuestions();
        // design_bottom_sheet is the Material bottom sheet's own container, and colouring it
        // replaces its default background.
        View bottomSheetLayout = bottomSheet.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheetLayout.setBackgroundColor(getResources().getColor(R.color.color_10));
        bottomSheet.show();
    }

    /**
     * 清空列表
     */
    public final void clearList() {
        // The visible rows are redrawn right after the data is cleared.
        hotBangAdapter.getData().clear();
        hotBangAdapter.notifyDataSetChanged();
    }

    /**
     * 问答
     */
    public final void loadQuestions() {
        // Clears the list and then adds four identical sample questions, so reopening the sheet
        // never stacks rows.
        questionAdapter.getData().clear();
        for (int i = 0; i < 4; i++) {
            Question question = new Question();
            question.setGotourl("https://www.baidu.com");
            question.setQuestion("志愿服务是社会文明进步的重要标志。党的十八大以来，广大志愿者、志愿服务组织、志愿服务工作者积极响应党和人民号召");
            questionAdapter.getData().add(question);
        }
        //更新
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * 热帮Adapter
     */
    public class HotBangAdapter extends BaseQuickAdapter<com.galrirex.fund.bean.HotBang, BaseViewHolder> {

        public HotBangAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Binds nothing, so each hot row shows only what the layout itself draws.
         */
        @Override
        public void convert(BaseViewHolder helper, com.galrirex.fund.bean.HotBang item) {

        }
    }

    /**
     * 问答Adapter
     */
    public class QuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

        public QuestionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Question item) {
            // Registering tv_ask_problem makes the adapter's child-click listener fire for that
            // view.
            helper.setText(R.id.tv_content, item.getQuestion());
            helper.addOnClickListener(R.id.tv_ask_problem);
        }
    }
}
