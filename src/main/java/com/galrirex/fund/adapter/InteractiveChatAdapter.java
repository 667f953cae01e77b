/*
 * Renders a chat between the user and a tutor and runs the follow-up actions offered under tutor
 * replies. getView draws each ChatEntity as a tutor reply or a user message. It adds a time header
 * when messages are far enough apart, and shows a follow bar or guide text chosen by answertype.
 * FollowClick and HandlerClick start follow, rating, registration, phone binding or phone
 * validation. Each request shows the shared progress dialog, and its callback hides it. A success
 * resets answertype to 0 through refreshHandle or refreshAllHandle, and the redraw removes the
 * prompt.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.ChatEntity;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.ui.BindPhoneActivity;
import com.galrirex.fund.ui.RegisterActivity;
import com.galrirex.fund.ui.TutorActivity;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fund.widget.TutorDialog;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class InteractiveChatAdapter extends BaseAdapter {
	private Activity mContext;

	private LayoutInflater mInflater;

	/**
	 * Stored by reference, so the caller's list and this adapter share contents; refresh,
	 * hasFeedBack and the send methods change it in place.
	 */
	private List<ChatEntity> mData;

	/**
	 * Sent as tutorid in follow and rating requests and the phone validation post, and passed to
	 * the tutor, registration and bind-phone screens; setTutor changes it without a redraw.
	 */
	private int mTutorId;

	private String mTutorimage;

	/**
	 * Created lazily by showDialog and reused for every later request; hideDialog only dismisses
	 * it.
	 */
	private StockProgressDialog mDialog;

	private ImageLoader mLoader;
	private DisplayImageOptions mOptions;

	// 3分钟
	private static final int TIEM_SUSTAINED = 3 * 60 * 1000;

	public InteractiveChatAdapter(Activity context, List<ChatEntity> data,
			int tutorId, String tutorimage) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mData = data;
		this.mTutorId = tutorId;
		this.mTutorimage = tutorimage;
		mLoader = ImageLoader.getInstance();
		// Tutor avatars are cached in memory and on disk, fall back to the default tutor drawable
		// when the URL is empty or loading fails, and decode as RGB_565.
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.bg_tutor_default)
				.showImageOnFail(R.drawable.bg_tutor_default)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ChatEntity getItem(int position) {
		return mData.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_interactivechat,
					parent, false);
			holder.ivHeader = (ImageView) convertView
					.findViewById(R.id.tv_header_chat);
			holder.tvServerReply = (TextView) convertView
					.findViewById(R.id.tv_replyserver_chat);
			holder.tvUserSend = (TextView) convertView
					.findViewById(R.id.tv_user_chat);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time_chat);
			holder.tvHandle = (TextView) convertView
					.findViewById(R.id.tv_handle_chat);
			holder.viewServerReply = convertView
					.findViewById(R.id.view_serverrepley);
			holder.layoutFollow = (LinearLayout) convertView
					.findViewById(R.id.layout_follow);
			holder.tvFollow = (TextView) convertView
					.findViewById(R.id.tv_follow_tutor);
			holder.tvRejectFollow = (TextView) convertView
					.findViewById(R.id.tv_reject_follow_tutor);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_sending_chat);
			holder.layoutUserSend = (LinearLayout) convertView
					.findViewById(R.id.layout_usersend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep the previous item's visibility, so the follow bar and guide text are
		// hidden first and re-shown only by the branches below.
		holder.layoutFollow.setVisibility(View.GONE);
		holder.tvHandle.setVisibility(View.GONE);
		mLoader.displayImage(mTutorimage, holder.ivHeader, mOptions);
		// Every row's avatar opens the tutor screen for the current mTutorId, whatever the
		// message.
		holder.ivHeader.setOnClickListener(new OnHeaderPicClick());
		boolean isShowTime = false;
		ChatEntity chat = getItem(position);

		if (chat.isSending()) {
			holder.progressBar.setVisibility(View.VISIBLE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
		}
		holder.tvHandle.setVisibility(View.GONE);
		// Type 1 is drawn in the tutor reply bubble; any other type is drawn as the user's own
		// message.
		if (chat.getType() == 1) {
			holder.viewServerReply.setVisibility(View.VISIBLE);
			holder.layoutUserSend.setVisibility(View.GONE);
			holder.tvServerReply.setText(chat.getMessage());
			// Answertype picks the prompt under a reply: 1 shows follow and decline buttons, 2 to
			// 5 show a guide text that HandlerClick acts on, other values show nothing.
			if (chat.getAnswertype() != 0) {
				switch (chat.getAnswertype()) {
				case 1:
					holder.layoutFollow.setVisibility(View.VISIBLE);
					holder.tvFollow.setOnClickListener(new FollowClick(1,
							position));
					holder.tvRejectFollow.setOnClickListener(new FollowClick(2,
							position));
					break;
				case 2:
					showGuide(holder.tvHandle, R.string.go_to_rating);

					break;
				case 3:
					showGuide(holder.tvHandle, R.string.go_to_register);

					break;
				case 4:
					showGuide(holder.tvHandle, R.string.go_to_bind_phone);

					break;
				case 5:
					showGuide(holder.tvHandle, R.string.go_to_varify_phone);

					break;
				}
			}
		} else {
			holder.viewServerReply.setVisibility(View.GONE);
			holder.layoutUserSend.setVisibility(View.VISIBLE);
			holder.tvUserSend.setText(chat.getMessage());
		}
		// Set on every row, but a GONE view takes no clicks, so it only acts for rows whose guide
		// text was shown above.
		holder.tvHandle.setOnClickListener(new HandlerClick(chat.getMessageid(),
				chat.getAnswertype(), position));
		// 第一条一定显示时间
		if (position == 0) {
			isShowTime = true;
		} else {
			// Later rows show a time header only when TimeUtils.compareTime returns false for this
			// and the previous send time with the 3-minute window, so close messages share one
			// header.
			String lastTime = getItem(position - 1).getSendtime();
			isShowTime = !TimeUtils
					.compareTime(chat.getSendtime(), lastTime, TIEM_SUSTAINED);

		}
		if (isShowTime) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(TimeUtils.getTimeString(chat.getSendtime()));
		} else {
			holder.tvTime.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Sets the guide text from a string resource and makes it visible.
	 */
	private void showGuide(TextView tv, int msgId) {
		tv.setText(msgId);
		tv.setVisibility(View.VISIBLE);
	}

	/**
	 * Type 1 follows and type 2 declines, both through follow(); a decline clears the row's prompt
	 * at once, while a follow clears it only after the server reports success.
	 */
	class FollowClick implements View.OnClickListener {
		int type;
		int position;

		public FollowClick(int paramType, int paramPosition) {
			type = paramType;
			position = paramPosition;
		}

		@Override
		public void onClick(View view) {
			follow(type, position);
			if (view.getId() == R.id.tv_reject_follow_tutor) {
				refreshHandle(position);
			}

		}
	}

	class HandlerClick implements View.OnClickListener {
		int type;
		int msgId;
		int position;

		public HandlerClick(int parammsgId, int paramType, int paramPosition) {
			type = paramType;
			msgId = parammsgId;
			position = paramPosition;
		}

		@Override
		public void onClick(View v) {
			// Only the rating and mobile callbacks act; the dialog object is built on every click,
			// though only types 2 and 5 show it.
			TutorDialog mTutorDialog = new TutorDialog(mContext,
					new TutorDialog.onTutortClick() {

						@Override
						public void OnShareClick(int share) {

						}

						@Override
						public void OnRatingClick(float Rating) {
							// The star value is truncated to int, e.g. 4.5 becomes 4.
							requestRating(msgId, (int)Rating, position);
						}

						@Override
						public void OnRadioClick(String boby, int type) {

						}

						@Override
						public void OnMobileClick(String mobile) {
							validatePhone(mobile,position);
						}

						@Override
						public void OnHineClick() {

						}
					});
			TutorDialog dialogToShow = null;
			// Types 2 and 5 open a rating or phone-entry dialog, 3 and 4 start the register or
			// bind-phone screen, and any other type does nothing.
			switch (type) {
			case 2:
				dialogToShow = mTutorDialog.createXing();
				break;
			case 3:
				gotoActiivty(RegisterActivity.class, mTutorId, position,
						3);
				break;
			case 4:
				gotoActiivty(BindPhoneActivity.class, mTutorId, position,
						4);
				break;
			case 5:
				dialogToShow = mTutorDialog.createValidate("验证手机", "", "确定",
						"请输入手机号码");
				break;
			default:
				break;
			}
			if (dialogToShow != null)
				dialogToShow.show();
		}
	}

	/**
	 * Returns with no message when no network is available. The dialog stays up until
	 * onPostExecute. Only a successful follow (tag 1) clears the row's prompt and toasts the
	 * server's attendstatusinfo text; a failed lookup of that text is only printed.
	 */
	private void follow(final int followTag, final int position) {
		if (!NetWorkUtils.isNetworkAvailable(mContext)) {

			return;
		}
		showDialog();
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("type", followTag + ""));
		parameters.add(new AParameter("tutorid", mTutorId + ""));
		parameters.add(new AParameter("istutor", 0 + ""));
		OneRequest req = new OneRequest("attendorcanceltutor", parameters);
		NetworkTask task = new NetworkTask(mContext, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						hideDialog();
						if (result.isSucc()) {
							if (followTag == 1) {
								refreshHandle(position);
								try {
									showCustomToast(result.getJson().getString(
											"attendstatusinfo"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

				});
		task.execute();
	}

	/**
	 * The dialog is built once and then only re-shown.
	 */
	private void showDialog() {
		if (mDialog == null) {
			mDialog = StockProgressDialog.show(mContext,
					R.string.requesting);
		} else {
			mDialog.show();
		}

	}

	private void hideDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Rejects empty input, then accepts numbers matching either pattern: 13, 14, 15 or 18 plus
	 * nine digits, or a second form starting with 17. The post reports back through mHandler,
	 * which dismisses the dialog shown here.
	 */
	private void validatePhone(String phone,final int position) {
		if (TextUtils.isEmpty(phone)) {
			showCustomToast("请输入手机号码");
			return;
		} else if (!Pattern.matches("^(13|14|15|18)\\d{9}$", phone)
				&& !Pattern.matches("^(17[0,6-8])\\d{8}", phone)) {
			showCustomToast("手机号码不正确或未输入");
			return;
		}
		User use = new User();
		use.setMobile(phone);
		// Only the mobile and the stored customer id carry values; name and password go as empty
		// strings.
		use.setCustomerid(new UserService(mContext).getCustomerId());
		use.setName("");
		use.setPass("");
		showDialog();
		com.galrirex.fund.data.TutorAdvisorRegister.getInstance().getNetPostRegister(mContext, mHandler,position,mTutorId, use);
	}
	/**
	 * Sends tutor id, answer id and star count as scoretutoranswer. Success toasts and clears the
	 * row's prompt; failure only toasts, so the rating guide stays.
	 */
	private void requestRating(int msgId, int rating, final int position) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("tutorid", mTutorId + ""));
		parameters.add(new AParameter("answerid", msgId + ""));
		parameters.add(new AParameter("starcount", rating + ""));

		OneRequest req = new OneRequest("scoretutoranswer", parameters);
		showDialog();
		NetworkTask task = new NetworkTask(mContext, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						hideDialog();
						if (result.isSucc()) {
							showCustomToast("评价成功");
							refreshHandle(position);

						} else {
							showCustomToast("评价失败");

						}
					}

				});
		task.execute();
	}

	/**
	 * Only tutorid goes into the intent, and the host activity gets the result under request code
	 * 100.
	 */
	private void gotoActiivty(Class cls, int tutorid, int position, int zhiling) {
		Intent it = new Intent(mContext, cls);
		it.putExtra("tutorid", tutorid);
		mContext.startActivityForResult(it, 100);
	}

	static class ViewHolder {
		ImageView ivHeader;
		TextView tvUserSend;
		TextView tvServerReply;
		TextView tvTime;
		TextView tvHandle;
		View viewServerReply;
		LinearLayout layoutFollow;
		TextView tvFollow;
		TextView tvRejectFollow;

		ProgressBar progressBar;
		LinearLayout layoutUserSend;
	}

	/** 刷新数据 **/
	public void refresh(boolean isRefresh, List<ChatEntity> data) {
		// True replaces all items; false puts the given items ahead of the current ones, e.g.
		// given [3,4] with existing [5,6] gives [3,4,5,6].
		if (isRefresh) {
			mData.clear();
			mData.addAll(data);
		} else {
			List<ChatEntity> temp = new ArrayList<ChatEntity>();
			temp.addAll(data);
			temp.addAll(mData);
			mData.clear();
			mData.addAll(temp);
		}
		notifyDataSetChanged();
	}

	/** 防止反馈数据乱序 **/
	public void hasFeedBack(boolean isAllot, List<ChatEntity> data) {
		// Appends only when isAllot is set or the first incoming id is newer than the last shown
		// one, so a batch that starts with a shown message is dropped whole; only that first id is
		// compared.
		if (data.size() > 0
				&& (isAllot || getMaxItemId() < data.get(0).getMessageid())) {
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	/** 用户发送消息 **/
	public void userSendMsg(ChatEntity data) {
		mData.add(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends to the end like userSendMsg; no earlier entry is replaced or removed.
	 */
	public void sendSuccess(ChatEntity chat) {
		mData.add(chat);
		notifyDataSetChanged();
	}

	/**
	 * No redraw; later requests and taps use the new id.
	 */
	public void setTutor(int tutor) {
		mTutorId = tutor;
	}

	/**
	 * Takes the last item's id as the largest, which holds only while items are kept in ascending
	 * id order; an empty list gives 0.
	 */
	public int getMaxItemId() {
		return mData.size() == 0 ? 0
				: mData.get(mData.size() - 1).getMessageid();
	}

	class OnHeaderPicClick implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			Intent it=new Intent();
			it.setClass(mContext, TutorActivity.class);
			it.putExtra("tutorid",mTutorId);
			mContext.startActivity(it);	
		}
		
	}
	/**
	 * Answertype 0 makes getView hide this row's prompt; an out-of-range position is caught and
	 * printed.
	 */
	public void refreshHandle(int position) {
		try {
			mData.get(position).setAnswertype(0);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears every row with the given answertype, e.g. 5 after phone validation, and redraws only
	 * if at least one matched.
	 */
	public void refreshAllHandle(int answertype) {
		boolean needToNotify = false;
		for (int i = 0; i < mData.size(); i++) {
			if (answertype == mData.get(i).getAnswertype()) {
				mData.get(i).setAnswertype(0);
				needToNotify=true;
			}

		}
		if (needToNotify)
			notifyDataSetChanged();
	}

	/**
	 * Each call inflates a fresh toast view and centres it on screen.
	 */
	public void showCustomToast(String text) {
		View toastRoot = LayoutInflater.from(mContext).inflate(
				R.layout.customer_toast, null);
		((TextView) toastRoot.findViewById(R.id.content)).setText(text);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
	
	
	/**
	 * Notifies so every visible row reloads the avatar from the new URL.
	 */
	public void setTutorimage(String url) {
		mTutorimage = url;
		notifyDataSetChanged();
	}
	
	/**
	 * Receives the phone validation result: what 19 carries a message in obj that is shown, and
	 * any other what counts as success and clears every answertype 5 prompt.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideDialog();
			if (msg.what==19) {
				showCustomToast(msg.obj.toString());}
			else{
				showCustomToast("验证成功");
				refreshAllHandle(5);
			}
		}
	};

}
