/*
 * A chat input bar that inflates its own layout. Once it has been inflated from XML, it wires up a
 * message box, a send button, a face button that toggles a panel of 25 face images, and a more
 * button that opens an image-source dialog. Sends and image choices go out through an
 * OnOperationListener: send with the typed text, and selectedFunction with 0 for a local pick or 1
 * for the camera. A SoftKeyboardStateHelper on the activity's decor view reports when the keyboard
 * opens, which collapses the face panel; tapping the text box collapses it too.
 */
package com.galrirex.fund.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
 * It is its own click listener for the face button, the more button and all 25 face images, and
 * its own keyboard state listener.
 */
public class KJChatKeyboard extends RelativeLayout implements
		SoftKeyboardStateHelper.SoftKeyboardStateListener, View.OnClickListener {
	public static final int LAYOUT_TYPE_HIDE = 0;
	/**
	 * Not final. The face panel toggle state of each instance is held in faceLayoutType.
	 */
	public static int LAYOUT_TYPE_FACE = 1;
	/**
	 * 1 means the next face tap opens the panel, 2 means it closes it.
	 */
	private int faceLayoutType = 1;
	public static int LAYOUT_TYPE_MORE = 2;
	private Context context;
	private int layoutType = LAYOUT_TYPE_HIDE;

	/**
	 * Created in initData on the hosting activity's decor view; it calls back onSoftKeyboardOpened
	 * and onSoftKeyboardClosed.
	 */
	private SoftKeyboardStateHelper mKeyboardHelper;

	private EditText mEtMsg;
	private TextView mBtnSend;
	private CheckBox mBtnMore;
	private CheckBox mBtnFace;
	private CheckBox mBtnAt;
	/**
	 * Set by findface; each routes its taps to onClick, where its id picks a face tag.
	 */
	ImageView img_face1, img_face2, img_face3, img_face4, img_face5, img_face6,
			img_face7, img_face8, img_face9, img_face10, img_face11,
			img_face12, img_face13, img_face14, img_face15, img_face16,
			img_face17, img_face18, img_face19, img_face20, img_face21,
			img_face22, img_face23, img_face24, img_face25;
	/**
	 * The line under the text box; it turns blue when the box is tapped.
	 */
	View edit_line;

	/**
	 * Belongs to this instance and is set in initWidget.
	 */
	private RelativeLayout toolbox_layout_face;

	private List<String> mFaceData;
	private OnToolBoxListener mFaceListener;

	public interface OnToolBoxListener {
		void onShowFace();
	}

	/**
	 * Receives send(message) from the send button and selectedFunction(0 or 1) from the
	 * image-source dialog; every call is skipped while it is null.
	 */
	private OnOperationListener listener;
	/**
	 * Replaced with a new dialog each time the more button is tapped; its button handlers cancel
	 * whichever dialog the field holds at that moment.
	 */
	private Dialog dialog_choose_img_way;

	public KJChatKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KJChatKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public KJChatKeyboard(Context context) {
		super(context);
		init(context);
	}

	/**
	 * All three constructors come here; the inflated layout becomes this view's child, which is
	 * what lets findViewById in initWidget find the toolbox views.
	 */
	private void init(Context context) {
		this.context = context;
		View view = View.inflate(context, R.layout.layout_chat_tool_quan, null);
		addView(view);
	}

	/**
	 * Runs only when this view is inflated from XML, and no widget field is set before it runs.
	 * initData casts the context to Activity, so the host must be an activity.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initData();

		initWidget();
	}

	private void initData() {

		mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext())
				.getWindow().getDecorView());
		mKeyboardHelper.addSoftKeyboardStateListener(this);

	}

	private void initWidget() {
		findface();
		
		toolbox_layout_face = (RelativeLayout) findViewById(R.id.toolbox_layout_face);
		
		edit_line = findViewById(R.id.edit_line);
		mEtMsg = (EditText) findViewById(R.id.toolbox_et_message);

		mBtnSend = (TextView) findViewById(R.id.toolbox_btn_send);
		mBtnFace = (CheckBox) findViewById(R.id.toolbox_btn_face);
		mBtnMore = (CheckBox) findViewById(R.id.toolbox_btn_more);
		mBtnAt = (CheckBox) findViewById(R.id.toolbox_btn_at);

		/**
		 * 是否可@
		 * */
		mBtnAt.setVisibility(View.GONE);

		// Without a listener nothing happens and the text is kept. With one, an empty box gets a
		// toast instead of a send, and the box is cleared either way; text made only of spaces is
		// not empty, so it is sent.
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (listener != null) {
					String message = mEtMsg.getText().toString();
					if ("".equals(message)) {
						ToastUtil.show(getContext(), "请输入内容");
					} else {
						listener.send(message);
					}
					mEtMsg.setText(null);
				}
			}
		});

		mBtnFace.setOnClickListener(this);
		mBtnMore.setOnClickListener(this);

		// hideLayout leaves faceLayoutType as it is, so if the panel was opened with the face
		// button and is hidden here, the next face tap takes case 2 and only flips the state back.
		mEtMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_line.setBackgroundResource(R.color.line_color_blue);
				hideLayout();
				goneface();
			}
		});
	}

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
		img_face20 = (ImageView) findViewById(R.id.img_face20);
		img_face21 = (ImageView) findViewById(R.id.img_face21);
		img_face22 = (ImageView) findViewById(R.id.img_face22);
		img_face23 = (ImageView) findViewById(R.id.img_face23);
		img_face24 = (ImageView) findViewById(R.id.img_face24);
		img_face25 = (ImageView) findViewById(R.id.img_face25);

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
		img_face20.setOnClickListener(this);
		img_face21.setOnClickListener(this);
		img_face22.setOnClickListener(this);
		img_face23.setOnClickListener(this);
		img_face24.setOnClickListener(this);
		img_face25.setOnClickListener(this);
	}

	private void changeLayout(int mode) {
		this.layoutType = mode;
	}

	/**
	 * Each time the keyboard opens, the face panel is hidden and both toggle buttons are
	 * unchecked; the height is not used.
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
	 * Hides the keyboard for the stored context, then posts a task to run 50 ms later.
	 */
	public void showLayout() {
		hideKeyboard(context);
		postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 50);
	}

	/**
	 * Collapses the face panel and puts back the plain face icon; setChecked is called only for a
	 * box that is checked, so an unchecked box sees no state change.
	 */
	public void hideLayout() {
		// 收起表情框
		toolbox_layout_face.setVisibility(View.GONE);
		mBtnFace.setBackgroundResource(R.drawable.btmico2_express);
		if (mBtnFace.isChecked()) {
			mBtnFace.setChecked(false);
		}
		if (mBtnMore.isChecked()) {
			mBtnMore.setChecked(false);
		}
	}

	// 隐藏输入法
	public void hideKeyboard(Context context) {
		// The cast needs an Activity context, and a null context passes the null check and does
		// nothing. The keyboard is hidden only when the input method is active and a view has
		// focus, using that view's window token.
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
	 * 显示键盘
	 * */
	public static void showKeyboard(Context context) {
		// Static, so it works from any activity context: a focused view's window token goes to
		// showSoftInputFromInputMethod, then toggleSoftInput flips the keyboard, showing it if
		// hidden and hiding it if shown.
		Activity activity = (Activity) context;
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null) {
				imm.showSoftInputFromInputMethod(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// With no instance field to use, the face panel is looked up by id in the whole activity
		// and hidden if found.
		View face = activity == null ? null : activity.findViewById(R.id.toolbox_layout_face);
		if (face != null) {
			face.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike hideLayout, this leaves the face icon and both check states as they are.
	 */
	private void goneface() {
		toolbox_layout_face.setVisibility(View.GONE);
	}

	public OnOperationListener getOnOperationListener() {
		return listener;
	}

	public void setOnOperationListener(OnOperationListener onOperationListener) {
		this.listener = onOperationListener;
	}

	public void setOnToolBoxListener(OnToolBoxListener toolBoxListener) {
		this.mFaceListener = toolBoxListener;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The more icon turns blue here; in the dialog only the local-pick and cancel buttons turn
		// it back, while the camera button and the other_view tap leave it blue.
		case R.id.toolbox_btn_more:
			mBtnMore.setBackgroundResource(R.drawable.btmico2_photoblue);
			showChooseIMG_WAYDialog();
			
			break;
		case R.id.toolbox_btn_face:

			// Opening also hides the keyboard and turns the icon blue; closing restores the plain
			// icon. Each branch sets the other value, so taps alternate.
			switch (faceLayoutType) {
			case 1:
				toolbox_layout_face.setVisibility(View.VISIBLE);
				faceLayoutType = 2;
				hideKeyboard(context);
				mBtnFace.setBackgroundResource(R.drawable.btmico2_expressblue);
				
				break;
			case 2:
				toolbox_layout_face.setVisibility(View.GONE);
				mBtnFace.setBackgroundResource(R.drawable.btmico2_express);
				faceLayoutType = 1;
				break;
			default:
				break;
			}

			break;
		// Each face tag is appended at the end of the text, not at the cursor. Image numbers and
		// tags do not line up: img_face1 gives [face010], img_face2 to img_face7 give [face01] to
		// [face06], and img_face8, img_face9 and img_face10 give [face09], [face08] and [face07].
		// From img_face11 on, each image gives [face0] plus its own number, so img_face11 gives
		// [face011].
		case R.id.img_face2:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face01]"));// face01
																			// 表情名称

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
		case R.id.img_face20:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face020]"));
			break;
		case R.id.img_face21:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face021]"));
			break;
		case R.id.img_face22:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face022]"));
			break;
		case R.id.img_face23:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face023]"));
			break;
		case R.id.img_face24:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face024]"));
			break;
		case R.id.img_face25:
			mEtMsg.append(SmileUtils.getSmiledText(context, "[face025]"));
			break;
		}
	}

	/**
	 * Builds a fresh image-source dialog on each call. Local pick reports 0 and camera reports 1
	 * to the listener after cancelling the dialog, while the cancel button and other_view, like a
	 * touch outside, only close it.
	 */
	private void showChooseIMG_WAYDialog() {
		dialog_choose_img_way = new Dialog(getContext(),
				R.style.MyDialogStyle);
		dialog_choose_img_way.setContentView(R.layout.layou_dialog_choose_img);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		// 本地选取
		dialog_choose_img_way.findViewById(R.id.choose_by_local)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBtnMore.setBackgroundResource(R.drawable.btmico2_photo);
						dialog_choose_img_way.cancel();
						if (listener != null) {
							listener.selectedFunction(0);
						}
					}

				});
		
		// 取消
		dialog_choose_img_way.findViewById(R.id.dialog_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBtnMore.setBackgroundResource(R.drawable.btmico2_photo);
						dialog_choose_img_way.cancel();
						
					}

				});
		// 照相机
		dialog_choose_img_way.findViewById(R.id.choose_by_camera)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						if (listener != null) {
							listener.selectedFunction(1);
						}
					}

				});
		// 点击其他地方取消
		dialog_choose_img_way.findViewById(R.id.other_view)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}

				});
		dialog_choose_img_way.show();
	}

}
