/*
 * A progress dialog with a message line and a ProgressBar loaded from dialog_progress; the static
 * show methods create, size, fill and display one in a single call.
 */
package com.galrirex.fund.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrirex.fund.R;

public class StockProgressDialog extends Dialog {
	private TextView mTvMsg = null;
	private ProgressBar mImageView = null;
	
	public StockProgressDialog(Context context){
		this(context, R.style.customDialog);
	}
	
	public StockProgressDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.dialog_progress);
		mTvMsg = (TextView)findViewById(R.id.tv_msg_dialog);
		mImageView = (ProgressBar)findViewById(R.id.iv_progress_dialog);
	}
	
	private TextView getMsgTextView() {
		return mTvMsg;
	}
	
	public void SetMsgTextView(String msg) {
		if (mTvMsg != null) {
			mTvMsg.setText(msg);
		}
	}
	
	/**
	 * Stretches the window to MATCH_PARENT both ways and allows cancelling with back before
	 * showing; the caller keeps the returned dialog to dismiss it.
	 */
	public static StockProgressDialog show(Context context, String strMsg) {
		StockProgressDialog dialog = new StockProgressDialog(context);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.setCancelable(true);
		dialog.getMsgTextView().setText(strMsg);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Clears only when the ProgressBar has an Animation attached.
	 */
	public void clearAnimation() {
	     if (mImageView != null && mImageView.getAnimation() != null) {
	             mImageView.clearAnimation();
	     }
	}
	
	/**
	 * Resolves the string resource, then delegates to the String overload.
	 */
	public static StockProgressDialog show(Context context, int strRes) {
		return StockProgressDialog.show(context, context.getResources().getString(strRes));
	}
}
