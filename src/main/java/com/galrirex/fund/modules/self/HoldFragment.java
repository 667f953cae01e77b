/*
 * Shows a refreshable, paged list of NewVictory rows below a header that holds a horizontal
 * FollowHot strip, a four-entry tab selector and a checkbox. A second, fixed copy of the selector
 * and checkbox sits in the fragment's own layout, and each change on one copy is mirrored to the
 * other before one list request is sent. Requests go through DataRequester with the current tab,
 * cursor minId, page size and checkbox flag. onDataResponse then replaces or appends rows and
 * stores the next cursor, the load-more flag and the link URLs. Filter changes and refresh reset
 * minId to 0, while load-more reuses the value last returned.
 */
package com.galrirex.fund.modules.self;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.c.a.ImageRequestBuilder;
import b.c.a.g.RequestOptions;
import b.o.a.b.Router;
import b.o.a.f.c.JsonParser;
import b.o.a.f.d.DataCallback;
import b.o.a.f.d.DataRequester;
import b.o.a.f.e.DataEvent;
import b.o.a.f.e.DataResponse;
import b.o.a.g.OnItemSelectedListener;
import b.o.a.k.f.HorizontalLayoutManager;
import b.o.a.k.f.ScrollListener;
import b.o.a.m.UserSession;
import b.o.a.n.LogUtil;
import b.o.a.n.ToastUtil;
import b.o.a.p.BorderTransform;

import c.a.a.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.FollowHot;
import com.galrirex.fund.bean.NewVictory;
import com.galrirex.fund.widget.BangSelectLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the tab and checkbox listener for both selector copies and as the DataCallback for every
 * request it sends, so all responses arrive in onDataResponse.
 */
public class HoldFragment extends BaseRefreshFragment implements OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, DataCallback {


    public int defaultIconRes = R.drawable.icon_jieda;
    public BangSelectLayout headerSelectLayout, fixedSelectLayout;
    public List<String> tabNames;
    /**
     * One-based tab index sent with each request; tab position 0 maps to 1, which matches this
     * starting value.
     */
    public int selectedTab = 1;
    public CheckBox headerCheckBox, fixedCheckBox;
    public String findGenUrl;
    /**
     * hasMore is 1 when the last response allows another page; minId is the paging cursor, where 0
     * asks for the first page and any other value is the minid returned by the previous response.
     */
    public int hasMore, minId;
    public View headerView;
    public int pageSize = 10;
    /**
     * 1 when the checkbox is ticked and 0 otherwise, sent as a request parameter.
     */
    public int checkedFlag;
    public View fixedHeader;
    public FollowHotAdapter hotAdapter;
    public String hotTrackUrl;
    /**
     * Measured once when the header is built and exposed through getHeaderHeight.
     */
    public int headerHeight;

    // Static accessors for helper classes that work on this fragment
    public static int getHeaderHeight(HoldFragment fragment) {
        return fragment.headerHeight;
    }

    public static View getFixedHeader(HoldFragment fragment) {
        return fragment.fixedHeader;
    }

    public static Context getHostContext(HoldFragment fragment) {
        return fragment.context;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_hold;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HoldAdapter(R.layout.layout_hold_item);
    }

    @Override
    public View createHeaderView() {
        headerView = mLayoutInflater.inflate(R.layout.layout_hold_header, null);
        // Height is measured before the header is attached to any parent.
        headerHeight = DensityUtil.getMeasuredHeight(headerView);
        ToastUtil.show("headerHeight===" + headerHeight);
        ((TextView) headerView.findViewById(R.id.tv_close_up)).setText("跟热点");
        ((TextView) headerView.findViewById(R.id.tv_carefully_dynamic)).setText("跟股票");
        ((TextView) headerView.findViewById(R.id.tv_more)).setText("+热点跟踪");
        headerView.findViewById(R.id.space_view).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.tv_more).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        // The fragment itself is handed to the layout manager, as it is to the ScrollListener in
        // initViews.
        recyclerView.setLayoutManager(new HorizontalLayoutManager(this, getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hotAdapter = new FollowHotAdapter(R.layout.layout_follow_hot_item);
        recyclerView.setAdapter(hotAdapter);
        // No item animator, so setNewData on the hot strip swaps items without change animations.
        recyclerView.setItemAnimator(null);
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            FollowHot followHot = (FollowHot) adapter.getItem(position);
            // Items without a link URL do nothing when clicked.
            if (!TextUtils.isEmpty(followHot.getLinkurl())) {
                Router.open(followHot.getLinkurl(), "");
            }
        });
        headerSelectLayout = (BangSelectLayout) headerView.findViewById(R.id.hot_select_layout);
        // populate uses tabNames, so onCreate must already have filled the list.
        headerSelectLayout.populate(tabNames).setKey("headerselectlayout").setSelectedListener(this);
        headerCheckBox = (CheckBox) headerView.findViewById(R.id.checkbox);
        headerCheckBox.setOnCheckedChangeListener(this);
        return headerView;
    }

    @Override
    public View createFooterView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The four labels are shared by the header selector and the fixed selector, so both show
        // the same tabs in the same order.
        tabNames = new ArrayList<>();
        tabNames.add("全部");
        tabNames.add("主力");
        tabNames.add("盘面");
        tabNames.add("消息");
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without a root view there is nothing to bind, and all fixed-copy fields stay null.
        if (getView() == null) {
            return;
        }
        fixedHeader = getView().findViewById(R.id.fixed_hold_header);
        fixedSelectLayout = (BangSelectLayout) getView().findViewById(R.id.hot_select_layout);
        fixedSelectLayout.populate(tabNames).setKey("fixedselectlayout").setSelectedListener(this);
        fixedCheckBox = (CheckBox) getView().findViewById(R.id.checkbox);
        fixedCheckBox.setOnCheckedChangeListener(this);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        getView().findViewById(R.id.tv_hubang).setOnClickListener(this);
    }



    @Override
    public void initEvents() {
        super.initEvents();
        // Subscribes with code 1009, the code whose response fills the hot strip in
        // onDataResponse.
        DataRequester.subscribe(this, 1009, null, this);
        DataRequester.requestVictoryList(this, selectedTab, minId, pageSize, checkedFlag, this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Mirrors the other checkbox first. Example: ticking the fixed box while the header box is
        // unticked calls headerCheckBox.setChecked(true) and returns. That re-enters this method
        // for the header box, where the fixed box already matches, so the code falls through and
        // sends one request instead of two.
        if (compoundButton.getTag().equals("fixed_checkbox")) {
            if (headerCheckBox.isChecked() != isChecked) {
                headerCheckBox.setChecked(isChecked);
                return;
            }
        } else if (compoundButton.getTag().equals("header_checkbox")) {
            if (fixedCheckBox.isChecked() != isChecked) {
                fixedCheckBox.setChecked(isChecked);
                return;
            }
        }
        if (isChecked) {
            checkedFlag = 1;
        } else {
            checkedFlag = 0;
        }
        // A new filter restarts paging, so the response replaces the list instead of appending to
        // it.
        minId = 0;
        DataRequester.requestVictoryList(this, selectedTab, minId, pageSize, checkedFlag, this);
    }


    @Override
    public void onItemSelected(String key, int position) {
        // Keeps the other selector copy on the same position as the one the user touched.
        if (key.equals("fixedselectlayout")) {
            headerSelectLayout.selectItem(position);
        } else if (key.equals("headerselectlayout")) {
            fixedSelectLayout.selectItem(position);
        }
        selectedTab = position + 1;
        minId = 0;
        DataRequester.requestVictoryList(this, selectedTab, minId, pageSize, checkedFlag, this);
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next 1007 response replace the whole list.
        minId = 0;
        initEvents();
    }

    @Override
    public void onDataEvent(DataEvent dataEvent) {

    }

    @Override
    public void onDataResponse(DataResponse dataResponse) {
        switch (dataResponse.getCode()) {
            case 1007:
                JSONObject jsonObject = dataResponse.getData();
                try {
                    LogUtil.log(" NewVictory " + jsonObject.getJSONArray("data").toString());
                    // The list is only touched when status is "001"; hasmore, minid and findgenurl
                    // below are read whatever the status.
                    if ("001".equals(dataResponse.getStatus())) {

                        List<NewVictory> newVictories = JsonParser.parseList(jsonObject.getJSONArray("data").toString(), NewVictory.class);
                        // An empty or null list leaves the rows already shown in place.
                        if (newVictories != null && newVictories.size() > 0) {
                            // minId still holds the cursor that was sent, because it is
                            // overwritten only after this block, so 0 here means a first-page
                            // response.
                            if (minId == 0) {
                                adapter.setNewData(newVictories);
                            } else {
                                adapter.addData(newVictories);
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                    // If any key is missing, the exception skips the remaining reads and minId,
                    // hasMore and findGenUrl keep their old values.
                    hasMore = jsonObject.getInt("hasmore");
                    if (hasMore == 1) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    // The next onLoadMore sends this value as its cursor.
                    minId = jsonObject.getInt("minid");
                    findGenUrl = jsonObject.getString("findgenurl");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(" 帮跟踪 数据出错");
                }
                break;
            case 1009:
                JSONObject hotJsonObject = dataResponse.getData();
                try {
                    JSONObject hotData = hotJsonObject.getJSONObject("data");
                    // The tracking URL is stored before the status check, so it is updated even
                    // when the status is not "001".
                    hotTrackUrl = hotData.getString("hottrackurl");
                    if ("001".equals(dataResponse.getStatus())) {
                        List<FollowHot> list = JsonParser.parseList(hotData.getJSONArray("trackhots").toString(), FollowHot.class);
                        // An empty trackhots array keeps the previous hot items.
                        if (list != null && list.size() > 0) {
                            hotAdapter.setNewData(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_hubang:
                // A session status of 0 sends the user to login, and the stored URL is not opened.
                if (UserSession.getInstance().getStatus() == 0) {
                    Router.openLogin();
                    return;
                }
                if (!TextUtils.isEmpty(findGenUrl)) {
                    Router.open(findGenUrl, "");
                }
                break;
            case R.id.tv_more:
                if (UserSession.getInstance().getStatus() == 0) {
                    Router.openLogin();
                    return;
                }
                if (!TextUtils.isEmpty(hotTrackUrl)) {
                    Router.open(hotTrackUrl, "");
                }
                break;


        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewVictory newVictory = (NewVictory) adapter.getItem(position);
        Router.open(newVictory.getGourl(), "");
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, minId is left at the last returned cursor, so the response is appended
        // as the next page.
        initEvents();
    }

    //热点跟踪
    public class FollowHotAdapter extends BaseQuickAdapter<FollowHot, BaseViewHolder> {


        public FollowHotAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, FollowHot item) {
            // The card background follows the sign of upratio, with separate resources for
            // positive, negative and zero.
            if (item.getUpratio() > 0) {
                helper.getView(R.id.csl_hot_root).setBackgroundResource(R.drawable.pic_redian);
            } else if (item.getUpratio() < 0) {
                helper.getView(R.id.csl_hot_root).setBackgroundResource(R.drawable.pic_greendian);
            } else {
                helper.getView(R.id.csl_hot_root).setBackgroundResource(R.drawable.pic_huidian);
            }
            helper.setText(R.id.tv_stockname, item.getConceptname())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_follow_detail, item.getNickname() + " " + item.getCreatetime() + "发现");
        }
    }

    public class HoldAdapter extends BaseQuickAdapter<NewVictory, BaseViewHolder> {

        public HoldAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, NewVictory item) {
            if (!TextUtils.isEmpty(item.getHeadimg())) {
                // The placeholder shows while the remote head image loads; empty URLs get the same
                // drawable directly below.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_gerentouxiang_01).transform(new BorderTransform(0, Color.DKGRAY));
                ImageRequestBuilder.with(getHostContext(HoldFragment.this)).load(item.getHeadimg()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_headimg));
            } else {
                helper.setImageResource(R.id.iv_headimg, R.drawable.icon_gerentouxiang_01);
            }
            String stockname = item.getStockname();
            // The ratio text is appended directly after the stock name with no separator.
            stockname += item.getUpratio();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stockname);
            int color = ContextCompat.getColor(getActivity(), R.color.color_06);
            if (item.getUpratio() > 0) {
                color = ContextCompat.getColor(getActivity(), R.color.color_13);
            } else if (item.getUpratio() < 0) {
                color = ContextCompat.getColor(getActivity(), R.color.color_11);
            }
            // Only the appended ratio is coloured. Example: a 4-character name followed by a ratio
            // printed as 3 characters gives a span from 4 to 7. Zero keeps the color_06 default.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), item.getStockname().length(), stockname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_follow_detail, item.getNickname() + "  " + item.getCreatetime() + "跟踪")
                    .setText(R.id.tv_stock_upratio, spannableStringBuilder);
        }
    }

}
