/*
 * Shows the user's own feedback entries, each a question with its time and an optional reply, in a
 * list that refreshes from the top and pages on demand. Start-up, pull-to-refresh, load-more and
 * retry all end in requestNewestFeedBackData; the reply is first turned into feeBackList by
 * paserJson and then applied by updateUI, both matched on request number 705. minid is the paging
 * cursor: reset to 0 on refresh and replaced by the server's minid after each success, so a
 * load-more continues after the rows already shown.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.FeedBack;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedBackListActivity extends
		BaseRecyclerRefreshActivity<FeedBack> implements TryAgainListener,
		NetStatusListener {

	/**
	 * Cursor sent with every request; 0 asks for the first page.
	 */
	private int minid = 0;
	private int pagesize = 10;
	private List<FeedBack> feeBackList;
	/**
	 * Copied from the last successful reply; decides whether the list offers load-more.
	 */
	private boolean hasmore;
	/**
	 * True until a page has been shown or an error handled; while true, errors and empty results
	 * replace the whole screen instead of giving a toast or just stopping load-more.
	 */
	private boolean isShowIcon = true;

	@Override
	public void initTitle() {
		titleHelper.setTitle("我的反馈");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before initWidget, since the fail screen shown there uses it for its retry
		// action.
		tryListener = this;
		initWidget();
	}

	@Override
	public void initWidget() {
		// With no connection no request is sent; the only way forward is the retry that calls
		// tryAgain.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showLoadingProgress(true);
			onRefresh();
		}
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void initData() {
		requestNewestFeedBackData();
	}

	/**
	 * 我的反馈
	 */
	private void requestNewestFeedBackData() {
		List<AParameter> list = new ArrayList<AParameter>();
		// pagesize is always 10 and type always 2 in this request.
		list.add(new AParameter("minid", minid));
		list.add(new AParameter("pagesize", pagesize));
		list.add(new AParameter("type", 2));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				705);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public QuickAdapter2<FeedBack> getAdapter() {
		return new QuickAdapter2<FeedBack>(this, R.layout.layout_feedback_item) {

			@Override
			public void convert(BaseAdapterHelper helper,
					final FeedBack item) {
				RelativeLayout rlQuiz = (RelativeLayout) helper
						.getView(R.id.rl_feedback_quiz);
				RelativeLayout rlReply = (RelativeLayout) helper
						.getView(R.id.rl_feedback_reply);
				TextView tvTime = helper
						.getTextView(R.id.tv_feedback_time);
				TextView tvQuiz = helper.getTextView(R.id.tv_feedback_quiz);
				tvQuiz.setText(item.getQuestion());
				TextView tvQuizTime = helper.getTextView(R.id.tv_feedback_time);
				tvQuizTime.setText(item.getQtime());
				// Rows are reused, so every part is made visible first and the reply part is
				// hidden again below when the item has no answer.
				rlQuiz.setVisibility(View.VISIBLE);
				rlReply.setVisibility(View.VISIBLE);
				tvTime.setVisibility(View.VISIBLE);
				String answer = item.getAnswer();
				if (!TextUtils.isEmpty(answer)) {
					rlReply.setVisibility(View.VISIBLE);
					TextView tvReply = helper.getTextView(R.id.tv_feedback_reply);
					tvReply.setText(item.getAnswer());
				} else {
					rlReply.setVisibility(View.GONE);
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		minid = 0;
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
		// minid is kept from the last reply, and isRefresh false makes updateUI append the page
		// instead of clearing the list.
		isRefresh = false;
		initData();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onError(int apinum) {
		// Refresh and load-more indicators always stop; the first failure shows the fail layout
		// and clears isShowIcon, later ones only toast.
		hideRefreshOrLoadMoreStatus();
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
		case 705:
			try {
				// The "feedbacks" array becomes FeedBack objects; if it is missing, the exception
				// is logged and feeBackList keeps what it held before.
				feeBackList = JsonHelper.deserializeList(json
						.getJSONArray("feedbacks").toString(), FeedBack.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 705:
			try {
				String stutas = json.getString("status");
				// "001" is success; "002" shows a "no data" tip on the first load and afterwards
				// only turns off load-more; any other status shows a failure tip only on the first
				// load.
				if (stutas.endsWith("001")) {
					minid = json.getInt("minid");
					hasmore = json.getBoolean("hasmore");
					updateUI();
					showContent(true);
					showLoadingProgress(false);
					hideRefreshOrLoadMoreStatus();
				} else if (stutas.endsWith("002")) {
					hideRefreshOrLoadMoreStatus();
					showLoadingProgress(false);
					if (isShowIcon) {
						showContent(false);
						showTipLayout(true);
						setTipText("没有数据");
					} else {
						mRecyclerView.setHasLoadMore(false);
					}
				} else {
					hideRefreshOrLoadMoreStatus();
					showLoadingProgress(false);
					if (isShowIcon) {
						showContent(false);
						showTipLayout(true);
						setTipText("数据加载失败");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Clears isShowIcon even when the list is null; a refresh empties the old rows before adding
	 * the new page, while load-more appends.
	 */
	private void updateUI() {
		isShowIcon = false;
		if (feeBackList != null) {
			if (isRefresh) {
				mAdapter.clearItems();
			}
			mAdapter.addAll(feeBackList);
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
		showTipImage(false);
		showTipError(false);
		showContent(false);
		showLoadingProgress(true);
		isShowIcon = true;
		onRefresh();
	}
}
