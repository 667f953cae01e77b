/*
 * Base for dialog fragments. A subclass gives the layout id and fills the view in bindContent,
 * which runs each time the view is created. onStart applies the cancel flags and the window size
 * on every start, so the chained setters must be called before show. The three options are saved
 * in onSaveInstanceState and read back in onCreate, so they survive recreation while the
 * subclasses' own fields do not.
 */
package com.galrirex.fund.dialog;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 对话框基类
 * <p>Subclasses give the layout and fill it in bindContent. The dialog is as wide as the screen
 * less the margin on each side; setShowBottom puts it at the bottom edge at full width.</p>
 */
public abstract class BaseDialog extends DialogFragment {
	private static final String MARGIN = "margin";
	private static final String SHOW_BOTTOM = "show_bottom";
	private static final String OUT_CANCEL = "out_cancel";

	/**
	 * Side margin in dp.
	 */
	private int margin;
	private boolean showBottom;
	/**
	 * Defaults to true, so the dialog closes on back and on an outside touch unless
	 * setOutCancel(false) is called.
	 */
	private boolean outCancel = true;

	public abstract int getLayoutId();

	public abstract void bindContent(ViewHolder holder, BaseDialog baseDialog);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called in onCreate, before the dialog is built, so the window gets no title bar.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		// A recreated fragment is rebuilt with its no-argument constructor, so without this the
		// options would fall back to 0, false and true.
		if (savedInstanceState != null) {
			margin = savedInstanceState.getInt(MARGIN);
			showBottom = savedInstanceState.getBoolean(SHOW_BOTTOM);
			outCancel = savedInstanceState.getBoolean(OUT_CANCEL);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Subclass fields read in bindContent must be set before show, since they are read only
		// when the view is created.
		bindContent(new ViewHolder(view), this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		// Without a window there is nothing to size, and the cancel flags are skipped as well.
		if (window == null) {
			return;
		}
		getDialog().setCanceledOnTouchOutside(outCancel);
		// setCancelable also governs the back key, so outCancel false leaves the dialog to be
		// closed only by code.
		setCancelable(outCancel);
		WindowManager.LayoutParams lp = window.getAttributes();
		if (showBottom) {
			// Gravity is only ever set here, never cleared; without it the window keeps its
			// default placement.
			lp.gravity = Gravity.BOTTOM;
		}
		// Example: 30 dp at density 3 is 90 px, so on a 1080 px wide screen the dialog is 1080 -
		// 180 = 900 px wide; margin 0 gives full width.
		int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
				getResources().getDisplayMetrics());
		lp.width = getResources().getDisplayMetrics().widthPixels - 2 * marginPx;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(MARGIN, margin);
		outState.putBoolean(SHOW_BOTTOM, showBottom);
		outState.putBoolean(OUT_CANCEL, outCancel);
	}

	/**
	 * Setters return the dialog so options chain before show; they take effect in onStart.
	 */
	public BaseDialog setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
		return this;
	}

	public BaseDialog setMargin(int margin) {
		this.margin = margin;
		return this;
	}

	public BaseDialog setOutCancel(boolean outCancel) {
		this.outCancel = outCancel;
		return this;
	}

	public BaseDialog show(FragmentManager manager) {
		// The current time as tag gives each shown dialog its own tag, so two shown from the same
		// manager do not share one.
		super.show(manager, String.valueOf(System.currentTimeMillis()));
		return this;
	}

	/**
	 * Finds the dialog's views by id, once each.
	 */
	public static class ViewHolder {
		private SparseArray<View> views = new SparseArray<View>();
		private View convertView;

		public ViewHolder(View view) {
			convertView = view;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T getView(int viewId) {
			// A missing id caches null, and because get returns null either way, that id is looked
			// up again on the next call.
			View view = views.get(viewId);
			if (view == null) {
				view = convertView.findViewById(viewId);
				views.put(viewId, view);
			}
			// T is erased, so a wrong type parameter fails with ClassCastException where the
			// caller assigns the result, not here.
			return (T) view;
		}

		public void setText(int viewId, String text) {
			// The id must name a TextView or a subclass of it, or the assignment throws
			// ClassCastException.
			TextView textView = getView(viewId);
			textView.setText(text);
		}

		public void setOnClickListener(int viewId, View.OnClickListener listener) {
			getView(viewId).setOnClickListener(listener);
		}
	}
}
