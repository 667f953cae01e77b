/*
 * Shows the recommendation feed: a paged list of Recommend items fetched through
 * requestAttentionList with type 2. Rows have actions to open a user page, toggle follow and
 * toggle a like. Paging works as in AttendtionFragment: minId 0 replaces the list, any other value
 * appends, and each response's "minid" and "hasmore" set the next cursor and whether load-more
 * stays enabled. Follow and like changes are written to the item and redrawn at once, before any
 * response, and their responses are only checked or logged. New content starts from
 * MakeTypeChoiceDialog, and a "refresh_attendtion_page" bus post reloads the first page.
 */
package com.galrirex.fund.modules.byq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.common.app.router.Router;
import lib.common.app.net.json.JsonParser;
import lib.common.app.net.request.DataCallback;
import lib.common.app.net.request.DataRequester;
import lib.common.app.net.event.DataEvent;
import lib.common.app.net.event.DataResponse;
import lib.common.app.callback.LoadMoreCallback;
import lib.common.app.ui.byq.RecommendTouchListener;
import lib.common.app.user.UserSession;
import lib.common.app.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;
import com.galrirex.fund.modules.byq.dialog.MakeTypeChoiceDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseRefreshFragment implements DataCallback, LoadMoreCallback {

    /**
     * Type argument of requestAttentionList; this feed uses 2 where AttendtionFragment uses 1.
     */
    public int type = 2;
    /**
     * Paging cursor: 0 requests the first page, otherwise the "minid" of the last response.
     */
    public int minId;
    public int pageSize = 10;
    public int hasMore;//=1有更多数据 ，其他值说明没有更多内容了

    @Override
    public void onPreload() {
        LogUtil.log("加载啊啊啊啊啊啊");
        initEvents();
    }

    @Override
    public void onFailure(DataEvent event) {
    }

    @Override
    public void handleResponse(DataResponse response) {
        int code = response.getTaskId();
        switch (code) {
            case 1001:
                JSONObject jsonObject = response.getJson();
                try {
                    if ("001".equals(response.getStatus())) {
                        String data = jsonObject.getJSONArray("data").toString();
                        List<Recommend> recommends = JsonParser.parseArray(data, Recommend.class);
                        if (recommends != null && recommends.size() > 0) {
                            // minId is overwritten only after this block, so it still holds the
                            // cursor of the request; 0 means a first page or a refresh, which
                            // replaces the list.
                            if (minId == 0) {
                                adapter.setNewData(recommends);
                            } else {
                                adapter.addData(recommends);

                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A null or empty page tells the adapter that loading more has ended,
                            // instead of showing a status view; the hasmore check below may also
                            // disable load-more.
                            adapter.loadMoreEnd();
                        }
                    }

                    // Read whatever the status was; a missing key throws and the catch below skips
                    // the rest, leaving the cursor as it was.
                    hasMore = jsonObject.getInt("hasmore");
                    if (hasMore == 1) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    // Example: minid 57 with hasmore 1 makes the next load-more request send 57
                    // and append its items.
                    minId = jsonObject.getInt("minid");

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log("报错------- ");
                }
                break;
            case 1011:
                // The follow result is only checked, nothing else is done with it
                "001".equals(response.getStatus());
                break;
            case 1012:
                JSONObject praiseJson = response.getJson();
                try {
                    if ("001".equals(response.getStatus())) {
                        // The returned value is only logged.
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Recommend recommend = (Recommend) adapter.getItem(position);
        ((RecommendAdapter) createAdapter()).hideCommentBox();
        Router.openUrl(recommend.getGourl(), "");
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RecommendAdapter(R.layout.layout_recommend_item2, activityRef.get(), getFragmentManager(),
                getView().findViewById(R.id.cl_comment_layout), this);
    }

    @Override
    public void refresh() {
        // Resetting the cursor makes the next response replace the list instead of appending.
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
        return R.layout.layout_recommend;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The same request the follow list uses, told apart only by type.
        DataRequester.requestAttentionList(this, type, minId, pageSize, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setItemAnimator(null);
        // Each case changes the tapped item in place and then calls notifyItemChanged so that row
        // is rebound with the new values; taps on views with other ids do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Recommend recommend = (Recommend) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_headimg:
                        // The tapped item's customer id is appended to open that user's page.
                        Router.openUrl("https://community.example/System/UserPage?tab=2&CustomerId=" + recommend.getCustomerId(), "");
                        break;
                    case R.id.iv_attendtion:
                        // The follow flag is flipped locally before the request is sent, so the
                        // row shows the new state at once: 1 becomes 0 and any other value becomes
                        // 1.
                        recommend.setIsfocus(recommend.getIsfocus() == 1 ? 0 : 1);
                        // Only the customer id is sent; the 1011 response handling does not touch
                        // the item, so the local flag is kept whatever the server answers.
                        DataRequester.requestFocus(RecommendFragment.this, String.valueOf(recommend.getCustomerId()), RecommendFragment.this);
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_praise:
                        // The count and the request both use the flag as it was before the flip on
                        // the next lines, so the flip must stay last. Example: ispraise 1 with
                        // likenum 5 gives likenum 4, a request with action 0, then ispraise 0;
                        // ispraise 0 with likenum 5 gives 6, action 1, ispraise 1.
                        recommend.setLikenum(recommend.getIspraise() == 1 ? recommend.getLikenum() - 1 : recommend.getLikenum() + 1);
                        LogUtil.log("   "+"item.getContenttype() "+recommend.getContenttype()+"   "+"item.getIspraise() "+recommend.getIspraise()+"  "+"id "+recommend.getCustomerId());
                        // The second argument is 9 for contenttype 0 and 7 for any other content
                        // type.
                        DataRequester.requestPraise(RecommendFragment.this, recommend.getContenttype() == 0 ? 9 : 7,
                                recommend.getId(), recommend.getIspraise() == 1 ? 0 : 1, RecommendFragment.this);
                        recommend.setIspraise(recommend.getIspraise() == 1 ? 0 : 1);
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        //发表按钮监听
        getView().findViewById(R.id.tv_fabiao).setOnClickListener(this);
        recyclerView.setOnTouchListener(new RecommendTouchListener(this));

    }

    @Override
    public LoadMoreView createLoadMoreView() {
        // Load-more rows use the library's SimpleLoadMoreView.
        return new SimpleLoadMoreView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_fabiao) {
            showMakeTypeDialog();
        }
    }

    /**
     * Each choice opens an editor page. The dialog is dismissed only after a page was opened or on
     * the close button. A missing login, an empty URL or any other view leave it showing.
     */
    public final void showMakeTypeDialog() {
        MakeTypeChoiceDialog makeTypeChoiceDialog = new MakeTypeChoiceDialog();
        makeTypeChoiceDialog.setListener(((baseDialog, view) -> {
            String articleMakeUrl;
            switch (view.getId()) {
                case R.id.iv_jump_to_article:
                    // A uid of 0 counts as not logged in; login opens and the early return keeps
                    // the dialog up.
                    if (UserSession.getInstance().getUid() != 0) {
                        articleMakeUrl = dataManager.getConfig("articlemakeurl");
                        if (TextUtils.isEmpty(articleMakeUrl)) {
                            articleMakeUrl = helper.getString("article_make_url", "");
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
                case R.id.iv_jump_to_send_picture:
                    if (UserSession.getInstance().getUid() != 0) {
                        // The "graphicmakeurl" config value wins, and the stored "make_url" is
                        // only the fallback when it is empty.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to this fragment's lifecycle; AttendtionFragment observes the same key, so one
        // post resets both cursors and reloads both lists.
        LiveEventBus.get().with("refresh_attendtion_page", String.class).observe(this, name -> {
            refresh();
            LogUtil.log(" 关注刷新--- ");
        });
    }
}
