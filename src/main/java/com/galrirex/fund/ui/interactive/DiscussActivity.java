/*
 * Shows one topic's header and its paged comment list, and lets the user post a new comment or
 * reply to an existing one. onCreate reads the topic from the intent (a serialized theme, or
 * separate title, summary and id extras), fills the header, then loads the first page through the
 * allcomments request. Paging is driven by mMinid and mHasMore, which each successful response
 * overwrites: pull-down resets mMinid to 0 and reloads, and pull-up asks for the next page only
 * when mHasMore is 1. Posting goes through the comment dialog, whose OK button calls onOkClick and
 * then postComment, and a successful post reloads from the first page.
 */
package com.galrirex.fund.ui.interactive;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.galrirex.fund.domain.InteractiveTheme;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.ui.FundDetailActivity;
import com.galrirex.fund.ui.ZhuxianDetailActivity;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个Topic的讨论
 * 
 */
public class DiscussActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<StickyScrollView>, View.OnClickListener,
		AdapterView.OnItemClickListener,CommentDialogOkListener{
	/**
	 * Topic passed in as the "entity" extra; null when the caller sent the separate title, summary
	 * and navsid extras instead.
	 */
	private InteractiveTheme mTheme;
	
	// 最小ID，默认为0，表示返回最新数据
	private int mMinid = 0;

	private static final int PAGE_SIZE = 20;

	/**
	 * 1 when the last successful response reported more pages; onPullUpToRefresh checks it.
	 */
	private int mHasMore = 0;
	private DiscussAdapter mAdapter;
	/**
	 * Topic id sent as objectid in both the list and the post requests; 0 if neither extra
	 * provides one.
	 */
	private int mTopicid;
	private int commentcount;
	private String topictitle;
	private String topicsummary;
	
	// 自定义控件
	private TextView mTvTitle;
	private PullToRefreshStickyScrollView mPullToRefreshView;
	private TextView mTvSeeDetail;
	private TextView mTvWriteViewPoint;
	private ListView mListView;
	private TextView mTvTopicTitle;
	private TextView mTvTopicSummary;
	private TextView mTvChatCount;
	private TextView mTvEmpty;
	private ImageView mIvLoading;
	private Dialog mDialog;
	// 如果选择的是回复评论，保存被回复者的content.
	private String mStrReplyContent;
	
	/**
	 * Comment id of the reply target, sent as replyid; 0 means a plain comment.
	 */
	private int mReplyId;
	/**
	 * True when the open dialog was started from a list item, so onOkClick sends the reply fields;
	 * the write button in onClick sets it back to false.
	 */
	private boolean mIsFeedBack = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_discuss);

		// getDataFromIntent must run before initView, which reads mTheme and the fallback fields,
		// and initView before requestData, whose callback uses the views and adapter it creates.
		getDataFromIntent();
		initTitle();
		initView();
		requestData(true);
	}

	private void getDataFromIntent() {
		Intent it = getIntent();
		if (it != null) {
			mTheme = (InteractiveTheme) it.getSerializableExtra("entity");
			if (mTheme != null) {
				mTopicid = mTheme.getTopicid();
			} else {
				topictitle = it.getStringExtra("topictitle");
				topicsummary = it.getStringExtra("topicsummary");
				// mTopicid has not been assigned on this path, so the navsid extra supplies the
				// id, defaulting to 0.
				if(mTopicid == 0){
					mTopicid=it.getIntExtra("navsid", 0);
				}
				commentcount=it.getIntExtra("commentcount", 0);
			}
		}
	}

	/**
	 * Topic详情
	 * 
	 * @param isRefresh
	 */
	private void requestData(final boolean isRefresh) {

		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "5"));
		parameters.add(new AParameter("objectid", mTopicid + ""));
		// 0 asks for the newest page; otherwise this is the minid the previous response returned.
		parameters.add(new AParameter("minid", mMinid + ""));
		parameters.add(new AParameter("pagesize", PAGE_SIZE + ""));
		OneRequest req = new OneRequest("allcomments", parameters);

		new NetworkTask(this, req, new DiscussResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// Stops the pull indicator for every outcome, including the first load,
						// which no pull started.
						mPullToRefreshView.onRefreshComplete();
						if (result.isSucc()) {
							showNoData(false);
							DiscussResponse resp = (DiscussResponse) result;

							mHasMore = resp.getHasMore();
							mMinid = resp.getMinid();
							mTvChatCount.setText(resp.getCommentCount()+"");
							// isRefresh is true for the first load and for pull-down, and false
							// for pull-up.
							mAdapter.refresh(isRefresh, resp.getData());
						} else if (result.getStatus().endsWith("002")) {
							showNoData(true);
							mTvChatCount.setText("0");
						}
					}

				}).execute();
	}

	private void initView() {
		mTvEmpty = (TextView) findViewById(R.id.tv_empty_msg_disc);
		mIvLoading = (ImageView) findViewById(R.id.iv_loading_disc);
		mTvTopicTitle = ((TextView) findViewById(R.id.tv_title_item_interactive));
		mTvTopicSummary = ((TextView) findViewById(R.id.tv_desc_item_interactive));
		mTvChatCount = ((TextView) findViewById(R.id.tv_chat_discuss));

		// With a theme the header and count come from it; otherwise from the fallback extras, with
		// the count at 0 until a response sets it.
		if (mTheme != null) {
			mTvTopicTitle.setText(mTheme.getTopictitle());
			String tempSummary =Util.ToDBC(mTheme.getTopicsummary());
			mTvTopicSummary.setText(tempSummary);
			mTvChatCount.setText(mTheme.getDiscusscount() + "");
			
		} else {
			mTvTopicTitle.setText(topictitle);
			String tempSummary =Util.ToDBC(topicsummary);
			mTvTopicSummary.setText(tempSummary);
			mTvChatCount.setText("0");
		}
		
		mPullToRefreshView = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_discuss);
		distableAutoScrollToBottom(mPullToRefreshView.getRefreshableView());
		mPullToRefreshView.setOnRefreshListener(this);
		mAdapter = new DiscussAdapter(this);
		mListView = (ListView) findViewById(R.id.lv_chat_content_discuss);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		mTvSeeDetail = (TextView) findViewById(R.id.tv_see_detail_discuss);
		mTvSeeDetail.setOnClickListener(this);
		// Hidden only when a theme has neither a fund id nor a zhuxian id. With no theme the
		// button stays visible, and handleClickDetail then does nothing because it needs mTheme.
		if (mTheme!=null && mTheme.getFundid() == 0
				&& mTheme.getZhuxianid() == 0) {
			mTvSeeDetail.setVisibility(View.GONE);
		} else {
			mTvSeeDetail.setVisibility(View.VISIBLE);
		}

		mTvWriteViewPoint = (TextView) findViewById(R.id.tv_write_viewpoint_disc);
		mTvWriteViewPoint.setOnClickListener(this);
		
		// The spinner runs and the list stays hidden until showNoData is called from a response.
		mIvLoading.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.loadingdialog);
		mIvLoading.startAnimation(anim);
		mListView.setVisibility(View.GONE);
	}

	private void initTitle() {
		findViewById(R.id.back).setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.title);
		mTvTitle.setText("互动详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击了返回按钮
		case R.id.back:
			finish();
			break;

		case R.id.tv_see_detail_discuss:
			handleClickDetail();
			break;

		// 评论
		case R.id.tv_write_viewpoint_disc:
			mIsFeedBack = false;
			// Passing this as the listener routes the dialog's OK button to onOkClick.
			mDialog = showCommentDialog(getString(R.string.write_viewpoint),"", "", this);
			break;

		default:
			break;
		}
	}

	/**
	 * 点击了查看详情按钮，如果是基金详情，跳转到基金详情页；如果是主线详情，跳转到主线详情页面；
	 * 如果都不是，则不显示该按钮。
	 */
	private void handleClickDetail() {
		// The button is hidden when both ids are 0, so on a click one of the two branches normally
		// sets the target class.
		if (mTheme != null) {
			Intent it = new Intent();
			if (mTheme.getFundid() != 0) {
				it.setClass(this, FundDetailActivity.class);
				it.putExtra("fundid", mTheme.getFundid());
			} else if (mTheme.getZhuxianid() != 0) {
				it.setClass(this, ZhuxianDetailActivity.class);
				it.putExtra("zhuxianid", mTheme.getZhuxianid());
			}

			startActivity(it);
		}

	}

	// 回复某条讨论
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String autor = mAdapter.getItem(position).getAuthor();
		String content = mAdapter.getItem(position).getComment();

		// Reply text is the author, a full-width colon, then the comment: author A with comment hi
		// gives A：hi. It is later sent as replycomment.
		mStrReplyContent = autor + "：" + content;
		String tempTitle="回复  "+autor;
		mIsFeedBack = true;
		// 弹出Dialog
		mReplyId=  mAdapter.getItem(position).getCommentid();
		showCommentDialog(tempTitle, "", "", this);
	}

	/**
	 * 网络加载数据为空
	 * 
	 * @param isShow
	 */
	private void showNoData(boolean isShow) {
		// Called only from responses, so it also ends the loading animation started in initView.
		mIvLoading.setVisibility(View.GONE);
		mIvLoading.clearAnimation();
		if (isShow) {
			mListView.setVisibility(View.GONE);
			mTvEmpty.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			mTvEmpty.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 发布那里的确定按钮被点击
	 */
	@Override
	public void onOkClick(String title, String comment) {
		if(!NetWorkUtils.isNetworkAvailable(this)){
			showCustomToast(R.string.dialog_nonetwork_msg);
			return ;
		}
		// Comments longer than 500 characters are rejected before any request is made; exactly 500
		// is allowed.
		if(comment.length() > 500){
			showCustomToast(R.string.out_of_content);
			return;
		}
		//是否是回复Feedback，如果是，则带上Feedback的Text。
		if(mIsFeedBack){
			postComment(comment,mStrReplyContent,mReplyId);
		}else{
			postComment(comment,"",0);
		}
		
	}
	

	private void postComment(String comment, String replyComment,int replyId) {
		
		// Users with level id 1 must pass Util.isPostComment, given the time stored under
		// POST_COMMENT_DATE. Any non-empty message it returns is shown, and the post stops.
		if(userService.getLevelId() == 1){
			String show = Util.isPostComment(this, PreferencesUtil.getLong(this, "POST_COMMENT_DATE"));
			if (!TextUtils.isEmpty(show)) {
				showCustomToast(show);
				return;
			}
		}
		
		// The progress dialog is dismissed in the callback whatever the result.
		final StockProgressDialog dialog = StockProgressDialog.show(this, R.string.post_request);
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("objecttype", "5"));
		parameters.add(new AParameter("objectid", mTopicid+ ""));
		parameters.add(new AParameter("comment", comment));
		parameters.add(new AParameter("replycomment", replyComment));
		parameters.add(new AParameter("extracom", ""));
		parameters.add(new AParameter("replyid", replyId + ""));
		OneRequest req = new OneRequest("postcomment", parameters);

		new NetworkTask(this, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						mPullToRefreshView.onRefreshComplete();
						dialog.dismiss();
						
						if (result.isSucc()) {
							
							try {
								// A non-empty data string from the server is shown as the success
								// message; otherwise the post_sucess_shenhe string is shown.
								String data = result.getJson().getString(
										"data");
								if (!TextUtils.isEmpty(data)) {
									
									showCustomToast(data);
								}else{
									showCustomToast(R.string.post_sucess_shenhe);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 清空回复信息，重新加载
							mStrReplyContent = "";
							mReplyId =0;
							mMinid = 0;
							// Replaces the list from the newest page and also updates the comment
							// count from that response.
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
		mMinid = 0;
		requestData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
		// Pull-up loads the next page only when the last response set hasMore to 1.
		if (mHasMore == 1) {
			requestData(false);
		} else {
			// Otherwise the indicator is stopped and the no-more-data toast shown 200 ms later,
			// through a new Handler, rather than inside this listener.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onRefreshComplete();
					showCustomToast(R.string.no_more_data);
				}
			}, 200);
		}
	}
	
	
}
