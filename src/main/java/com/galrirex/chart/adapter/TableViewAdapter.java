/*
 * Builds the left and right halves of a two-part table from the list of maps in mData, one map per
 * row. A left row shows the "stockNo" and "stockName" values, and a right row fills its i-th child
 * text view from the key "right" plus i. The first left row is measured once, and its height is
 * forced onto every right row so both halves line up, so a left row must be built before the first
 * right row is inflated. After a row is bound, a render listener, when set, gets the row view, its
 * map and its position.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.chart.R;

import java.util.List;
import java.util.Map;

public class TableViewAdapter extends BaseTableViewAdapter {

	/**
	 * Holds the child text views of one right row; it is stored as the row's tag so a recycled row
	 * reuses it.
	 */
	private static class Item {
		private TextView[] textViews;

		public TextView[] getTextViews() {
			return textViews;
		}

		public void setTextViews(TextView[] textViews) {
			this.textViews = textViews;
		}

	}

	private final LayoutInflater inflate;
	/**
	 * -1 means no left row has been measured yet; the first inflated left row sets it and it never
	 * changes after that.
	 */
	private int leftHeight = -1;
	/**
	 * Taken from the first inflated right row with its height set to leftHeight; this one object
	 * is then given to every new right row.
	 */
	private android.view.ViewGroup.LayoutParams rightLayoutParam;
	private OnItemTableRenderListener leftItemRenderListener;
	private OnItemTableRenderListener rightItemRenderListener;

	public TableViewAdapter(Context ctx, List<Map<String, Object>> data) {
		super(data);
		inflate = LayoutInflater.from(ctx);

	}

	@Override
	public View getLeftView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		if (item == null) {
			item = inflate.inflate(mLeftListViewItemLayout, parent, false);
			// The new view is not attached yet, so measureView works out its height by hand, once
			// only.
			if (leftHeight == -1) {
				measureView(item);
				int systemHeight = item.getMeasuredHeight();
				leftHeight = systemHeight;
			}

		}

		// Each map must hold non-null "stockNo" and "stockName" values, or toString throws; the
		// null checks only cover layouts that lack those views.
		Map<String, ?> map = mData.get(position);

		TextView textView = (TextView) item
				.findViewById(R.id.chart_listview_left_code);
		if (textView != null) {
			textView.setText(map.get("stockNo").toString());
		}

		textView = (TextView) item.findViewById(R.id.chart_listview_left_name);
		if (textView != null) {
			textView.setText(map.get("stockName").toString());
		}
		if (leftItemRenderListener != null) {
			leftItemRenderListener
					.onItemRender(item, mData.get(position), position);
		}

		return item;
	}

	@Override
	public View getRightView(int position, View convertView, ViewGroup parent) {
		Item item = null;
		View itemLayout = convertView;
		Map<String, ?> map = mData.get(position);

		if (itemLayout == null) {
			// 布局对象
			itemLayout = inflate.inflate(mRightListViewItemLayout, parent,
					false);
			// If no left row has been measured, the height set here is -1, which is the value of
			// MATCH_PARENT.
			if (rightLayoutParam == null) {

				rightLayoutParam = itemLayout.getLayoutParams();
				rightLayoutParam.height = leftHeight;
			}

			itemLayout.setLayoutParams(rightLayoutParam);
		} else {
			item = (Item) itemLayout.getTag();
		}

		// Runs for a new row and for a recycled row without a tag; every direct child is cast to
		// TextView, so any other child type throws.
		if (item == null) {
			int len = ((ViewGroup) itemLayout).getChildCount();
			item = new Item();
			item.setTextViews(new TextView[len]);
			for (int i = 0; i < len; i++) {
				TextView textView = (TextView) ((ViewGroup) itemLayout)
						.getChildAt(i);
				item.getTextViews()[i] = textView;

			}
			itemLayout.setTag(item);

		}

		// Child i reads key "right" + i: with three children, the keys are right0, right1 and
		// right2, and each must be present and non-null.
		for (int i = 0, len = item.getTextViews().length; i < len; i++) {
			TextView textView = (TextView) ((ViewGroup) itemLayout)
					.getChildAt(i);
			textView.setText(map.get("right" + i).toString());
		}
		if (rightItemRenderListener != null) {
			rightItemRenderListener.onItemRender(itemLayout, mData
					.get(position), position);
		}

		return itemLayout;
	}

	/**
	 * Width is measured against a parent spec of 0; height is EXACTLY the layout height when that
	 * is positive, else UNSPECIFIED so the content decides.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
							.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public static interface OnItemTableRenderListener {
		/**
		 * 更新数据
		 * 
		 * @param view
		 * @param map
		 * @param position
		 */
		void onItemRender(View view, Map<String, Object> map, int position);
	}

	/**
	 * Only the right-row listener is set here.
	 */
	public void setOnItemRenderListener(OnItemTableRenderListener listener) {
		rightItemRenderListener = listener;
	}

}
