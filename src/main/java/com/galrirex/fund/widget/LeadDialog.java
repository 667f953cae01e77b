/*
 * Shows a caller-supplied view as a full-screen guide dialog that closes when the view is tapped.
 * A LeadDialog made with a context builds and returns a second, themed instance, and keeps it so
 * its own onClick can dismiss it.
 */
package com.galrirex.fund.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galrirex.fund.R;

/**
 * 引导页面对话框
 */
public class LeadDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = LeadDialog.class.getSimpleName();
	private LeadDialog dialog;
	private Context context;
    

	public LeadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LeadDialog(Context context, int theme) {
		super(context, theme);
	}

	
	public LeadDialog creates(View view){
		// The tap listener is this factory instance, so its onClick dismisses the stored dialog.
		dialog = new LeadDialog(context, R.style.photo_dialog);
		view.setOnClickListener(this);
		dialog.setContentView(view);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The back key can close it, but taps outside the content cannot, so only back or a tap on
		// the view ends the guide.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	


	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
