/*
 * Shows a paged list of Recommend items fetched through DataRequester.requestAttentionList with
 * type 1, and lets the user start new content through MakeTypeChoiceDialog. Requests go out from
 * onPreload, refresh and the "refresh_attendtion_page" bus event, all through initEvents. The
 * fragment passes itself as the DataCallback, so results come back in handleResponse. The minId
 * and hasMore fields carry paging state between a request and its response: minId 0 means the next
 * page replaces the list, and any other value means it is appended. statusLayout is shown when a
 * successful response carries no items.
 */
package com.galrirex.fund.modules.byq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lib.common.app.router.Router;
import lib.common.app.net.json.JsonParser;
import lib.common.app.net.request.DataCallback;
import lib.common.app.net.request.DataRequester;
import lib.common.app.net.event.DataEvent;
import lib.common.app.net.event.DataResponse;
import lib.common.app.ui.byq.AttendtionTouchListener;
import lib.common.app.ui.byq.ItemChildClickListener;
import lib.common.app.user.UserSession;
import lib.common.app.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;
import com.galrirex.fund.modules.byq.dialog.MakeTypeChoiceDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendtionFragment extends BaseRefreshFragment implements DataCallback {

    /**
     * Sent as the type argument of every requestAttentionList call made here; RecommendFragment
     * sends 2 through the same call.
     */
    public int type = 1;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the "minid" of the last
     * response so the next request continues from there.
     */
    public int minId;
    public int pageSize = 10;
    /**
     * Copy of the last "hasmore" value; only 1 keeps load-more enabled.
     */
    public int hasMore;
    public ConstraintLayout statusLayout;

    @Override
    public void onPreload() {
        initEvents();
    }

    @Override
    public void onFailure(DataEvent event) {
    }

    @Override
    public void handleResponse(DataResponse response) {
        // The task id tells which request this response answers; ids other than 1001 and 1012 fall
        // through to default and are ignored.
        int code = response.getTaskId();
        switch (code) {
            case 1001:
                JSONObject jsonObject = response.getJson();
                try {
                    if ("001".equals(response.getStatus())) {
                        String data = jsonObject.getJSONArray("data").toString();
                        List<Recommend> recommends = JsonParser.parseArray(data, Recommend.class);
                        if (recommends != null && recommends.size() > 0) {
                            // minId still holds the cursor the request was sent with, because it
                            // is only overwritten below, so 0 here means a first page or a refresh
                            // and the list is replaced rather than appended.
                            if (minId == 0) {
                                adapter.setNewData(recommends);
                            } else {
                                adapter.addData(recommends);
                                adapter.loadMoreComplete();
                            }
                            statusLayout.setVisibility(View.GONE);
                        } else {
                            // A null or empty page shows the status layout and leaves the current
                            // list contents as they were.
                            statusLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Read whatever the status was; a missing key throws a JSONException, which is
                    // caught below and skips the remaining lines, so the cursor stays as it was
                    // and the next request repeats it.
                    hasMore = jsonObject.getInt("hasmore");
                    if (hasMore == 1) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    // Example: a first page answered with minid 57 and hasmore 1 stores 57 here,
                    // so the next load-more request sends minId 57 and its items are appended.
                    minId = jsonObject.getInt("minid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1012:
                JSONObject praiseJson = response.getJson();
                try {
                    // The "data" value is only logged; no item or adapter state changes here.
                    if ("001".equals(response.getStatus())) {
                        LogUtil.log("点赞返回 " + praiseJson.getInt("data"));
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
    public BaseQuickAdapter createAdapter() {
        return new RecommendAdapter(R.layout.layout_recommend_item2, activityRef.get(), getFragmentManager(),
                getView().findViewById(R.id.cl_comment_layout), this);
    }

    @Override
    public void refresh() {
        // Resetting the cursor before the request makes the response handler replace the list
        // instead of appending to it.
        minId = 0;
        initEvents();
    }

    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public View createFooterView() {
        return null;
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_attendtion;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The fragment is passed both as the request owner and as the callback, so the result
        // arrives in handleResponse.
        DataRequester.requestAttentionList(this, type, minId, pageSize, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        statusLayout = getView().findViewById(R.id.cl_status);
        // With no item animator, rows redrawn after a change are not animated.
        recyclerView.setItemAnimator(null);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        //发表按钮监听
        getView().findViewById(R.id.tv_fabiao_attention).setOnClickListener(this);
        recyclerView.setOnTouchListener(new AttendtionTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_fabiao_attention) {
            showMakeTypeDialog();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Recommend recommend = (Recommend) adapter.getItem(position);
        ((RecommendAdapter) createAdapter()).hideCommentBox();
        Router.openUrl(recommend.getGourl(), "");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to this fragment's lifecycle; every post on this key resets the
        // cursor and reloads the first page. RecommendFragment observes the same key, so one post
        // reloads both lists.
        LiveEventBus.get().with("refresh_attendtion_page", String.class).observe(this, name -> {
            refresh();
            LogUtil.log(" 关注刷新--- ");
        });
    }

    /**
     * Each choice opens an editor page. The dialog is dismissed only after a page was opened or on
     * the close button. The login route, an empty URL, or any other view leave it showing.
     */
    public final void showMakeTypeDialog() {
        MakeTypeChoiceDialog makeTypeChoiceDialog = new MakeTypeChoiceDialog();
        makeTypeChoiceDialog.setListener(((baseDialog, view) -> {
            String articleMakeUrl;
            switch (view.getId()) {
                case R.id.iv_jump_to_article:
                    // A uid of 0 counts as not logged in and sends the user to login instead.
                    if (UserSession.getInstance().getUid() != 0) {
                        articleMakeUrl = dataManager.getConfig("articlemakeurl");
                        if (TextUtils.isEmpty(articleMakeUrl)) {
                            // The server config value wins; the locally stored value is only a
                            // fallback when the config is empty.
                            articleMakeUrl = helper.getString("article_make_url", "");
                        }
                        if (!TextUtils.isEmpty(articleMakeUrl)) {
                            Router.openUrl(articleMakeUrl, "");
                        } else {
                            // With no URL from either source, nothing opens and this early return
                            // skips dismiss, so the dialog stays up.
                            return;
                        }
                    } else {
                        Router.openLogin();
                        return;
                    }
                    break;
                case R.id.iv_jump_to_send_picture:
                    if (UserSession.getInstance().getUid() != 0) {
                        articleMakeUrl = dataManager.getConfig("graphicmakeurl");
                        if (TextUtils.isEmpty(articleMakeUrl)) {
                            articleMakeUrl = helper.getString("make_url", "");
                        }
                        if (!TextUtils.isEmpty(articleMakeUrl)) {
                            Router.openUrl(articleMakeUrl, "");
                        } else {
                            return;
                        }
                    } else {
                        Router.openLogin();
                        return;
                    }
                    break;
                case R.id.iv_close:
                    break;
                default:
                    return;
            }
            makeTypeChoiceDialog.dismiss();
        })).show(getFragmentManager());
    }
}
