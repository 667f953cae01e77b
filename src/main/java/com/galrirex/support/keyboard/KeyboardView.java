/*
 * A custom on-screen keyboard built as a LinearLayout that inflates R.layout.layout_keyboard,
 * which holds a number panel and a letter panel, and routes every key to onClick. Special key ids
 * switch panels, delete the last character, clear the field, or call the bound onKayboardSearch to
 * hide or confirm. Any other key appends its own label to the bound EditText and moves the cursor
 * to the end. bindInputView has to be called before any key is pressed, since onClick uses both
 * the field and the callback.
 */
package com.galrirex.support.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.support.R;

/**
 * 自定义键盘
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {

	/** 编辑框 */
	private EditText mEditText;
	/**
	 * These are the two panels that the switch keys in onClick toggle between, by making one
	 * VISIBLE and the other GONE.
	 */
	private LinearLayout keyNumber;
	private LinearLayout keyLetter;
	/** 搜索键盘 */
	private onKayboardSearch kayboardSearch;

	public KeyboardView(Context context) {

		// Delegates so that both constructors run init.
		this(context, null);
	}

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Because the inflate has no parent, the layout root's layout_ attributes are not applied,
		// and addView then attaches it with this LinearLayout's default params.
		View layout = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_keyboard, null);
		// setClick looks up both panels and registers every key before the layout is added.
		setClick(layout);
		addView(layout);
	}

	/** 索引关联编辑框 */
	public void bindInputView(EditText editText, onKayboardSearch kayboardSearch) {
		// Both references are only stored here. onClick dereferences them, so the field and the
		// callback must be bound before the first key press.
		this.mEditText = editText;
		this.kayboardSearch = kayboardSearch;
	}

	@Override
	public void onClick(View v) {

		// Key ids with fixed roles: number_17 shows letters, letter_20 shows numbers, number_8 and
		// letter_28 delete, number_12 hides, number_16 clears and number_19 confirms.
		if (v.getId() == R.id.text_kayboard_number_17) {// 字母键盘
			keyNumber.setVisibility(View.GONE);
			keyLetter.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.text_kayboard_letter_20) {// 数字键盘
			keyNumber.setVisibility(View.VISIBLE);
			keyLetter.setVisibility(View.GONE);
		} else if (v.getId() == R.id.text_kayboard_number_8) {
			backSpace();
			// 字母键盘退回
		} else if (v.getId() == R.id.text_kayboard_letter_28) {
			backSpace();
		} else if (v.getId() == R.id.text_kayboard_number_12) {
			// 收起键盘
			kayboardSearch.hideKayboard();
		} else if (v.getId() == R.id.text_kayboard_number_16) {
			mEditText.setText("");
		} else if (v.getId() == R.id.text_kayboard_number_19) {
			// 点击搜索
			kayboardSearch.CertainKayboard();
		} else {
			// Every other registered key must be a TextView, because its label is appended. For
			// example, "12" followed by key "3" gives "123", with the cursor placed at 3.
			String str = ((TextView) v).getText().toString();
			mEditText.setText(mEditText.getText().toString() + str);
			mEditText.setSelection(mEditText.getText().toString().length());
		}
	}

	/** 回退键 */
	private void backSpace() {
		// 获取原始文本框 若为空,不处理
		String current = mEditText.getText().toString().trim();
		// The emptiness test uses trimmed text, so a field of only spaces, such as "  ", is left
		// as it is.
		if (TextUtils.isEmpty(current)) {
			return;
		}

		// 移除一位
		String newText = mEditText.getText().toString()
				.substring(0, mEditText.getText().toString().length() - 1);
		mEditText.setText(newText);
		// The cursor is put back at the end, because setText would otherwise move it.
		mEditText.setSelection(mEditText.getText().toString().length());
	}

	/**
	 * Registers this view as the click handler for number keys 1 to 19 and letter keys 1 to 28, so
	 * every key press reaches onClick.
	 */
	private void setClick(View layout) {
		// The panels are fetched from the inflated layout here rather than in init, together with
		// the keys.
		keyNumber = (LinearLayout) layout
				.findViewById(R.id.linear_kayboard_number);
		keyLetter = (LinearLayout) layout
				.findViewById(R.id.linear_kayboard_letter);
		// 数字
		layout.findViewById(R.id.text_kayboard_number_1).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_2).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_3).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_4).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_5).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_6).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_7).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_8).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_9).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_10).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_11).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_12).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_13).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_14).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_15).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_16).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_17).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_18).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_number_19).setOnClickListener(
				this);

		// 字母
		layout.findViewById(R.id.text_kayboard_letter_1).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_2).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_3).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_4).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_5).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_6).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_7).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_8).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_9).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_10).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_11).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_12).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_13).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_14).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_15).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_16).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_17).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_18).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_19).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_20).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_21).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_22).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_23).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_24).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_25).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_26).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_27).setOnClickListener(
				this);
		layout.findViewById(R.id.text_kayboard_letter_28).setOnClickListener(
				this);
	}

	/**
	 * 监听
	 */
	public interface onKayboardSearch {
		/**
		 * Called when the number_12 key is pressed.
		 */
		public void hideKayboard();

		/**
		 * Called when the number_19 key is pressed.
		 */
		public void CertainKayboard();
	}

}
