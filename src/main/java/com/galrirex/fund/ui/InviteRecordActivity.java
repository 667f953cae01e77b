/*
 * Shows the user's own invite code, lists past invite rewards fetched from the server, and lets
 * the user submit a friend's invite code once. onCreate builds the adapter before init so the list
 * view can be bound to it, then starts the share-list request. That request's callback either
 * fills the adapter or reveals the empty-state view. Submitting a code runs a network task; on
 * success, the dialog's confirm button hides the entry area and stores a per-username preference
 * flag, which onResume reads to keep the entry area hidden on later visits.
 */
package com.galrirex.fund.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ShareListRequest;
import com.galrirex.fund.data.ShareListResponse;
import com.galrirex.fund.data.SubmitShareCodeRequest;
import com.galrirex.fund.domain.ShareListData;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.ShareActionSheet;

import java.util.List;

public class InviteRecordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText etInviteCode;
	private TextView btSendInvite;
	private View btSendCode;
	private View editContainer;
	private View noInviteRecord;
	private ListView myInviteRecord;
	/**
	 * Holds one display string per reward record; each row inflates invite_record_item and writes
	 * its text into record_item_txt.
	 */
	private ArrayAdapter<String> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_record_activity);
		// Must exist before init runs, because init binds it to the list view.
		adapter=new ArrayAdapter<String>(this, R.layout.invite_record_item, R.id.record_item_txt);
		init();
		getInviteRecord();
	}
	
	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		editContainer = findViewById(R.id.edit_invite_code_container);
		etInviteCode = (EditText) findViewById(R.id.invite_code);
		btSendCode = findViewById(R.id.send_invite_code);
		btSendCode.setOnClickListener(this);
		btSendInvite = (TextView) findViewById(R.id.send_invite);
		btSendInvite.setOnClickListener(this);
		myInviteRecord=(ListView) findViewById(R.id.my_invite_record);
		myInviteRecord.setAdapter(adapter);
		noInviteRecord=findViewById(R.id.no_invite_record);
		
		String code = userService.getShareCode();
		TextView mycode=(TextView) findViewById(R.id.my_invite_code);
		// The code is wrapped in a font tag so Html.fromHtml renders it in red after the label
		// text.
		String codeStr = "<font color='#da2b3a'>"+code+"</font>";
		mycode.setText(Html.fromHtml("我的邀请码 "+codeStr));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The key is the username plus a fixed suffix, so each account on the device keeps its own
		// flag; only the success dialog's confirm button writes it.
		String key = userService.getUsername() + "hasinputcode";
		boolean hasinput = PreferencesUtil
				.getBoolean(InviteRecordActivity.this, key, false);
		if (hasinput) {
			editContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send_invite:
			ShareActionSheet.setShareTopic("邀请分享");
			ShareActionSheet.showSheet(this);
			break;
		case R.id.send_invite_code:
			String code = etInviteCode.getText().toString();
			// An empty field stops here with a toast and sends nothing to the server.
			if (TextUtils.isEmpty(code)) {
				showCustomToast("请输入邀请码！");
				return;
			}
			sendCode(code);
			break;
		default:
			break;
		}
	}

	private void sendCode(String sharecode) {
		SubmitShareCodeRequest req = new SubmitShareCodeRequest();
		req.setSharecode(sharecode);
		new NetworkTask(InviteRecordActivity.this, req, new Response(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							showConfigDialog("成功输入，您和好友都免费增加了1000个积分！");
						} else {
							// A failure whose status ends in 022 gets the message that this phone
							// already submitted a code; every other failure gets a generic
							// unusable-code message.
							if (result.getStatus().endsWith("022"))
								showCustomToast("您的此台手机已经填写过邀请码，无法再次提交！");
							else
								showCustomToast("邀请码不可用！");
						}
					}
				}).execute();
	}
	
	private void getInviteRecord() {
		ShareListRequest req = new ShareListRequest();
		new NetworkTask(InviteRecordActivity.this, req, new ShareListResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						ShareListResponse resp = (ShareListResponse) result;
						if (resp.isSucc()) {
							List<ShareListData> list = resp.getSharelist();
							// Each record adds one row built from its formatted creation time; a
							// null or empty list, like a failed response, shows the no-record view
							// instead.
							if (list != null&& list.size() > 0) {
								for (ShareListData data : list) {
									String createtime = data.getCreatetime();
									String endtime = data.getServiceendtime();
									createtime=Util.dealTimeYMD(createtime);
									endtime=Util.dealTimeYMD(endtime);
									String record = createtime+ "有好友下载使用，获得1000积分。";
									adapter.add(record);
								}
							} else {
								noInviteRecord.setVisibility(View.VISIBLE);
							}
						} else {
							noInviteRecord.setVisibility(View.VISIBLE);
						}
					}
				}).execute();
	}
	
	private void showConfigDialog(String content) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		// -1 for both dimensions is MATCH_PARENT, so the dialog fills the window.
		dialog.getWindow().setLayout(-1, -1);
		final TextView tipView = (TextView) dialog.findViewById(R.id.tip);
		View coloseBtn = dialog.findViewById(R.id.close);
		coloseBtn.setVisibility(View.GONE);
		// An empty content string leaves whatever tip text the layout already has.
		if (!TextUtils.isEmpty(content)) {
			tipView.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons dismiss first; only the confirm button also hides the entry area
				// and saves the flag, so cancelling or touching outside leaves the entry area
				// visible on the next resume.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					editContainer.setVisibility(View.GONE);
					String key = userService.getUsername() + "hasinputcode";
					PreferencesUtil.putBoolean(InviteRecordActivity.this, key,
							true);
					break;
				case R.id.close:
					break;
				}
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.close).setOnClickListener(onClickListener);
		dialog.show();
	}

}
