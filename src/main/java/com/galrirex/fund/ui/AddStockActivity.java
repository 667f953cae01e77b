/*
 * Shows the paged stock-recommendation comments for one item, whose id arrives in the intent, and
 * lets the user post a recommendation or a reply. onCreate reads the intent and binds the views,
 * then starts a refresh after 100 ms, so the first load runs through onPullDownToRefresh. That
 * method resets the paging cursor, fetches the header description and loads the first page.
 * Pull-up reuses mMinid and mHasMore from the last list response to fetch the next page. Tapping a
 * row stores reply-target fields for onOkClick, and postComment clears them and reloads the first
 * page after a successful post.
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
import com.galrirex.fund.adapter.DiscussStockAdapter;
import com.galrirex.fund.data.DiscussResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.StockEntity;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.AllStockQuery;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.CommentDialog;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddStockActivity extends BaseActivity implements
		View.OnClickListener, CommentDialogOkListener,
		PullToRefreshBase.OnRefreshListener2<StickyScrollView>,AdapterView.OnItemClickListener,CommentDialog.onCommentClick {
	/**
	 * Read from the "zhuxianid" extra, or -1 when the extra is absent; it is sent as objectid in
	 * both the list and post requests.
	 */
	private int mIntZhuxianId;
	private String mStrContent = "";

	private PullToRefreshStickyScrollView mPullToRefreshView;
	private TextView mTvContent;
	private TextView mTvChatCount;
	private TextView mTvEmpty;
	private ListView mListView;
	private DiscussStockAdapter mAdapter;
	private CommentDialog mDialog;
	
	private static final int PAGE_SIZE = 20;
	/**
	 * Paging cursor: 0 asks for the first page, and each successful list response replaces it with
	 * the server's minid so the next pull-up continues from there.
	 */
	private int mMinid = 0;
	/**
	 * Set from each list response; any value other than 1 makes pull-up show the no-more-data
	 * toast instead of requesting.
	 */
	private int mHasMore = 1;
	private boolean mIsFeedBack = false;// 是否是回复
	/**
	 * The reply target (quoted text, comment id, stock number) is filled by onItemClick and reset
	 * after a successful post.
	 */
	private String mStrReplyContent;
	private int mReplyId;
	private String mStockNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addstock);

		getDataFromIntent();
		initTitle();
		initView();
		// setRefreshing drives the normal refresh listener, so the initial load shares the
		// pull-down path, including its network check.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.setRefreshing();

			}
		}, 100);

	}

	private void initView() {
		mPullToRefreshView = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_addstock);
		distableAutoScrollToBottom(mPullToRefreshView.getRefreshableView());
		mPullToRefreshView.setOnRefreshListener(this);
		mTvChatCount = (TextView) findViewById(R.id.tv_chat_addstock);
		mListView = (ListView) findViewById(R.id.lv_chat_content_addstock);
		mListView.setOnItemClickListener(this);
		mAdapter = new DiscussStockAdapter(this);
		mListView.setAdapter(mAdapter);

		mTvEmpty = (TextView) findViewById(R.id.tv_empty_msg_addstock);

		findViewById(R.id.tv_write_viewpoint_addstock).setOnClickListener(this);
	}

	private void getDataFromIntent() {
		Intent it = getIntent();
		if (it != null) {
			mIntZhuxianId = it.getIntExtra("zhuxianid", -1);
			mStrContent = it.getStringExtra("content");
		}

	}

	private void initTitle() {

		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.title_addstock);
		mTvContent = (TextView) findViewById(R.id.tv_desc_item_addstock);
		mTvContent.setText(mStrContent);
	}

	/**
	 * Only the current mMinid and PAGE_SIZE are sent, so callers must reset mMinid to 0 before a
	 * full reload; isRefresh is only forwarded to mAdapter.refresh.
	 */
	private void requestData(final boolean isRefresh) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "4"));
		parameters.add(new AParameter("objectid", mIntZhuxianId + ""));
		parameters.add(new AParameter("minid", mMinid + ""));
		parameters.add(new AParameter("pagesize", PAGE_SIZE + ""));

		OneRequest req = new OneRequest("allcomments", parameters);
		new NetworkTask(this, req, new DiscussResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// The spinner is stopped before the result is checked, so it closes on
						// failure too.
						mPullToRefreshView.onRefreshComplete();
						if (result.isSucc()) {
							showNoData(false);
							DiscussResponse resp = (DiscussResponse) result;
							mHasMore = resp.getHasMore();
							mMinid = resp.getMinid();
							mTvChatCount.setText(resp.getCommentCount() + "");
							mAdapter.refresh(isRefresh, resp.getData());

						} else if (result.getStatus().endsWith("002")) {
							showNoData(true);
							mTvChatCount.setText("0");// 没有数据时讨论数为0
						}

					}
				}).execute();
	}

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
		case R.id.tv_write_viewpoint_addstock:
			// mDialog is kept so OneOnClick can dismiss it once the input passes validation.
			mDialog = new CommentDialog(this, this).
					createTow(this, "推荐个股");
			mDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void OnClickReply(String Reply) {
		
	}

	/**
	 * Rejects posts when offline or longer than 500 characters, then posts only in reply mode,
	 * using the target stored by onItemClick.
	 */
	@Override
	public void onOkClick(String title, String content) {
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.dialog_nonetwork_msg);
			return;
		}

		if (content.length() > 500) {
			showCustomToast(R.string.out_of_content);
			return;
		}
		if (mIsFeedBack) {
			postComment(content, mStrReplyContent,mReplyId,mStockNo);

		} 
	}
	



	/**
	 * Replaces the header text with data.content from the "introduction" request; on failure or a
	 * parse error, the header keeps the intent's text.
	 */
	private void requestDesc() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("type", "2"));

		OneRequest req = new OneRequest("introduction", parameters);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				try {
					if (result.isSucc()) {
						JSONObject contentJson = result.getJson().getJSONObject(
								"data");
						if (contentJson != null) {
							String tempContent = contentJson.getString("content");
							mTvContent.setText(tempContent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	private void postComment(final String comment,final String replyComment,
			final int replyId, final String stockNo) {
		// Only users whose level id is 1 are checked against the stored "POST_COMMENT_DATE" time
		// before posting.
		if (userService.getLevelId() == 1) {
			String show = Util.isPostComment(this, 
					PreferencesUtil.getLong(this, "POST_COMMENT_DATE"));
			if (!TextUtils.isEmpty(show)) {//返回不是空的时候，应该是不满足条件
				showCustomToast(show);
				return;
			}

		}
		final StockProgressDialog dialog = StockProgressDialog.show(this,
				R.string.post_request);

		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "4"));
		parameters.add(new AParameter("objectid", mIntZhuxianId + ""));
		parameters.add(new AParameter("comment", comment));
		parameters.add(new AParameter("replycomment", replyComment));
		parameters.add(new AParameter("extracom", stockNo));
		parameters.add(new AParameter("replyid", replyId + ""));

		OneRequest req = new OneRequest("postcomment", parameters);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				mPullToRefreshView.onRefreshComplete();
				dialog.dismiss();
				if (result.isSucc()) {
					try {
						// A non-empty data string from the server is shown as the message;
						// otherwise the default post-succeeded text is used.
						String data = result.getJson().getString("data");
						if (!TextUtils.isEmpty(data)) {
							showCustomToast(data);
						} else {
							showCustomToast(R.string.post_sucess_shenhe);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 清空
					mStrReplyContent = "";
					mReplyId = 0;
					mStockNo = "";
					// Resetting the cursor makes requestData(true) reload from the first page.
					mMinid = 0;
					requestData(true);
				} else {
					showCustomToast(R.string.post_fail);
				}
			}
		}).execute();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StickyScrollView> refreshView) {
		// When offline, no request is made; after 200 ms the spinner is closed and a toast is
		// shown.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullToRefreshView.onRefreshComplete();
					showCustomToast(R.string.dialog_nonetwork_msg);
				}
			}, 200);

			return;
		}
		// The cursor is reset before the description and first page are requested.
		mMinid = 0;
		requestDesc();
		requestData(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StickyScrollView> refreshView) {
		// mHasMore holds 1 only while the last list response reported more data.
		if (mHasMore == 1) {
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
		// Builds the quoted text as "author：comment" and the dialog title as "回复  author", then
		// switches to reply mode with that row's comment id and stock number.
		String autor = mAdapter.getItem(position).getAuthor();
		String content = mAdapter.getItem(position).getComment();
		 mStrReplyContent = autor + "："
				+ content;
		String tempTitle="回复  "+autor;
		mIsFeedBack = true;
		mReplyId = mAdapter.getItem(position).getCommentid();
		mStockNo = mAdapter.getItem(position).getStockno();
		showCommentDialog(tempTitle,"","",this);//复写dilalog 的点击
	}

	/**
	 * Checks run in order: an empty code, an empty reason, or a trimmed code shorter than 6
	 * characters is rejected. Only the first six characters of the trimmed code are looked up; for
	 * example, " 600000abc " is looked up as "600000". A reason over 500 characters is rejected
	 * too. The dialog is dismissed only after every check passes, so bad input leaves it open. The
	 * recommendation is posted with an empty reply text and reply id 0.
	 */
	@Override
	public void OneOnClick(String etFrist,String etSecond) {
		
		// 推荐个股
		if (TextUtils.isEmpty(etFrist)) {
			showCustomToast("个股代码不能为空");
		}else if (TextUtils.isEmpty(etSecond)) {
			showCustomToast("推荐理由不能为空");
		}else if (etFrist.trim().length()<6) {
			showCustomToast("个股代码不正确");
		}else {
			String stockno = etFrist.trim().substring(0,6);
			List<StockEntity> stocks = AllStockQuery.findByKey(this, stockno);
			if (stocks == null || stocks.size() == 0) {//不合法
				showCustomToast("个股代码不正确");
			}else {
				if (etSecond.length() > 500) {
					showCustomToast(R.string.out_of_content);
					return;
				}
				if (mDialog != null) {//关闭dialog
					mDialog.dismiss();
				}
				postComment(etSecond, "", 0, stockno);
				
				
			}
			
		}
		
	}
}
