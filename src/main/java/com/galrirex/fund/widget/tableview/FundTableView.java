/*
 * Lays out a two-part table: a left column and a right part, each with its own header container
 * and ListView, plus a covered and cover view pair for horizontal scrolling. init inflates the
 * caller's layout into this view and looks up all parts by the ids given, so it must run before
 * any other method. setTableViewAdapter then connects the two adapters of one BaseTableViewAdapter
 * and sizes the left list to its full content height; resizeLayoutHeight repeats that sizing after
 * the data changes.
 */
package com.galrirex.fund.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * 基于listview的表格控件，实现连动走
 * 
 */
public class FundTableView extends RelativeLayout {

  
	/**
	 * Header containers whose children are replaced by the set header methods.
	 */
	private LinearLayout leftComponent;
	private LinearLayout rightComponent;
	private ListView mLeftPartListView;// 左侧listview
	private ListView mRightPartListView;// 右侧listview

	private HorizontalScrollCoveredView mCoveredView;
	private HorizontalScrollCoverView mCoverView;

    /**
     * Passed to the adapter as item layout ids; init seeds them with the list view ids, and the
     * set header methods replace them.
     */
    private int mLeftListViewLayout;// 左侧屏幕listview布局
    private int mRightListViewLayout;// 右侧屏幕listview布局


	public FundTableView(Context context) {
		super(context);
	}

	public FundTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

   public void init(int curLayout,int leftHeaderLayout,int leftListViewLayout,int rightHeaderLayout,int rightListViewLayout,int coveredView,int coverView){
	    View table = LayoutInflater.from(getContext()).inflate(
				curLayout, this);
		leftComponent = (LinearLayout) table.findViewById(leftHeaderLayout);
		rightComponent = (LinearLayout) table.findViewById(rightHeaderLayout);
		
		// The layout must declare these ids as HorizentalScrollListView and the two scroll view
		// types, or the casts fail.
		mLeftPartListView = (HorizentalScrollListView) findViewById(leftListViewLayout);
		mRightPartListView= (HorizentalScrollListView) findViewById(rightListViewLayout);
		mCoveredView= (HorizontalScrollCoveredView) findViewById(coveredView);
		mCoverView= (HorizontalScrollCoverView) findViewById(coverView);
		mCoveredView.setConver(mCoverView);
		mLeftListViewLayout=leftListViewLayout;
		mRightListViewLayout=rightListViewLayout;
	}
   public void setRightPartActualWidth(int actualWidth){
	   android.view.ViewGroup.LayoutParams rightHeaderLayoutParams = rightComponent
				.getLayoutParams();
	   // Gives the right header an explicit pixel width instead of the width from its layout.
	   rightHeaderLayoutParams.width= actualWidth;
	   rightComponent.setLayoutParams(rightHeaderLayoutParams);
   }
	
	/**
	 * 设置表格控件左侧表头布局和左侧listview的item布局
	 */
	public void setLeftHeaderAndList(int leftheaderlayout,int leftlistlayout) {
		LayoutInflater inflater = LayoutInflater
				.from(getContext());
		// Inflated with leftComponent as parent but not attached, so it gets that parent's layout
		// params; existing header views are then removed so only this one remains.
		View leftheaderView = inflater.inflate(leftheaderlayout,
				leftComponent, false);
		leftComponent.removeAllViews();
		leftComponent.addView(leftheaderView);
		mLeftListViewLayout=leftlistlayout;
	}

	/**
	 * 设置表格控件右侧表头布局和右侧listview的item布局
	 */
	public void setRightHeaderAndList(int rightheaderlayout,int rightlistlayout) {
		LayoutInflater inflater = LayoutInflater
				.from(getContext());
		View rightheaderView = inflater.inflate(rightheaderlayout,
				rightComponent, false);
		rightComponent.removeAllViews();
		rightComponent.addView(rightheaderView);
		mRightListViewLayout=rightlistlayout;
	}

	/**
	 * 设置tableview的适配器
	 * 
	 * @param tableAdapter
	 */
	public void setTableViewAdapter(BaseTableViewAdapter tableAdapter) {
		// 分别设置左侧listview item和右侧listview item的布局属性
		tableAdapter.setLeftListViewItemLayout(mLeftListViewLayout);
		tableAdapter.setRightListViewItemLayout(mRightListViewLayout);

		// 设置左侧和右侧listview的适配器
		mLeftPartListView.setAdapter(tableAdapter.mLeftAdapter);
		// Only the left list is sized to its full height here.
		setListViewHeight(mLeftPartListView);
		mRightPartListView.setAdapter(tableAdapter.mRightAdapter);
	}
	
	/**
	 * 动态设置ListView的高度
	 * @param listView
	 */
	private void setListViewHeight(ListView listView) {
		// 获取listview的adapter
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter the height is left as it is.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh and measured with a zero spec on both sides, which is
			// unspecified, so it reports its natural height.
			View listItem = adapter.getView(i, null, listView);
			// 测量item的宽高
			listItem.measure(0, 0);
			// 累加每个item的高度
			totalHeight += listItem.getMeasuredHeight();

		}

		// listView.getDividerHeight()获取子项间分隔符占用的高度,(adapter.getCount() - 1表示分割线个数为item个数-1
		android.view.ViewGroup.LayoutParams params = listView
				.getLayoutParams();
		// Adds count minus one divider heights, e.g. three 40 px rows with 1 px dividers give 120
		// + 2 = 122; with no rows, max keeps the divider term at 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
		listView.setLayoutParams(params);
	}
	
	/**
	 * Call after refreshing data so the left list height matches the new row count.
	 */
	public void resizeLayoutHeight() {
		setListViewHeight(mLeftPartListView);
	}
	
	/**
	 * 设置左侧listview的item的监听方法 左侧listview和右侧listview的item设置同一个监听
	 * 
	 * @param itemClickListener
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		// One listener for both lists; since both show the same list, a position names the same
		// row on either side.
		mLeftPartListView.setOnItemClickListener(itemClickListener);
		mRightPartListView.setOnItemClickListener(itemClickListener);
	}
}
