/*
 * Shows one comment and the replies under it. The intent extras fill the header, and getNetData
 * then loads replies page by page into the adapter, using mMinid as a cursor that goes back to 0
 * for a fresh first page. Pull-down reloads from the start, and pull-up fetches only while the
 * last response set mHasMore to 1. The write box and each reply row open the comment dialog, and
 * onOkClick posts through getNetPostComment, which resets the cursor and reloads on success. A
 * successful praise flips the ViewFlipper forward and schedules runnable a second later to flip
 * again and raise the count shown in assist.
 */
package com.galrirex.fund.ticai;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStickyScrollView;
import com.handmark.pulltorefresh.library.extras.StickyScrollView;
import com.galrirex.fund.CommentDialogOkListener;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.TiCaiCommentDetialAdapter;
import com.galrirex.fund.data.PostCommentRequest;
import com.galrirex.fund.data.PraiseCommentRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ThemeCommentListData;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.NoScrollListView;
import com.galrirex.fund.widget.StockProgressDialog;

import java.util.ArrayList;

public class TiCaiCommentDetial extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<StickyScrollView>,
		CommentDialogOkListener, AdapterView.OnItemClickListener {
	
	private static final String TAG = TiCaiCommentDetial.class.getName();
	
	private PullToRefreshStickyScrollView scrollView;
	private NoScrollListView listView;
	private TiCaiCommentDetialAdapter adapter;
	
	private TextView title,time,number,assist;
	private ImageView imagLoading;
	 
	/**
	 * Paging cursor. 0 requests the first page, and each successful load stores
	 * response.getMinid() here for the next request.
	 */
	private int mMinid = 0;
	/**
	 * Copied from the last successful response; pull-up fetches only when it equals 1.
	 */
	private int mHasMore = 0;
	/**
	 * Comment id of the tapped reply row, sent as replyid when mIsFeedBack is true; set to -1
	 * after a successful post.
	 */
	private int mReplyId;
	/**
	 * Set true by onItemClick and false by the write box, so onOkClick knows whether to reply to a
	 * row or to the shown comment.
	 */
	private boolean mIsFeedBack = false;
	/**
	 * Built as "author：content" in onItemClick and cleared after a successful post.
	 */
	private String mStrReplyContent;
	/**
	 * These defaults are replaced in getIntnt; getStringExtra gives null for an absent key, which
	 * is why init tests the text fields with TextUtils.isEmpty.
	 */
	private String commentId = "-1";
	private String themeid = "-1";
	private String titleData = "null";
	private String timeData = "2015-04-23 17:18:52";
	private String nameData = "null";
	/**
	 * True when the "haspraise" extra is 1 or after a successful praise; while true, the praise
	 * button only shows a toast.
	 */
	private boolean isPraise = false;
	private ViewFlipper flipper;
	
	/**
	 * Praise count shown in assist, starting from the "soncount" extra and raised by runnable.
	 */
	int count = 0 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ti_cai_comment_detial);
		// Extras must be read before init fills the header, and init must build the views and
		// adapter before any getNetData callback touches them.
		getIntnt();
		init();
		getNetData();
	}
	
	private void getIntnt(){
		commentId = getIntent().getStringExtra("commentId");
		themeid = getIntent().getStringExtra("themeid");
		count = getIntent().getIntExtra("soncount",0);
		titleData = getIntent().getStringExtra("comment");
		timeData = getIntent().getStringExtra("time");
		nameData = getIntent().getStringExtra("name");
		int haspraise = getIntent().getIntExtra("haspraise", 0);
		if(haspraise == 1){
			isPraise = true;
		}else {
			isPraise = false;
		}
	}
	
	private void init() {
		((TextView) findViewById(R.id.title)).setText("评论");
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(this);
		scrollView = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_ticai_discuss);
		distableAutoScrollToBottom(scrollView.getRefreshableView());
		listView = (NoScrollListView) findViewById(R.id.list_ticai_comment);
		adapter = new TiCaiCommentDetialAdapter(this, new ArrayList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		scrollView.setOnRefreshListener(this);
		
		title = (TextView) findViewById(R.id.text_ticai_comment_title);
		time = (TextView) findViewById(R.id.text_ticai_comment_title_time);
		number = (TextView) findViewById(R.id.text_ticai_comment_number);
		assist = (TextView) findViewById(R.id.text_ticai_comment_assist);
		
		imagLoading = (ImageView) findViewById(R.id.imag_ticai_loading_disc);
		flipper = (ViewFlipper) findViewById(R.id.flipper_ticai);
		
		findViewById(R.id.linear_ticai_but).setOnClickListener(this);
		findViewById(R.id.text_ticai_comment).setOnClickListener(this);
		
		// Shows the starting praise count from the extras.
		assist.setText(String.valueOf(count));
		
		if(!TextUtils.isEmpty(titleData)){
			title.setText(titleData);
		}else {
			title.setText("内容是空");
		}
		
		// Name and time are shown only when both are present; timeData goes through
		// TimeUtils.friendlyFormat.
		if(!TextUtils.isEmpty(nameData) && !TextUtils.isEmpty(timeData)){
			time.setText(nameData+" "+TimeUtils.friendlyFormat(timeData));
		}else {
			time.setText("格式不对");
		}
		
		// The spinner runs and the list stays hidden until a successful load calls
		// showNoData(false).
		imagLoading.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.loadingdialog);
		imagLoading.startAnimation(anim);
		listView.setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.linear_ticai_but:
			if(!isPraise){
				getNetPraiseComment(commentId);
			}else {
				showCustomToast("点过啦");
			}
			break;
		case R.id.text_ticai_comment:
			// Clearing mIsFeedBack makes onOkClick post against commentId instead of a reply row.
			mIsFeedBack = false;
			showCommentDialog(getString(R.string.write_viewpoint), "", "",
					this);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the spinner in both cases; true hides the list and false shows it.
	 */
	private void showNoData(boolean isShow) {
		imagLoading.setVisibility(View.GONE);
		imagLoading.clearAnimation();

		if (isShow) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StickyScrollView> refreshView) {
		// Resetting the cursor makes the callback take the first-page path, refresh(true, ...).
		mMinid = 0;
		getNetData();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StickyScrollView> refreshView) {
		if (mHasMore == 1) {
			getNetData();
		} else {
			// The pull indicator must still be completed when there is no more data; completion
			// and the toast run 200 ms later through a Handler on this thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.onRefreshComplete();
					showCustomToast(R.string.no_more_data);
				}
			}, 200);

		}
	}

	@Override
	public void onOkClick(String extra, String content) {
		// Checks the network first, then the length: 500 characters pass and 501 are refused.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.dialog_nonetwork_msg);
			return;
		} else if (content.length() > 500) {
			showCustomToast(R.string.out_of_content);
			return;
		}
		// In both branches themeid goes in the commentid slot, and the replyid slot gets either
		// the tapped row's id or this screen's commentId.
		if (mIsFeedBack) {//回复
			getNetPostComment(String.valueOf(mReplyId), themeid, content,"");
		} else {//评论主题
			getNetPostComment(commentId, themeid, content, "");
		}

	}

	private void getNetData() {
		NetworkTaskHiddenResponder hiddenResponder = new NetworkTaskHiddenResponder() {
			@Override
			public void onPostExecute(Response result) {
				// The refresh indicator is stopped first, whatever the outcome.
				scrollView.onRefreshComplete();
				// Only the status suffix is compared; on a match the result is cast to the list
				// response type.
				if (result != null && result.getStatus().endsWith("001")) {
					ThemeCommentListData.ThemeCommenResponse response = (ThemeCommentListData.ThemeCommenResponse) result;
					
					mHasMore = response.getHasmore();
					number.setText(String.valueOf(response.getCommentnum()));
					
					// The adapter receives true for a first page and false for any later page.
					if (mMinid == 0) {
						adapter.refresh(true, response.getDataComment());
					} else {
						adapter.refresh(false, response.getDataComment());
					}
					showNoData(false);
					// The cursor moves only after the page has been handed to the adapter, so the
					// next pull-up asks for the page after this one.
					mMinid = response.getMinid();
				}else if(result != null && result.getStatus().endsWith("002")){
					number.setText("0");
				}else {
					showCustomToast("数据请求失败");
				}
			}
		};
		ThemeCommentListData commentListData = ThemeCommentListData.getInstance();
		commentListData.getNetPostRegister(this,commentId,String.valueOf(mMinid),hiddenResponder);
	}
	
	private void getNetPostComment(final String replyid,String commentid,String comment,String replycomment) {
        // For level-1 users, Util.isPostComment checks the stored "POST_COMMENT_DATE"; a non-empty
        // message is shown and the post is dropped.
        if (userService.getLevelId() == 1) {
            String show = Util.isPostComment(this,PreferencesUtil.getLong(this, "POST_COMMENT_DATE"));
            if (!TextUtils.isEmpty(show)) {
            	showCustomToast(show);
                return;
            }
        }
        // The progress dialog is dismissed in the callback, whatever the result.
        final StockProgressDialog dialog = StockProgressDialog.show(this, R.string.post_request);
        PostCommentRequest request = PostCommentRequest.getInstance();
        NetworkTaskHiddenResponder hiddenResponder = new NetworkTaskHiddenResponder() {
            @Override
            public void onPostExecute(Response result) {
                scrollView.onRefreshComplete();
                dialog.dismiss();
                if (result.isSucc()) {
                    String data = ((PostCommentRequest.PostCommentResponse) result).getData();
                    if (!TextUtils.isEmpty(data)) {
                        showCustomToast(data);
                    } else {
                        showCustomToast(R.string.post_sucess_shenhe);
                    }
                    // Clears the reply state and reloads from the first page.
                    mReplyId = -1;
                    mStrReplyContent = "";
                    mMinid = 0;
                    getNetData();
                } else {
                    // replyid is either commentId or mReplyId, and its value picks which failure
                    // message is shown.
                    if (replyid.equals("0")) {
                    	showCustomToast("发评论失败");
                    } else {
                    	showCustomToast("发回复失败");
                    }
                }
            }
        };
        request.getNetPostComment2(this,"6",commentid,replyid,comment,replycomment,"",hiddenResponder);

    }

	private void getNetPraiseComment(String commentid){
		PraiseCommentRequest request = PraiseCommentRequest.getInstance();
		 NetworkTaskHiddenResponder hiddenResponder = new NetworkTaskHiddenResponder() {
             @Override
             public void onPostExecute(Response result) {
                if(result.isSucc()){
                	showCustomToast("赞成功");
                	isPraise = true;
                	
                	// isNext stays true until runnable's second flip, so a praise arriving
                	// meanwhile queues no extra flip.
                	if(!flipper.isFlipping() && !isNext){
    					isNext = true;
    					flipper.showNext();
    					handler.postDelayed(runnable, 1000);
    				}
                	
                }else if(result.getStatus().endsWith("008")){
                	showCustomToast("点过啦");
                }else {
                	showCustomToast("赞此评论失败");
                }
             }
         };
         request.getNetPraiseComment2(this, commentid, hiddenResponder);
	}
	
	private boolean isNext = false;
	/**
	 * Created as the activity is built, so runnable is posted to that thread's looper.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// The second flip and the count increment happen only if isNext is still set and the
			// flipper is not auto-flipping; isNext is cleared afterwards.
			if(flipper != null){
				if(!flipper.isFlipping()){
					if(isNext){
						flipper.showNext();
						count++;
						assist.setText(String.valueOf(count));
						isNext = false;
					}
				}
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Switches to reply mode and records the tapped row's id, which onOkClick then sends as
		// replyid.
		mIsFeedBack = true;
		String autor = adapter.getItem(position).getAuthor();
		String content = adapter.getItem(position).getComment();
		mStrReplyContent = autor + "：" + content;
		String tempTitle = "回复" + "  " + autor;
		mReplyId = adapter.getItem(position).getCommentid();
		showCommentDialog(tempTitle,"", "", this);
	}

}
