/*
 * Collects a name and an ID-card number, validates them, and submits them through
 * BargainingInfoPerfectRequest, which reports back to this activity through handler messages. Each
 * field has a clear icon that empties it on tap and is bound to a WatcherColos text watcher. On
 * COMMINT_OK the activity shows a toast, sets result 1 and finishes. On COMMINT_ERORR it shows the
 * message object if present. The progress dialog is dismissed on every message.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.BargainingInfoPerfectRequest;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fund.widget.WatcherColos;

public class BargainingInfoPerfectActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = BargainingInfoPerfectActivity.class
			.getSimpleName();
	private EditText name, card, mobile;
	private ImageView nameColos, cardColos;
	private StockProgressDialog tutorDialog;
	public static final int COMMINT_ERORR = 96;
	/**
	 * Passed to the request as the success code; the handler compares msg.what against it.
	 */
	private final int COMMINT_OK = 89;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargaining_perfect);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title)).setText(getString(R.string.bargaining_info_1));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.but_bargaining_info_commit).setOnClickListener(this);
		nameColos = (ImageView) findViewById(R.id.image_bargaining_name_colos);
		cardColos = (ImageView) findViewById(R.id.image_bargaining_card_colos);
		name = (EditText) findViewById(R.id.edit_bargaining_info_name);
		card = (EditText) findViewById(R.id.edit_bargaining_info_id_card);
		nameColos.setOnClickListener(this);
		cardColos.setOnClickListener(this);
		name.addTextChangedListener(new WatcherColos(nameColos));
		card.addTextChangedListener(new WatcherColos(cardColos));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The progress dialog is dismissed before msg.what is checked, so messages with other
		// codes also close it.
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (tutorDialog != null) {
				tutorDialog.dismiss();
			}
			if (msg.what == COMMINT_OK) {
				showCustomToast(getString(R.string.tutor_info_11));
				setResult(1);
				finish(); //关闭当前activity
			}
			if (msg.what == COMMINT_ERORR) {
				if (msg.obj != null) {
					showCustomToast(msg.obj.toString());
				}
			}
		};
	};

	/**
	 * Returns an empty string when the input may be sent, or else the message to show. The first
	 * message appears only when both fields are empty; otherwise the card alone goes to
	 * Util.validateIDCard, so an empty name with a valid card passes.
	 */
	private String isDataCommit(String eName, String eCard) {
		if (TextUtils.isEmpty(eName) && TextUtils.isEmpty(eCard)) {
			return "资料尚未完善";
		} else if (!Util.validateIDCard(eCard)) {
			return "身份证格式错误";
		} else {
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_bargaining_name_colos) {
			name.setText("");
		} else if (v.getId() == R.id.image_bargaining_card_colos) {
			card.setText("");
		}else if (v.getId() == R.id.but_bargaining_info_commit) {
			String sName = name.getText().toString().trim();
			String sCard = card.getText().toString().trim();
			String Code = isDataCommit(sName, sCard);
			if (TextUtils.isEmpty(Code)) {
				tutorDialog = StockProgressDialog.show(this, R.string.tutor_particular_12);
				getNetBargainingInfo(sName, sCard); //网络请求
			} else {
				showCustomToast(Code);
			}

		}else {
			finish();
		}

	}
	
	/**
	 * COMMINT_OK is handed over so the request reports success with that code to the handler.
	 */
	private void getNetBargainingInfo(String eName,String eCard) {
		BargainingInfoPerfectRequest request = BargainingInfoPerfectRequest.getBargainingInfoPerfectRequest();
		request.getNetTitleDate(this, handler, COMMINT_OK, eName, eCard);
	}

}
