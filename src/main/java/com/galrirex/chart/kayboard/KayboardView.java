/*
 * Custom on-screen keyboard with a number panel and a letter panel that edits a bound EditText
 * directly. Construction inflates the layout and makes this view the click listener of every key;
 * bindInputView must then supply the field and the callback. onClick routes keys by id: panel
 * switches, backspace, clear, hide and confirm are special, and any other key appends its own
 * label.
 */
package com.galrirex.chart.kayboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.R;

/**
 * 自定义键盘
 */
public class KayboardView extends LinearLayout implements View.OnClickListener {
	/**
	 * The panels are filled by setClick during construction, the field only by bindInputView.
	 */
	private EditText mEditText;
	private LinearLayout keyNumber, keyLetter;

	/**
	 * Receiver for the hide and confirm keys; null until bindInputView is called.
	 */
	private onKayboardSearch kayboardSearch;

	public interface onKayboardSearch {
		void hideKayboard();

		void CertainKayboard();// 确定键盘，搜索输入
	}

	public KayboardView(Context context) {
		this(context, null);
	}

	public KayboardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		LayoutInflater lf = LayoutInflater.from(getContext());
		// Inflated with no parent and then added as this layout's child; setClick wires the keys
		// on the inflated tree first.
		View view = lf.inflate(R.layout.kayboard_layout, null);
		setClick(view);
		addView(view);

	}

	/**
	 * Must be called before the first key press, since onClick uses both values without null
	 * checks.
	 */
	public void bindInputView(EditText editText, onKayboardSearch kayboardSearchs) {
		mEditText = editText;
		this.kayboardSearch = kayboardSearchs;
	}

	@Override
	public void onClick(View view) {
		// Number key 17 and letter key 20 toggle the panels by swapping GONE and VISIBLE, so
		// exactly one panel shows after either press.
		if (view.getId() == R.id.text_kayboard_number_17) {
			keyNumber.setVisibility(View.GONE);
			keyLetter.setVisibility(View.VISIBLE);
		} else if (view.getId() == R.id.text_kayboard_letter_20) {
			keyNumber.setVisibility(View.VISIBLE);
			keyLetter.setVisibility(View.GONE);
		} else if (view.getId() == R.id.text_kayboard_number_8 || view.getId() == R.id.text_kayboard_letter_28) {
			backSpace();
		} else if (view.getId() == R.id.text_kayboard_number_12) {
			// Hide and confirm are left to the bound callback; this view does not change its own
			// visibility.
			kayboardSearch.hideKayboard();
		} else if (view.getId() == R.id.text_kayboard_number_16) {
			mEditText.setText("");
		} else if (view.getId() == R.id.text_kayboard_number_19) {
			kayboardSearch.CertainKayboard();
		} else {
			// Any other registered key is cast to TextView, so every such key in the layout must
			// be one; its label is appended, e.g. "60" plus key "0" gives "600" with the cursor
			// moved to position 3.
			String key = ((TextView) view).getText().toString();
			// 在末尾追加字符
			mEditText.setText(mEditText.getText().toString() + key);
			mEditText.setSelection(mEditText.getText().toString().length());
		}
	}

	// 删除
	private void backSpace() {
		// Emptiness is tested on the trimmed text, so a field of only spaces is left unchanged,
		// while "6 " passes the test and loses its trailing space, becoming "6".
		String str = mEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			// Drops the last character of the untrimmed text and puts the cursor at the new end,
			// e.g. "600" becomes "60" with the cursor at 2.
			str = mEditText.getText().toString().substring(0, mEditText.getText().toString().length() - 1);
			mEditText.setText(str);
			mEditText.setSelection(mEditText.getText().toString().length());
		}
	}

	/**
	 * 设置键盘事件
	 * 
	 * @param v
	 */
	private void setClick(View v) {
		// Panel references are kept for the toggle keys; all 19 number keys and all 28 letter keys
		// share this view as their one click listener.
		keyNumber = (LinearLayout) v.findViewById(R.id.linear_kayboard_number);
		keyLetter = (LinearLayout) v.findViewById(R.id.linear_kayboard_letter);
		v.findViewById(R.id.text_kayboard_number_1).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_2).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_3).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_4).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_5).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_6).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_7).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_8).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_9).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_10).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_11).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_12).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_13).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_14).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_15).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_16).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_17).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_18).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_number_19).setOnClickListener(this);

		v.findViewById(R.id.text_kayboard_letter_1).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_2).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_3).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_4).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_5).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_6).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_7).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_8).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_9).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_10).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_11).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_12).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_13).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_14).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_15).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_16).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_17).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_18).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_19).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_20).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_21).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_22).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_23).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_24).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_25).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_26).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_27).setOnClickListener(this);
		v.findViewById(R.id.text_kayboard_letter_28).setOnClickListener(this);

	}
}
