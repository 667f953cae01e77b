/*
 * Shows a paged list of feedback entries, each with its question, answer and time, loaded from the
 * server with pull-to-refresh and load-more. onRefresh resets the paging cursor minid to 0 and
 * loadMore keeps it; both go through initData to requestNewestFeedBackData. For api number 705,
 * paserJson parses the reply into feeBackList, and updateUI stores the next minid and hasmore and
 * then fills the adapter. isShowIcon decides whether a network error replaces the screen with the
 * failure view or only shows a toast.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.FeedBack;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewestFeedBackFrg extends BaseRecyclerRefreshFragment<FeedBack> implements TryAgainListener, NetStatusListener {
    /**
     * Paging cursor sent as "minid". 0 asks for the first page, and after each successful reply it
     * holds the server's "minid", so the next loadMore continues from there.
     */
    private int minid = 0;
    private int pagesize = 10;
    private boolean hasmore;
    /**
     * Last page parsed by paserJson. The private updateUI makes no adapter change while it is
     * null.
     */
    private List<FeedBack> feeBackList;
    /**
     * True until the first page is applied or the first failure view is shown. tryAgain sets it
     * back so the next error shows the full failure view again.
     */
    private boolean isShowIcon = true;

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the retry handler, so tryAgain runs when the user retries
        // from the failure view.
        tryListener = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
    }

    @Override
    public void initWidget() {
        // Without a connection no request is sent, and only the failure view is shown.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            showContent(false);
            showLoadingProgress(true);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        minid = 0;
        // With isRefresh true, updateUI clears the adapter before adding the page instead of
        // appending to it.
        isRefresh = true;
        initData();
    }

    @Override
    public void loadMore() {
        // minid is left as the last reply set it, so the request asks for the page after the items
        // already shown.
        isRefresh = false;
        initData();
    }

    @Override
    public void initData() {
        requestNewestFeedBackData();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onClick(View v) {

    }

    private void requestNewestFeedBackData() {
        List<AParameter> aPs = new ArrayList<AParameter>();
        aPs.add(new AParameter("minid", minid));
        aPs.add(new AParameter("pagesize", pagesize));
        aPs.add(new AParameter("type", 1));
        // 705 is the case that paserJson and updateUI handle for this request.
        NetCallBackBackground requestCallBackBackground = new NetCallBackBackground(className, 705);
        requestCallBackBackground.setNetListener(this);
        NetManager.RequestASyncBackground(aPs, requestCallBackBackground);
    }

    @Override
    public QuickAdapter2<FeedBack> getAdapter() {
        return new QuickAdapter2<FeedBack>(mContext, R.layout.layout_feedback_item) {
            @Override
            public void convert(BaseAdapterHelper helper, FeedBack item) {
                RelativeLayout rl_feedback_quiz = helper.getView(R.id.rl_feedback_quiz);
                RelativeLayout rl_feedback_reply = helper.getView(R.id.rl_feedback_reply);
                TextView tv_feedback_time = helper.getTextView(R.id.tv_feedback_time);
                helper.getTextView(R.id.tv_feedback_quiz).setText(item.getQuestion());
                helper.getTextView(R.id.tv_feedback_reply).setText(item.getAnswer());
                helper.getTextView(R.id.tv_feedback_time).setText(item.getQtime());
                rl_feedback_quiz.setVisibility(View.VISIBLE);
                rl_feedback_reply.setVisibility(View.VISIBLE);
                tv_feedback_time.setVisibility(View.VISIBLE);
                helper.getTextView(R.id.tv_feedback_quiz).setText(item.getQuestion());
                helper.getTextView(R.id.tv_feedback_time).setText(item.getQtime());
            }
        };
    }

    @Override
    public void onError(int apiNum) {
        hideRefreshOrLoadMoreStatus();
        // Example: the first error hides the progress, shows the failure view and clears the flag,
        // and a second error then only shows a toast.
        if (isShowIcon) {
            showLoadingProgress(false);
            showFailUI();
            isShowIcon = false;
        } else {
            ToastUtil.show(mContext, R.string.net_connection_failed);
        }
    }

    @Override
    public void paserJson(int apiNum, JSONObject json) {
        switch (apiNum) {
            case 705:
                try {
                    // If "feedbacks" is missing, the exception is printed and feeBackList keeps
                    // its earlier value.
                    feeBackList = JsonHelper.deserializeList(json.getJSONArray("feedbacks").toString(), FeedBack.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateUI(int apiNum, JSONObject json) {
        switch (apiNum) {
            case 705:
                try {
                    // Only a status ending in "001" moves the cursor and changes the list. Any
                    // other status still shows the content and ends the loading indicators.
                    if (json.getString("status").endsWith("001")) {
                        minid = json.getInt("minid");
                        // If "minid" or "hasmore" is missing, getInt or getBoolean throws, and
                        // control jumps to the catch. The content is then not shown and the
                        // loading and refresh indicators stay on.
                        hasmore = json.getBoolean("hasmore");
                        updateUI();
                    }
                    showContent(true);
                    showLoadingProgress(false);
                    hideRefreshOrLoadMoreStatus();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void updateUI() {
        isShowIcon = false;
        if (feeBackList != null) {
            if (isRefresh) {
                mAdapter.clearItems();
            }
            mAdapter.addAll(feeBackList);
            // hasmore turns the list's load-more on or off, so loadMore is offered only when the
            // server reports more pages.
            if (hasmore) {
                mRecyclerView.setHasLoadMore(true);
            } else {
                mRecyclerView.setHasLoadMore(false);
            }
            mRecyclerView.addHeaderView(headerView);
        }
    }

    @Override
    public void tryAgain() {
        // Clears the tip image and error, shows the progress and re-arms isShowIcon before
        // starting a fresh first-page request.
        showTipImage(false);
        showTipError(false);
        showContent(false);
        showLoadingProgress(true);
        isShowIcon = true;
        onRefresh();
    }
}
