/*
 * Shows a list of stock tracking entries under a clickable header prompt, with each row styled by
 * its track type. A refresh calls initEvents, which replaces the rows with three built-in sample
 * tracks. onResponse handles request code 1101: when the status is "001", it stores the search URL
 * and replaces the rows with the parsed tracks if that list is non-empty. Tapping a row opens its
 * gotourl through the Router when one is set. Both loading paths write into the inherited adapter
 * field, and initViews touches that field only after super.initViews has run.
 */
package com.galrirex.fund.modules.hubang;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lib.fund.common.router.Router;
import lib.fund.common.net.parser.JsonParser;
import lib.fund.common.net.api.DataCallback;
import lib.fund.common.net.model.DataEvent;
import lib.fund.common.net.model.DataResponse;
import lib.fund.common.ui.hubang.FragmentClickListener;
import lib.fund.common.util.PercentFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.BangTrack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮跟踪Fragment
 */

public class BangFollowFrag extends BaseRefreshFragment implements DataCallback {

    /**
     * Holds the search address from the last 1101 response with status "001"; it is null until
     * then.
     */
    public String searchUrl;

    @Override
    public View createHeaderView() {
        // Builds the header in code: a full-width horizontal row with its content centered,
        // holding one text prompt.
        LinearLayout lenearLayout = new LinearLayout(getActivity());
        lenearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lenearLayout.setLayoutParams(new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // These padding values are raw pixels, not dp, so the header's height changes with screen
        // density.
        lenearLayout.setPadding(10, 30, 10, 30);
        lenearLayout.setGravity(Gravity.CENTER);


        TextView tv = new TextView(getActivity());
        tv.setText("看看我的股票最新跟踪>>>");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_16));
        // The click listener is set on the whole row rather than on the text, so the padded area
        // is tappable too.
        lenearLayout.setOnClickListener(new FragmentClickListener(this));
        lenearLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return lenearLayout;
    }

    @Override
    public View createFooterView() {
        return null;
    }

    /**
     * Left empty; initViews switches load more off.
     */
    @Override
    public void loadMoreData() {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BangFollowAdapter(R.layout.layout_new_follow_item);
    }

    @Override
    public void refreshData() {
        // A refresh makes no request; it goes through initEvents, which resets the list to the
        // sample tracks.
        initEvents();
    }

    @Override
    public void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Casts the tapped row to BangTrack; a row whose gotourl is null or empty does nothing
        // when tapped.
        BangTrack bangFollow = (BangTrack) adapter.getItem(position);
        if (!TextUtils.isEmpty(bangFollow.getGotourl())) {
            Router.open(bangFollow.getGotourl(), "");
        }
    }

    public class BangFollowAdapter extends BaseQuickAdapter<BangTrack, BaseViewHolder> {

        public BangFollowAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, BangTrack item) {
            // Chooses the icon and the card background by track type, and any other type sets
            // neither. Switching on a null String throws NullPointerException, so tracktype must
            // be set on every row.
            switch (item.getTracktype()) {
                case "跟主力":
                    helper.setImageResource(R.id.imageView, R.drawable.pic_zhuli);
                    helper.setBackgroundRes(R.id.container_root, R.drawable.lightred_bg_red_stroke_drawable);
                    break;
                case "跟盘面":
                    helper.setImageResource(R.id.imageView, R.drawable.pic_panmian);
                    helper.setBackgroundRes(R.id.container_root, R.drawable.lightyellow_bg_yellow_stroke_drawable);
                    break;
                case "跟消息":
                    helper.setImageResource(R.id.imageView, R.drawable.pic_xiaoxi);
                    helper.setBackgroundRes(R.id.container_root, R.drawable.lightblue_bg_blue_stroke_drawable);
                    break;

            }
            // For example, msgnum 89 gives "共89条>"; the span runs from index 1 to the end, so it
            // colours "89条>" and leaves the leading 共 in the default colour.
            String markStr = String.format("共%s条>", item.getMsgnum());
            SpannableString spannableString = new SpannableString(markStr);
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(BangFollowFrag.this.getActivity(), R.color.color_16)),
                    1, markStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //可能会存在label为空的情况
            String content = !TextUtils.isEmpty(item.getTypelable()) ? item.getTypelable() + "|" + item.getTitle() : item.getTitle();

            // textView7 shows the result of PercentFormatter.format(upratio, false), parsed as
            // HTML by Html.fromHtml before display.
            helper.setText(R.id.textView2, item.getCreatedtime())
                    .setText(R.id.textView3, spannableString)
                    .setText(R.id.textView4, content)
                    .setText(R.id.textView5, item.getNickname() + "  跟踪")
                    .setText(R.id.textView6, item.getStockname())
                    .setText(R.id.textView7, Html.fromHtml(PercentFormatter.format(item.getUpratio(), false)));
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after super.initViews so the base setup is done first; with load more off, the rows
        // change only on a refresh or a response.
        adapter.setEnableLoadMore(false);
    }

    /**
     * 生成假数据
     */
    public final void loadSampleTracks() {
        // Clearing first means each refresh leaves exactly three rows instead of adding another
        // three.
        adapter.getData().clear();
        for (int i = 0; i < 3; i++) {
            BangTrack track = new BangTrack();
            // i = 0, 1 and 2 map to the three types that convert handles, so each style appears
            // once.
            String trackType = i == 0 ? "跟主力" : i == 1 ? "跟盘面" : "跟消息";
            track.setTracktype(trackType);
            track.setGotourl("https://www.baidu.com");
            track.setCreatedtime("09-12");
            track.setMsgnum(89);
            track.setTitle("在代码中，自定义adapter适配器，继承自己合适的adapter。目前支持继承动态管理adapter");
            track.setNickname("王小明");
            track.setTypelable("厉害");
            track.setStockname("广州银行");
            track.setUpratio(-0.1438);
            adapter.getData().add(track);
        }
        //更新
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Both initEvents and refreshData end here, so every refresh resets the list to the
        // samples.
        loadSampleTracks();
    }

    @Override
    public void onResponse(DataResponse response) {
        // Only request code 1101 is handled; any other code leaves the fragment unchanged.
        switch (response.getRequestCode()) {
            case 1101: {
                JSONObject jsonObject = response.getJson();
                // Any status other than "001" leaves searchUrl and the rows untouched.
                if ("001".equals(response.getStatus())) {
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // searchUrl is stored before the tracks are read, so it is kept even when
                        // the tracks array is missing and JSONException is thrown.
                        searchUrl = data.getString("searchurl");
                        List<BangTrack> bangTracks = JsonParser.parseList(data.getJSONArray("tracks").toString(), BangTrack.class);
                        // A null or empty parsed list keeps the current rows instead of blanking
                        // the list.
                        if (bangTracks != null && bangTracks.size() > 0) {
                            adapter.getData().clear();
                            adapter.getData().addAll(bangTracks);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, and the rows stay as they were.
                        e.printStackTrace();
                    }

                }
            }
            break;
        }
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void onEvent(DataEvent event) {

    }

}
