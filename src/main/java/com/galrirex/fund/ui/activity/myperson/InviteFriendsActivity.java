/*
 * Shows the user's own invite code, lists past invite rewards fetched with a "sharelist" request,
 * and lets the user enter a friend's code. initWidget builds the list adapter, starts the record
 * request and wires the two buttons. onClick either opens the share sheet or sends the typed code
 * through sendCode. A successful submission opens a dialog whose confirm button hides the entry
 * box and stores a per-user flag in preHelper. onResume reads that same flag so the box stays
 * hidden on later visits, and all messages go through showCustomToast.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.ShareListData;
import com.galrirex.fund.response.ShareListResponse;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.widget.customerview.ShareActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class InviteFriendsActivity extends BaseActivity implements
		OnClickListener {

	private View btSendCode;
	private TextView btSendInvite;
	private EditText etInviteCode;
	private ListView myInviteRecord;
	/**
	 * Backs myInviteRecord, and one string row is appended for each record returned to
	 * getInviteRecord's callback.
	 */
	private ArrayAdapter<String> adapter;
	private View noInviteRecord;
	/**
	 * Holds the code input and its submit button, and is hidden once the per-user flag has been
	 * set.
	 */
	private View editContainer;
	ImageView backView;
	TextView rightView;

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	@Override
	public int getLayoutId() {
		return R.layout.activity_invite_friends;
	}

	@Override
	public void initVariable() {

	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("邀请分享");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

	}
	
	@Override
	public void initWidget() {
		// The adapter is created before getInviteRecord starts because that request's callback
		// appends rows to it.
		adapter = new ArrayAdapter<String>(this,
				R.layout.layout_invite_record_list_item, R.id.record_item_txt);
		getInviteRecord();
		editContainer = findViewById(R.id.edit_invite_code_container);
		etInviteCode = (EditText) findViewById(R.id.invite_code);
		btSendCode = findViewById(R.id.send_invite_code);
		btSendCode.setOnClickListener(this);
		btSendInvite = (TextView) findViewById(R.id.send_invite);
		btSendInvite.setOnClickListener(this);
		myInviteRecord = (ListView) findViewById(R.id.my_invite_record);
		myInviteRecord.setAdapter(adapter);
		noInviteRecord = findViewById(R.id.no_invite_record);
		String code = infoHelper.getShareCode();
		TextView mycode = (TextView) findViewById(R.id.my_invite_code);
		// The code is wrapped in a font tag so that Html.fromHtml renders it in #f03940 after the
		// plain label text.
		String codeStr = "<font color='#f03940'>" + code + "</font>";
		mycode.setText(Html.fromHtml("我的邀请码 " + codeStr));
	}

	@Override
	public void setupEvents() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag key is the user name plus a fixed suffix, so a name of user1 reads
		// user1hasinputcode, and showConfigDialog writes this same key.
		String key = infoHelper.getName() + "hasinputcode";
		boolean hasinput = preHelper.getBoolean(key, false);
		if (hasinput) {
			editContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_invite:
			ShareActionSheet.setShareTopic("邀请分享");
			ShareActionSheet.showSheet(this);
			break;
		case R.id.send_invite_code:
			String code = etInviteCode.getText().toString();
			// Empty input stops here with a toast and sends no request.
			if (TextUtils.isEmpty(code)) {
				showCustomToast("请输入邀请码！");
				return;
			}
			sendCode(code);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the code as the only parameter of a "submitsharecode" request. On success the confirm
	 * dialog opens; otherwise the last digits of the status pick the toast text, and 022 and 008
	 * both give the same message.
	 */
	private void sendCode(String sharecode) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("sharecode", sharecode));
		OneRequest req = new OneRequest("submitsharecode", list);

		NetworkTask nt = new NetworkTask(this, req, new Response(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							showConfigDialog("成功输入，您和好友都免费增加了1000个积分！"
									+ result.getStatus());
						} else {
							if (result.getStatus().endsWith("022")) {
								showCustomToast("您的此台手机已经填写过邀请码，无法再次提交！");
							} else if (result.getStatus().endsWith("008")) {
								showCustomToast("您的此台手机已经填写过邀请码，无法再次提交！");
							} else {
								showCustomToast("邀请码已用过！");
							}
						}
						showCustomToast("" + result.getStatus());
					}
				});
		nt.execute();
	}

	private void getInviteRecord() {
		List<AParameter> list = new ArrayList<AParameter>();
		OneRequest req = new OneRequest("sharelist", list);

		NetworkTask nt = new NetworkTask(this, req, new ShareListResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// The cast holds because this task was built with a ShareListResponse
						// instance.
						ShareListResponse resp = (ShareListResponse) result;
						if (resp.isSucc()) {
							List<ShareListData> list = resp.getSharelist();
							// A null or empty list and a failed response all end the same way: the
							// empty-record view is shown and no rows are added.
							if (list != null && list.size() > 0) {
								for (ShareListData data : list) {
									String createtime = data.getCreatetime();
									String endtime = data.getServiceendtime();
									// Only the formatted creation time goes into the row text.
									createtime = Util.dealTimeYMD(createtime);
									endtime = Util.dealTimeYMD(endtime);
									String r = createtime + "有好友下载使用，获得1000积分。";
									adapter.add(r);
								}
							} else {
								noInviteRecord.setVisibility(View.VISIBLE);
							}
						} else {
							noInviteRecord.setVisibility(View.VISIBLE);
						}
						
					}
				});
		nt.execute();
	}

	private void showConfigDialog(String content) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tipView = (TextView) dialog.findViewById(R.id.tip);
		// With the close button hidden, the dialog can only be left through the config button or
		// by cancelling, and only the config button records the flag.
		dialog.findViewById(R.id.close).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(content)) {
			tipView.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					// Hides the entry box at once and saves the per-user flag so that onResume
					// hides it again on later visits.
					editContainer.setVisibility(View.GONE);
					String key = infoHelper.getName() + "hasinputcode";
					preHelper.putBoolean(key, true);
					break;
				case R.id.close:
					break;
				default:
					break;
				}
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.close).setOnClickListener(onClickListener);
		dialog.show();
	}

	/**
	 * 自定义的Toast
	 */
	public void showCustomToast(String text) {
		// The toast view is inflated fresh on each call and shown centred for the short duration.
		View toastRoot = LayoutInflater.from(this).inflate(
				R.layout.customer_toast, null);
		((TextView) toastRoot.findViewById(R.id.content)).setText(text);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
