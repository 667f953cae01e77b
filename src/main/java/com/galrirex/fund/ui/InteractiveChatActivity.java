/*
 * Runs a chat between the user and a tutor, driven by intent extras and four server calls: send,
 * history, polling for new messages and tutor details. When the screen is not opened from an item,
 * the intent's message is sent first, and its reply decides whether the chat moves to tutor 0
 * before history loads. When it is opened from an item, the first refresh loads history instead.
 * After history loads, mFeedBackRunnable asks for messages newer than the adapter's highest id and
 * is rescheduled every 10 s through mHandler. onPause stops this cycle and onResume restarts it.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.InteractiveChatAdapter;
import com.galrirex.fund.data.ChatResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.ChatEntity;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.TutorDialog;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InteractiveChatActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		AbsListView.OnScrollListener {

	private PullToRefreshListView mPullToRefreshView;
	private InteractiveChatAdapter mAdapter;
	private Handler mHandler;
	private EditText mEtMsg;
	/**
	 * From the "isfromitem" extra; when true, the initial send is skipped and history loads on the
	 * first refresh.
	 */
	private boolean mIsFromItem = false;
	private int mTutorid;
	/**
	 * minid for history requests. It starts at the "maxId" extra when given and is replaced by
	 * each successful history reply.
	 */
	private int mMinid = 0;
	/**
	 * Lets onRefresh act only on its first call.
	 */
	private boolean mIsFirstShow = true;
	private String tutorname;
	private ServerFeedBackRunnable mFeedBackRunnable;
	private static final int TIME_TO_REQUEST = 10000;
	/**
	 * Set while a typed message is being sent; onClick ignores the send button until the reply
	 * clears it.
	 */
	private boolean mIsSending = false;
	private String tutorimage;
	private ListView mListView;
	private String message;
	private boolean mIsattendcancel;
	private TextView mTvNewMessageTip;
	/**
	 * From "cansend", default true. False hides the input bar and keeps history loads and onResume
	 * from starting the poll.
	 */
	private boolean mIsCanSend;
	private int mMaxId;
	/**
	 * From "isallot". When true, typed messages are echoed locally at once, and the pending poll
	 * is not cancelled before a send's follow-up fetch.
	 */
	private boolean mIsAllot;
	/**
	 * Checked by mHandler, so a poll reply that arrives after pausing does not queue another poll.
	 */
	private boolean mIsPaused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interactivechat);
		mIsFirstShow = true;
		getDataFromIntent();

		// -1 means no "maxId" extra, so mMinid stays 0.
		if (mMaxId != -1) {
			mMinid = mMaxId;
		}

		initView();
		mHandler = new Handler() {
			// The next poll is scheduled before the result is checked, so polling keeps a 10 s
			// cycle even when a reply fails, as long as the screen is not paused.
			@Override
			public void handleMessage(Message msg) {
				if (!mIsPaused) {
					mHandler.postDelayed(mFeedBackRunnable, TIME_TO_REQUEST);
				}
				ChatResponse result = (ChatResponse) msg.obj;
				if (result != null && result.isSucc()) {
					mTutorid = result.getTutorid();
					if (TextUtils.isEmpty(tutorimage) || mIsattendcancel) {
						mAdapter.setTutor(mTutorid);
						getTutorInfo();
					}

					mAdapter.hasFeedBack(mIsAllot, result.getChats());
					showNewMessageTip();
				}
			}

		};
		mFeedBackRunnable = new ServerFeedBackRunnable();
		if (!mIsFromItem) {
			sendMsg(message, true);
		}
	}

	private void getDataFromIntent() {
		Intent it = getIntent();
		mTutorid = it.getIntExtra("tutorid", 0);
		tutorname = it.getStringExtra("tutorname");
		tutorimage = it.getStringExtra("tutorimage");
		message = it.getStringExtra("message");
		mIsattendcancel = it.getBooleanExtra("cancelattend", false);
		mIsFromItem = it.getBooleanExtra("isfromitem", false);
		mIsCanSend = it.getBooleanExtra("cansend", true);
		mMaxId = it.getIntExtra("maxId", -1);
		mIsAllot = it.getBooleanExtra("isallot", false);
	}

	private void initView() {
		initTitle();
		if (!mIsCanSend) {
			findViewById(R.id.layout_send_chat).setVisibility(View.GONE);
		}

		findViewById(R.id.btn_send_interactive_chat).setOnClickListener(this);
		mEtMsg = (EditText) findViewById(R.id.et_msg_interactive_chat);
		mTvNewMessageTip = (TextView) findViewById(R.id.tv_has_new_message_chat);
		mTvNewMessageTip.setOnClickListener(this);

		mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.lv_interactive_chat);
		mPullToRefreshView.setOnRefreshListener(this);
		mListView = mPullToRefreshView.getRefreshableView();
		mAdapter = new InteractiveChatAdapter(this,
				new ArrayList<ChatEntity>(), mTutorid, tutorimage);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		// Enters the refreshing state 250 ms after setup rather than during onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.setRefreshing();
			}
		}, 250);
	}

	private void initTitle() {
		findViewById(R.id.back).setOnClickListener(this);
		if (mTutorid == 0) {
			setChatTitle("对话");
		} else {
			setChatTitle("对话导师" + tutorname);
		}
	}

	private void setChatTitle(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	private void clickCommintToSend() {
		final String msg = mEtMsg.getText().toString().trim();
		if (TextUtils.isEmpty(msg)) {
			showCustomToast(R.string.can_be_null);
		} else {
			// With allot, the text appears at once as a type 2 entry with messageid 0 and the
			// current time. Otherwise the box is cleared only after the server accepts the send.
			if (mIsAllot) {
				mEtMsg.setText("");
				ChatEntity chat = new ChatEntity();
				chat.setMessage(msg);
				chat.setMessageid(0);
				chat.setSendtime(TimeUtils.getNowTime());
				chat.setType(2);
				mAdapter.userSendMsg(chat);
				scrollToBottom();
			}

			sendMsg(msg, false);
		}
	}

	private void sendMsg(final String msg, final boolean isFirstToSend) {
		// With no network only a toast appears, and mIsSending stays false. isFirstToSend marks
		// the automatic send of the intent's message: it does not lock the button, and a failure
		// closes the refresh header after 120 ms instead of showing a toast.
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_error);
		} else {
			if (!isFirstToSend) {
				mIsSending = true;
			}

			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("tutorid", mTutorid + ""));
			parameters.add(new AParameter("message", msg));
			parameters.add(new AParameter("apptype", "1"));
			OneRequest req = new OneRequest("sendcustomermessage", parameters);
			new NetworkTask(this, req, new Response(),
					new NetworkTaskResponder() {

						@Override
						public void onPostExecute(Response result) {
							// Cleared before the result is checked, so the button unlocks on
							// failure too.
							mIsSending = false;
							if (result.isSucc()) {
								if (isFirstToSend) {
									checkIfQuestIsInPool(result);
								} else {
									mEtMsg.setText("");
									checkIfQuestIsInPoolBySend(result);
								}
							} else {
								if (!isFirstToSend) {
									showCustomToast("发送失败");
								} else {
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											mPullToRefreshView
													.onRefreshComplete();
										}
									}, 120);
								}
							}
						}
					}).execute();
		}
	}

	/**
	 * entertype 1 moves the chat to tutor 0 with the generic title; either way, history then
	 * loads. A missing entertype is printed and history is not loaded.
	 */
	private void checkIfQuestIsInPool(Response result) {
		try {
			int entertype = result.getJson().getInt("entertype");
			if (entertype == 1) {
				mTutorid = 0;
				setChatTitle("对话");
			}
			loadHistory(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the first send, history reloads only for entertype 1; any other value fetches new
	 * messages at once.
	 */
	private void checkIfQuestIsInPoolBySend(Response result) {
		try {
			int entertype = result.getJson().getInt("entertype");
			if (entertype == 1) {
				mTutorid = 0;
				setChatTitle("对话");
				loadHistory(true);
			} else {
				updateIfSendSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without allot, the pending poll is cancelled first. The immediate fetch posts a fresh 10 s
	 * poll only when it succeeds.
	 */
	private void updateIfSendSuccess() {
		if (!mIsAllot) {
			mHandler.removeCallbacks(mFeedBackRunnable);
		}
		requestFeedback(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsPaused = false;
		// Polling resumes after 500 ms if allot is set, or if the adapter holds messages (max id
		// not 0) and sending is allowed.
		if (mIsAllot
				|| (mAdapter.getMaxItemId() != 0 && mIsCanSend)) {
			mHandler.postDelayed(mFeedBackRunnable, 500);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsPaused = true;
		mHandler.removeCallbacks(mFeedBackRunnable);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_has_new_message_chat:
			mTvNewMessageTip.setVisibility(View.GONE);
			scrollToBottom();
			break;
		case R.id.btn_send_interactive_chat:
			if (!mIsSending) {
				clickCommintToSend();
			}
			break;
		}
	}

	/**
	 * Sends the current tutor id and the adapter's highest message id as maxid, e.g. "57".
	 * isClickToSend picks how the reply is applied.
	 */
	private void requestFeedback(final boolean isClickToSend) {
		List<AParameter> parameters = new ArrayList<AParameter>();

		parameters.add(new AParameter("tutorid", mTutorid + ""));
		parameters.add(new AParameter("maxid", mAdapter.getMaxItemId() + ""));
		OneRequest req = new OneRequest("gettutorcustomermessage", parameters);
		new NetworkTask(this, req, new ChatResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						ChatResponse response = (ChatResponse) result;
						// Send-triggered replies are applied here and restart the 10 s timer only
						// on success. Timer-triggered replies go through mHandler, which
						// reschedules unless the screen is paused.
						if (isClickToSend) {
							if (result.isSucc()) {
								mTutorid = response.getTutorid();
								mAdapter.setTutor(mTutorid);
								mAdapter.hasFeedBack(mIsAllot, response.getChats());

								scrollToBottom();

								mHandler.removeCallbacks(mFeedBackRunnable);
								mHandler.postDelayed(mFeedBackRunnable,
										TIME_TO_REQUEST);
							}
						} else {
							// The handler ignores the what value and reads only obj.
							Message msg = mHandler.obtainMessage(1);
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
					}
				}).execute();

	}

	/**
	 * Each run makes one timer-driven fetch; rescheduling happens in mHandler.
	 */
	class ServerFeedBackRunnable implements Runnable {
		public void run() {
			requestFeedback(false);
		}
	}

	/**
	 * Requests up to ten records from mMinid for the current tutor. The header closes 120 ms after
	 * any reply, successful or not.
	 */
	private void loadHistory(final boolean isRefresh) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("tutorid", mTutorid + ""));
		parameters.add(new AParameter("minid", "" + mMinid));
		parameters.add(new AParameter("pagesize", "10"));
		OneRequest req = new OneRequest("getrecordmessage", parameters);
		new NetworkTask(this, req, new ChatResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {

						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								mPullToRefreshView.onRefreshComplete();
							}
						}, 120);

						if (result.isSucc()) {
							// After a successful load, the list can no longer be pulled, so later
							// history comes only from explicit calls.
							mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
							ChatResponse response = (ChatResponse) result;
							mMinid = response.getMinid();
							mTutorid = response.getTutorid();
							mAdapter.refresh(isRefresh, response.getChats());
							// A refresh scrolls to the end after the same 120 ms delay as the
							// header close.
							if (isRefresh) {
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										scrollToBottom();
									}
								}, 120);
							}

							if (mIsCanSend) {
								// All pending polls are removed before one is posted, so a single
								// timer cycle stays queued.
								mHandler.removeCallbacks(mFeedBackRunnable);
								mHandler.postDelayed(mFeedBackRunnable, 500);
							}
						}
					}
				}).execute();
	}

	private void scrollToBottom() {
		mListView.smoothScrollToPosition(mAdapter.getCount());
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only the first call acts, and only for screens opened from an item; the automatic-send
		// path loads history itself.
		if (mIsFirstShow && mIsFromItem) {
			loadHistory(true);
		}

		if (mIsFirstShow) {
			mIsFirstShow = false;
		}
	}

	/**
	 * Asks for tutor details with minid 0 and pagesize 1. On success it updates the title and the
	 * adapter's image; a JSON error is printed and leaves any value already set.
	 */
	private void getTutorInfo() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("tutorid", mTutorid + ""));
		parameters.add(new AParameter("minid", 0 + ""));
		parameters.add(new AParameter("pagesize", 1 + ""));

		OneRequest req = new OneRequest("tutordetail", parameters);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				try {
					if (result.isSucc()) {
						JSONObject obj = result.getJson();
						tutorname = obj.getString("tutorname");
						setChatTitle("对话导师" + tutorname);
						tutorimage = obj.getString("tutorimageurl");
						mAdapter.setTutorimage(tutorimage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	/**
	 * If the last visible position is below the adapter's count, a tip is shown instead of moving
	 * the list; otherwise the list scrolls to the newest message.
	 */
	private void showNewMessageTip() {
		int theLastVisiblePos = mListView.getLastVisiblePosition();
		if (theLastVisiblePos < mAdapter.getCount()) {
			mTvNewMessageTip.setVisibility(View.VISIBLE);
		} else {
			scrollToBottom();
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		// Starting a touch scroll dismisses a visible tip.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& mTvNewMessageTip.getVisibility() == View.VISIBLE) {
			mTvNewMessageTip.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 101 maps to refreshAllHandle(3) and 115 to refreshAllHandle(4); other codes
		// leave the adapter as it is.
		if (resultCode == 101) {
			mAdapter.refreshAllHandle(3);
		} else if (resultCode == 115) {
			mAdapter.refreshAllHandle(4);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only OnMobileClick acts, by opening TutorListActivity; the other callbacks have empty
	 * bodies.
	 */
	class DialogClickListener implements TutorDialog.onTutortClick {

		@Override
		public void OnRatingClick(float Rating) {

		}

		@Override
		public void OnShareClick(int share) {
		}

		@Override
		public void OnHineClick() {
		}

		@Override
		public void OnRadioClick(String boby, int type) {
		}

		@Override
		public void OnMobileClick(String mobile) {
			Intent it = new Intent(InteractiveChatActivity.this,
					TutorListActivity.class);
			startActivity(it);
		}
	}
}
