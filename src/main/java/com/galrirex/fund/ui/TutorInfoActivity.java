/*
 * Collects six answers, each picked from a dialog, and submits them with the tutor info request. A
 * successful reply then offers a follow dialog that sends an attention request for the tutor id
 * from the launching intent. Each row tap opens the shared TutorDialog with a type number from 1
 * to 6. The dialog reports the choice through OnRadioClick, which writes both the data map and
 * that row's TextView. The request classes receive the handler and a message code, and the
 * handler's branches show toasts, chain to the follow dialog or finish the activity.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.AttentionTutorRequest;
import com.galrirex.fund.data.TutorInfoRequest;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.widget.TutorDialog;

import java.util.HashMap;
import java.util.Map;

public class TutorInfoActivity extends BaseActivity implements View.OnClickListener,
		TutorDialog.onTutortClick {
	private static final String TAG = TutorInfoActivity.class.getSimpleName();
	private TextView mZiJin, mDingPan, mChiGu, mZhiSun, mChuangYe, mGeXing;
	/**
	 * Request parameters shared by init, OnRadioClick, isData and getNetPraiseComment. The six
	 * answer keys are added only once chosen, so a key that was never set reads as null and counts
	 * as empty in isData.
	 */
	private Map<String, String> data;
	/**
	 * One dialog reused for all six rows. It is created with this activity as listener, so every
	 * selection arrives in OnRadioClick.
	 */
	private TutorDialog mDialog;
	/**
	 * Message code the tutor info request is given for its reply. SET_ATTENTION below is used the
	 * same way for the attention request.
	 */
	private final int SET_TUTORINFO = 0X69;
	private final int SET_ATTENTION = 0X71;
	/**
	 * Tutor id from the launching intent, or -1 when the extra is absent. It is passed unchanged
	 * to the attention request.
	 */
	private int tutorid;
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// The base dispatch runs first, then the code is checked. Any code other than the two
			// constants and 0X72 has no effect.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SET_TUTORINFO:
				if (msg.obj != null) {
					// The object is cast without a type check, so a reply under this code must be
					// a TutorInfoRequest.PostInfoResponse.
					TutorInfoRequest.PostInfoResponse request = (TutorInfoRequest.PostInfoResponse) msg.obj;
					// Only status "001" counts as success. A null or empty status, or any other
					// value, shows the error toast and no follow dialog.
					if (!TextUtils.isEmpty(request.getStatus())
							&& request.getStatus().equals("001")) {
						showCustomToast(getString(R.string.tutor_info_11));
						TutorInfoActivity.this.showFollowDialog();
					} else {
						showCustomToast("请求错误");
					}
				} else {
					showCustomToast("请求失败");
				}
				break;
			case SET_ATTENTION:
				// This branch never reads msg.obj. Receiving the code alone is treated as success,
				// and the screen closes.
				showCustomToast("关注成功");
				TutorInfoActivity.this.finish();
				break;
			}
			// Code 0X72 has no named constant and is checked after the switch. It shows a failure
			// toast and also closes the screen.
			if (msg.what == 0X72) {
				showCustomToast("关注失败，请重新尝试");
				TutorInfoActivity.this.finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tutor_info_activity);
		tutorid = this.getIntent().getIntExtra("tutorid", -1);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title))
				.setText(getString(R.string.tutor_info_12));
		findViewById(R.id.back).setOnClickListener(this);
		data = new HashMap<String, String>();
		// These four seeded entries stay in the map handed to the info request, next to the six
		// answers. isData never checks them.
		data.put("type", "0");
		data.put("fund", "");
		data.put("risk", "");
		data.put("style", "");
		mChuangYe = (TextView) findViewById(R.id.text_chuangye);
		mZiJin = (TextView) findViewById(R.id.text_zijin);
		mDingPan = (TextView) findViewById(R.id.text_dingpan);
		mChiGu = (TextView) findViewById(R.id.text_chigu);
		mZhiSun = (TextView) findViewById(R.id.text_zhisun);
		mGeXing = (TextView) findViewById(R.id.text_gexing);
		findViewById(R.id.but_linear_chuangye).setOnClickListener(this);
		findViewById(R.id.but_linear_zijin).setOnClickListener(this);
		findViewById(R.id.but_linear_dingpan).setOnClickListener(this);
		findViewById(R.id.but_linear_chigu).setOnClickListener(this);
		findViewById(R.id.but_linear_zhisun).setOnClickListener(this);
		findViewById(R.id.but_linear_gexing).setOnClickListener(this);
		findViewById(R.id.but_text_tijiao).setOnClickListener(this);
		mDialog = new TutorDialog(this, this);
	}

	/**
	 * 显示关注对话框
	 */
	private void showFollowDialog() {
		// A fresh dialog is built on each call. OnHineClick is its only callback with a body, so
		// only that action sends the attention request, with both flags set to 1.
		TutorDialog followDialog = new TutorDialog(this, new TutorDialog.onTutortClick() {

			@Override
			public void OnShareClick(int idsharetype) {
			}

			@Override
			public void OnRatingClick(float fRating) {
			}

			@Override
			public void OnRadioClick(String radioString, int type) {
			}

			@Override
			public void OnMobileClick(String mobileString) {
			}

			@Override
			public void OnHineClick() {
				TutorInfoActivity.this.getNetPraiseAttention(1, 1);
			}
		});
		followDialog.createHine(getString(R.string.tutor_particular_1),
				getString(R.string.tutor_particular_2),
				getString(R.string.tutor_particular_3),
				getString(R.string.tutor_particular_4), "", "").show();
	}

	/**
	 * 发送关注网络请求
	 */
	private void getNetPraiseAttention(int isnet, int istutor) {
		AttentionTutorRequest praiseRequest = AttentionTutorRequest
				.getInstance();
		// The reply reaches the shared handler under SET_ATTENTION, whose branch closes the
		// activity.
		praiseRequest.getNetPostAttention(this, handler, SET_ATTENTION,
				tutorid, isnet, istutor);
	}

	@Override
	public void OnShareClick(int idsharetype) {
	}

	@Override
	public void OnRatingClick(float fRating) {
	}

	@Override
	public void OnRadioClick(String radioString, int type) {
		// The type number matches the one onClick passes to createOne, so each dialog's choice
		// lands in its own key and row. For example, a choice from the second row arrives as type
		// 2, is stored under fundproperties and is shown in mZiJin. A type outside 1 to 6 is
		// ignored.
		switch (type) {
		case 1:
			data.put("carveblock", radioString);
			mChuangYe.setText(radioString);
			break;
		case 2:
			data.put("fundproperties", radioString);
			mZiJin.setText(radioString);
			break;
		case 3:
			data.put("dptime", radioString);
			mDingPan.setText(radioString);
			break;
		case 4:
			data.put("holdwish", radioString);
			mChiGu.setText(radioString);
			break;
		case 5:
			data.put("zsabbr", radioString);
			mZhiSun.setText(radioString);
			break;
		case 6:
			data.put("personalproperties", radioString);
			mGeXing.setText(radioString);
			break;
		}
	}

	@Override
	public void OnMobileClick(String mobileString) {

	}

	@Override
	public void OnHineClick() {

	}

	@Override
	public void onClick(View v) {
		// Each row opens the shared dialog with its title, its option array, its type number and
		// the row's current trimmed text.
		switch (v.getId()) {
		case R.id.but_linear_chuangye:
			mDialog.createOne(getString(R.string.tutor_info_2),
					getResources().getStringArray(R.array.tutor_1), 1,
					mChuangYe.getText().toString().trim()).show();
			break;
		case R.id.but_linear_zijin:
			mDialog.createOne(getString(R.string.tutor_info_3),
					getResources().getStringArray(R.array.tutor_2), 2,
					mZiJin.getText().toString().trim()).show();
			break;
		case R.id.but_linear_dingpan:
			mDialog.createOne(getString(R.string.tutor_info_4),
					getResources().getStringArray(R.array.tutor_3), 3,
					mDingPan.getText().toString().trim()).show();
			break;
		case R.id.but_linear_chigu:
			mDialog.createOne(getString(R.string.tutor_info_5),
					getResources().getStringArray(R.array.tutor_4), 4,
					mChiGu.getText().toString().trim()).show();
			break;
		case R.id.but_linear_zhisun:
			mDialog.createOne(getString(R.string.tutor_info_6),
					getResources().getStringArray(R.array.tutor_5), 5,
					mZhiSun.getText().toString().trim()).show();
			break;
		case R.id.but_linear_gexing:
			mDialog.createOne(getString(R.string.tutor_info_7),
					getResources().getStringArray(R.array.tutor_6), 6,
					mGeXing.getText().toString().trim()).show();
			break;
		// Submit checks connectivity first, then that all six answers are set, and only then sends
		// the request. Otherwise it shows the matching toast.
		case R.id.but_text_tijiao:
			if (NetWorkUtils.isNetworkAvailable(this)) {
				if (isData()) {
					getNetPraiseComment();
				} else {
					showCustomToast(getString(R.string.tutor_info_13));
				}
			} else {
				showCustomToast(getString(R.string.dialog_nonetwork_msg));
			}
			break;
		// The only other view given this listener is the back button, so this branch closes the
		// activity.
		default:
			this.finish();
			break;
		}
	}

	private boolean isData() {
		// Checks the six answer keys in a fixed order and returns false on the first one that is
		// null or empty.
		if (TextUtils.isEmpty(data.get("carveblock"))) {
			return false;
		} else if (TextUtils.isEmpty(data.get("fundproperties"))) {
			return false;
		} else if (TextUtils.isEmpty(data.get("dptime"))) {
			return false;
		} else if (TextUtils.isEmpty(data.get("holdwish"))) {
			return false;
		} else if (TextUtils.isEmpty(data.get("zsabbr"))) {
			return false;
		} else if (TextUtils.isEmpty(data.get("personalproperties"))) {
			return false;
		}
		return true;
	}

	/**
	 * 获取网络请求数据
	 */
	private void getNetPraiseComment() {
		TutorInfoRequest requestButton = TutorInfoRequest.getInstance();
		// The whole map is passed, including the seeded entries. The reply arrives at the handler
		// under SET_TUTORINFO.
		requestButton.getNetPostInfo(this, handler, SET_TUTORINFO, data);
	}
}
