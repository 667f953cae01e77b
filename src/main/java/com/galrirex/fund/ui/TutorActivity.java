/*
 * Shows a tutor's profile and a paged list of entries for the tutor named by the "tutorid" extra,
 * and lets the user follow or unfollow. Each onResume and each pull-down resets pageid to 0 and
 * requests a page of 20 through TutorDetailRequest. The reply reaches handler as SET_DATA, and
 * setData fills the header, the follow label and the adapter, then stores the response's minid as
 * the next pageid. Pull-up requests the next page only while hasMore is true. Follow taps go
 * through AttentionTutorRequest, directly or after a TutorDialog confirmation, and each
 * SET_ATTENTION reply flips the local isattendcps flag.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.TutorAdapter;
import com.galrirex.fund.data.AttentionTutorRequest;
import com.galrirex.fund.data.AttentionTutorRequest.PostAttentionResponse;
import com.galrirex.fund.data.TutorDetailRequest;
import com.galrirex.fund.data.TutorDetailRequest.PostTutorDetailResponse;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.widget.NoScrollListView;
import com.galrirex.fund.widget.TutorDialog;
import com.galrirex.fund.widget.TutorDialog.onTutortClick;

public class TutorActivity extends BaseActivity implements OnClickListener,
		onTutortClick {

	private static final String TAG = TutorActivity.class.getSimpleName();
	private NoScrollListView actListView;
	// 将这些值保存下来,以便下一次刷新数据
	private int pageid = 0;

	/**
	 * Copied from each response and false until the first reply, so an early pull-up only shows
	 * the empty-message toast.
	 */
	private boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tutor_activity);
		// -1 marks a missing id; init is then skipped and onResume makes no request, since both
		// test this same value.
		tutorid = getIntent().getIntExtra("tutorid", -1);
		if (tutorid != -1) {
			init();
		} else {
			showCustomToast(getString(R.string.tutor_particular_6));
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Also runs right after onCreate, so the first load happens here and not in init;
		// resetting pageid makes every return to the screen reload from the first page.
		if (tutorid != -1) {
			if (NetWorkUtils.isNetworkAvailable(this)) {
				pageid = 0;
				getNetPraiseComment(null);
			} else {
				showCustomToast(getString(R.string.dialog_nonetwork_msg));
			}
		}
	}

	/**
	 * True until the first setData, which scrolls the content to the top once and then clears it.
	 */
	private boolean isTow = true;

	private void init() {

		((TextView) findViewById(R.id.title))
				.setText(getString(R.string.tutor_particular_7));
		findViewById(R.id.back).setOnClickListener(this);

		tutorImag = (ImageView) findViewById(R.id.imag_tutor);

		mTextName = (TextView) findViewById(R.id.text_tutor_name);
		mTextSynopsis = (TextView) findViewById(R.id.text_tutor_synopsis);
		mTextPowder = (TextView) findViewById(R.id.text_tutor_powder);
		mTextAnswer = (TextView) findViewById(R.id.text_tutor_answer);
		mTextReturn = (TextView) findViewById(R.id.text_tutor_return);

		mTextAttention = (TextView) findViewById(R.id.text_tutor_attention);
		findViewById(R.id.text_tutor_issue).setOnClickListener(this);
		mTextAttention.setOnClickListener(this);
		mDialog = new TutorDialog(this, this);

		mScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_tutor_boby);
		actListView = (NoScrollListView) findViewById(R.id.list_tutor_boby);
		fillAdapter();
		actListView.setAdapter(mAdapter);
		monitorOuterListView();
	}

	private PostTutorDetailResponse detailResponse;
	private boolean isattendcps;
	private boolean isfilldatacompleted;

	private void setData() {

		if (detailResponse != null) {
			mTextPowder.setText(getString(R.string.tutor_particular_9)
					+ detailResponse.getVermicellcount());
			mTextAnswer.setText(getString(R.string.tutor_particular_10)
					+ detailResponse.getResponsetime());
			mTextReturn.setText(getString(R.string.tutor_particular_11)
					+ detailResponse.getAnswercount());

			// The image reloads only when the URL differs from the one last shown, compared with
			// TextUtils.equals so null is allowed; a changed URL that is empty or null sets the
			// gray placeholder instead.
			if (!TextUtils.equals(mUserImag, detailResponse.getTutorimageurl())) {

				mUserImag = detailResponse.getTutorimageurl();
				if (!TextUtils.isEmpty(mUserImag)) {
					setImagLaoad(mUserImag, tutorImag);
				} else {
					tutorImag.setImageResource(R.color.bg_color_lightgray);
				}
			}

			mTextName.setText(detailResponse.getTutorname());
			mTextSynopsis.setText(detailResponse.getIntroduction());

			hasMore = detailResponse.isHasmore();

			if (detailResponse.isIsattendcps()) {
				mTextAttention.setText(getString(R.string.tutor_particular_4));
				isattendcps = true;
			} else {
				mTextAttention.setText(getString(R.string.tutor_particular_5));
				isattendcps = false;
			}

			isfilldatacompleted = detailResponse.isIsfilldatacompleted();

			mAdapter.setImagUser(mUserImag);
			// On the first page (pageid 0) setColos runs before setData, and later pages call
			// setData alone; a reply with no datas calls setColos and refreshes the list.
			if (detailResponse.getDatas() != null) {
				if (pageid == 0) {
					mAdapter.setColos();
					mAdapter.setData(detailResponse.getDatas());
				} else {
					mAdapter.setData(detailResponse.getDatas());
				}
			} else {
				mAdapter.setColos();
				updateThemeData();
			}
			// Set after the adapter update so the next pull-up starts from this minid; pull-down
			// and onResume overwrite it with 0.
			pageid = detailResponse.getMinid();
		}

		if (isTow) {
			isTow = false;
			// Sits outside the null check, so the one-time scroll still happens when the reply
			// object is null.
			mScrollView.getRefreshableView().smoothScrollTo(0, 0);
		}
	}

	private TextView mTextName, mTextSynopsis, mTextPowder, mTextAnswer,
			mTextReturn, mTextAttention;
	private ImageView tutorImag;
	private String mUserImag = "";

	private TutorAdapter mAdapter;
	private PullToRefreshScrollView mScrollView;

	/***
	 * 刷新ListView数据
	 */
	private void updateThemeData() {
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/***
	 * 创建适配器
	 */
	private void fillAdapter() {
		mAdapter = new TutorAdapter(this);
		actListView.setAdapter(mAdapter);
		actListView.setFadingEdgeLength(0);
	}

	/***
	 * 监听ScrollView的下拉刷新和上拉加载
	 */
	private void monitorOuterListView() {
		// Both directions hand refreshView to getNetPraiseComment. On paths that make no request,
		// onRefreshComplete is called here: at once for pull-down, and 500 ms later for pull-up.
		mScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase refreshView) {
				if (NetWorkUtils.isNetworkAvailable(TutorActivity.this)) {

					pageid = 0;
					getNetPraiseComment(refreshView);
				} else {
					showCustomToast(getString(R.string.dialog_nonetwork_msg));
					refreshView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
				// Pull-up keeps the current pageid, the last minid, instead of resetting it.
				if (hasMore) {
					if (NetWorkUtils.isNetworkAvailable(TutorActivity.this)) {
						getNetPraiseComment(refreshView);
					} else {
						showCustomToast(getString(R.string.dialog_nonetwork_msg));
						refreshView.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshView.onRefreshComplete();
							}
						}, 500);
					}
				} else {
					showCustomToast(getString(R.string.empty_message));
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

	private TutorDialog mDialog;

	private int tutorid = -1;
	private final int SET_DATA = 0x99;
	/**
	 * Three separate checks on msg.what; SET_DATA, SET_ATTENTION and SET_ATTENTION_ERROR hold
	 * different values, so at most one matches.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SET_DATA) {
				detailResponse = (PostTutorDetailResponse) msg.obj;
				setData();
			}
			if (msg.what == SET_ATTENTION) {
				PostAttentionResponse response = (PostAttentionResponse) msg.obj;
				// The follow state flips from its previous local value and is not read from the
				// response; the response only supplies optional toast text.
				if (isattendcps) {
					mTextAttention.setText(getString(R.string.tutor_particular_5));
					isattendcps = false;
				} else {
					mTextAttention.setText(getString(R.string.tutor_particular_4));
					isattendcps = true;
				}
				if (!TextUtils.isEmpty(response.getAttendstatusinfo())) {
					showCustomToast(response.getAttendstatusinfo());
				}
			}
			if (msg.what == SET_ATTENTION_ERROR) {
				// For this code msg.obj holds the text to show, and its toString is passed to the
				// toast.
				showCustomToast(msg.obj.toString());
			}
		}
	};

	/**
	 * Reads tutorid and pageid at call time, so callers set pageid first; 20 is the page size.
	 */
	private void getNetPraiseComment(PullToRefreshBase refreshView) {
		TutorDetailRequest request = TutorDetailRequest.getInstance();
		request.getNetPostDetail(this, handler, SET_DATA, tutorid, pageid, 20,
				refreshView);
	}

	private final int SET_ATTENTION = 0x71;
	public static final int SET_ATTENTION_ERROR = 0x72;

	/**
	 * type and istutor are forwarded as given: this file sends (-1, 0) when already following and
	 * (1, 1) after the dialog confirmation.
	 */
	private void getNetPraiseAttention(int type, int istutor) {
		AttentionTutorRequest request = AttentionTutorRequest.getInstance();
		request.getNetPostAttention(this, handler, SET_ATTENTION, tutorid,
				type, istutor);
	}

	@Override
	public void onClick(View v) {
		// When already following, the request goes out at once. Otherwise completed info leads to
		// a confirmation dialog whose OnHineClick sends the request, and incomplete info sends the
		// user to TutorInfoActivity with the same tutorid.
		if (v.getId() == R.id.text_tutor_attention) {
			if (isattendcps)
				getNetPraiseAttention(-1, 0);
			else
				if (isfilldatacompleted)
					mDialog.createHine(
							getString(R.string.tutor_particular_1),
							getString(R.string.tutor_particular_2),
							getString(R.string.tutor_particular_3),
							getString(R.string.tutor_particular_4), "", "")
							.show();
				else {
					showCustomToast(R.string.need_to_complete_info);
					Intent it = new Intent(this, TutorInfoActivity.class);
					it.putExtra("tutorid", tutorid);
					startActivity(it);
				}
		} else if (v.getId() == R.id.text_tutor_issue) {
			// The question screen needs the loaded name and image, so this waits for the first
			// SET_DATA reply.
			if (detailResponse != null) {
				Intent intent = new Intent(this, QuestionActivity.class);
				intent.putExtra("tutorname", detailResponse.getTutorname());
				intent.putExtra("tutorid", tutorid);
				intent.putExtra("tutorimage", detailResponse.getTutorimageurl());
				intent.putExtra("fromActivity", TutorActivity.class.getSimpleName());
				intent.putExtra("hasattended", isattendcps);
				startActivity(intent);
			} else {
				showCustomToast(getString(R.string.hasloading_moreValues));
			}

		} else {
			// Any other view with this listener, here the back control, ends the screen, first
			// opening MyInterativeActivity when the user follows this tutor.
			if (isattendcps) {
				startActivity(new Intent(this, MyInterativeActivity.class));
			}
			finish();
		}
	}

	@Override
	public void OnRadioClick(String boby, int type) {

	}

	@Override
	public void OnHineClick() {
		getNetPraiseAttention(1, 1);
	}

	@Override
	public void OnMobileClick(String mobile) {

	}

	@Override
	public void OnRatingClick(float Rating) {

	}

	@Override
	public void OnShareClick(int share) {

	}

	/**
	 * An empty URL shows the light gray color; loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.color.bg_color_lightgray)
			.cacheInMemory(true).cacheOnDisc(true).build();

	private void setImagLaoad(final String url, final ImageView imageUser) {
		// The listener sets the gray placeholder when loading starts and when it fails, so the
		// previous tutor image is not left showing in either case.
		ImageLoader.getInstance().displayImage(url, imageUser, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						imageUser.setImageResource(R.color.bg_color_lightgray);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						imageUser.setImageResource(R.color.bg_color_lightgray);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}

}
