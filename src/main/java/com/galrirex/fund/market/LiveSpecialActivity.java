/*
 * Shows one topic page: a header with an image and summary above a flat list of news items that
 * the response groups under tags. The topic id comes from the "specialid" extra and is sent as
 * request 807. paserJson deserializes the reply into specialHome and marks the first item of each
 * group to show the group tag. updateUI then reads that stored object to fill the header and list.
 * Every onResume posts a full refresh, and items the user opened are remembered in pHelper and
 * drawn in gray.
 */
package com.galrirex.fund.market;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.entity.LiveSpecialContent;
import com.galrirex.fund.entity.LiveSpecialHome;
import com.galrirex.fund.entity.LiveSpecialHomeList;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.ImageLoadHelper;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveSpecialActivity extends BaseRecyclerRefreshActivity<LiveSpecialContent> implements TryAgainListener, NetStatusListener {

    /**
     * This stays true until the first successful update or the first error, and it decides whether
     * a failure shows the full fail screen or only a toast.
     */
    private boolean isShowIcon = true;
    /**
     * Holds the latest 807 response; paserJson sets it and updateUI reads it.
     */
    private LiveSpecialHome specialHome;
    /**
     * 专题ID
     */
    private int specialid;
    private ImageView imgSpecial;
    private TextView tvSpecialContent;

    @Override
    public void initTitle() {
        titleHelper.setTitle("专题");
    }

    @Override
    public View getHeaderView() {
        // The header and its two views are kept in fields so updateUI can fill them and attach the
        // header.
        headerView = mInflater.inflate(R.layout.layout_special_head, null);
        imgSpecial = (ImageView) headerView.findViewById(R.id.img_content);
        tvSpecialContent = (TextView) headerView.findViewById(R.id.tv_content);
        return headerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tryListener = this;
        initWidget();
    }

    @Override
    public void initWidget() {
        // A missing extra gives 0, and the request is still sent with that id.
        specialid = getIntent().getIntExtra("specialid", 0);

        // When offline, the fail UI shows now, but onResume still posts a refresh whose failure
        // goes through onError.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            showContent(false);
            showLoadingProgress(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the first, posts a refresh that refetches the whole topic.
        mHandler.post((new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }));
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        initData();
    }

    @Override
    public void loadMore() {
        // The request carries no paging parameter, so load more fetches the same full topic as
        // refresh; only isRefresh differs.
        isRefresh = false;
        initData();
    }

    @Override
    public void initData() {
        requestSpecialData();
    }

    private void requestSpecialData() {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("specialid", specialid));
        // The number 807 tags this request, and paserJson and updateUI switch on the same number.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 807);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    @Override
    public QuickAdapter2<LiveSpecialContent> getAdapter() {
        return new QuickAdapter2<LiveSpecialContent>(this, R.layout.layout_specia_content) {
            @Override
            public void convert(BaseAdapterHelper helper, LiveSpecialContent item) {
                LinearLayout llbule = (LinearLayout) helper.getView(R.id.layoutlinblue);
                int isShowNewstag = item.getIsShowNewstag();// 当前是否需要显示这个布局，第一条显示，剩下的都是隐藏。
                // A value of 0 shows the tag bar (paserJson gives 0 to the first item of each
                // group); any other value hides it.
                if (isShowNewstag == 0) {
                    llbule.setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tv_lin_blue).setText(item.getNewstag());
                } else {
                    llbule.setVisibility(View.GONE);
                }

                TextView zhuantiTitle = helper.getTextView(R.id.zhuanti_title);
                zhuantiTitle.setText(item.getTitle());
                // Read state is stored in pHelper under "special_item_click" plus the id, for
                // example "special_item_click15". Any non-empty value marks the item as read, and
                // onItemClick writes it.
                String clicktag = pHelper.getString("special_item_click" + item.getId(), "");
                if (!TextUtils.isEmpty(clicktag)) {
                    // 已读
                    zhuantiTitle.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                } else {
                    // 未读
                    zhuantiTitle.setTextColor(context.getResources().getColor(R.color.text_color_black));
                }
                TextView tvCreatedtime = helper.getTextView(R.id.zhuanti_time);
                // Items from today show only the time, for example "09:30"; older ones add the
                // date, for example "03/14 09:30".
                if (TimeUtils.isToday(item.getCreatedtime())) {
                    tvCreatedtime.setText(TimeUtils.getTimeString(item.getCreatedtime(), "HH:mm"));
                } else {
                    tvCreatedtime.setText(TimeUtils.getTimeString(item.getCreatedtime(), "MM/dd HH:mm"));
                }

                int commentcount = item.getCommentcount();
                TextView tvCommentcount = helper.getTextView(R.id.tv_comentnumber);
                // The count is visible only above 30, so 31 shows and 30 is hidden, though the
                // text is set either way.
                if (commentcount > 30) {
                    tvCommentcount.setVisibility(View.VISIBLE);
                    tvCommentcount.setText(commentcount + "");
                } else {
                    tvCommentcount.setVisibility(View.GONE);
                    tvCommentcount.setText(commentcount + "");
                }

                // 图片
                ImageView imgIcon = helper.getImageView(R.id.zhuanti_image);
                String imgurl = item.getImgurl();
                // No image request is made when the URL is empty.
                if (!TextUtils.isEmpty(imgurl)) {
                    ImageLoader.getInstance().displayImage(imgurl, imgIcon, ImageLoadConfig.options);
                }

            }
        };
    }

    @Override
    public void onError(int apinum) {
        hideRefreshOrLoadMoreStatus();
        // Only the first failure replaces the screen with the fail UI; clearing the flag makes
        // later failures show just a toast.
        if (isShowIcon) {
            showLoadingProgress(false);
            showFailUI();
            isShowIcon = false;
        } else {
            ToastUtil.show(this, R.string.net_connection_failed);
        }

    }

    @Override
    public void paserJson(int apinum, JSONObject json) {

        switch (apinum) {
            case 807:
                specialHome = JsonHelper.deserialize(json.toString(), LiveSpecialHome.class);

                List<LiveSpecialHomeList> spList = specialHome.getData();
                // Each item copies its group's tag so the adapter can draw it without the group.
                // Index 0 of each group gets flag 0 and the rest get 1, so a group of three gets
                // 0, 1, 1.
                for (LiveSpecialHomeList liveSpecialHomeList : spList) {
                    List<LiveSpecialContent> news = liveSpecialHomeList.getNews();
                    for (int i = 0; i < news.size(); i++) {
                        if (i == 0) {
                            // 当前就是第一条，显示
                            news.get(i).setIsShowNewstag(0);
                        } else {
                            // 不是需要显示的。
                            news.get(i).setIsShowNewstag(1);
                        }
                        news.get(i).setNewstag(liveSpecialHomeList.getNewstag());
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {
        switch (apinum) {
            case 807:
                // 专题新闻
                if (specialHome.getStatus().endsWith("001")) {
                    updateUI();
                }
                showContent(true);

                showLoadingProgress(false);
                hideRefreshOrLoadMoreStatus();
                break;
            default:
                break;
        }
    }

    private void updateUI() {
        // A success clears the flag, so later failures only show a toast.
        isShowIcon = false;

        // 专题头设置上去
        if (specialHome != null && specialHome.getData() != null) {
            String strImgUrl = specialHome.getImgurl();
            // Without an image, the image view is hidden and the summary is not set; the summary
            // appears only alongside an image.
            if (TextUtils.isEmpty(strImgUrl)) {
                // 没有图片时隐藏
                imgSpecial.setVisibility(View.GONE);
            } else {
                ImageLoadHelper.loadUrlImageWithGlide(strImgUrl, imgSpecial);
                tvSpecialContent.setText(specialHome.getSummary());
            }

            List<LiveSpecialHomeList> data = specialHome.getData();
            // The list is rebuilt from scratch each time by appending each group's news in
            // response order.
            mAdapter.clear();
            for (LiveSpecialHomeList liveSpecialHomeList : data) {
                mAdapter.addAll(liveSpecialHomeList.getNews());
            }

            mRecyclerView.addHeaderView(headerView);
        }
    }

    @Override
    public void tryAgain() {
        // Resets to the loading state and sets isShowIcon, so a failure of this retry shows the
        // full fail screen again.
        showTipImage(false);
        showTipError(false);
        showContent(false);
        showLoadingProgress(true);
        isShowIcon = true;
        onRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // When offline, a tap only shows a toast: the item is not marked read and no detail screen
        // opens.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            ToastUtil.show(this,R.string.net_connection_failed);
        } else {
            LiveSpecialContent special = mAdapter.getItem(position);

            String clicktag = pHelper.getString("special_item_click" + special.getId(), "");
            // The read mark is written once, and notifyItemChanged redraws the row so its title
            // turns gray.
            if (TextUtils.isEmpty(clicktag)) {
                pHelper.putString("special_item_click" + special.getId(), "" + special.getId());
                mAdapter.notifyItemChanged(position);
            }
            // The detail screen gets the item's link and summary, share set to 1, and a fixed
            // title.
            new ActivityBuilder(MessageDetailsActivity.class).set("url", special.getGotourl()).set("summary", special.getSummary()).set("share", 1).set("title", "正文").start();
        }
    }
}
