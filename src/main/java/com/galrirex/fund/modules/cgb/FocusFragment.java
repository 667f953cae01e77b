/*
 * Shows a refreshable feed of posts under a header that holds a horizontally scrolling, two-row
 * list of gangs, and a tap on either one opens a link through Router. initEvents sends two
 * requests: code 1005 fetches the gang list and the find-gang link, and a paged dynamics request
 * is keyed by minId and pageSize. onResponse dispatches each reply by its request code. minId is
 * the shared paging cursor: onRefresh sets it to 0, each dynamics response stores the server's
 * next value, and onLoadMore reuses it, so a page replaces the feed when the cursor is 0 and is
 * appended otherwise. FocusAdapter chooses the visible views for each content type, and
 * CloseUpAdapter chooses rounded backgrounds by grid position.
 */
package com.galrirex.fund.modules.cgb;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import b.c.a.e_2;
import b.o.a.b.Router;
import b.o.a.f.c.JsonParser;
import b.o.a.f.d.DataCallback;
import b.o.a.f.d.DataRequester;
import b.o.a.f.e.DataEvent;
import b.o.a.f.e.DataResponse;
import b.o.a.k.b.ImageGridAdapter;
import b.o.a.k.b.ImageLoadCallback;
import b.o.a.k.b.ItemClickListener;
import b.o.a.n.a.ImageLoadHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.galrirex.fund.R;
import com.galrirex.fund.app.CgbApplication;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.BangHui;
import com.galrirex.fund.bean.FeaturedDynamic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own DataCallback, so both requests report back to onResponse here.
 */
public class FocusFragment extends BaseRefreshFragment implements DataCallback {

    /**
     * Link behind the header's tv_more button. Every 1005 response sets it, even one whose result
     * code is not "001". Until a response arrives it stays null and the button does nothing.
     */
    public String findGangUrl;
    /**
     * Paging cursor sent with each dynamics request. 0 means the first page; after each 1006
     * response it holds the server's "minid" for the next page.
     */
    public int minId;
    public int pageSize=15;
    /**
     * The last "hasmore" flag received; 1 keeps load-more enabled and any other value turns it
     * off.
     */
    public int hasMore;
    /**
     * Created in createHeaderView. If a 1005 response arrives before then, the resulting
     * NullPointerException is caught and printed.
     */
    public CloseUpAdapter closeUpAdapter;

    @Override
    public void onLoadMore() {
        // Loading more reuses the full request pair, so the header's gang list is fetched again
        // along with the next dynamics page, which starts from the minId saved by the last
        // response.
        initEvents();
    }

    @Override
    public void onEvent(DataEvent beanEvent) {

    }

    @Override
    public void onResponse(DataResponse response) {
        switch (response.getRequestCode()) {
            case 1005:
                JSONObject jsonObject = response.getJsonObject();
                try {
                    JSONObject dataInfo = jsonObject.getJSONObject("data");
                    // Read before the result-code check, so the link updates even on a non-"001"
                    // result. A missing "data" or "findgangurl" key throws and skips the rest of
                    // this case.
                    findGangUrl = dataInfo.getString("findgangurl");
                    if ("001".equals(response.getResultCode())) {
                        List<BangHui> bangHuiList = JsonParser.parseList(dataInfo.getJSONArray("gangs").toString(), BangHui.class);
                        // A null or empty list keeps whatever gangs the header already shows.
                        if (bangHuiList != null && bangHuiList.size() > 0) {
                            closeUpAdapter.setNewData(bangHuiList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1006:
                JSONObject dynamicJson = response.getJsonObject();
                try {
                    if ("001".equals(response.getResultCode())) {
                        // Items are parsed only on a "001" result, but the paging fields below are
                        // read regardless of the result code.
                        List<FeaturedDynamic> groupMessageList = JsonParser.parseList(dynamicJson.getJSONArray("data").toString(), FeaturedDynamic.class);
                        if (groupMessageList != null && groupMessageList.size() > 0) {
                            // A minId of 0 marks the first page, so the list is replaced; any
                            // other value appends a page. An empty page leaves the list untouched.
                            if (minId == 0) {
                                adapter.setNewData(groupMessageList);
                            } else {
                                adapter.addData(groupMessageList);
                            }
                        }
                    }
                    // Any load-more response closes the load-more spinner.
                    if (minId != 0) {
                        adapter.loadMoreComplete();
                    }
                    // A missing "hasmore" key throws before minId is updated, so the next request
                    // reuses the old cursor.
                    hasMore = dynamicJson.getInt("hasmore");
                    if (hasMore == 1) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    // Stored last, after the page has been placed using the old value. Example:
                    // the first page is sent with minId 0 and replaces the list; if it returns
                    // minid 340, the next onLoadMore sends 340 and its items are appended.
                    minId = dynamicJson.getInt("minid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because createAdapter returns a FocusAdapter of FeaturedDynamic items. An
        // empty gourl makes the tap do nothing.
        FeaturedDynamic featuredDynamic = (FeaturedDynamic) adapter.getItem(position);
        if (!TextUtils.isEmpty(featuredDynamic.getGourl())) {
            Router.open(featuredDynamic.getGourl(), "");
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new FocusAdapter(R.layout.layout_hold_item);
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor first makes the dynamics response replace the list instead of
        // appending to it.
        this.minId = 0;
        initEvents();
    }

    @Override
    public View createHeaderView() {
        // Inflated without a parent, so the layout's root layout parameters are not applied here.
        View headerView = mLayoutInflater.inflate(R.layout.layout_focus_item_header, null);
        // Handled by onClick below, which opens findGangUrl once a 1005 response has set it.
        headerView.findViewById(R.id.tv_more).setOnClickListener(this);
        RecyclerView recyclerView = headerView.findViewById(R.id.recycler_view);
        // Two rows laid out horizontally: positions fill column by column, so even indices land on
        // the top row and odd ones on the bottom, which CloseUpAdapter relies on for its
        // backgrounds.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false));
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // Scrolling settles with the nearest item snapped to the center.
        linearSnapHelper.attachToRecyclerView(recyclerView);
        closeUpAdapter = new CloseUpAdapter(R.layout.layout_close_up_item);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(closeUpAdapter);
        // A tap opens the gang's linkurl, and does nothing when that is empty.
        closeUpAdapter.setOnItemClickListener((adapter, view1, position) -> {
            BangHui bangHui = ((CloseUpAdapter) adapter).getItem(position);
            if (!TextUtils.isEmpty(bangHui.getLinkurl())) {
                Router.open(bangHui.getLinkurl(), "");
            }
        });
        return headerView;
    }

    @Override
    public View createFooterView() {
        return null;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initEvents() {
        // Base class work runs first. Both requests then report to onResponse through this
        // callback and are told apart by request code.
        super.initEvents();
        //请求帮会列表
        DataRequester.request(this, 1005, null, this);
        //请求动态列表
        DataRequester.requestDynamics(this, minId, pageSize, this);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs before the tv_more check.
        super.onClick(view);
        if (view.getId() == R.id.tv_more) {
            if (!TextUtils.isEmpty(findGangUrl)) {
                Router.open(findGangUrl, "");
            }
        }
    }

    public class FocusAdapter extends BaseQuickAdapter<FeaturedDynamic, BaseViewHolder> {

        public FocusAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, FeaturedDynamic item) {
            TextView tvStockUpratio = (TextView) helper.getView(R.id.tv_stockname_profit);
            NineGridView nineGirdView = (NineGridView) helper.getView(R.id.nine_gridview);
            ImageView singleImageView = (ImageView) helper.getView(R.id.iv_single_image);
            singleImageView.setVisibility(View.GONE);
            switch (item.getContenttype()) {
                // Text post: the content is shown, and with an area type the title moves into the
                // style bubble in place of tv_title.
                case 1:
                    tvStockUpratio.setVisibility(View.GONE);
                    helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    nineGirdView.setVisibility(View.GONE);
                    if (item.getAreatype() > 0) {
                        // Area type selects both the drawable keyed by the area type itself and
                        // the color at index area type minus one; area type 2 uses drawable key 2
                        // and the second color string.
                        helper.setBackgroundRes(R.id.tv_style, CgbApplication.bubbleDrawables.get(Integer.valueOf(item.getAreatype())));
                        helper.setTextColor(R.id.tv_style, Color.parseColor(CgbApplication.getColors().get(item.getAreatype() - 1)));
                        helper.setText(R.id.tv_style, item.getTitle());
                        helper.getView(R.id.tv_style).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_title).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_style).setVisibility(View.GONE);
                    }
                    break;
                // Mirror of type 1: the title stays, and with an area type the bubble carries the
                // title while tv_content is hidden.
                case 2:
                    tvStockUpratio.setVisibility(View.GONE);
                    helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    nineGirdView.setVisibility(View.GONE);
                    if (item.getAreatype() > 0) {
                        helper.setBackgroundRes(R.id.tv_style, CgbApplication.bubbleDrawables.get(Integer.valueOf(item.getAreatype())));
                        helper.setTextColor(R.id.tv_style, Color.parseColor(CgbApplication.getColors().get(item.getAreatype() - 1)));
                        helper.setText(R.id.tv_style, item.getTitle());
                        helper.getView(R.id.tv_style).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_content).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_style).setVisibility(View.GONE);
                    }
                    break;
                // Image post: with no images both image views are hidden, one image goes to the
                // single ImageView, and two or more go to the nine-grid.
                case 3:
                    tvStockUpratio.setVisibility(View.GONE);
                    helper.getView(R.id.tv_title).setVisibility(View.GONE);
                    helper.getView(R.id.tv_style).setVisibility(View.GONE);
                    if (item.getImgarr() == null || item.getImgarr().length <= 0) {
                        nineGirdView.setVisibility(View.GONE);
                        singleImageView.setVisibility(View.GONE);
                    } else {
                        if (item.getImgarr() != null && item.getImgarr().length == 1) {
                            singleImageView.setVisibility(View.VISIBLE);
                            nineGirdView.setVisibility(View.GONE);
                            e_2.a(getActivity())
                                    .b()
                                    .a(item.getImgarr()[0])
                                    .a(new ImageLoadCallback(this, singleImageView));
                            singleImageView.setOnClickListener(new ItemClickListener(this, item));
                        } else {
                            nineGirdView.setVisibility(View.VISIBLE);
                            singleImageView.setVisibility(View.GONE);
                            List<ImageInfo> imageInfoList = new ArrayList<>();
                            // Each URL serves as both the thumbnail and the full-size image.
                            for (String image : item.getImgarr()) {
                                ImageInfo photo = new ImageInfo();
                                photo.setThumbnailUrl(image);
                                photo.setBigImageUrl(image);
                                imageInfoList.add(photo);
                            }
                            nineGirdView.setAdapter(new ImageGridAdapter(this, activityRef.get(), imageInfoList));
                            nineGirdView.setGridSpacing(20);
                        }
                    }
                    // Unlike types 1, 2 and 4, the bubble here carries the content text rather
                    // than the title.
                    if (item.getAreatype() <= 0) {
                        helper.getView(R.id.tv_style).setVisibility(View.GONE);
                        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    } else {
                        helper.setBackgroundRes(R.id.tv_style, CgbApplication.bubbleDrawables.get(Integer.valueOf(item.getAreatype())));
                        helper.setTextColor(R.id.tv_style, Color.parseColor(CgbApplication.getColors().get(item.getAreatype() - 1)));
                        helper.setText(R.id.tv_style, item.getContent());
                        helper.getView(R.id.tv_style).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_content).setVisibility(View.GONE);
                    }
                    break;
                // Stock post: the stock line and title are shown, the content is hidden, and the
                // bubble carries the title when there is an area type.
                case 4:
                    tvStockUpratio.setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_content).setVisibility(View.GONE);
                    nineGirdView.setVisibility(View.GONE);
                    if (item.getAreatype() > 0) {
                        helper.setBackgroundRes(R.id.tv_style, CgbApplication.bubbleDrawables.get(Integer.valueOf(item.getAreatype())));
                        helper.setTextColor(R.id.tv_style, Color.parseColor(CgbApplication.getColors().get(item.getAreatype() - 1)));
                        helper.setText(R.id.tv_style, item.getTitle());
                        helper.getView(R.id.tv_style).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_style).setVisibility(View.GONE);
                    }
                    // Example: stock name "ABC" and ratio 3.456 give "ABC  3.46%". The span below
                    // starts at index 3, the end of the name, so the two spaces and the percentage
                    // take the color while the name keeps the default.
                    String finalContent = String.format("%s  %.2f%%", item.getStockname(), item.getUpratio());
                    SpannableStringBuilder ssb = new SpannableStringBuilder(finalContent);
                    int colorResId;
                    // Positive, negative and zero ratios each get their own color.
                    if (item.getUpratio() > 0) {
                        colorResId = ContextCompat.getColor(getActivity(), R.color.color_13);
                    } else if (item.getUpratio() < 0) {
                        colorResId = ContextCompat.getColor(getActivity(), R.color.color_11);
                    } else {
                        colorResId = ContextCompat.getColor(getActivity(), R.color.color_light_gray);
                    }
                    // The stock line's text is set only when a stock name exists.
                    if (item.getStockname() != null) {
                        ssb.setSpan(new ForegroundColorSpan(colorResId), item.getStockname().length(), finalContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvStockUpratio.setText(ssb);
                    }
                    break;
            }
            // Falls back to a bundled avatar drawable when the post has no head image URL.
            if (!TextUtils.isEmpty(item.getHeadimg())) {
                ImageLoadHelper.getInstance().displayImage(item.getHeadimg(), (ImageView) helper.getView(R.id.iv_headimg), null);
            } else {
                helper.setImageResource(R.id.iv_headimg, R.drawable.icon_gerentouxiang_01);
            }
            // The label is visible only for a non-empty usertag; its text is set at the end of
            // convert.
            if (!TextUtils.isEmpty(item.getUsertag())) {
                helper.getView(R.id.tv_label).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_label).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getContenttag())) {
                // The content tag is written to tv_stock_upratio, a different view from
                // tvStockUpratio, which is tv_stockname_profit. Example: the tag "ABCDEF" colors
                // "DEF", indices 3 to 6.
                SpannableStringBuilder accountSpannable = new SpannableStringBuilder(item.getContenttag());
                // The first three characters keep the default color. A tag of three characters or
                // fewer is shown without the colored span.
                if (accountSpannable.length() > 3) {
                    accountSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activityRef.get(), R.color.color_16)), 3, accountSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.tv_stock_upratio, accountSpannable);
            } else {
                helper.setText(R.id.tv_stock_upratio, "");
            }
            // Set for every content type after the switch, so hidden views still receive fresh
            // text.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_follow_detail, item.getNickname())
                    .setText(R.id.tv_label, item.getUsertag());
        }
    }

    /**
     * Binds the gang cards in the header's two-row grid.
     */
    public class CloseUpAdapter extends BaseQuickAdapter<BangHui, BaseViewHolder> {

        public CloseUpAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Position lookup by equals through mData.indexOf, which is a linear scan. Equal items
         * report the first match, and a null item or empty data gives -1.
         */
        public final int indexOfItem(BangHui item) {
            if (item == null || mData == null || mData.isEmpty()) {
                return -1;
            }
            return mData.indexOf(item);
        }

        @Override
        public void convert(BaseViewHolder helper, BangHui item) {
            // Even indices are top-row cells. Example with 5 items: 0 and 2 get the top-only
            // background, 4 has no cell below it and gets the full background, and 1 and 3 get the
            // bottom-only one. In Java -1 % 2 is -1, so an item that is not found gets the bottom
            // background.
            if (indexOfItem(item) % 2 == 0) {
                if (indexOfItem(item) == (getData().size() - 1)) {
                    helper.getView(R.id.cl_main).setBackgroundResource(R.drawable.bg_gray_group_item);
                } else {
                    helper.getView(R.id.cl_main).setBackgroundResource(R.drawable.bg_gray_group_item_only_top);
                }
            } else {
                helper.getView(R.id.cl_main).setBackgroundResource(R.drawable.bg_gray_group_item_only_buttom);
            }
            // Falls back to a bundled head drawable when the gang has no imgback URL.
            if (!TextUtils.isEmpty(item.getImgback())) {
                ImageLoadHelper.getInstance().loadImage(item.getImgback(), (ImageView) helper.getView(R.id.iv_headimg), null, null);
            } else {
                helper.setImageResource(R.id.iv_headimg, R.drawable.foucs_normal_head);
            }
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_label, item.getRemark());
            indexOfItem(item);
        }
    }
}
