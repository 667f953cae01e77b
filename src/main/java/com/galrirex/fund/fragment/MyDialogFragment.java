/*
 * Builds a full-screen dialog from a caller-chosen layout and passes taps on its close, confirm
 * and cancel views to one optional listener. newInstance packs the layout id, the texts and the
 * close-button flag into the arguments. onCreateDialog reads them back, fills the views and
 * registers this fragment as the click handler. onClick then routes each tap by view id to the
 * OnViewClickListener given through setViewClickListener. That listener lives only in a field, not
 * in the arguments, so it has to be set again if the framework recreates the fragment.
 */
package com.galrirex.fund.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.galrirex.fund.R;

public class MyDialogFragment extends DialogFragment
		implements View.OnClickListener {
	private OnViewClickListener viewClickListener;
	/**
	 * Values go into the arguments Bundle so the framework can restore them when it recreates the
	 * fragment. A null or empty text leaves the layout's own text in place, and isShow false hides
	 * the close view.
	 */
	public static MyDialogFragment newInstance (int layoutId, String content,
			String config, String cancel, boolean isShow) {
		MyDialogFragment f = new MyDialogFragment();
		/* 传递参数 */
		Bundle bundle = new Bundle();
		bundle.putInt("layoutId", layoutId);
		bundle.putString("content", content);
		bundle.putBoolean("isShow", isShow);
		bundle.putString("config", config);
		bundle.putString("cancel", cancel);
		f.setArguments(bundle);
		return f;
	}

	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public Dialog onCreateDialog (Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		int layoutId = bundle.getInt("layoutId");
		String content = bundle.getString("content");
		String config = bundle.getString("config");
		boolean isShow = bundle.getBoolean("isShow");
		String cancel = bundle.getString("cancel");
		Dialog dialog = new Dialog(getActivity().getParent(),
				R.style.customDialog);
		// The layout must contain views with ids tip, close and config, because their findViewById
		// results are used without null checks.
		dialog.setContentView(layoutId);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		if (!isShow) {
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		if (!TextUtils.isEmpty(config)) {
			((TextView) dialog.findViewById(R.id.config)).setText(config);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.config).setOnClickListener(this);
		dialog.findViewById(R.id.close).setOnClickListener(this);
		// Only this layout gets a cancel view wired up, so onCancelClick can fire for it alone.
		if (layoutId == R.layout.config_cancel_dialog) {
			if (!TextUtils.isEmpty(cancel)) {
				((TextView) dialog.findViewById(R.id.cancel)).setText(cancel);
			}
			dialog.findViewById(R.id.cancel).setOnClickListener(this);
		}
		return dialog;
	}

	@Override
	public void onClick (View v) {
		// Taps do nothing until setViewClickListener has supplied a listener.
		if (viewClickListener == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.close:
				viewClickListener.onCloseClick();
				break;
			case R.id.config:
				viewClickListener.onConfigClick();
				break;
			case R.id.cancel:
				viewClickListener.onCancelClick();
				break;

			default:
				break;
		}
	}

	public OnViewClickListener getViewClickListener () {
		return viewClickListener;
	}

	public void setViewClickListener (OnViewClickListener viewClickListener) {
		this.viewClickListener = viewClickListener;
	}

	public interface OnViewClickListener {
		void onCloseClick ();

		void onConfigClick ();

		void onCancelClick ();
	}
}
