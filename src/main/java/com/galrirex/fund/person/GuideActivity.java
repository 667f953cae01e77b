/*
 * Runs a full-screen guide of five image pages in a ViewPager and closes it when the user leaves
 * the last page. initData builds one ImageView per drawable id into mList, and initWidget wraps
 * that list in the inner GuidePagerAdapter, so initData has to run first. There are two ways out:
 * a tap on any image while the last page is showing, or a leftward swipe of more than 20 pixels on
 * the pager itself while on the last page. Both go through goToMainActivity, which uses the
 * intent's type extra to either open MainActivity and finish, or just finish.
 */
package com.galrirex.fund.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrirex.fund.R;
import com.galrirex.fund.act.MainActivity;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.ui.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseTitleActivity implements
		android.view.View.OnTouchListener {
	private ViewPager viewPager;
	private GuidePagerAdapter adapter;
	/**
	 * X position of the last ACTION_DOWN seen on the last page, compared with the ACTION_UP
	 * position to detect a swipe.
	 */
	private float lastDownX;
	// 数据
	private List<View> mList = new ArrayList<View>();
	int img_data;
	// 资源id
	private int[] drawableIds = { R.drawable.x1, R.drawable.x2, R.drawable.x3,
			R.drawable.x4, R.drawable.x5 };
	// 1：结束时进入主页面 2：结束时直接关闭
	private int type = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initWidget();
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initData() {
		// A missing extra falls back to 2, so the guide just closes at the end; a value other than
		// 1 or 2 makes goToMainActivity do nothing.
		type = getIntent().getIntExtra("type", 2);
		for (int i = 0; i < drawableIds.length; i++) {
			LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Each image gets both a click and a touch listener, so taps and touches on the page
			// content reach this activity.
			ImageView image = new ImageView(this);
			image.setLayoutParams(pram);
			image.setBackgroundResource(drawableIds[i]);
			// 设置拉伸
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setAdjustViewBounds(true);
			image.setOnClickListener(this);
			// Touches on an image also record lastDownX, but only a release on the pager itself
			// can end the guide.
			image.setOnTouchListener(this);
			mList.add(image);
		}
	}

	@Override
	public void onClick(View v) {
		// 点击最后一页时结束引导
		if (viewPager.getCurrentItem() == (drawableIds.length - 1)) {
			goToMainActivity();
		}
		super.onClick(v);
	}

	@Override
	public int getTitleId() {

		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	public void initWidget() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new GuidePagerAdapter(mList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// With this listener on the pager, onTouch sees the pager as v, which the swipe check in
		// onTouch requires.
		viewPager.setOnTouchListener(this);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on earlier pages are ignored here and left to the pager for normal paging.
		if (viewPager.getCurrentItem() == (drawableIds.length - 1)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastDownX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				float currX = event.getX();
				// Example: down at x=300 and up at x=250 gives -50, below -20, so the guide ends;
				// a rightward move, or a leftward drag of only 10 pixels, does not.
				if (v == viewPager && currX - lastDownX < -20) {
					// 跳转到主页面
					goToMainActivity();
				}
				break;
			default:
				break;
			}

		}
		// Returning false leaves the event unconsumed, so the pager still scrolls and the image
		// still receives its click.
		return false;
	}

	private void goToMainActivity() {
		// type 1 opens MainActivity and then finishes; type 2 only finishes this screen.
		if (type == 1) {
			new ActivityBuilder(MainActivity.class).start();
			finish();
		}
		if (type == 2) {
			finish();
		}

	}

	private class GuidePagerAdapter extends PagerAdapter {
		private List<View> list;

		public GuidePagerAdapter(List<View> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Remove a pager from the view
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is detached from the pager but stays in list, so instantiateItem can add
			// the same view back later.
			container.removeView(list.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Instantiate the pager
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Views are reused from list rather than created, and the view itself is the page key,
			// which matches the identity check in isViewFromObject.
			container.addView(list.get(position));
			img_data = position;
			return list.get(position);
		}
	}

}
