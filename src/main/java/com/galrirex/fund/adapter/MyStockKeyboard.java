/*
 * Drives a custom on-screen KeyboardView that types into one EditText and switches between a digit
 * layout and an English letter layout. Both constructors load the two layouts, show the digit
 * layout first and attach the shared key listener. They then call changeKey, so the letter keys
 * start in upper case. Key presses edit the EditText's text at the cursor. show, hide and
 * isShowing only work on the view's visibility, and setSoftInputShownOnFocus keeps the system
 * keyboard from opening over this one.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.galrirex.fund.R;

import java.lang.reflect.Method;
import java.util.List;

public class MyStockKeyboard {
	private KeyboardView keyboardView;
	private Keyboard key_figure;
	private Keyboard key_english;
	private EditText editText;
	/**
	 * Holds the current case of the English layout; changeKey flips it and rewrites the letter
	 * keys to match.
	 */
	private boolean isUpper;
	/**
	 * True while the English layout is shown, false while the digit layout is shown.
	 */
	private boolean isNum = false;
	private Activity activity = null;
	private View commentDialog;

	public MyStockKeyboard(Activity activity, EditText editText, int resViewId) {
		this.editText = editText;
		this.activity = activity;
		key_english = new Keyboard(activity, R.layout.chart_english_keyboard);
		key_figure = new Keyboard(activity, R.layout.chart_figure_keyboard);
		keyboardView = (KeyboardView) activity.findViewById(resViewId);
		keyboardView.setKeyboard(key_figure);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);
		isUpper = false;
		changeKey();// 大小写转换的方法
	}
	/**
	 * Sets up the same way as the first constructor, but the KeyboardView is looked up inside the
	 * given dialog view instead of the activity; the activity is still used for resources and the
	 * window.
	 */
	public MyStockKeyboard(Activity activity, EditText editText, int resViewId,View commentDialog) {
		this.editText = editText;
		this.activity = activity;
		this.commentDialog = commentDialog;
		key_english = new Keyboard(activity, R.layout.chart_english_keyboard);
		key_figure = new Keyboard(activity, R.layout.chart_figure_keyboard);
		keyboardView = (KeyboardView) this.commentDialog.findViewById(resViewId);
		keyboardView.setKeyboard(key_figure);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);
		isUpper = false;
		changeKey();// 大小写转换的方法
	}

	/**
	 * 切换键盘的大小写样式。 abc -> ABC or ABC -> abc
	 */
	private void changeKey() {
		// Only keys whose label passes isWord are changed. Both the label and the first key code
		// are rewritten, so the character that is typed matches the one that is drawn.
		List<Keyboard.Key> keylist = key_english.getKeys();
		if (isUpper) {
			isUpper = false;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isWord(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = Character.toLowerCase(key.codes[0]);
				}
			}
		} else {
			isUpper = true;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isWord(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = Character.toUpperCase(key.codes[0]);
				}
			}
		}
	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// keyCodes:输入区域的字符名称。就是ascii码值
			Editable editable = editText.getText();
			// Inserts and deletes happen at the selection start, so a selected range is not
			// replaced. DELETE removes only the character before the cursor and does nothing at
			// position 0.
			int start = editText.getSelectionStart();
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				if (editable != null && editable.length() > 0) {
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
				break;
			// Code -2 switches layouts. The English layout gets 13dp of top and bottom padding: at
			// density 2.0 this is (int)(26 + 0.5) = 26 px. Switching back to digits resets the
			// padding to 0.
			case -2:
				if (isNum) {
					isNum = false;
					keyboardView.setPadding(0, 0, 0, 0);
					keyboardView.setKeyboard(key_figure);
				} else {
					isNum = true;
					float density = activity.getResources().getDisplayMetrics().density;
					int pading = (int) (13.0f * density + 0.5f);
					keyboardView.setPadding(0, pading, 0, pading);
					keyboardView.setKeyboard(key_english);
				}
				break;
			case -3:
				hide();
				break;
			// These four codes insert a fixed three-digit string instead of a single character.
			case 1048576:
				editable.insert(start, "000");
				break;
			case 1048578:
				editable.insert(start, "002");
				break;
			case 1049344:
				editable.insert(start, "300");
				break;
			case 1050112:
				editable.insert(start, "600");
				break;
			// Any other code is taken as a character code and inserted as that one char.
			default:
				editable.insert(start, Character.toString((char) primaryCode));
				break;
			}
		}
	};

	/**
	 * 判断是否为英文字母
	 */
	private boolean isWord(String str) {
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		// Returns true when the lowercased label occurs within the alphabet string, so single
		// letters a to z pass and digits or symbols do not.
		if (wordstr.contains(str.toLowerCase())) {
			return true;
		}
		return false;
	}

	/**
	 * 显示键盘，如果已显示则什么都不做
	 */
	public void show() {
		if (keyboardView.getVisibility() != View.VISIBLE) {
			// 不可见则显示
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏键盘，如果已隐藏则什么都不做
	 */
	public void hide() {
		if (keyboardView.getVisibility() == View.VISIBLE) {
			// 可见则隐藏
			keyboardView.setVisibility(View.GONE);
		}
	}

	/**
	 * 软键盘是否正在显示
	 */
	public boolean isShowing() {
		if (keyboardView.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	/** 
	 * 控制EditText获得焦点时是否弹出系统软键盘
	 * true: 弹出
	 * false: 不弹出
	 */
	public void setSoftInputShownOnFocus(boolean flag) {
		// On API 10 and below the flag is ignored and the input type is cleared, so no soft
		// keyboard opens. On newer versions the window's soft input is hidden, and the focus
		// method is called through reflection: setShowSoftInputOnFocus from API 21,
		// setSoftInputShownOnFocus before that. Any failure is only printed.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod(
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "setShowSoftInputOnFocus"
								: "setSoftInputShownOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, flag);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}
}
