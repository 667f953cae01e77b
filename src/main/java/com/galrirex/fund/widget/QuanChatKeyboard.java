/*
 * Builds a chat input bar: a text field with send, face, more and at buttons, plus a face panel of
 * 19 image views. The constructors only inflate layout_chat_tool_quan and add it. Child lookups
 * and the keyboard listener are set up in onFinishInflate, so the view must be inflated from XML
 * inside an Activity before any click or hide method runs. Send passes the typed text to the
 * OnOperationListener, and face images append tags to the text field. The more button opens an
 * image-source dialog whose choices also reach that listener, and opening the soft keyboard closes
 * the face panel.
 */
package com.galrirex.fund.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.mycounselor.OnOperationListener;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.List;

/**
 * 圈子聊天输入框
 */
public class QuanChatKeyboard extends RelativeLayout implements SoftKeyboardStateHelper.SoftKeyboardStateListener,
		View.OnClickListener {
	/**
	 * Belongs to this instance and is set in initWidget. hideLayout and goneface need it to be
	 * set first.
	 */
	private RelativeLayout toolbox_layout_face;
	/**
	 * Not final. The face panel toggle state of each instance is held in faceLayoutType.
	 */
	public static int LAYOUT_TYPE_FACE = 1;
	/**
	 * onClick flips it between 1 (panel closed) and 2 (panel open) to toggle the face panel.
	 */
	private int faceLayoutType = 1;
	public static int LAYOUT_TYPE_MORE = 2;
	public static final int LAYOUT_TYPE_HIDE = 0;
	private Context context;
	private int layoutType = LAYOUT_TYPE_HIDE;

	private List<String> mFaceData;

	private CheckBox mBtnMore;
	private CheckBox mBtnFace;
	private CheckBox mBtnAt;
	private EditText mEtMsg;
	private TextView mBtnSend;

	private SoftKeyboardStateHelper mKeyboardHelper;
	private OnToolBoxListener mFaceListener;

	/**
	 * Holds the text read at setup and again on each send click, before the field is cleared;
	 * getContent returns that last read value.
	 */
	String content;
	private OnOperationListener listener;
	private Dialog dialog_choose_img_way;

	public EditText getmEtMsg() {
		return mEtMsg;
	}

	public String getContent() {
		return content;
	}

	public QuanChatKeyboard(Context context) {
		super(context);
		init(context);
	}

	public QuanChatKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public QuanChatKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Adds the inflated tree as a child; no child views are looked up yet because that waits for
	 * onFinishInflate.
	 */
	private void init(Context context) {
		this.context = context;
		View root = inflate(context, R.layout.layout_chat_tool_quan, null);
		addView(root);
	}

	/**
	 * Runs only when the view is inflated from XML, so an instance built in code never gets its
	 * fields or keyboard listener.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initData();
		initWidget();
	}

	private void initData() {
		// Casts the context to Activity to reach the window's decor view; any other context throws
		// ClassCastException here.
		mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext()).getWindow().getDecorView());
		mKeyboardHelper.addSoftKeyboardStateListener(this);
	}
	private void initWidget() {
		findface();
		toolbox_layout_face = (RelativeLayout) findViewById(R.id.toolbox_layout_face);

		mEtMsg = (EditText) findViewById(R.id.toolbox_et_message);
		mBtnSend = (TextView) findViewById(R.id.toolbox_btn_send);

		mBtnFace = (CheckBox) findViewById(R.id.toolbox_btn_face);

		mBtnMore = (CheckBox) findViewById(R.id.toolbox_btn_more);
		mBtnAt = (CheckBox) findViewById(R.id.toolbox_btn_at);
		// Captures the starting text so getContent has a value before the first send.
		content = mEtMsg.getText().toString();
		mBtnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Without a listener nothing happens, not even clearing. With one, empty text
				// shows a toast instead of sending, and the field is cleared in both cases.
				if (listener != null) {
					content = mEtMsg.getText().toString();
					if ("".equals(content)) {
						ToastUtil.show(getContext(), "请输入内容");
					} else {
						listener.send(content);
					}
					mEtMsg.setText(null);
				}
			}
		});

		mBtnFace.setOnClickListener(this);
		mBtnMore.setOnClickListener(this);
		mBtnAt.setOnClickListener(this);
		// Tapping the text field closes the face panel and unchecks the face, more and at buttons.
		mEtMsg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideLayout();
				goneface();
			}
		});

		mEtMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	ImageView img_face1;
	ImageView img_face2;
	ImageView img_face3;
	ImageView img_face4;
	ImageView img_face5;
	ImageView img_face6;
	ImageView img_face7;
	ImageView img_face8;
	ImageView img_face9;
	ImageView img_face10;
	ImageView img_face11;
	ImageView img_face12;
	ImageView img_face13;
	ImageView img_face14;
	ImageView img_face15;
	ImageView img_face16;
	ImageView img_face17;
	ImageView img_face18;
	ImageView img_face19;

	/**
	 * Each face view routes its clicks to onClick here, which maps the view id to a tag.
	 */
	private void findface() {
		img_face1 = (ImageView) findViewById(R.id.img_face1);
		img_face2 = (ImageView) findViewById(R.id.img_face2);
		img_face3 = (ImageView) findViewById(R.id.img_face3);
		img_face4 = (ImageView) findViewById(R.id.img_face4);
		img_face5 = (ImageView) findViewById(R.id.img_face5);
		img_face6 = (ImageView) findViewById(R.id.img_face6);
		img_face7 = (ImageView) findViewById(R.id.img_face7);
		img_face8 = (ImageView) findViewById(R.id.img_face8);
		img_face9 = (ImageView) findViewById(R.id.img_face9);
		img_face10 = (ImageView) findViewById(R.id.img_face10);
		img_face11 = (ImageView) findViewById(R.id.img_face11);
		img_face12 = (ImageView) findViewById(R.id.img_face12);
		img_face13 = (ImageView) findViewById(R.id.img_face13);
		img_face14 = (ImageView) findViewById(R.id.img_face14);
		img_face15 = (ImageView) findViewById(R.id.img_face15);
		img_face16 = (ImageView) findViewById(R.id.img_face16);
		img_face17 = (ImageView) findViewById(R.id.img_face17);
		img_face18 = (ImageView) findViewById(R.id.img_face18);
		img_face19 = (ImageView) findViewById(R.id.img_face19);
		img_face1.setOnClickListener(this);
		img_face2.setOnClickListener(this);
		img_face3.setOnClickListener(this);
		img_face4.setOnClickListener(this);
		img_face5.setOnClickListener(this);
		img_face6.setOnClickListener(this);
		img_face7.setOnClickListener(this);
		img_face8.setOnClickListener(this);
		img_face9.setOnClickListener(this);
		img_face10.setOnClickListener(this);
		img_face11.setOnClickListener(this);
		img_face12.setOnClickListener(this);
		img_face13.setOnClickListener(this);
		img_face14.setOnClickListener(this);
		img_face15.setOnClickListener(this);
		img_face16.setOnClickListener(this);
		img_face17.setOnClickListener(this);
		img_face18.setOnClickListener(this);
		img_face19.setOnClickListener(this);
	}

	private void changeLayout(int mode) {
		layoutType = mode;
	}

	/**
	 * Hides the face panel and unchecks the toggle buttons whenever the helper reports the
	 * keyboard opening.
	 */
	@Override
	public void onSoftKeyboardOpened(int keyboardHeightInPx) {
		hideLayout();
	}

	@Override
	public void onSoftKeyboardClosed() {

	}

	public EditText getEditTextBox() {
		return mEtMsg;
	}

	/**
	 * Hides the soft keyboard for the stored context.
	 */
	public void showLayout() {
		hideKeyboard(context);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				
			}
		}, 50L);
	}

	public void hideLayout() {
		toolbox_layout_face.setVisibility(View.GONE);
		if (mBtnFace.isChecked()) {
			mBtnFace.setChecked(false);
		}
		if (mBtnMore.isChecked()) {
			mBtnMore.setChecked(false);
		}
		if (mBtnAt.isChecked()) {
			mBtnAt.setChecked(false);
		}
	}

	/**
	 * The context is cast to Activity before the null test, so null is accepted but a non-Activity
	 * context throws. The keyboard is hidden through the focused view's window token, so nothing
	 * happens when no view has focus or the input method is not active.
	 */
	public void hideKeyboard(Context context) {
		Activity activity = (Activity) context;
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Static, so it cannot use instance fields; it asks for the keyboard and then finds
	 * toolbox_layout_face in the activity's whole view tree to hide it.
	 */
	public static void showKeyboard(Context context) {
		Activity activity = (Activity) context;

		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null) {
				imm.showSoftInputFromInputMethod(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
			// toggleSoftInput flips the keyboard state, so if the keyboard is already shown this
			// call can hide it.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// With a null context both the keyboard calls and this lookup are skipped, and the method
		// does nothing.
		View face = activity == null ? null : activity.findViewById(R.id.toolbox_layout_face);
		if (face != null) {
			face.setVisibility(View.GONE);
		}
	}

	private void goneface() {
		toolbox_layout_face.setVisibility(View.GONE);
	}

	public OnOperationListener getOnOperationListener() {
		return listener;
	}

	public void setOnOperationListener(OnOperationListener onOperationListener) {
		this.listener = onOperationListener;
	}

	public void setOnToolBoxListener(OnToolBoxListener mFaceListener) {
		this.mFaceListener = mFaceListener;
	}

	public interface OnToolBoxListener {
		public void onShowFace();
	}

	/**
	 * Dispatches every click routed to this object by view id. More opens the dialog, face toggles
	 * the panel, at calls the listener, and each face image appends its tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbox_btn_more:
			this.showChooseIMG_WAYDialog();
			break;
		case R.id.toolbox_btn_face:
			// The CheckBox flips its own checked state on each click, while faceLayoutType tracks
			// the panel separately. Value 1 shows the panel and hides the keyboard; value 2 hides
			// the panel without reopening the keyboard.
			switch (faceLayoutType) {
			case 1:
				toolbox_layout_face.setVisibility(View.VISIBLE);
				faceLayoutType = 2;
				this.hideKeyboard(context);

				break;
			case 2:
				toolbox_layout_face.setVisibility(View.GONE);
				faceLayoutType = 1;
				break;
			default:
				break;
			}
			break;

		// Tags do not follow view numbers: img_face1 appends [face010], img_face8 [face09],
		// img_face9 [face08] and img_face10 [face07]. What is appended is the result of
		// SmileUtils.getSmiledText for the tag.
		case R.id.img_face2:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face01]"));
			break;
		case R.id.img_face3:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face02]"));
			break;
		case R.id.img_face4:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face03]"));
			break;
		case R.id.img_face5:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face04]"));
			break;
		case R.id.img_face6:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face05]"));
			break;
		case R.id.img_face7:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face06]"));
			break;
		case R.id.img_face10:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face07]"));
			break;
		case R.id.img_face9:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face08]"));
			break;

		case R.id.img_face8:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face09]"));
			break;
		case R.id.img_face1:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face010]"));
			break;
		// Calls the listener without a null check, so setOnOperationListener must have been called
		// first.
		case R.id.toolbox_btn_at:
			listener.selecteAt();
			break;
		case R.id.img_face11:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face011]"));
			break;
		case R.id.img_face12:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face012]"));
			break;
		case R.id.img_face13:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face013]"));
			break;
		case R.id.img_face14:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face014]"));
			break;
		case R.id.img_face15:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face015]"));
			break;
		case R.id.img_face16:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face016]"));
			break;
		case R.id.img_face17:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face017]"));
			break;
		case R.id.img_face18:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face018]"));
			break;
		case R.id.img_face19:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face019]"));
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new dialog on each call and keeps it in dialog_choose_img_way so the button
	 * handlers can cancel it. The local choice reports 0 and the camera choice 1 to
	 * listener.selectedFunction after cancelling. Cancel, other_view and a touch outside only
	 * close it.
	 */
	private void showChooseIMG_WAYDialog() {
		dialog_choose_img_way = new Dialog(getContext(),
				R.style.MyDialogStyle);
		dialog_choose_img_way.setContentView(R.layout.layou_dialog_choose_img);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		dialog_choose_img_way.findViewById(R.id.choose_by_local)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						listener.selectedFunction(0);
					}
				});
		dialog_choose_img_way.findViewById(R.id.dialog_cancel)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.findViewById(R.id.choose_by_camera)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						listener.selectedFunction(1);
					}
				});
		dialog_choose_img_way.findViewById(R.id.other_view)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.show();
	}
}
