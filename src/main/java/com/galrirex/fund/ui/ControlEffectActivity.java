/*
 * Shows the trader-impression screen for one fund. It has a row of impression tags that can be
 * praised, and a paged, pull-to-refresh list of comments that can be praised, replied to or added.
 * Each network call goes through a request singleton that reports back by posting a message code
 * to the shared handler. The handler's switch then updates the tag layout, the adapter, the paging
 * cursor and the toasts. After a post the comment list is reloaded from page zero, and after a tag
 * praise the tags are reloaded.
 */
package com.galrirex.fund.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.ControlEffectAdapter;
import com.galrirex.fund.data.DiscussResponse;
import com.galrirex.fund.data.EffectDiscussRequest;
import com.galrirex.fund.data.ImpressionRequest;
import com.galrirex.fund.data.PostCommentRequest;
import com.galrirex.fund.data.PraiseCommentRequest;
import com.galrirex.fund.data.PraiseImpressionRequest;
import com.galrirex.fund.domain.DiscussComment;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.CommentDialog;
import com.galrirex.fund.widget.FlowLayout;
import com.galrirex.fund.widget.LeadDialog;
import com.galrirex.fund.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlEffectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ControlEffectAdapter.controlEffectOnClick,
		CommentDialog.onCommentClick {
	/**
	 * Public, unlike the other codes, so code outside this class can post it; the handler answers
	 * it with an already-praised toast.
	 */
	public static final int SET_NO_IMPRESSION_NUMBER = 148;
	private static final String TAG = ControlEffectActivity.class
			.getSimpleName();
	/**
	 * Preference key that becomes true once the lead dialog has been shown, which keeps it from
	 * appearing on later visits.
	 */
	private static final String SEVE_ONE_EFFECT = "SEVE_ONE_EFFECT"; // 看操盘是否是第一次
	/**
	 * Message codes for the handler below; each request is handed one of them and the handler's
	 * switch dispatches on it.
	 */
	private final int GET_IMPRESSION = 137;
	private final int SET_IMPRESSION_NUMBER = 144; // 点赞某个手印象
	private final int GET_EFFECT_LIST_DATA = 145; // 获取操盘手印象列表data
	private final int GET_EFFECT_COMMENT_RESPONSE = 146; // 对操盘手印象列表评论
	private final int GET_EFFECT_COMMENT_PRAISE = 147; // 对操盘手印象列表评论点赞
	private ControlEffectAdapter mAdapter;
	private PullToRefreshScrollView mList;
	private FlowLayout mFlowLayout;
	private NoScrollListView actListView;
	private TextView mTextDataNull;
	/**
	 * Cursor sent as minid with the next comment request; zero means the first page, and later it
	 * holds the minid from the last response.
	 */
	private int pageid = 0;
	/**
	 * Set from each comment response; when false, a pull-up sends no request and only closes the
	 * refresh indicator.
	 */
	private boolean hasMore = false;

	/**
	 * String form of the intent's int extra, so "-1" when the extra is absent; it is sent with
	 * every request for this screen.
	 */
	private String fundid = "-1";
	/**
	 * Comment being replied to, together with its author and text; captured on row click and used
	 * by OnClickReply.
	 */
	private int mCommentId = -1;
	private String mReplyName = "";
	private String mReplyContent = "";
	/**
	 * Set when a tag praise request is sent, not when it succeeds; it makes back or finish return
	 * RESULT_OK.
	 */
	private boolean isClickEffect = false; // 是否点击过产品手印象
	private CommentDialog commentDialog;
	/**
	 * Tag rows from the last impression response; each map is read for impressionname, praisecount
	 * and impressionid.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_effect_activity_layout);
		fundid = String.valueOf(getIntent().getIntExtra("fundid", -1));
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title)).setText("操盘手印象");
		findViewById(R.id.back).setOnClickListener(this);
		mFlowLayout = (FlowLayout) findViewById(R.id.effect_type);
		mList = (PullToRefreshScrollView) findViewById(R.id.scroll_effect_boby);
		mTextDataNull = (TextView) findViewById(R.id.text_effect_null_boby);
		findViewById(R.id.text_effect_but).setOnClickListener(this);
		actListView = (NoScrollListView) findViewById(R.id.list_effect_boby);
		actListView.setOnItemClickListener(this);
		commentDialog = new CommentDialog(this, this);
		// Overwrites the field's initial true: false here means the lead dialog is still due after
		// the first tag load.
		isOne = PreferencesUtil.getBoolean(this, SEVE_ONE_EFFECT, false);
		monitorOuterListView();
		setAdapter();
		fillAdapter();
		// Both loads start together and finish independently through the handler; without network
		// neither runs and the screen stays empty until a pull.
		if (NetWorkUtils.isNetworkAvailable(ControlEffectActivity.this)) {
			getNetImpressionDate(); // 获取操盘手印象
			getNetEffectDiscussDate(String.valueOf(pageid), null); // 获取操盘手印象评论
		} else {
			showCustomToast("无网络");
		}
	}

	private void updateThemeData() {

		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

	}

	private void fillAdapter() {
		actListView.setAdapter(mAdapter);
		actListView.setFadingEdgeLength(0);
	}

	private void monitorOuterListView() {
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				if (NetWorkUtils.isNetworkAvailable(ControlEffectActivity.this)) {
					// Clears the rows and resets the cursor before fetching, so the handler treats
					// the response as page zero.
					mAdapter.setClear();
					pageid = 0;
					getNetEffectDiscussDate(String.valueOf(pageid), refreshView);
				} else {
					showCustomToast("无网络");
					refreshView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
				if (hasMore) {
					if (NetWorkUtils
							.isNetworkAvailable(ControlEffectActivity.this))
						getNetEffectDiscussDate(String.valueOf(pageid),
								refreshView);
					else {
						showCustomToast("无网络");
						refreshView.onRefreshComplete();
					}
				} else {
					// With no more pages, no request is sent and the indicator is closed after 500
					// ms.
					refreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshView.onRefreshComplete();
						}
					}, 500);
				}
			}
		});
	}

	public void setAdapter() {
		mAdapter = new ControlEffectAdapter(ControlEffectActivity.this, this);
	}

	/**
	 * Rebuilds every tag view from list, removing the previous ones first.
	 */
	private View addFlowLayout() {
		if (mFlowLayout != null) {
			mFlowLayout.removeAllViews();
		}
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> hashMap = list.get(i);
			View view = mInflater.inflate(R.layout.layout_stock_effect, null);
			((TextView) view.findViewById(R.id.text_effect_boby)).setText(hashMap.get("impressionname"));
			// An empty or "0" count shows no badge; otherwise a count such as "12" is shown as
			// "+12".
			if (TextUtils.isEmpty(hashMap.get("praisecount"))|| hashMap.get("praisecount").equals("0")) {
				((TextView) view.findViewById(R.id.text_effect_count)).setText("");
			} else {
				((TextView) view.findViewById(R.id.text_effect_count)).setText("+"+ hashMap.get("praisecount"));
			}
			// Both texts of a tag get the same colour: blue when Util.randomInt() returns 1, green
			// otherwise, so the colours can change on every reload.
			if (Util.randomInt() == 1) {
				((TextView) view.findViewById(R.id.text_effect_boby))
						.setTextColor(getResources().getColor(
								R.color.text_color_blue));
				((TextView) view.findViewById(R.id.text_effect_count))
						.setTextColor(getResources().getColor(
								R.color.text_color_blue));
			} else {
				((TextView) view.findViewById(R.id.text_effect_boby))
						.setTextColor(getResources().getColor(
								R.color.text_color_green));
				((TextView) view.findViewById(R.id.text_effect_count))
						.setTextColor(getResources().getColor(
								R.color.text_color_green));
			}
			// Each tag carries its own impressionid, which is what the praise request receives.
			view.setOnClickListener(new EffectOnClick(hashMap.get("impressionid")));
			mFlowLayout.addView(view);
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_effect_but:
			commentDialog.createOne("", "操盘手印象", "吐槽操盘手或者抱大腿").show();
			break;
		default:
			// Any other click, including the back view, closes the screen; RESULT_OK tells the
			// caller that a tag praise was sent.
			if(isClickEffect)setResult(ControlEffectActivity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if(isClickEffect)setResult(ControlEffectActivity.RESULT_OK);
		super.onBackPressed();
	}

	private void getNetImpressionDate() {
		ImpressionRequest request = ImpressionRequest.getInstance();
		request.getNetImpressionDate(this, handler, GET_IMPRESSION, fundid);
	}

	private void getNetPraiseImpressionDate(String impressionName) {
		isClickEffect = true;
		PraiseImpressionRequest request = PraiseImpressionRequest
				.getInstance();
		request.getNetPraiseImpressionDate(this, handler,
				SET_IMPRESSION_NUMBER, impressionName, fundid);
	}

	private void getNetEffectDiscussDate(String minid,
			PullToRefreshBase refreshView) {
		EffectDiscussRequest request = EffectDiscussRequest.getInstance();
		request.getNetEffectDiscuss(this, handler, GET_EFFECT_LIST_DATA, "1",
				fundid, minid, refreshView);
	}

	private void getNetPostComment(String replyid, String comment,
			String replycomment, String effect) {
		// Users with level id 1 are checked against the stored POST_COMMENT_DATE; a non-empty
		// message from Util.isPostComment is shown and the post is dropped.
		if (userService.getLevelId() == 1) {
			String isComment = Util.isPostComment(ControlEffectActivity.this,
					PreferencesUtil.getLong(ControlEffectActivity.this,
							"POST_COMMENT_DATE"));
			if (!TextUtils.isEmpty(isComment)) {
				showCustomToast(isComment);
				return;
			}
		}
		PostCommentRequest request = PostCommentRequest.getInstance();
		request.getNetPostComment(this, handler, GET_EFFECT_COMMENT_RESPONSE,
				"1", fundid, replyid, comment, replycomment, effect);
	}

	private void getNetPraiseComment(String commentid) {
		PraiseCommentRequest request = PraiseCommentRequest.getInstance();
		request.getNetPraiseComment(this, handler, GET_EFFECT_COMMENT_PRAISE,
				commentid);
	}

	private boolean isOne = true;

	/**
	 * Created with the activity, so it is bound to the main looper and each request result is
	 * handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case GET_IMPRESSION:
				if (msg.obj != null
						&& ((ImpressionRequest.ImpressionBoby) msg.obj)
								.getList() != null
						&& ((ImpressionRequest.ImpressionBoby) msg.obj)
								.getList().size() > 0) {
					list.clear();
					list.addAll(((ImpressionRequest.ImpressionBoby) msg.obj)
							.getList());
					addFlowLayout();
					// Runs only on the first tag load of a visit where the preference was false;
					// isOne is flipped at once so later reloads, such as after a praise, don't
					// show the dialog again.
					if (!isOne) {
						isOne = true;
						// The 300 ms delay gives the first tag time to be laid out, since
						// getIsLead draws it into a bitmap.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getIsLead(mFlowLayout.getChildAt(0)); // 新手指导
							}
						}, 300);
					}
				}
				break;
			case SET_IMPRESSION_NUMBER:
				showCustomToast("赞成功");
				// Reloads the tags so the new praise count shows.
				getNetImpressionDate(); // 获取操盘手印象
				break;
			case GET_EFFECT_LIST_DATA:
				synchronized (this) {
					if (msg.obj != null) {
						DiscussResponse discussResponse = (DiscussResponse) msg.obj;
						// Any non-zero hasMore counts as more pages.
						if (discussResponse.getHasMore() == 0) {
							hasMore = false;
						} else {
							hasMore = true;
						}
						if (discussResponse.getData() != null
								&& discussResponse.getData().size() > 0) {
							mList.setVisibility(View.VISIBLE);
							mTextDataNull.setVisibility(View.GONE);
							// pageid is still the cursor that was sent, so zero here means this
							// response is the first page and replaces the rows; otherwise setData
							// is called without clearing.
							if (pageid == 0) {
								mAdapter.setClear();
								mAdapter.setData(discussResponse.getData());
							} else {
								mAdapter.setData(discussResponse.getData());
							}
						} else if (pageid == 0) {
							// An empty first page hides the list and shows the empty-data
							// text. An empty later page keeps the rows already shown.
							mList.setVisibility(View.GONE);
							mTextDataNull.setVisibility(View.VISIBLE);
							mAdapter.setClear();
							mAdapter.notifyDataSetChanged();
						}
						// Advances the cursor even for an empty page; the next pull-up sends this
						// minid.
						pageid = discussResponse.getMinid();
					}
				}

				break;
			case GET_EFFECT_COMMENT_RESPONSE:
				if (msg.obj != null
						&& !TextUtils.isEmpty(String.valueOf(msg.obj))) {
					showCustomToast(String.valueOf(msg.obj));
				} else {
					showCustomToast("提交成功");
				}
				// Whether the result is an error message or success, the list is reloaded from
				// page zero so a new comment appears.
				pageid = 0;
				getNetEffectDiscussDate(String.valueOf(pageid), null);
				break;
			case GET_EFFECT_COMMENT_PRAISE:
				showCustomToast("赞成功");
				if (msg.obj != null) {
					String com_id = (String) msg.obj;
					// msg.obj is the praised comment id as a String; every row whose id matches
					// gets its like count raised by one and is marked as liked, without reloading
					// the list.
					for (int i = 0; i < mAdapter.getData().size(); i++) {
						DiscussComment discussComment = mAdapter.getData()
								.get(i);
						String comid = String.valueOf(discussComment
								.getCommentid());
						if (com_id.equals(comid)) {
							discussComment.setLikecount(discussComment
									.getLikecount() + 1);
							discussComment.setDidlike(1);
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				break;
			case SET_NO_IMPRESSION_NUMBER:
				showCustomToast("点过啦");
				break;
			}
		}
	};
	
	/**
	 * 进入页面显示哪个标签
	 * @param view
	 */
	private void getIsLead(View view) {
		// Snapshot of the given tag view, shown inside the lead dialog; a null bitmap leaves the
		// preference unset, so the dialog is tried again on the next visit.
		Bitmap bitmap = Util.getViewBitmap(view);
		if (bitmap != null) {
			LeadDialog dialog = new LeadDialog(ControlEffectActivity.this);
			LayoutInflater mLayoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View viewDialog = mLayoutInflater.inflate(R.layout.lead_dialog_layout, null);
			ImageView imageView = ((ImageView) viewDialog
					.findViewById(R.id.dialog_comment_image));
			imageView.setImageBitmap(bitmap);
			dialog.creates(viewDialog).show();
			// Stored only after the dialog has been shown.
			PreferencesUtil.putBoolean(this, SEVE_ONE_EFFECT, true);
		} else {
			Log.d(TAG, "获取view图片失败！");
		}

	}

	/**
	 * 回复
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Captures the row's id, text and author; an empty author is stored as "网友" for the quoted
		// reply, though the dialog title uses the raw author.
		final DiscussComment comment = mAdapter.getItem(position);
		mCommentId = comment.getCommentid(); // 储存对应的评论Id
		mReplyContent = comment.getComment();
		if (!TextUtils.isEmpty(comment.getAuthor())) {
			mReplyName = comment.getAuthor();
		} else {
			mReplyName = "网友";
		}
		commentDialog.createOne("回复 " + comment.getAuthor(), "", "").show(); // 显示对话框
	}

	@Override
	public void OnClickEffect(String commentid) {
		getNetPraiseComment(commentid);
	}

	@Override
	public void Nodidlike() {
		showCustomToast("点过啦");
	}

	/**
	 * 提交评论的点击事件
	 */
	@Override
	public void OneOnClick(String etFrist, String etSecond) {
		// Rejected only when both fields are empty; either field alone is enough to post.
		if (TextUtils.isEmpty(etSecond) && TextUtils.isEmpty(etFrist)) {
			showCustomToast("不能为空");
		} else {
			commentDialog.setDismiss();
			// New top-level comment: reply id "0" and no quoted text; the first field is sent as
			// the effect and the second as the comment.
			getNetPostComment("0", etSecond, "", etFrist);
		}
	}

	/**
	 * 提交回复的点击事件
	 */
	@Override
	public void OnClickReply(String Reply) {
		if (!TextUtils.isEmpty(Reply)) {
			commentDialog.setDismiss();
			// Reply to the captured comment; the quoted text is the author, a full-width colon and
			// the original comment, for example "网友：good".
			getNetPostComment(mCommentId + "", Reply, mReplyName + "："
					+ mReplyContent, "");
		} else {
			showCustomToast("不能为空");
		}
	}

	/**
	 * One listener per tag, holding the id captured when the tag was built.
	 */
	class EffectOnClick implements View.OnClickListener {

		private String impressionid;

		EffectOnClick(String impressionid) {
			this.impressionid = impressionid;
		}

		@Override
		public void onClick(View v) {
			getNetPraiseImpressionDate(impressionid);
		}
	}

}
