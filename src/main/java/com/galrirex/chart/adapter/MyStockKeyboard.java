/*
 * Shows a custom on-screen keyboard for an EditText by driving a KeyboardView that must already be
 * in the activity's layout under resId. The view starts on key_figure, and its listener edits the
 * field's Editable at the cursor: it deletes, inserts fixed three-character prefixes or single
 * characters, swaps between key_figure and key_english, or hides itself. changeKey rewrites the
 * labels and codes of key_english so typed letters follow its case. setSoftInputShownOnFocus stops
 * the system soft keyboard from showing over this one.
 */
package com.galrirex.chart.adapter;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.galrirex.chart.R;

import java.lang.reflect.Method;
import java.util.List;

public class MyStockKeyboard {

	private KeyboardView keyboardView;
	private Keyboard key_english;

	private EditText editText;// 自定义键盘操作的文本框
	private Keyboard key_figure;
	/**
	 * Case currently applied to the letter keys of key_english; changeKey flips it.
	 */
	private boolean isUpper = false;
	/**
	 * True while key_english is on screen, false while key_figure is; it picks the branch on
	 * KEYCODE_MODE_CHANGE.
	 */
	private boolean isNum = false;

	private Activity activity;

	/**
	 * If resId does not resolve in the activity's current view tree, keyboardView is null and the
	 * first call on it throws.
	 */
	public MyStockKeyboard(Activity activity, EditText editText,int resId) {
		this.editText = editText;
		this.activity = activity;

		key_english = new Keyboard(activity, R.layout.chart_english_keyboard);
		key_figure = new Keyboard(activity, R.layout.chart_figure_keyboard);
		keyboardView = (KeyboardView) activity
				.findViewById(resId);
		keyboardView.setKeyboard(key_figure);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);// 防止弹出大的预览键
		keyboardView.setOnKeyboardActionListener(listener);

		isUpper = false;
		// isUpper was just set to false, so this pass uppercases every letter key of key_english
		// and leaves isUpper true.
		changeKey();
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
			Editable editable = editText.getText();
			// Every edit below works at this cursor offset, and none of them moves the cursor
			// itself.
			int start = editText.getSelectionStart();
			switch (primaryCode) {

			case Keyboard.KEYCODE_DELETE:// 回退
				if (editable != null && editable.length() > 0) {
					// Removes the one character before the cursor, so at offset 0 nothing is
					// deleted.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
				break;
			// Each of these four codes inserts its fixed three-character string in front of the
			// cursor; text after the cursor is kept.
			case 1048576:
				editable.insert(start,"000");  //向当前光标位置插入文本
				break;
			case 1050112:
				editable.insert(start,"600");  //向当前光标位置插入文本
				break;
			case 1049344:
				editable.insert(start,"300");  //向当前光标位置插入文本
				break;
			case 1048578:
				editable.insert(start,"002");  //向当前光标位置插入文本
				break;
			case Keyboard.KEYCODE_MODE_CHANGE: // 数字键盘切换
				if (isNum) {
					isNum = false;
					keyboardView.setPadding(0, 0,0, 0);
					keyboardView.setKeyboard(key_figure);
				} else {					
					isNum = true;
					// Converts 13dp to pixels, rounding half up: density 2.0 gives 26.5, stored as
					// 26; density 1.5 gives exactly 20.
					float density = activity.getResources().getDisplayMetrics().density;
					int padding = (int) (13*density + 0.5f);
					// Only key_english gets this top and bottom padding; switching back resets all
					// padding to 0.
					keyboardView.setPadding(0, padding, 0, padding);
					keyboardView.setKeyboard(key_english);					
				}
				break;
			case Keyboard.KEYCODE_CANCEL: // 隐藏键盘
				hide();
				break;
			default:
				// Any other code is typed as its own character, e.g. 65 inserts "A". That is why
				// changeKey must rewrite codes[0] as well as the label.
				editable.insert(start, Character.toString((char) primaryCode));
				break;
			}
		}
	};

	/**
	 * Flips the case of every letter key in key_english, changing both the shown label and
	 * codes[0]. A key labelled "a" with code 97 becomes "A" with code 65, and a second call turns
	 * it back.
	 */
	private void changeKey() {
		List<Key> keylist = key_english.getKeys();
		if (isUpper) {
			isUpper = false;
			for (Key key : keylist) {
				// Keys with no label, or with a label that isWord rejects (such as digits), are
				// left unchanged.
				if (key.label != null && isWord(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = Character.toLowerCase(key.codes[0]);
				}
			}
		} else {
			isUpper = true;
			for (Key key : keylist) {
				if (key.label != null && isWord(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = Character.toUpperCase(key.codes[0]);
				}
			}

		}
	}

	public void show() {
		if (keyboardView.getVisibility() != View.VISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * GONE, unlike INVISIBLE, frees the keyboard's layout space; the visibility check makes
	 * repeated calls harmless.
	 */
	public void hide() {
		if (keyboardView.getVisibility() == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
		}
	}

	public boolean isShowing() {
		return keyboardView.getVisibility() == View.VISIBLE;
	}

	/**
	 * True when the lowercased text occurs as a contiguous run in the lowercase alphabet. "Q"
	 * becomes "q" and matches, while "1" does not.
	 */
	private boolean isWord(String str) {
		String wordStr = "abcdefghijklmnopqrstuvwxyz";
		if (wordStr.contains(str.toLowerCase())) {
			return true;
		}
		return false;
	}

	/**
	 * On API 10 and below, only the input type is cleared and bShow is not used. Above that, the
	 * window hides the soft input and setSoftInputShownOnFocus (setShowSoftInputOnFocus on API 21
	 * and above) is called by reflection. If that
	 * call fails, the stack trace is only printed.
	 */
	public void setSoftInputShownOnFocus(boolean bShow){
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {

				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod(
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "setShowSoftInputOnFocus"
								: "setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(editText, bShow);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
