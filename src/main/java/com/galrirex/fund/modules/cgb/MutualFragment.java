/*
 * Shows a paged list of hot posts filtered by a tab strip, plus a bottom sheet with help links and
 * suggested questions. initEvents sends two requests whose results come back to onResponse by
 * request code. Code 1101 fills the URL fields, treasureNum and questions, which the bottom sheet
 * and onClick use later. Code 1102 pages hot posts into MutualAdapter. Paging state lives in minId
 * and hasMore: minId 0 means the response replaces the list, and each 1102 response stores the
 * server's cursor for the next load. Refresh, tab changes and the "refresh_mutual_page" bus event
 * all reset minId to 0 and remove the footer before asking again.
 */
package com.galrirex.fund.modules.cgb;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.http.parser.JsonParser;
import app.base.core.http.request.HubangApi;
import app.base.core.http.request.RequestCallback;
import app.base.core.http.result.RequestError;
import app.base.core.http.result.ResponseResult;
import app.base.core.listener.OnTabSelectedListener;
import app.base.core.route.Router;
import app.base.core.util.LogUtil;
import app.base.core.util.image.ImageLoadHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.HotBang;
import com.galrirex.fund.bean.Question;
import com.galrirex.fund.dialog.CommonDialog;
import com.galrirex.fund.widget.BangSelectLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MutualFragment extends BaseRefreshFragment implements View.OnClickListener,
        OnTabSelectedListener, RequestCallback {

    /**
     * A new sheet is built on each showBottomDialog call; onClick and the treasure dialog dismiss
     * it, so they expect it to have been shown at least once.
     */
    public BottomSheetDialog bottomDialog;
    /**
     * Filled by a successful 1101 response and null before that; helpSolutionUrl and askUrl are
     * checked for emptiness before they are opened.
     */
    public String searchUrl, userCenterUrl, helpSolutionUrl, askUrl;
    /**
     * Balance from the 1101 response, 0 until it arrives; onClick blocks asking while it is below
     * 4000.
     */
    public int treasureNum;
    /**
     * pageSize is the page length sent with each list request; minId is the cursor for the next
     * request (0 means first page); hasMore is the last "hasmore" flag (1 means more pages).
     */
    public int pageSize = 15, minId = 0, hasMore;
    public BangSelectLayout selectLayout;
    public List<String> tabTitles;
    /**
     * Sent as the type filter on every list request; set from tabTitles by initSelectLayout and by
     * each tab selection.
     */
    public String currentType;
    public QuestionAdapter questionAdapter;
    /**
     * Inflated once and added when the server reports no more pages; refresh and tab changes
     * remove it, so it is not stacked twice.
     */
    public View footerView;
    /**
     * Suggested questions from the 1101 response; showBottomDialog shows them in its horizontal
     * list.
     */
    public List<Question> questions;

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initEvents() {
        // Both requests report to this fragment's onResponse/onError; code 1101 carries the info
        // and 1102 the list.
        HubangApi.getHubangInfo(this, this);
        // Sends the current minId, so it fetches the first page after a reset and otherwise
        // continues from the cursor left by the previous 1102 response.
        HubangApi.getHotBangList(this, currentType, minId, pageSize, this);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MutualAdapter(R.layout.layout_hot_bang_item);
    }

    @Override
    public void onLoadMore() {
        // Reuses initEvents, so each page load also fetches the info again; the list request picks
        // up from the stored minId.
        initEvents();
    }

    @Override
    public void onRefresh() {
        // With minId at 0, the next 1102 response replaces the adapter data instead of appending
        // to it.
        minId = 0;
        adapter.removeAllFooterView();
        initEvents();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.activity_hot_bang;
    }

    @Override
    public void initViews() {
        super.initViews();
        initSelectLayout();
        getView().findViewById(R.id.tv_hubang).setOnClickListener(this);
        // Inflated without a parent and kept for reuse, because onResponse may add it again on
        // each last page.
        footerView = mLayoutInflater.inflate(R.layout.layout_mutual_item_footer, null);
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles both the page's own button and the bottom sheet views wired in showBottomDialog.
        switch (v.getId()) {
            case R.id.tv_hubang:
                showBottomDialog();
                break;
            case R.id.iv_close:
                bottomDialog.dismiss();
                break;
            case R.id.tv_more:
            case R.id.cl_response:
                if (!TextUtils.isEmpty(helpSolutionUrl)) {
                    Router.openUrl(helpSolutionUrl, "");
                }
                bottomDialog.dismiss();
                break;
            case R.id.cl_ask:
                // A user id of 0 is treated as logged out: the login screen opens and the sheet
                // stays up.
                if (cacheManager.getUserId() == 0) {
                    Router.toLogin();
                    return;
                } else {
                    // For example, 3999 shows the explanation dialog and returns, while 4000 goes
                    // on to open askUrl and close the sheet.
                    if (treasureNum < 4000) {
                        showTreasureDialog();
                        return;
                    }
                    if (!TextUtils.isEmpty(askUrl)) {
                        Router.openUrl(askUrl, "");
                    }
                }
                bottomDialog.dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each post on this channel reloads from the first page; passing this as lifecycle owner
        // ties the subscription to the fragment.
        LiveEventBus.get().with("refresh_mutual_page", String.class).observe(this, s -> {
            onRefresh();
            LogUtil.log("");
        });
    }

    @Override
    public void onTabSelected(String text, int position) {
        // position indexes tabTitles, which initSelectLayout gave to the select layout in the same
        // order.
        currentType = tabTitles.get(position);
        minId = 0;
        adapter.removeAllFooterView();
        // Only the list is requested here; the info from 1101 is kept.
        HubangApi.getHotBangList(this, currentType, minId, pageSize, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        HotBang hotBang = (HotBang) baseQuickAdapter.getItem(position);
        if (!TextUtils.isEmpty(hotBang.getGotourl())) {
            Router.openUrl(hotBang.getGotourl(), "");
        }
    }

    @Override
    public void onError(RequestError error) {
        // A failed list request turns load-more off; updateStateView runs for every failed
        // request.
        if (error.getRequestCode() == 1102) adapter.setEnableLoadMore(false);
        updateStateView();
    }

    @Override
    public void onResponse(ResponseResult event) {
        int msg = event.getRequestCode();
        JSONObject jsonObject;
        JSONArray array;
        switch (msg) {
            case 1101:
                jsonObject = event.getJson();
                // Only status "001" counts as success; any other status keeps the earlier values.
                boolean success = "001".equals(event.getStatus());
                if (!success) return;
                try {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // Each getString/getInt throws if its key is missing; the catch then leaves
                    // every later field untouched.
                    searchUrl = dataObject.getString("searchurl");
                    userCenterUrl = dataObject.getString("usercenterurl");
                    helpSolutionUrl = dataObject.getString("helpsolutionurl");
                    askUrl = dataObject.getString("askurl");
                    treasureNum = dataObject.getInt("treasurenum");
                    LogUtil.log(treasureNum + "");
                    String questionArray = dataObject.getJSONArray("questions").toString();
                    questions = JsonParser.parseList(questionArray, Question.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1102:
                jsonObject = event.getJson();
                try {
                    // A non-success status skips the data, but hasmore and minid below are still
                    // read.
                    boolean success1 = "001".equals(event.getStatus());
                    if (success1) {
                        array = jsonObject.getJSONArray("data");
                        List<HotBang> list = JsonParser.parseList(array.toString(),
                                HotBang.class);
                        // && binds tighter than ||, so the first page is always applied, even when
                        // empty, which clears the list. A later page is appended only when it is
                        // non-empty. For example, minId 0 with an empty list calls
                        // setNewData(empty), while minId 40 with an empty list adds nothing and
                        // skips loadMoreComplete.
                        if (0 == minId || null != list && list.size() > 0) {
                            if (0 == minId) adapter.setNewData(list);
                            else {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                    // Any value other than 1 ends paging and shows the footer.
                    hasMore = jsonObject.getInt("hasmore");
                    if (hasMore == 1) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                        adapter.addFooterView(footerView);
                    }
                    // Must come after the data branch, which checks the old minId to choose
                    // between replacing and appending.
                    minId = jsonObject.getInt("minid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Binds each question's text; clicks on the ask view go to the child-click listener set in
     * showBottomDialog.
     */
    public class QuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

        public QuestionAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Question question) {
            helper.setText(R.id.tv_content, question.getQuestion());
            helper.addOnClickListener(R.id.tv_ask_problem);
        }
    }

    /**
     * Fills the tab strip, registers this fragment for onTabSelected and makes the first title the
     * starting filter; initViews calls it.
     */
    public final void initSelectLayout() {
        selectLayout = getView().findViewById(R.id.hot_select_layout);
        tabTitles = new ArrayList<>();
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        selectLayout.populate(tabTitles);
        selectLayout.setSelectedListener(this);
        currentType = tabTitles.get(0);
    }

    /**
     * Opens a dialog that can't be dismissed from outside. Both buttons also close the bottom
     * sheet, and the right one opens the URL stored under "mytreasureurl" when it is non-empty.
     */
    public final void showTreasureDialog() {
        new CommonDialog().setTitle(context.getResources().getString(R.string.app_tip))
                .setMessage("您的帮宝低于4000，暂时不能提问哦!")
                .setLeftText("").setRightText("帮宝如何获取>>").setOnViewClickListener((dialog, v) -> {
            switch (v.getId()) {
                case R.id.dialog_tv_left:
                    bottomDialog.dismiss();
                    break;
                case R.id.dialog_tv_right:
                    String url = dataManager.getString("mytreasureurl");
                    if (!TextUtils.isEmpty(url)) {
                        Router.openUrl(url, "");
                    }
                    bottomDialog.dismiss();
                    break;
            }
        }).setMargin(15).setOutCancel(false).show(activityRef.get().getSupportFragmentManager());
    }

    public final void showBottomDialog() {
        // A fresh sheet and adapter on each call, so the question list always shows the latest
        // questions field.
        bottomDialog = new BottomSheetDialog(getActivity());
        bottomDialog.setContentView(R.layout.layout_hubang_bottom_dialog);
        bottomDialog.getWindow().findViewById(R.id.cl_response).setOnClickListener(this);
        bottomDialog.getWindow().findViewById(R.id.cl_ask).setOnClickListener(this);
        bottomDialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(this);
        bottomDialog.getWindow().findViewById(R.id.tv_more).setOnClickListener(this);
        RecyclerView recyclerView = bottomDialog.getWindow().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        questionAdapter = new QuestionAdapter(R.layout.layout_question_item);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(questionAdapter);
        // Child clicks open the question's gotourl only when it is non-empty.
        questionAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            Question question = ((Question) baseQuickAdapter.getData().get(position));
            if (!TextUtils.isEmpty(question.getGotourl())) {
                Router.openUrl(question.getGotourl(), "");
            }
        });
        // With a null or empty questions list the sheet opens with an empty question row.
        if (null != questions && questions.size() > 0) {
            questionAdapter.setNewData(questions);
        }
        // Sets the background of the Material sheet container view (design_bottom_sheet), not of
        // the inflated content.
        bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(R.drawable.dialog_left_right_top_white_bg_drawable);
        bottomDialog.show();
    }

    /**
     * Binds one hot post and switches between an image layout and a text-only layout.
     */
    public class MutualAdapter extends BaseQuickAdapter<HotBang, BaseViewHolder> {

        public MutualAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, HotBang hotBang) {
            String title = "" + hotBang.getQuestion();
            SpannableString spannableString = new SpannableString(title);
            TextView textView = holder.getView(R.id.tv_hot_title);
            String questionType = hotBang.getQuestiontype();
            // Prefix the title with an icon matching the question type
            if (questionType.equals("")) {
                setIconSpan(R.drawable.jianyan, spannableString, textView);
            } else if (questionType.equals("")) {
                setIconSpan(R.drawable.bangdating, spannableString, textView);
            } else if (questionType.equals("")) {
                setIconSpan(R.drawable.wanshi, spannableString, textView);
            }
            holder.setText(R.id.tv_hot_title, spannableString);
            // Both groups get their visibility set in each branch because holders are recycled
            // between posts with and without images; each layout has its own text view ids.
            if (!TextUtils.isEmpty(hotBang.getImgurl())) {
                holder.getView(R.id.group_has_image).setVisibility(View.VISIBLE);
                holder.getView(R.id.group_no_image).setVisibility(View.GONE);
                holder.setText(R.id.tv_content, hotBang.getAnswer());
                holder.setText(R.id.tv_bang_number, String.format(
                        "", hotBang.getThanknumber()));
                holder.setText(R.id.tv_comment_number, String.format(
                        "", hotBang.getCommentnumber()));
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                ImageLoadHelper.getInstance().loadImage(hotBang.getImgurl(), imageView, null, null);
            } else {
                holder.getView(R.id.group_has_image).setVisibility(View.GONE);
                holder.getView(R.id.group_no_image).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_content2, hotBang.getAnswer());
                holder.setText(R.id.tv_bang_number2, String.format(
                        "", hotBang.getThanknumber()));
                holder.setText(R.id.tv_comment_number2, String.format(
                        "", hotBang.getCommentnumber()));
            }
        }
    }

    /**
     * Draws the drawable at its minimum size in place of the character range 0 to 1, so the icon
     * replaces the first character instead of being added before it. The span is only set on the
     * given Spannable; the caller must then put that text into the view, as convert does.
     */
    public final void setIconSpan(int resId, Spannable spannableString,
                                  TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setCompoundDrawablePadding(6);
    }
}
