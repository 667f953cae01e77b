/*
 * Shows a description text and the paged comment thread for one object (objecttype 3, id from the
 * "zhuxianid" extra) inside a pull-to-refresh scroll view. Pull-down resets the paging cursor,
 * reloads the first page and refreshes the description from the "introduction" request. Pull-up
 * loads the next page using the minid and hasMore values returned by the previous response. The
 * write button opens a dialog for a new comment, and tapping a comment opens one for a reply.
 * onOkClick checks the input and postComment sends it, then reloads from the first page.
 * mIsFeedBack, mReplyId and mStrReplyContent carry the reply target from the tap through to the
 * post.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStickyScrollView;
import com.handmark.pulltorefresh.library.extras.StickyScrollView;
import com.galrirex.fund.CommentDialogOkListener;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.DiscussAdapter;
import com.galrirex.fund.data.DiscussResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加逻辑
 * 
 */
public class AddLoagicActivity extends BaseActivity implements View.OnClickListener,
		CommentDialogOkListener, PullToRefreshBase.OnRefreshListener2<StickyScrollView>,
		AdapterView.OnItemClickListener {
	/**
	 * Number of comments asked for in each page request.
	 */
	private static final int PAGE_SIZE = 20;
	private TextView mTvContent;
	private TextView mTvChatCount;
	private ListView mListView;
	private PullToRefreshStickyScrollView mPullToRefreshView;
	private DiscussAdapter mAdapter;
	/**
	 * Shown in the header until an "introduction" response replaces it.
	 */
	private String mStrContent="";
	/**
	 * Is -1 when the extra is missing, and is sent as is as objectid.
	 */
	private int mIntZhuxianId;
	/**
	 * Paging cursor: 0 asks for the first page, each successful response replaces it with its
	 * minid, and it is reset to 0 before every full reload.
	 */
	private int mMinid=0;
	/**
	 * A value of 1 means more pages exist; onPullUpToRefresh checks this before requesting.
	 */
	private int mHasMore=1;
	private String mStrReplyContent;
	private int mReplyId;
	/**
	 * True while a reply dialog is pending, so onOkClick knows whether to post a reply or a
	 * top-level comment.
	 */
	private boolean mIsFeedBack=false;
	private TextView mTvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addlogic);
		// Intent data is read before initTitle, which displays mStrContent.
		getDataFromIntent();
		initTitle();
		initView();
		// Puts the pull-to-refresh view into its refreshing state 100 ms after creation, once
		// initView has set it up.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.setRefreshing();
			}
		}, 100);
	}

	private void initView() {
		mPullToRefreshView = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_addlogic);
		// 解决自动滚到底部
		distableAutoScrollToBottom(mPullToRefreshView.getRefreshableView());
		mPullToRefreshView.setOnRefreshListener(this);
		mTvChatCount = (TextView) findViewById(R.id.tv_chat_addlogic);
		mListView = (ListView) findViewById(R.id.lv_chat_content_addlogic);
		mListView.setOnItemClickListener(this);
		mAdapter = new DiscussAdapter(this);
		mListView.setAdapter(mAdapter);
		mTvEmpty = (TextView) findViewById(R.id.tv_empty_msg_addlogic);
		findViewById(R.id.tv_write_viewpoint_addlogic).setOnClickListener(this);
	}

	private void getDataFromIntent() {
		Intent it = getIntent();
		if(it!=null){
			mIntZhuxianId = it.getIntExtra("zhuxianid", -1);
			mStrContent = it.getStringExtra("content");
		}
	}

	private void initTitle() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.title_addlogic);
		mTvContent = (TextView) findViewById(R.id.tv_desc_item_addlogic);
		mTvContent.setText(mStrContent);
	}

	/**
	 * isRefresh is passed to the adapter together with the page; callers pass true after resetting
	 * mMinid to 0 and false when paging up.
	 */
	private void requestData(final boolean isRefresh) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "3"));
		parameters.add(new AParameter("objectid", new StringBuilder().append(mIntZhuxianId).toString()));
		parameters.add(new AParameter("minid", new StringBuilder().append(mMinid).toString()));
		parameters.add(new AParameter("pagesize", String.valueOf(PAGE_SIZE)));
		OneRequest req = new OneRequest("allcomments",parameters);
		new NetworkTask(this, req, new DiscussResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// The refresh indicator is stopped on every outcome.
						mPullToRefreshView.onRefreshComplete();
						if (result.isSucc()) {
							showNoData(false);
							DiscussResponse resp = (DiscussResponse) result;
							// Saves the paging state for the next pull-up request.
							mHasMore = resp.getHasMore();
							mMinid = resp.getMinid();
							mTvChatCount.setText(resp.getCommentCount()+"");
							mAdapter.refresh(isRefresh, resp.getData());
						} else if (result.getStatus().endsWith("002")) {
							showNoData(true);
							mTvChatCount.setText("0");
						}
					}
				}).execute();
	}

	/**
	 * Shows either the list or the empty-message text, never both.
	 */
	private void showNoData(boolean isShow) {
		if (isShow) {
			mListView.setVisibility(View.GONE);
			mTvEmpty.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			mTvEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_write_viewpoint_addlogic:
			// Clears reply mode so the dialog posts a top-level comment.
			mIsFeedBack=false;
			showCommentDialog(getString(R.string.add_logic), "", "添加你想说的题材逻辑", this);
			break;
		}

	}

	@Override
	public void onOkClick(String title, String content) {
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.dialog_nonetwork_msg);
			return;
		}
		// 评论内容超过500
		if (content.length() > 500) {
			showCustomToast(R.string.out_of_content);
			return;
		}
		// 回复评论
		if (mIsFeedBack) {
			// Uses the reply target saved by onItemClick.
			postComment(content,mStrReplyContent,mReplyId);
		}else{
			postComment(content, "", 0);
		}
	}
	
	/**
	 * Fetches the "introduction" text of type 1 and puts data.content into the header; any parse
	 * failure is printed and the old text stays.
	 */
	private void requestDesc() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("type", "1"));
		OneRequest req = new OneRequest("introduction",parameters);
		new NetworkTask(this, req, new Response(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						try {
							// 请求成功
							if (result.isSucc()) {
								// org.json's getJSONObject throws on a missing key, which the
								// catch below handles by leaving the text unchanged.
								JSONObject contentJson = result.getJson().getJSONObject("data");
								if(contentJson != null){
									String tempContent=contentJson.getString("content");
									mTvContent.setText(tempContent);
								}
							} 
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}
	
	private void postComment(String comment,String replyComment,int replyId) {
		// Users at level 1 pass through Util.isPostComment with the stored POST_COMMENT_DATE; a
		// non-empty message blocks the post and is shown as a toast.
		if (userService.getLevelId() == 1) {
			String show = Util.isPostComment(this,
					PreferencesUtil.getLong(this, "POST_COMMENT_DATE"));
			if (!TextUtils.isEmpty(show)) {
				showCustomToast(show);
				return;
			}
		}

		// Declared final so the callback can close it once the post finishes.
		final StockProgressDialog dialog = StockProgressDialog.show(this,R.string.post_request);

		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "3"));
		parameters.add(new AParameter("objectid",new StringBuilder().append(mIntZhuxianId).toString()));
		parameters.add(new AParameter("comment", comment)); // 评论内容
		parameters.add(new AParameter("replycomment", replyComment)); // 被回复的评论内容
		parameters.add(new AParameter("extracom", ""));
		parameters.add(new AParameter("replyid", new StringBuilder().append(replyId).toString()));
		OneRequest req = new OneRequest("postcomment", parameters);
		new NetworkTask(this, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						mPullToRefreshView.onRefreshComplete();
						dialog.dismiss();
						if (result.isSucc()) {
							try {
								// A server message in "data" is shown when present, otherwise a
								// default review notice; if reading it throws, the trace is
								// printed and the reload below still runs.
								String data = result.getJson().getString("data");
								if (!TextUtils.isEmpty(data)) {
									showCustomToast(data);
								} else {
									showCustomToast(R.string.post_sucess_shenhe);

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// Clears the reply target and resets the cursor so the reload starts
							// again from the first page.
							mStrReplyContent="";
							mReplyId=0;
							mMinid=0;
							requestData(true);
						} else {
							showCustomToast(R.string.post_fail);
						}
					}
				}).execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
		// With no network, the indicator is stopped and a toast is shown after 200 ms instead of
		// sending a request.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onRefreshComplete();
					showCustomToast(R.string.dialog_nonetwork_msg);
				}
			}, 200);
		} else {
			// Resets the cursor, then requests the first page and the description as two separate
			// tasks.
			mMinid=0;
			requestData(true);
			requestDesc();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
		// No network check here; any hasMore value other than 1 ends paging with a "no more data"
		// toast.
		if (mHasMore==1) {
			requestData(false);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onRefreshComplete();
					showCustomToast(R.string.no_more_data);
				}
			}, 200);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String autor = mAdapter.getItem(position).getAuthor();
		String content = mAdapter.getItem(position).getComment();
		// The quoted text joins author and comment with a full-width colon, so author "A" and
		// comment "hi" give "A：hi", which is sent as replycomment.
		mStrReplyContent = autor + "：" + content;
		String tempTitle = "回复  " + autor;
		mIsFeedBack=true;
		// Kept for the replyid parameter of the post.
		mReplyId = mAdapter.getItem(position).getCommentid();
		showCommentDialog(tempTitle, "","", this);
	}
}
