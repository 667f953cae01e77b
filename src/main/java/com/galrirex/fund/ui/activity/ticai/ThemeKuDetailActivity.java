/*
 * Shows a theme's detail page: a header built from intent extras and server data, followed by a
 * paged comment list with a reply box. initWidget sends four POSTs through netManager: 1104 for
 * the theme detail, 424 for comments, 1105 for news and 1106 for related stocks. Each response
 * arrives in dispatchResponseToUi, is parsed to JSON and handed to refreshData on the UI thread,
 * which switches on the api number. Comment paging keeps minid and hasmore between responses.
 * Posting (425) sends either a top-level comment or a reply whose target arrives as an EventBus
 * event, so the activity stays registered from onCreate until onDestroy.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.CuiHuaNews;
import com.galrirex.fund.bean.DiscussComment;
import com.galrirex.fund.bean.ThemeLibary;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题材库 详情 页
 */
@EActivity
public class ThemeKuDetailActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener, NetResponseListener, BaseRecyclerAdapter.BaseOnItemClickListener
{
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    /**
     * Recycler with swipe-to-refresh and load-more; its refresh spinner is stopped by the 424
     * branch and by the offline paths.
     */
    @ViewById(R.id.list_view)
    SuperRecyclerView superView;

    @ViewById(R.id.edit_text)
    EditText editText;
    @ViewById(R.id.send)
    TextView sendView;
    @ViewById(R.id.edit_line)
    View editLine;

    // 题材库 详情
    ThemeKuAdapter mAdapter;

    /**
     * Assigned only in initCustomTitle; setupEvents dereferences it, so the title must be built
     * before events are set up.
     */
    ImageView backView;
    /**
     * Used by onBackPressed to hide the soft keyboard before finishing.
     */
    InputMethodManager manager;
    /**
     * Number of comments asked for per page in loadNetData.
     */
    private int pagesize = 10;
    /**
     * Flag from the last 424 response: 1 lets onMoreAsked fetch another page, and any other value
     * stops paging with a toast.
     */
    private int hasmore = 0;
    /**
     * Paging cursor sent as minid; 0 means first page, so the next 424 response replaces the list
     * instead of appending, and each response overwrites it with the server's minid.
     */
    private int minid = 0;
    /**
     * Theme id as a string; when empty the header id becomes -1 and requests send 0. Non-empty
     * values must be numeric, because Integer.valueOf parses them.
     */
    @Extra
    String themeid;
    @Extra
    String themename = "";
    /**
     * hasmonitor, attention and avgupratio seed the header until the 1104 response overwrites them
     * in libary.
     */
    @Extra
    int hasmonitor = -1;
    @Extra
    String attention = "";
    @Extra
    double avgupratio;
    /**
     * Handed to the adapter as its index in initAdapter.
     */
    @Extra
    int subchoicetype = 0;
    // -1:无回复目标，否则表示要被回复的目标
    private int subComentId = -1;
    // 上一级评论内容
    private String subComment = "";

    /**
     * Header model seeded from the extras in initAdapter, then updated by the 1104 branch and
     * handed back to the adapter.
     */
    ThemeLibary libary = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroy; both onEventMainThread handlers
        // receive posts only while registered.
        super.onCreate(savedInstanceState);
        // 注册当前的Eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_themeku_detail;
    }

    @Override
    public void initVariable() {
        // This activity is the response listener, so every request's result comes back through
        // dispatchResponseToUi.
        netManager = new NetManager(null, this, map);
        manager = (InputMethodManager) this
                .getSystemService(this.INPUT_METHOD_SERVICE);


    }

    @Override
    public void initTitle() {
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    /**
     * 自定义标题
     */
    private void initCustomTitle() {
        // Inflates the title with no parent and adds it to the toolbar at full size; the back icon
        // and the surrounding back_layout both route to onBackPressed through onClick.
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        backView = (ImageView) view.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(themename);
        titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
        toolbar.addView(view, Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.back_layout).setOnClickListener(this);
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
        // This activity implements both the refresh and the load-more callbacks and is passed for
        // both.
        setupSuperView(superView, this, this);
        // 设置适配器到控件中
        superView.setAdapter(mAdapter);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
        sendView.setOnClickListener(this);
        // default idle
        sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
        // add text change listener
        editText.addTextChangedListener(new EditChangeListener());

        // Each response is routed by its api number in refreshData, not by the order in which the
        // four requests return.
        loadThemeDetail("1104");
        loadNetData("424");
        loadCuiHuaNewsData("1105");
        relativeStock("1106");
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        mAdapter = new ThemeKuAdapter(this);
        mAdapter.setOnItemListener(this);
        libary = new ThemeLibary();
        // An empty themeid gives -1 as the header id.
        libary.setId(!TextUtils.isEmpty(themeid) ? Integer.valueOf(themeid) : -1);
        libary.setName(themename);
        libary.setHasmonitor(hasmonitor);
        libary.setAttention(attention);
        libary.setAvgupratio(avgupratio);
        mAdapter.setLibary(libary);
        mAdapter.setIndex(subchoicetype);
        // Reserves one header row at position 0, which the 1105 branch redraws with
        // notifyItemChanged(0); there are no footer rows.
        mAdapter.setHeaderCount(1);
        mAdapter.setBottomCount(0);
    }

    /**
     * 数据请求
     */
    private void loadThemeDetail(String apinum) {
        List<AParameter> parameters = AppUtils.CreateAparameters();
        parameters.add(new AParameter("themeid", Integer.valueOf(!TextUtils.isEmpty(themeid) ? Integer.valueOf(themeid) : 0)));
        netManager.httpPost(this, parameters, apinum);
    }

    /**
     * 获取评论
     *
     * @param apinum
     */
    private void loadNetData(String apinum) {
        List<AParameter> parameters = AppUtils.CreateAparameters();
        // Object type 6 is used both to load theme comments here and to post them in
        // sendThemeComment.
        parameters.add(new AParameter("objecttype", Integer.valueOf(6)));
        parameters.add(new AParameter("objectid", Integer.valueOf(!TextUtils.isEmpty(themeid) ? Integer.valueOf(themeid) : 0)));
        // The minid kept from the previous response selects the next page; 0 asks for the first
        // page.
        parameters.add(new AParameter("minid", Integer.valueOf(minid)));
        parameters.add(new AParameter("pagesize", Integer.valueOf(pagesize)));
        netManager.httpPost(this, parameters, apinum);
    }

    /**
     * 发表评论
     *
     * @param apinum
     */
    private void sendThemeComment(String apinum, String content) {
        // Offline: stops the spinner, shows a toast and sends nothing.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
            return;
        }
        List<AParameter> parameters = AppUtils.CreateAparameters();
        parameters.add(new AParameter("objecttype", Integer.valueOf(6)));
        // -1 means a top-level comment on the theme, so objectid is themeid and replyid is 0.
        // Otherwise the target set by onEventMainThread(DiscussComment) is sent as both objectid
        // and replyid, and its text is quoted as replycomment.
        if (subComentId == -1) {
            parameters.add(new AParameter("objectid", themeid));
            parameters.add(new AParameter("replyid", Integer.valueOf(0)));
            parameters.add(new AParameter("replycomment", ""));
        } else {
            parameters.add(new AParameter("objectid", Integer.valueOf(subComentId)));
            parameters.add(new AParameter("replyid", Integer.valueOf(subComentId)));
            parameters.add(new AParameter("replycomment", subComment));
        }
        parameters.add(new AParameter("comment", content));
        parameters.add(new AParameter("extracom", ""));
        netManager.httpPost(this, parameters, apinum);
    }

    /**
     * 战略解读数据请求
     *
     * @param apinum
     */
    private void loadCuiHuaNewsData(String apinum) {
        List<AParameter> parameters = AppUtils.CreateAparameters();
        // Fixed first page of four news items; the 1105 branch parses the result into the header's
        // news list.
        parameters.add(new AParameter("themeid", themeid));
        parameters.add(new AParameter("stockno", ""));
        parameters.add(new AParameter("pagesize", "4"));
        parameters.add(new AParameter("pageindex", "1"));
        netManager.httpPost(this, parameters, apinum);
    }

    /**
     * 相关股票数据请求
     *
     * @param apinum
     */
    private void relativeStock(String apinum) {
        List<AParameter> parameters = AppUtils.CreateAparameters();
        // First page of ten related stocks; the 1106 branch hands the raw response to the adapter.
        parameters.add(new AParameter("themeid", themeid));
        parameters.add(new AParameter("pageindex", Integer.valueOf(1)));
        parameters.add(new AParameter("pagesize", Integer.valueOf(10)));
        netManager.httpPost(this, parameters, apinum);
    }

    @Override
    public void setupEvents() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
                            int maxLastVisiblePosition) {
        // Load-more callback: offline it hides the progress; with hasmore 1 it requests the page
        // after the stored minid; otherwise it hides the progress and reports that nothing is
        // left.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
            return;
        } else {
            // load more netdata
            if (hasmore == 1) {
                loadNetData("424");
            } else {
                superView.hideMoreProgress();
                ToastHelper.showBottomInfo(this, "没有更多的数据");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
            return;
        } else {
            // reset params
            this.minid = 0;
            this.hasmore = 0;
            // load netdata 
            loadNetData("424");
        }
    }

    @Override
    public void dispatchResponseToUi(Response res, String tag) {
        try {
            // Reading and parsing happen here; only the UI update is posted to the main thread,
            // where the tag is parsed to an Integer to pick the branch in refreshData.
            String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData(json, Integer.valueOf(tag));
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

    /**
     * 刷新数据
     *
     * @param json json
     * @param apinum
     */
    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            switch (apinum) {
                case 424:
                    // Example: after a refresh minid is 0, so the list is cleared and the first
                    // page is added. The response's minid then becomes the cursor for onMoreAsked,
                    // and hasmore 1 allows that next call.
                    JSONArray jsonArray = json.getJSONArray("comments");
                    List<DiscussComment> mList = JsonHelper.deserializeList(
                            jsonArray.toString(), DiscussComment.class);
                    // minid==0 表示第一页，清空数据重新加载
                    if (minid == 0) {
                        mAdapter.clearItems();
                    }
                    mAdapter.addItems(mList);
                    // 是否跟多数据 0：没有，1：有
                    hasmore = json.getInt("hasmore");
                    minid = json.getInt("minid");
                    // 关闭play动画
                    superView.getSwipeToRefresh().setRefreshing(false);
                    break;

                case 425:
                    String data = json.getString("data");
                    // The status string is mapped by NetStatusUtils, and only "001" counts as
                    // success.
                    String stateCode4 = NetStatusUtils.getStatusCode(json.getString("status"));
                    if ("001".equals(stateCode4)) {
                        ToastHelper.showBottomInfo(this, R.string.post_sucess);
                        // On success the comments reload from the first page, and the editor
                        // leaves reply mode with its text, target and send color reset.
                        onRefresh();
                        editText.setHint("写评论");
                        editText.setText(null);
                        subComentId = -1;
                        subComment = "";
                        sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
                        // A non-empty data string from the server is shown as a second toast.
                        if (!TextUtils.isEmpty(data)) {
                            ToastHelper.showBottomInfo(this, data);
                        }
                    } else {
                        ToastHelper.showBottomInfo(this, R.string.post_fail);
                    }
                    break;
                case 1104:
                    // Server values replace the extras-based header fields, and the whole JSON
                    // also goes to the adapter.
                    libary.setName(json.getString("name"));
                    libary.setAttention(json.getString("attention"));
                    libary.setHasmonitor(json.getInt("hasmonitor"));
                    libary.setAvgupratio(json.getDouble("avgupratio"));
                    mAdapter.setLibary(libary);
                    mAdapter.setJson01(json);
                    break;
                case 1105://战线解读
                    List<CuiHuaNews> chNews = JsonHelper.deserializeList(
                            json.getJSONArray("news").toString(), CuiHuaNews.class);
                    mAdapter.getChAdapter().setListData(chNews);
                    // Redraws row 0, the single header row set up in initAdapter, after the news
                    // list changes.
                    mAdapter.notifyItemChanged(0);
                    break;
                case 1106:
                    mAdapter.setJson02(json);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back works in two stages: while replying, the first press only cancels reply mode;
        // otherwise the keyboard is hidden and the activity finishes.
        if (subComentId != -1) {
            subComentId = -1;
            subComment = "";
            editText.setHint("写评论");
            editText.setText(null);
            sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else {
            manager.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                String input = editText.getText().toString();
                // Empty input only changes the hint, and no request is sent.
                if (TextUtils.isEmpty(input)) {
                    editText.setHint("评论内容不能为空");
                    return;
                }
                // Level-1 users are checked against the last post time stored in preferences; a
                // non-empty tip from TimeUtils blocks the post and is shown instead.
                if (infoHelper.getLevelId() == 1) {
                    String tip = TimeUtils.isPostComment(this,
                            preHelper.getLong("POST_COMMENT_DATE"));
                    if (!TextUtils.isEmpty(tip)) {
                        ToastHelper.showBottomInfo(this, tip);
                        return;
                    }
                }
                // The result comes back under api 425 in refreshData.
                sendThemeComment("425", input);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.back_layout:
                onBackPressed();
                break;
        }
    }

    public ThemeKuAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(ThemeKuAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position goes straight to getItemData. The comment's id, text, reply count, date,
        // like count and like state go to the comment screen with the theme id, which must be
        // numeric here.
        DiscussComment comment = mAdapter.getItemData(position);
        ThemeCommentActivity_.intent(this).themeid(Integer.valueOf(themeid))
                .commentid(comment.getCommentid())
                .comment(comment.getComment())
                .comments(comment.getCommentcount())
                .time(comment.getCommentdate())
                .praiseCount(comment.getLikecount())
                .hasPraised(comment.getDidlike())
                .start();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * EventBus接口
     *
     * @param comment DiscussComment comment
     */
    public void onEventMainThread(DiscussComment comment) {
        // Enters reply mode by storing the target id and text that sendThemeComment uses; a back
        // press or a successful post clears them.
        subComentId = comment.getCommentid();
        subComment = comment.getComment();
        editText.setHint("回复:" + comment.getAuthor());
    }

    public void onEventMainThread(Refresher refresher) {
        // Only the header detail (1104) is reloaded; the comment list is left as it is.
        if (refresher.isRefresh()) {
            loadThemeDetail("1104");
        }
    }

    /**
     * edit change listener
     */
    private class EditChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box gets a gray send button and underline, and any text turns them blue;
            // this only changes the style, because the send click checks for empty input itself.
            if (s == null || TextUtils.isEmpty(s.toString())) {
                sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
                sendView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_white_bg));
                editLine.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
            } else {
                sendView.setTextColor(getResources().getColor(R.color.text_color_blue));
                sendView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_white_bg));
                editLine.setBackgroundColor(getResources().getColor(R.color.line_color_blue));
            }
        }
    }

}
