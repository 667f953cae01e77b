/*
 * Popup menu that lists one tappable text row per string, with thin separators between rows, shown
 * as a drop-down under an anchor view. Crate builds the content and window settings and must run
 * before showPopupWindows, which toggles the popup on each call. A single click listener serves
 * all rows.
 */
package com.galrirex.fund.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.fund.R;

public class StockPopWindows extends PopupWindow {
	private final static String TAG = StockPopWindows.class.getSimpleName();
	private Activity context;
	private String[] item;
	private View.OnClickListener listener;
	
	/**
	 * Stores the items and the shared listener; nothing is built until Crate runs.
	 */
	public StockPopWindows(Activity context, String[] item, View.OnClickListener listener) {
		this.context = context;
		this.item = item;
		this.listener = listener;
	}
	
	public void Crate() {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(linearParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.operation_bg);
		for(int i=0 ; i < item.length ; i++) {
			TextView pop = new TextView(context);
			pop.setLayoutParams(params);
			pop.setText(item[i]);
			pop.setTextColor(context.getResources().getColor(R.color.white));
			pop.setPadding(20, 20, 20, 20);
			pop.setBackgroundColor(context.getResources().getColor(R.color.bg_color_red));
			pop.setOnClickListener(listener);
			// The tag holds the row index as a string, for example "2" for the third item, so the
			// one listener can tell rows apart through getTag.
			pop.setTag(""+i);
			layout.addView(pop);
			// A 1-pixel white line with a 20-pixel left margin follows every row except the last.
			if (i != item.length -1) {
				TextView line = new TextView(context);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				lineParams.setMargins(20, 0, 0, 0);
				line.setLayoutParams(lineParams);
				line.setBackgroundColor(context.getResources().getColor(R.color.white));
				layout.addView(line);
			}
		}
		context.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(layout);
		// Width follows the content.
		setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable lets a tap outside the popup dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
	}
	
	public void showPopupWindows(View view) {
		// Shows the popup below the anchor, shifted 100 pixels right, or dismisses it if it is
		// already showing.
		if (!isShowing()) {
			showAsDropDown(view, 100, 0);
		} else {
			dismiss();
		}
	}
}
