/*
 * A ListView with a tap-to-load-more footer for paging. setHasmore(true) attaches the footer. A
 * tap on it passes the current pageIndex to the listener's onLoadMoreData, switches the footer to
 * a loading text with a rotating icon, and blocks further taps until onLoadDataComplete.
 * onLoadDataComplete restores the footer or removes it when hasmore is false. pageIndex changes
 * only through setPageIndex, and onMeasure lets the list take its whole content height.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;

public class MoreDataListView extends ListView implements View.OnClickListener {

	private LayoutInflater mInflater;

	private View mFooterView;

	private TextView mMoreDataText;

	private ImageView mMoreDataImg;

	private RotateAnimation mAnimation;

	private MoreDataListViewListener listener;

	private boolean hasmore;

	private boolean isLoading;

	private int pageIndex = 0;

	public MoreDataListView(Context context) {
		super(context);

		isLoading = false;
		initView(context);
	}

	public MoreDataListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		isLoading = false;
		initView(context);
	}

	public MoreDataListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		isLoading = false;
		initView(context);
	}

	// 展开全部高度，以便嵌套在可滚动容器中
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
		// largest size it can hold; with AT_MOST every row is measured and the height becomes
		// their sum.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 初始化控件界面
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		mInflater = LayoutInflater.from(context);
		// Inflated without a parent so it can be added as a footer later; onClick reacts only when
		// the clicked view's id is more_data_footer, so the footer's root must carry that id.
		mFooterView = mInflater.inflate(R.layout.chart_more_data_footer, null);
		mFooterView.setOnClickListener(this);
		mMoreDataText = (TextView) mFooterView
				.findViewById(R.id.more_data_text);
		mMoreDataImg = (ImageView) mFooterView.findViewById(R.id.more_data_img);

		// Turns the icon half a turn counterclockwise about its center in 250 ms and holds the end
		// angle.
		mAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setDuration(250);
		mAnimation.setFillAfter(true);
	}

	/**
	 * 是否还有更多数据
	 */
	public boolean isHasmore() {
		return hasmore;
	}

	/**
	 * 设置是否还有更多数据，如果有，则添加加载更多的底部视图
	 * 
	 * @param hasmore
	 */
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
		// Passing false only stores the flag; an attached footer stays until onLoadDataComplete
		// removes it.
		if (hasmore) {
			// Counts every footer, so a second call never adds this one twice, and any footer a
			// caller has added also keeps it out.
			if (getFooterViewsCount() == 0) {
				addFooterView(mFooterView);
			}
		}
	}

	/**
	 * 更多数据监听器
	 */
	public MoreDataListViewListener getMoreDataListViewListener() {
		return listener;
	}

	/**
	 * 设置更多数据监听器
	 * 
	 * @param listener
	 */
	public void setMoreDataListViewListener(
			MoreDataListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 下次开始加载页
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 设置下次开始加载页
	 * 
	 * @param pageIndex
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * 加载完成
	 */
	public void onLoadDataComplete() {
		// Clears the guard set in onClick so the next tap can start a load.
		isLoading = false;
		if (hasmore) {
			mMoreDataText.setText("点击加载更多");
			mMoreDataImg.setVisibility(View.GONE);
			mMoreDataImg.clearAnimation();
		} else {
			// When no more data is expected, the footer is dropped instead of reset.
			removeFooterView(mFooterView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.more_data_footer) {
			if (listener != null && !isLoading) {
				// isLoading becomes true only after this call returns, so onLoadDataComplete must
				// come later, not from inside the listener call.
				listener.onLoadMoreData(pageIndex);

				mMoreDataText.setText("努力加载中...");
				mMoreDataImg.setVisibility(View.VISIBLE);
				mMoreDataImg.clearAnimation();
				mMoreDataImg.setAnimation(mAnimation);

				isLoading = true;
			}
		}
	}

	/**
	 * 更多数据监听器
	 */
	public interface MoreDataListViewListener {

		/**
		 * 刷新
		 */
		public void onRefresh();

		/**
		 * 加载更多数据
		 * 
		 * @param pageIndex
		 */
		public void onLoadMoreData(int pageIndex);
	}

}
