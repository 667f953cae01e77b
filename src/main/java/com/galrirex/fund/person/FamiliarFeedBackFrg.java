/*
 * Shows a fragment list of feedback questions with their answers, fetched page by page using a
 * minid cursor. onRefresh resets minid to 0, and loadMore keeps the minid from the last response.
 * Both send request 705 with pagesize 10 and type 0. paserJson stores the "feedbacks" array. When
 * the status ends in "001", updateUI saves the next minid and hasmore, then replaces or appends
 * the adapter rows. Tapping a question shows or hides its answer.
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

public class FamiliarFeedBackFrg extends BaseRecyclerRefreshFragment<FeedBack>
		implements TryAgainListener, NetStatusListener {

	/**
	 * Cursor sent as "minid": 0 for the first page, then the value from the latest successful
	 * response, so loadMore asks for the following page.
	 */
	private int minid = 0;
	private int pagesize = 10;
	/**
	 * True until the first successful update. While true, an error shows the full failure screen;
	 * after that only a toast appears. tryAgain sets it back to true.
	 */
	private boolean isShowIcon = true;
	/**
	 * Page parsed by paserJson and added to the adapter by updateUI.
	 */
	private List<FeedBack> feeBackList;
	/**
	 * Copied from the response's "hasmore" and used to turn the list's load-more on or off.
	 */
	private boolean hasmore;
	
	@Override
	public void initTitle() {

	}

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tryListener = this;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Called here, after the base view setup, because it changes views and may start the first
		// request.
		initWidget();
	}
	@Override
	public void initWidget() {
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
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
		// minid is left as is and isRefresh is false, so the next page is appended to the rows
		// already shown.
		isRefresh = false;
		initData();
	}

	@Override
	public void initData() {
		requestNewestFeedBackData();
	}

	private void requestNewestFeedBackData() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("minid", minid));
		list.add(new AParameter("pagesize", pagesize));
		list.add(new AParameter("type", 0));
		NetCallBackBackground callBack = new NetCallBackBackground(className,705);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public QuickAdapter2<FeedBack> getAdapter() {
		return new QuickAdapter2<FeedBack>(mContext,
				R.layout.layout_feedback_item) {
			@Override
			public void convert(BaseAdapterHelper helper, final FeedBack item) {
				final RelativeLayout rlQuiz = (RelativeLayout) helper.getView(R.id.rl_feedback_quiz);
				final RelativeLayout rlReply = (RelativeLayout) helper.getView(R.id.rl_feedback_reply);
				TextView tvTime = helper.getTextView(R.id.tv_feedback_time);
				// Each bind resets visibility, with the question shown and the reply and time
				// hidden, so a recycled row does not keep another item's answer open.
				rlQuiz.setVisibility(View.VISIBLE);
				rlReply.setVisibility(View.GONE);
				tvTime.setVisibility(View.GONE);
				helper.getTextView(R.id.tv_feedback_quiz).setText(item.getQuestion());
				helper.getTextView(R.id.tv_feedback_reply).setText(item.getAnswer());
				helper.getTextView(R.id.tv_feedback_time).setText(item.getQtime());
				rlQuiz.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					   	// Toggles only this row's reply between visible and gone.
					   	rlReply.setVisibility(rlReply.getVisibility()==View.VISIBLE ? View.GONE:View.VISIBLE);
					}
				});
			}
		};
	}

	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		if(isShowIcon)
		{
			showLoadingProgress(false);
			showFailUI();
			isShowIcon = false;
		}
		else
		{
			ToastUtil.show(mContext, R.string.net_connection_failed);
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 705:
			try {
				feeBackList = JsonHelper.deserializeList(
						json.getJSONArray("feedbacks").toString(),
						FeedBack.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 705:
			try
			{
				// Only a status ending in "001" updates the cursor and the list; otherwise the
				// spinner and refresh indicators are cleared and the rows stay as they were.
				if(json.getString("status").endsWith("001"))
				{
					minid = json.getInt("minid");
					hasmore = json.getBoolean("hasmore");
					updateUI();
					showContent(true);
					hideRefreshOrLoadMoreStatus();
				}
				showContent(true);
				showLoadingProgress(false);
				hideRefreshOrLoadMoreStatus();
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	private void updateUI() {
		isShowIcon = false;
		// Null until a page has been parsed, in which case the adapter is left alone.
		if (feeBackList != null) {
			if (isRefresh) {
				mAdapter.clearItems();
			}
			mAdapter.addAll(feeBackList);
			if(hasmore)
			{
				// Load-more is enabled only while the server reports more pages.
				mRecyclerView.setHasLoadMore(true);
			}
			else
			{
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

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onClick(View v) {
		
	}
}
