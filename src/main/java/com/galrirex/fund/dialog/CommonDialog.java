/*
 * Fills a shared two-button layout from fields set through chained setters before show.
 * bindContent copies each non-empty text and the optional message size into the view. One click
 * listener serves both buttons: it tells the optional listener which view was hit and then
 * dismisses.
 */
package com.galrirex.fund.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;

/**
 * 通用提示对话框
 * <p>A title, a message and a left and a right button. Either button closes the dialog after the
 * click listener has been told. An empty text leaves the layout's own text.</p>
 */
public class CommonDialog extends BaseDialog {
	private String title;
	private String content;
	private String leftText;
	private String rightText;
	/**
	 * Message text size in sp; 0 keeps the layout's size.
	 */
	private int textSize;
	/**
	 * Optional; when null, both buttons still close the dialog.
	 */
	private OnViewClickListener listener;

	@Override
	public int getLayoutId() {
		return R.layout.dialog_common_layout;
	}

	@Override
	public void bindContent(ViewHolder holder, final BaseDialog baseDialog) {
		// The texts are read only when the view is created, so changing a field after the dialog
		// is up does not update it.
		setTextIfAny(holder, R.id.dialog_tv_title, title);
		setTextIfAny(holder, R.id.dialog_tv_content, content);
		setTextIfAny(holder, R.id.dialog_tv_left, leftText);
		setTextIfAny(holder, R.id.dialog_tv_right, rightText);
		// Zero and negative sizes are skipped; for example setTextSize(16) gives 16 sp and
		// setTextSize(0) keeps the layout's size.
		if (textSize > 0) {
			TextView contentView = holder.getView(R.id.dialog_tv_content);
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The listener receives the clicked view so it can tell the buttons apart by
					// id, as DialogUtil does with dialog_tv_right.
					listener.onViewClick(baseDialog, v);
				}
				// Dismissal comes after the listener, so any work the listener starts begins while
				// the dialog is still showing.
				dismiss();
			}
		};
		holder.setOnClickListener(R.id.dialog_tv_left, clickListener);
		holder.setOnClickListener(R.id.dialog_tv_right, clickListener);
	}

	private void setTextIfAny(ViewHolder holder, int viewId, String text) {
		if (!TextUtils.isEmpty(text)) {
			holder.setText(viewId, text);
		}
	}

	public CommonDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * setMessage and setContent write the same field, so the last call wins.
	 */
	public CommonDialog setMessage(String message) {
		this.content = message;
		return this;
	}

	public CommonDialog setContent(String content) {
		this.content = content;
		return this;
	}

	public CommonDialog setLeftText(String leftText) {
		this.leftText = leftText;
		return this;
	}

	public CommonDialog setRightText(String rightText) {
		this.rightText = rightText;
		return this;
	}

	public CommonDialog setTextSize(int textSize) {
		this.textSize = textSize;
		return this;
	}

	public CommonDialog setOnViewClickListener(OnViewClickListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 按钮点击
	 */
	public interface OnViewClickListener {
		void onViewClick(BaseDialog dialog, View v);
	}
}
