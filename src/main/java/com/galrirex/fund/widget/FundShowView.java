/*
 * A compound view that shows four text values in the up-left, bottom-left, up-right and
 * bottom-right positions. Every constructor funnels into the three-argument one, which inflates
 * view_fundshow into this layout and then looks up the four TextViews, so setData can be called as
 * soon as the view exists.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;

/**
 * 上下左右四个文本的展示视图
 */
public class FundShowView extends LinearLayout {

	private TextView mTvUpLeft;
	private TextView mTvBottomLeft;
	private TextView mTvUpRight;
	private TextView mTvBottomRight;

	/**
	 * FundShowView 构造函数
	 * 
	 * @param context
	 */
	public FundShowView(Context context) {
		this(context, null);
	}

	/**
	 * FundShowView 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public FundShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * FundShowView 构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public FundShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the children, which init then finds with
		// findViewById.
		mInflater.inflate(R.layout.view_fundshow, this);
		init();

	}

	private void init() {
		mTvUpLeft = (TextView) findViewById(R.id.tv_up_left);
		mTvBottomLeft = (TextView) findViewById(R.id.tv_bottom_left);
		mTvUpRight = (TextView) findViewById(R.id.tv_up_right);
		mTvBottomRight = (TextView) findViewById(R.id.tv_bottom_right);
	}

	public void setData(String upLeft, String bottomLeft, String upRight,
			String bottomRight) {
		mTvUpLeft.setText(upLeft);
		mTvBottomLeft.setText(bottomLeft);
		mTvUpRight.setText(upRight);
		mTvBottomRight.setText(bottomRight);
	}

	/**
	 * upLeft and upRight are string resource ids. An int that is not a valid resource makes
	 * setText throw Resources.NotFoundException.
	 */
	public void setData(int upLeft, String bottomLeft, int upRight,
			String bottomRight) {
		mTvUpLeft.setText(upLeft);
		mTvBottomLeft.setText(bottomLeft);
		mTvUpRight.setText(upRight);
		mTvBottomRight.setText(bottomRight);
	}
}
