/*
 * A two-pane table: a fixed left ListView and a right ListView inside a horizontal scroller, each
 * with its own header. The methods must be called in order. init inflates the layout and finds the
 * views. setLeftHeaderAndList and setRightHeaderAndList swap in header views and store the row
 * layouts. setTableViewAdapter hands those layouts to the adapter, attaches its two halves, and
 * calls resizeLayoutHeight. That last step gives both lists their full content height, so the rows
 * line up.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galrirex.chart.adapter.BaseTableViewAdapter;

/**
 * 基于listview的表格控件：左侧固定列，右侧列可横向滚动，右侧表头跟随滚动
 */
public class MyStockTableView extends RelativeLayout {

	/**
	 * Container for the left header; its children are replaced by setLeftHeaderAndList.
	 */
	private LinearLayout leftComponent;
	/**
	 * Container for the right header, the one that scrolls sideways with the body.
	 */
	private LinearLayout rightComponent;
	private ListView mLeftPartListView;// 左侧listview
	private ListView mRightPartListView;// 右侧listview

	/**
	 * Stays 0 until setLeftHeaderAndList runs; it is read only when setTableViewAdapter is called.
	 */
	private int mLeftListViewLayout;// 左侧listview的item布局
	private int mRightListViewLayout;// 右侧listview的item布局

	public MyStockTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before any other method. The covered view (the scrolling body) must be a
	 * HorizontalScrollViewCaller; the cover view is the header it keeps in step.
	 */
	public void init(int curLayout, int leftHeaderLayout, int leftListViewLayout,
			int rightHeaderLayout, int rightListViewLayout, int coveredView, int coverView) {
		// With this view as root and attachment on, inflate adds the layout as a child and returns
		// this view itself, so table and this search the same tree.
		View table = LayoutInflater.from(getContext()).inflate(curLayout, this);
		leftComponent = (LinearLayout) table.findViewById(leftHeaderLayout);
		rightComponent = (LinearLayout) table.findViewById(rightHeaderLayout);

		mLeftPartListView = (ListView) findViewById(leftListViewLayout);
		mRightPartListView = (ListView) findViewById(rightListViewLayout);
		// The cast throws ClassCastException if the covered id names any other view type.
		HorizontalScrollViewCaller covered = (HorizontalScrollViewCaller) findViewById(coveredView);
		covered.setHS((HorizontalScrollView) findViewById(coverView));
	}

	/**
	 * 设置表格控件左侧表头布局和左侧listview的item布局
	 */
	public void setLeftHeaderAndList(int leftheaderlayout, int leftlistlayout) {
		// Passing the container as parent with attachToRoot false gives the header that
		// container's layout params without adding it yet.
		View leftheaderView = LayoutInflater.from(getContext()).inflate(leftheaderlayout,
				leftComponent, false);
		// Old header views are removed first, so a second call replaces the header instead of
		// stacking a new one under it.
		leftComponent.removeAllViews();
		leftComponent.addView(leftheaderView);
		// Only stored here; rows pick it up at the next setTableViewAdapter call.
		mLeftListViewLayout = leftlistlayout;
	}

	/**
	 * 设置表格控件右侧表头布局和右侧listview的item布局
	 */
	public void setRightHeaderAndList(int rightheaderlayout, int rightlistlayout) {
		View rightheaderView = LayoutInflater.from(getContext()).inflate(rightheaderlayout,
				rightComponent, false);
		rightComponent.removeAllViews();
		rightComponent.addView(rightheaderView);
		mRightListViewLayout = rightlistlayout;
	}

	/**
	 * 设置tableview的适配器
	 */
	public void setTableViewAdapter(BaseTableViewAdapter tableAdapter) {
		// The adapter gets whatever layouts are stored at this moment, so the header setters must
		// run before this call.
		tableAdapter.setLeftListViewItemLayout(mLeftListViewLayout);
		tableAdapter.setRightListViewItemLayout(mRightListViewLayout);

		// The left side must be laid out first: the right rows take their height from it.
		mLeftPartListView.setAdapter(tableAdapter.mLeftAdapter);
		mRightPartListView.setAdapter(tableAdapter.mRightAdapter);
		// Sizing runs after both adapters are attached, because it measures rows through each
		// list's adapter.
		resizeLayoutHeight();
	}

	/**
	 * Both lists sit in one vertical scroller, so each is as tall as all its rows. Both get the
	 * taller of the two totals so their rows stay aligned.
	 */
	private int getListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// A list with no adapter counts as 0 px tall.
		if (adapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// With a null convertView each row is built fresh, so measuring costs one new row per
			// item.
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) means UNSPECIFIED in both directions, so each row reports its natural
			// wrap-content height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Dividers sit only between rows. For example, 10 rows of 40 px with a 1 px divider give
		// 400 + 9 = 409; with 0 rows, max(-1, 0) keeps the divider term at 0.
		return totalHeight
				+ (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
	}

	/**
	 * Called after the row count changed.
	 */
	public void resizeLayoutHeight() {
		// Taking the taller total keeps row n of each side at the same vertical offset when one
		// side's rows are taller.
		int height = Math.max(getListViewHeight(mLeftPartListView),
				getListViewHeight(mRightPartListView));
		ViewGroup.LayoutParams params = mLeftPartListView.getLayoutParams();
		params.height = height;
		// Setting the params again triggers a new layout pass with the changed height.
		mLeftPartListView.setLayoutParams(params);
		params = mRightPartListView.getLayoutParams();
		params.height = height;
		mRightPartListView.setLayoutParams(params);
	}

	/**
	 * 左侧listview和右侧listview的item设置同一个监听
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		// Both lists get the same listener, and the position it receives is the same row index
		// whichever side was tapped.
		mLeftPartListView.setOnItemClickListener(itemClickListener);
		mRightPartListView.setOnItemClickListener(itemClickListener);
	}
}
