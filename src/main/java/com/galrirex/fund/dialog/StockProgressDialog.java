/*
 * Progress dialog that shows a spinner and a message line from the dialog_progress layout. The
 * static show methods build one with the customDialog style, stretch it to full screen, make it
 * cancelable, set the text and display it. They return the dialog so the caller can dismiss it
 * later. SetMsgTextView changes the text afterwards, and clearAnimation stops any view animation
 * on the progress bar.
 */
package com.galrirex.fund.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrirex.fund.R;

public class StockProgressDialog extends Dialog {

	private ProgressBar mImageView;

	private TextView mTvMsg;

	public StockProgressDialog(Context context) {
		this(context, R.style.customDialog);
	}

	public StockProgressDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.dialog_progress);
		mTvMsg = (TextView) this.findViewById(R.id.tv_msg_dialog);
		mImageView = (ProgressBar) this.findViewById(R.id.iv_progress_dialog);
	}

	private TextView getMsgTextView() {
		return mTvMsg;
	}

	public void SetMsgTextView(String msg) {
		if (null != mTvMsg)
			mTvMsg.setText(msg);
	}

	public static StockProgressDialog show(Context context, String strMsg) {
		StockProgressDialog dialog = new StockProgressDialog(context);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.setCancelable(true);
		dialog.getMsgTextView().setText(strMsg);
		dialog.show();
		return dialog;
	}

	public void clearAnimation() {
		if(null != mImageView) {
			if (mImageView.getAnimation() != null) {
				mImageView.clearAnimation();
			}
		} 
	}

	public static StockProgressDialog show(Context context, int strRes) {
		// Resolves the string resource to text, then delegates to the String version.
		return show(context, context.getResources().getString(strRes));
	}
}
