/*
 * Shows one main line, identified by the int id in the launching intent: its description, two
 * counters, a one-row grid of related stocks, top comments and a paged comment list. All loading
 * runs through the pull-to-refresh view. Pulling down resets the comment cursor and fetches the
 * content and the first comment page. Pulling up fetches the next page using the cursor returned
 * by the previous response. The content response triggers the top-comment request, because that
 * request is keyed by the name the content returns. Posting a comment reloads the first page,
 * while a praise updates its item in place.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshStickyScrollView;
import com.handmark.pulltorefresh.library.extras.StickyScrollView;
import com.galrirex.fund.CommentDialogOkListener;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.CommentAdapter;
import com.galrirex.fund.adapter.TopCommentAdapter;
import com.galrirex.fund.adapter.ZXRelatedStockAdapter;
import com.galrirex.fund.data.DiscussResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.TopCommentResponse;
import com.galrirex.fund.data.ZhuXianContentRequest;
import com.galrirex.fund.data.ZhuXianContentResponse;
import com.galrirex.fund.domain.DiscussComment;
import com.galrirex.fund.domain.StockInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.DensityUtil;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.NoScrollListView;
import com.galrirex.fund.widget.ShareActionSheet2;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself handles top-comment item clicks, both pull directions and the clicks on its
 * own views; stock and comment items use the separate listeners below.
 */
public class ZhuxianDetailActivity extends BaseActivity implements
		OnItemClickListener, OnRefreshListener2<StickyScrollView>,
		OnClickListener {
	/**
	 * Falls back to 0 when the intent has no extra; it is sent as the objectid of comment requests
	 * and passed to the content request and the add screens.
	 */
	private int zhuxianid;
	/**
	 * Comes first from the intent and is then replaced by the content response; it feeds the
	 * title, the top-comment query and the share text.
	 */
	private String zhuxianname;
	/**
	 * Tracks which of the two max-line settings the description currently uses, toggled in
	 * onClick.
	 */
	private boolean mIsExpanded = false;
	private TextView tvTitle;
	private PullToRefreshStickyScrollView mPullToRefreshView;// 下拉刷新控件
	private NoScrollListView mListView;
	private CommentAdapter mAdapter;
	private GridView mGridView;
	private ZXRelatedStockAdapter mStockAdapter;
	/**
	 * Holds a copy of the last non-empty stock list, read only by doShare.
	 */
	private List<StockInfo> mData;
	private NoScrollListView mLvTopComment;
	private TopCommentAdapter mTopCommentAdapter;
	private TextView mTvEmpty;
	private TextView mTvContent;
	private TextView mTvAddLogicCount;
	private TextView mTvAddStockCount;

	/**
	 * Paging cursor for comments: 0 asks for the first page, and each successful comment response
	 * replaces it with the minid it returned.
	 */
	private int mMinid = 0;
	/**
	 * Only the value 1, taken from the last comment response, lets a pull up fetch another page.
	 */
	private int mHasMore = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuxian_detail);
		mStockAdapter = new ZXRelatedStockAdapter(this);
		zhuxianid = getIntent().getIntExtra("zhuxianid", 0);
		zhuxianname = getIntent().getStringExtra("zhuxianname");
		mData = new ArrayList<StockInfo>();
		initView();
		tvTitle.setText(zhuxianname);
		// The first load runs through the pull-to-refresh path: setRefreshing fires
		// onPullDownToRefresh, which fetches the content and the first comment page; the top
		// comments follow once the content has named the main line.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.setRefreshing();
			}
		}, 300);
	}

	private void initView() {
		mTvAddLogicCount = (TextView) findViewById(R.id.tv_addlogic_count);
		mTvAddStockCount = (TextView) findViewById(R.id.tv_addstock_count);
		mTvEmpty = (TextView) findViewById(R.id.tv_empty_msg_zhuxiandetail);
		findViewById(R.id.rightText).setVisibility(View.VISIBLE);
		findViewById(R.id.rightText).setOnClickListener(this);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvContent.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.gv_related_stock);
		mGridView.setAdapter(mStockAdapter);
		mGridView.setOnItemClickListener(stockListener);
		// Each column is 150dp wide and the column count equals the item count, so the grid stays
		// a single row; here the adapter is still empty, so the width starts at 0.
		ViewGroup.LayoutParams pram = mGridView.getLayoutParams();
		pram.width = DensityUtil.dip2px(150.0F)
				* mStockAdapter.getCount();
		mGridView.setLayoutParams(pram);
		mGridView.setNumColumns(mStockAdapter.getCount());
		findViewById(R.id.back).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title);

		mPullToRefreshView = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_scroll_view);
		// 取消默认滚动到底
		distableAutoScrollToBottom(mPullToRefreshView.getRefreshableView());

		mPullToRefreshView.setOnRefreshListener(this);
		mAdapter = new CommentAdapter(this);

		mListView = (NoScrollListView) findViewById(R.id.lv_comments);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(replyListener);

		mTopCommentAdapter = new TopCommentAdapter(this,
				new ArrayList<>());
		mLvTopComment = (NoScrollListView) findViewById(R.id.lv_topcomments);
		mLvTopComment.setOnItemClickListener(this);
		mLvTopComment.setAdapter(mTopCommentAdapter);
		mLvTopComment.setOnItemClickListener(this);

		findViewById(R.id.tv_write_viewpoint_disc).setOnClickListener(this);
		findViewById(R.id.layout_addlogic).setOnClickListener(this);
		findViewById(R.id.layout_addstock).setOnClickListener(this);
	}

	/**
	 * 主线详情
	 */
	private void getContent(int id) {
		// Fetches the main-line content; nothing on screen changes when the response fails.
		ZhuXianContentRequest req = new ZhuXianContentRequest();
		req.setZhuxianid(id);
		new NetworkTask(this, req, new ZhuXianContentResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							ZhuXianContentResponse resp = (ZhuXianContentResponse) result;
							// The name must be stored before getTopComments runs, because that
							// request reads this field.
							zhuxianname = resp.getZhuxianname();
							tvTitle.setText(zhuxianname);
							getTopComments();
							mTvContent.setText(resp.getContent().trim());
							mTvAddLogicCount.setText("" + resp.getAddlogiccount());
							mTvAddStockCount.setText("" + resp.getAddstockcount());
							List<StockInfo> infos = resp.getList();
							// A null or empty list leaves the previous stocks, the share data and
							// the grid size as they were.
							if (infos != null && infos.size() > 0) {
								mData.clear();
								mData.addAll(infos);
								mStockAdapter.clear();
								for (int m = 0; m < infos.size(); m++) {
									mStockAdapter.add(infos.get(m));
								}
								ViewGroup.LayoutParams pram = mGridView
										.getLayoutParams();
								// Resizes the grid to the new count, e.g. 5 stocks give 750dp and
								// 5 columns.
								pram.width = DensityUtil.dip2px(150.0F)
										* mStockAdapter.getCount();
								mGridView.setLayoutParams(pram);
								mGridView.setNumColumns(mStockAdapter
										.getCount());
							}
						}
					}
				}).execute();
	}

	private void getComments(final int pageid) {
		// Asks for at most 5 comments, object type "2" and this id, starting from the given
		// cursor.
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "2"));
		parameters.add(new AParameter("objectid", zhuxianid + ""));
		parameters.add(new AParameter("minid", pageid + ""));
		parameters.add(new AParameter("pagesize", "5"));

		OneRequest req = new OneRequest("allcomments", parameters);
		new NetworkTask(this, req, new DiscussResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// Ends the refresh indicator on every response, success or failure, so the
						// spinner of either pull direction stops.
						mPullToRefreshView.onRefreshComplete();
						if (result.isSucc()) {
							showEmptyView(false);
							DiscussResponse resp = (DiscussResponse) result;
							mHasMore = resp.getHasMore();
							mMinid = resp.getMinid();
							List<DiscussComment> list = resp.getData();

							// A cursor of 0 marks a first-page load, which replaces the list; any
							// other cursor appends to it.
							if (pageid == 0) {
								mAdapter.clear();
							}

							if (list != null && list.size() > 0) {
								for (DiscussComment dc : Util.emptyIfNull(list)) {
									mAdapter.add(dc);
								}
							}
						} else {
							// Only a failure status ending in "002" switches to the empty message;
							// other failures leave the current list visible.
							if (result.getStatus().endsWith("002")) {
								showEmptyView(true);
							}
						}
					}
				}).execute();
	}

	/**
	 * 最新公告
	 */
	private void getTopComments() {
		// Top comments are looked up by the main line's name, not by its id.
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("zhuxianname", zhuxianname));
		OneRequest req = new OneRequest("topcomment", parameters);
		new NetworkTask(this, req, new TopCommentResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						TopCommentResponse resp = (TopCommentResponse) result;
						// The list is made visible only after a non-empty success and is never
						// hidden here, so an empty later result keeps what was shown.
						if (result.isSucc() && resp.getData() != null
								&& resp.getData().size() > 0) {
							mTopCommentAdapter.refresh(resp.getData());
							mLvTopComment.setVisibility(View.VISIBLE);
						}
					}
				}).execute();
	}

	private void showEmptyView(boolean isShow) {
		if (isShow) {
			mTvEmpty.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mTvEmpty.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	private OnItemClickListener stockListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
								long arg3) {
			// Opens the stock screen with the code and name of the tapped grid item.
			StockInfo stock = mStockAdapter.getItem(position);
			Intent intent = new Intent();
			intent.setClass(ZhuxianDetailActivity.this,
					StockPoolIndividualActivity.class);
			intent.putExtra("stockno", stock.getStockno());
			intent.putExtra("stockname", stock.getStockname());
			startActivity(intent);
		}
	};

	private OnItemClickListener replyListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			DiscussComment com = mAdapter.getItem(position);
			final String author = com.getAuthor();
			final String comment = com.getComment();
			// The quoted text "author:comment" and the comment id go with the reply, so the server
			// can link it to the original.
			final String replycomment = author + ":" + comment;
			final int replyId = com.getCommentid();
			showCommentDialog("回复"+author, "", "输入回复内容", new CommentDialogOkListener() {

				@Override
				public void onOkClick(String str1, String str2) {
					// The second value from the dialog is posted as the reply text; the first is
					// not used.
					postComment(str2, replycomment, replyId);

				}
			});

		}
	};

	private void postComment(String comment, String replycomment, int replyId) {
		// Only users at level 1 are rate-checked; a non-empty message from Util.isPostComment,
		// based on the stored last-post time, blocks the post and is shown instead.
		if (userService.getLevelId() == 1) {
			String show = Util.isPostComment(this,
					PreferencesUtil.getLong(this, "POST_COMMENT_DATE"));
			if (!TextUtils.isEmpty(show)) {
				showCustomToast(show);
				return;
			}
		}
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "2"));
		parameters.add(new AParameter("objectid", zhuxianid + ""));
		parameters.add(new AParameter("comment", comment));
		parameters.add(new AParameter("replycomment", replycomment));
		parameters.add(new AParameter("extracom", ""));
		parameters.add(new AParameter("replyid", replyId + ""));
		OneRequest req = new OneRequest("postcomment", parameters);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					try {
						// Shows the server's data message if present, otherwise the default
						// success text; a JSON error is only logged, and the reload below still
						// runs.
						String data = result.getJson().getString("data");
						if (!TextUtils.isEmpty(data)) {
							showCustomToast(data);
						} else {
							showCustomToast(R.string.post_sucess_shenhe);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Resetting to 0 makes getComments clear the adapter, so the new comment
					// appears in a fresh first page.
					mMinid = 0;
					getComments(mMinid);
				} else {
					showCustomToast(R.string.post_fail);
				}
			}
		}).execute();
	}

	public void praise(View v) {
		// The view's tag must hold the list position as an Integer; it picks the comment whose id
		// is praised.
		Integer position = (Integer) v.getTag();
		DiscussComment dc = mAdapter.getItem(position);
		praiseComment(String.valueOf(dc.getCommentid()), position);
	}

	private void praiseComment(String commentid, final int position) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("commentid", commentid));

		OneRequest req = new OneRequest("praisecomment", parameters);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					DiscussComment dc = mAdapter.getItem(position);
					// A first like is counted locally, e.g. a count of 7 becomes 8 and didlike
					// becomes 1, so the list updates without a reload.
					if (dc.getDidlike() == 0) {
						showCustomToast("赞成功！");
						int likecount = dc.getLikecount() + 1;
						dc.setLikecount(likecount);
						dc.setDidlike(1);
						mAdapter.notifyDataSetChanged();
					} else {
						showCustomToast("已赞过！");
					}
				} else {
					showCustomToast("已赞过！");
				}
			}
		}).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightText:
			doShare();
			break;
		case R.id.tv_write_viewpoint_disc:
			showCommentDialog("输入看法", "", "输入看法", new CommentDialogOkListener() {

				@Override
				public void onOkClick(String str1, String str2) {
					// A top-level opinion is posted with an empty quote and reply id 0.
					postComment(str2, "", 0);
				}
			});
			break;
		case R.id.layout_addlogic:
			startToAdd(AddLoagicActivity.class);
			break;
		case R.id.tv_content:
			if (!mIsExpanded) {
				// Tapping the description toggles between up to 100 lines and 4 lines.
				mTvContent.setMaxLines(100);
			} else {
				mTvContent.setMaxLines(4);
			}
			mIsExpanded = !mIsExpanded;
			break;
		case R.id.layout_addstock:
			startToAdd(AddStockActivity.class);
			break;
		}
	}

	private void startToAdd(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this,cls);
		// The add screens receive only the main-line id.
		intent.putExtra("zhuxianid", zhuxianid);
		startActivity(intent);
	}

	private void doShare(){
		String title = "股市大热，我现在正在关注热门题材："+zhuxianname;
		String content = "股市大热，我现在正在关注热门题材："+zhuxianname+"，关注个股";

		String strStocks = "";
		// At most the first 8 stock names are joined with "、" and followed by "等"; e.g. 10 stocks
		// list names 0 to 7, and with no stocks only the base sentence and the closing part
		// remain.
		if (mData.size() > 0) {
			for (int i = 0; i < mData.size(); i++) {
				if (i < 8) {
					if (i == 0) {
						strStocks = mData.get(i).getStockname();
					} else {
						strStocks = strStocks + "、" + mData.get(i).getStockname();
					}
				} else {
					break;
				}
			}
			content = content + strStocks + "等";
		}
		content = content + "，下载好股互动了解更多！";

		ShareActionSheet2.setShareTopic("主线分享");
		ShareActionSheet2.showSheet(
				this,
				title,
				content,
				"http://www.share.example/app.html",
				R.drawable.sharehot);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StickyScrollView> refreshView) {
		// A pull down restarts paging and runs the content and first-page requests side by side;
		// only the comment response ends the refresh.
		mMinid = 0;
		getContent(zhuxianid);
		getComments(mMinid);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StickyScrollView> refreshView) {
		// Without more pages, the toast is shown and the indicator is completed in a task posted
		// 200ms later rather than inline.
		if (mHasMore == 1) {
			getComments(mMinid);
		} else {
			showCustomToast(R.string.no_more_data);
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onRefreshComplete();
				}
			}, 200);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen with the title, text and date of the tapped top comment.
		Intent intent = new Intent();
		intent.setClass(this, TopMsgDetailActivity.class);
		intent.putExtra("title", mTopCommentAdapter.getItem(position).getTitle());
		intent.putExtra("content", mTopCommentAdapter.getItem(position)
				.getComment());
		intent.putExtra("time", mTopCommentAdapter.getItem(position)
				.getCommentdate());
		startActivity(intent);
	}

}
